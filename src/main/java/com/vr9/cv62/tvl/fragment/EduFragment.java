/*
 * Shows an education document view below a status-bar spacer. Once the layout is inflated, it
 * sizes the spacer image to the status bar and gives the view the host activity plus the security
 * value from CommonUtil.
 */
package com.vr9.cv62.tvl.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.widget.ImageView;

import butterknife.BindView;

import com.raldator.educationofficialdoc.ui.EducationOfficialDocView;
import com.vr9.cv62.tvl.R;
import com.vr9.cv62.tvl.base.BaseActivity;
import com.vr9.cv62.tvl.base.BaseFragment;

import app.metronome.core.common.util.CommonUtil;

@SuppressLint("NonConstantResourceId")
public class EduFragment extends BaseFragment {

    @BindView(R.id.iv_screen)
    public ImageView iv_screen;
    @BindView(R.id.educationOfficialDocView)
    public EducationOfficialDocView educationOfficialDocView;

    @Override
    public void finishCreateView(Bundle state) {
        setStatusHeight(iv_screen);
        // The cast requires the host to be a BaseActivity; any other host throws a
        // ClassCastException here.
        educationOfficialDocView.bindSecurity((BaseActivity) requireContext(), CommonUtil.getSecurity());
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_edu;
    }
}
