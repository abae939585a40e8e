/*
 * Connects HomeActivity to its layout. The constructor stores the four radio buttons in the
 * activity's fields and gives each of the four row layouts a debounced click listener that
 * forwards to onViewClicked. unbind undoes both steps, and each row view is kept in a field so
 * that unbind can remove its listener.
 */
package com.vr9.cv62.tvl;

import android.view.View;
import android.widget.RadioButton;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class HomeActivity_ViewBinding implements Unbinder {
  public HomeActivity target;

  public View rlMainOneView;
  public View rlMainTwoView;
  public View rlMainThreeView;
  public View rlMainFourView;

  @UiThread
  public HomeActivity_ViewBinding(final HomeActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from source or the view is not a
    // RadioButton, so a layout without these ids fails at bind time.
    target.rbt_main_one = Utils.findRequiredViewAsType(source, R.id.rbt_main_one, "field 'rbt_main_one'", RadioButton.class);
    target.rbt_main_two = Utils.findRequiredViewAsType(source, R.id.rbt_main_two, "field 'rbt_main_two'", RadioButton.class);
    target.rbt_main_three = Utils.findRequiredViewAsType(source, R.id.rbt_main_three, "field 'rbt_main_three'", RadioButton.class);
    target.rbt_main_four = Utils.findRequiredViewAsType(source, R.id.rbt_main_four, "field 'rbt_main_four'", RadioButton.class);
    view = Utils.findRequiredView(source, R.id.rl_main_one, "method 'onViewClicked'");
    rlMainOneView = view;
    // DebouncingOnClickListener drops repeated taps that arrive before the previous click is
    // handled, so a quick double tap does not switch tabs twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_main_two, "method 'onViewClicked'");
    rlMainTwoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_main_three, "method 'onViewClicked'");
    rlMainThreeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_main_four, "method 'onViewClicked'");
    rlMainFourView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeActivity target = this.target;
    // target is cleared before anything else, so a second unbind call fails at this check instead
    // of touching null views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rbt_main_one = null;
    target.rbt_main_two = null;
    target.rbt_main_three = null;
    target.rbt_main_four = null;

    // Removing the listeners stops the row views from keeping the activity reachable through the
    // anonymous listener classes.
    rlMainOneView.setOnClickListener(null);
    rlMainOneView = null;
    rlMainTwoView.setOnClickListener(null);
    rlMainTwoView = null;
    rlMainThreeView.setOnClickListener(null);
    rlMainThreeView = null;
    rlMainFourView.setOnClickListener(null);
    rlMainFourView = null;
  }
}
