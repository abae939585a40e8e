/*
 * Binds TaxFragment's cl_tax field to its layout view and clears it on unbind. The lookup throws
 * if the view is missing or is not a ConstraintLayout.
 */
package com.vr9.cv62.tvl.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vr9.cv62.tvl.R;

public class TaxFragment_ViewBinding implements Unbinder {
  public TaxFragment target;

  @UiThread
  public TaxFragment_ViewBinding(TaxFragment target, View source) {
    this.target = target;

    target.cl_tax = Utils.findRequiredViewAsType(source, R.id.cl_tax, "field 'cl_tax'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TaxFragment target = this.target;
    // A second unbind throws because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cl_tax = null;
  }
}
