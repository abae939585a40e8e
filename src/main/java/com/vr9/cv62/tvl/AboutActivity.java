/*
 * Shows the app name and "版本 " followed by the version name, both taken from AppUtils, in views
 * bound by ButterKnife.
 */
package com.vr9.cv62.tvl;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.AppUtils;
import com.vr9.cv62.tvl.base.BaseActivity;

/**
 * 关于页：显示应用名称和版本号，返回键关闭。
 */
public class AboutActivity extends BaseActivity {
    @BindView(R.id.tv_about_name)
    public TextView tv_about_name;
    @BindView(R.id.tv_about_version)
    public TextView tv_about_version;

    @Override
    public int getLayout() {
        return R.layout.activity_about;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // initView runs after ButterKnife.bind in BaseActivity.initBaseView, so the bound text
        // views are non-null here.
        tv_about_name.setText(AppUtils.getAppName());
        tv_about_version.setText("版本 " + AppUtils.getAppVersionName());
    }

    @OnClick(R.id.iv_about_back)
    public void onViewClicked(View v) {
        finish();
    }
}
