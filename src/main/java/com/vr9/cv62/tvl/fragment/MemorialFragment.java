/*
 * Presents a single card that, when tapped, opens RemembranceDayActivity with the current context
 * and the security value from CommonUtil. The click listener is attached once, after the layout
 * has been inflated.
 */
package com.vr9.cv62.tvl.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;

import com.raldator.remembrance.ui.RemembranceDayActivity;
import com.vr9.cv62.tvl.R;
import com.vr9.cv62.tvl.base.BaseFragment;

import app.metronome.core.common.util.CommonUtil;

@SuppressLint("NonConstantResourceId")
public class MemorialFragment extends BaseFragment {
    @BindView(R.id.cl_jnr)
    public ConstraintLayout cl_jnr;

    @Override
    public void finishCreateView(Bundle state) {
        // The security value is read at each tap, not when the listener is attached.
        cl_jnr.setOnClickListener(v -> RemembranceDayActivity.start(requireContext(), CommonUtil.getSecurity()));
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_memorial;
    }
}
