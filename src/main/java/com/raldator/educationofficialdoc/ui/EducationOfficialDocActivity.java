/*
 * Shows the document view full-screen with the display kept awake. It passes the "security" intent
 * extra to that view so the view can set up copying and fill its lists, and it closes on the back
 * button.
 */
package com.raldator.educationofficialdoc.ui;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import com.raldator.zh.bafenyilib.base.BFYBaseActivity;

import app.edu.doc.widget.WindowInsetsHelper;

public class EducationOfficialDocActivity extends BFYBaseActivity {

    public EducationOfficialDocView docView;

    @Override
    public int getBaseLayout() {
        return R.layout.activity_education_official_doc;
    }

    @Override
    public void onPrepareCreate() {
    }

    @Override
    public void initBaseView(Bundle savedInstanceState) {
        WindowInsetsHelper.applyTopInset(this, findViewById(R.id.iv_screen));
        setBarForBlack();

        // 保持屏幕常亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        docView = findViewById(R.id.educationOfficialDocView);
        // This call must come before any copy tap, because it is the only place the view's copier
        // gets created. A missing extra arrives here as null.
        docView.bindSecurity(this, getIntent().getStringExtra("security"));
        findViewById(R.id.ivBack).setOnClickListener(this::onBackClick);
    }

    private void onBackClick(View view) {
        finish();
    }

    @Override
    public void initAnylayerShow() {
    }
}
