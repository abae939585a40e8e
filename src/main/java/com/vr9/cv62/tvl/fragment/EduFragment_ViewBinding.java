/*
 * ButterKnife binding for EduFragment. The constructor assigns the required iv_screen and
 * educationOfficialDocView views found in source, and unbind sets both back to null. There are no
 * click bindings, so unbind only clears fields. A second unbind throws because target is already
 * null.
 */
package com.vr9.cv62.tvl.fragment;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raldator.educationofficialdoc.ui.EducationOfficialDocView;
import com.vr9.cv62.tvl.R;

public class EduFragment_ViewBinding implements Unbinder {
  public EduFragment target;

  @UiThread
  public EduFragment_ViewBinding(EduFragment target, View source) {
    this.target = target;

    target.iv_screen = Utils.findRequiredViewAsType(source, R.id.iv_screen, "field 'iv_screen'", ImageView.class);
    target.educationOfficialDocView = Utils.findRequiredViewAsType(source, R.id.educationOfficialDocView, "field 'educationOfficialDocView'", EducationOfficialDocView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EduFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_screen = null;
    target.educationOfficialDocView = null;
  }
}
