/*
 * Presents a single card that, when tapped, opens TaxAvtivity with the current context and the
 * security value from CommonUtil. The listener is attached after the layout is inflated.
 */
package com.vr9.cv62.tvl.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;

import com.raldator.tax.ui.TaxAvtivity;
import com.vr9.cv62.tvl.R;
import com.vr9.cv62.tvl.base.BaseFragment;

import app.metronome.core.common.util.CommonUtil;

@SuppressLint("NonConstantResourceId")
public class TaxFragment extends BaseFragment {
    @BindView(R.id.cl_tax)
    public ConstraintLayout cl_tax;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_tax;
    }

    @Override
    public void finishCreateView(Bundle state) {
        // Both requireContext and the security value are read on each tap, not at bind time.
        cl_tax.setOnClickListener(v -> TaxAvtivity.start(requireContext(), CommonUtil.getSecurity()));
    }
}
