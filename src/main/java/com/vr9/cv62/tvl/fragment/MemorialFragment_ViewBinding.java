/*
 * Binds MemorialFragment's cl_jnr field to its layout view and clears it on unbind. The lookup
 * throws if the view is missing or is not a ConstraintLayout.
 */
package com.vr9.cv62.tvl.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vr9.cv62.tvl.R;

public class MemorialFragment_ViewBinding implements Unbinder {
  public MemorialFragment target;

  @UiThread
  public MemorialFragment_ViewBinding(MemorialFragment target, View source) {
    this.target = target;

    target.cl_jnr = Utils.findRequiredViewAsType(source, R.id.cl_jnr, "field 'cl_jnr'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MemorialFragment target = this.target;
    // Calling unbind a second time throws because target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cl_jnr = null;
  }
}
