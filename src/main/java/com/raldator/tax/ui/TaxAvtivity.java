/*
 * start opens the tax page and passes the security string as the "security" extra. On creation the
 * page hands its top view to WindowInsetsHelper and shows the error block unless SecurityVerify
 * accepts the package name together with that string. The back button finishes the activity.
 */
package com.raldator.tax.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.raldator.security.SecurityVerify;
import com.raldator.zh.bafenyilib.base.BFYBaseActivity;

import app.edu.doc.widget.WindowInsetsHelper;

/**
 * 个税页面
 */
public class TaxAvtivity extends BFYBaseActivity {
    /**
     * 跳转方法
     *
     * @param context  活动窗口
     * @param security 安全校验参数
     */
    public static void start(Context context, String security) {
        Intent intent = new Intent(context, TaxAvtivity.class);
        intent.putExtra("security", security);
        context.startActivity(intent);
    }

    @Override
    public int getBaseLayout() {
        return R.layout.activity_tax;
    }

    @Override
    public void onPrepareCreate() {
    }

    @Override
    public void initBaseView(Bundle savedInstanceState) {
        WindowInsetsHelper.applyTopInset(this, findViewById(R.id.iv_screen));
        // When verification passes the error block is GONE; when it fails the block is VISIBLE.
        findViewById(R.id.csl_error).setVisibility(SecurityVerify.securityPackageName(getPackageName(), getIntent().getStringExtra("security")) ? GONE : VISIBLE);
        findViewById(R.id.iv_back).setOnClickListener(this::onBackClick);
    }

    private void onBackClick(View view) {
        finish();
    }

    @Override
    public void initAnylayerShow() {
    }
}
