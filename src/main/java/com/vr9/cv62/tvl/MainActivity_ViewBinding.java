/*
 * Binds MainActivity's layout to its fields and its click handler. The constructor looks up each
 * required view and stores it in the matching activity field. Nine clickable views also get a
 * debounced listener that forwards every click to the single onViewClicked method. Views that are
 * both a field and a click target are found once with findRequiredView and then cast with
 * castView, while iv_full_close and iv_back are only clickable and get no field. unbind reverses
 * the constructor and can succeed only once.
 */
package com.vr9.cv62.tvl;

import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sothree.slidinguppanel.SlidingUpPanelLayout;
import com.vr9.cv62.tvl.View.IndicatorSeekBar;

public class MainActivity_ViewBinding implements Unbinder {
  public MainActivity target;

  /**
   * Kept so unbind can detach the listeners; each refers to the same view object that may also sit
   * in a MainActivity field.
   */
  public View ivProfessionPlayView;
  public View dragViewView;
  public View ivFlashView;
  public View ivShockView;
  public View cslBeatsView;
  public View ivBpmDownView;
  public View ivBpmUpView;
  public View ivFullCloseView;
  public View ivBackView;

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent or the view has another type, so binding stops at the
    // first missing view and leaves the fields assigned before it set.
    target.ban_click = Utils.findRequiredViewAsType(source, R.id.ban_click, "field 'ban_click'", ConstraintLayout.class);
    target.ll_profession_beat = Utils.findRequiredViewAsType(source, R.id.ll_profession_beat, "field 'll_profession_beat'", LinearLayout.class);
    // The view with id iv_home_play is stored in the field iv_profession_play; the description
    // string is what the exception names if the lookup or cast fails.
    view = Utils.findRequiredView(source, R.id.iv_home_play, "field 'iv_profession_play' and method 'onViewClicked'");
    target.iv_profession_play = Utils.castView(view, R.id.iv_home_play, "field 'iv_profession_play'", ImageView.class);
    ivProfessionPlayView = view;
    // Every listener calls the same onViewClicked with the clicked view, so that method has to
    // tell the clickable views apart itself.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_beats = Utils.findRequiredViewAsType(source, R.id.tv_beats, "field 'tv_beats'", TextView.class);
    target.iv_home_pull_down = Utils.findRequiredViewAsType(source, R.id.iv_home_pull_down, "field 'iv_home_pull_down'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.dragView, "field 'dragView' and method 'onViewClicked'");
    // castView throws if the view found for dragView is not a ConstraintLayout, so the field can
    // never hold a view of the wrong type.
    target.dragView = Utils.castView(view, R.id.dragView, "field 'dragView'", ConstraintLayout.class);
    dragViewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // SlidingUpPanelLayout and IndicatorSeekBar are checked the same way, so the layout must
    // declare these exact classes for the sliding_layout and seekbar ids.
    target.mLayout = Utils.findRequiredViewAsType(source, R.id.sliding_layout, "field 'mLayout'", SlidingUpPanelLayout.class);
    target.iv_full_beats = Utils.findRequiredViewAsType(source, R.id.iv_full_beats, "field 'iv_full_beats'", ImageView.class);
    target.tv_full_bpm = Utils.findRequiredViewAsType(source, R.id.tv_full_bpm, "field 'tv_full_bpm'", TextView.class);
    target.tv_full_beats = Utils.findRequiredViewAsType(source, R.id.tv_full_beats, "field 'tv_full_beats'", TextView.class);
    target.seekbar = Utils.findRequiredViewAsType(source, R.id.seekbar, "field 'seekbar'", IndicatorSeekBar.class);
    target.cls_setting = Utils.findRequiredViewAsType(source, R.id.cls_setting, "field 'cls_setting'", ConstraintLayout.class);
    target.tv_timer = Utils.findRequiredViewAsType(source, R.id.tv_timer, "field 'tv_timer'", TextView.class);
    target.tv_full_timer = Utils.findRequiredViewAsType(source, R.id.tv_full_timer, "field 'tv_full_timer'", TextView.class);
    target.surfaceview = Utils.findRequiredViewAsType(source, R.id.surfaceview, "field 'surfaceview'", SurfaceView.class);
    view = Utils.findRequiredView(source, R.id.iv_flash, "field 'iv_flash' and method 'onViewClicked'");
    target.iv_flash = Utils.castView(view, R.id.iv_flash, "field 'iv_flash'", ImageView.class);
    ivFlashView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_shock, "field 'iv_shock' and method 'onViewClicked'");
    target.iv_shock = Utils.castView(view, R.id.iv_shock, "field 'iv_shock'", ImageView.class);
    ivShockView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.iv_full_shock = Utils.findRequiredViewAsType(source, R.id.iv_full_shock, "field 'iv_full_shock'", ImageView.class);
    target.iv_full_flash = Utils.findRequiredViewAsType(source, R.id.iv_full_flash, "field 'iv_full_flash'", ImageView.class);
    target.tv_profession_prestissimo = Utils.findRequiredViewAsType(source, R.id.tv_profession_prestissimo, "field 'tv_profession_prestissimo'", TextView.class);
    // A ConstraintLayout can be a click target as well; csl_beats is both stored and given a
    // listener.
    view = Utils.findRequiredView(source, R.id.csl_beats, "field 'csl_beats' and method 'onViewClicked'");
    target.csl_beats = Utils.castView(view, R.id.csl_beats, "field 'csl_beats'", ConstraintLayout.class);
    cslBeatsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.csl_seek_none = Utils.findRequiredViewAsType(source, R.id.csl_seek_none, "field 'csl_seek_none'", ConstraintLayout.class);
    target.ll_full_point = Utils.findRequiredViewAsType(source, R.id.ll_full_point, "field 'll_full_point'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_bpm_down, "field 'iv_bpm_down' and method 'onViewClicked'");
    target.iv_bpm_down = Utils.castView(view, R.id.iv_bpm_down, "field 'iv_bpm_down'", ImageView.class);
    ivBpmDownView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // iv_bpm_up is wired exactly like iv_bpm_down, with its own listener but the same shared
    // handler.
    view = Utils.findRequiredView(source, R.id.iv_bpm_up, "field 'iv_bpm_up' and method 'onViewClicked'");
    target.iv_bpm_up = Utils.castView(view, R.id.iv_bpm_up, "field 'iv_bpm_up'", ImageView.class);
    ivBpmUpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.iv_screen = Utils.findRequiredViewAsType(source, R.id.iv_screen, "field 'iv_screen'", ImageView.class);
    target.iv_screen2 = Utils.findRequiredViewAsType(source, R.id.iv_screen2, "field 'iv_screen2'", ImageView.class);
    // iv_full_close and iv_back are fetched only for their listeners, so no cast is made and
    // MainActivity has no field for them.
    view = Utils.findRequiredView(source, R.id.iv_full_close, "method 'onViewClicked'");
    ivFullCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    ivBackView = view;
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
    MainActivity target = this.target;
    // target is nulled right after this check, so calling unbind twice throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After unbinding, each of these activity fields reads null, so any later use of them in
    // MainActivity gets null.
    target.ban_click = null;
    target.ll_profession_beat = null;
    target.iv_profession_play = null;
    target.tv_beats = null;
    target.iv_home_pull_down = null;
    target.dragView = null;
    target.mLayout = null;
    target.iv_full_beats = null;
    target.tv_full_bpm = null;
    target.tv_full_beats = null;
    target.seekbar = null;
    target.cls_setting = null;
    target.tv_timer = null;
    target.tv_full_timer = null;
    target.surfaceview = null;
    target.iv_flash = null;
    target.iv_shock = null;
    target.iv_full_shock = null;
    target.iv_full_flash = null;
    target.tv_profession_prestissimo = null;
    target.csl_beats = null;
    target.csl_seek_none = null;
    target.ll_full_point = null;
    target.iv_bpm_down = null;
    target.iv_bpm_up = null;
    target.iv_screen = null;
    target.iv_screen2 = null;

    // Each listener is removed and its view reference dropped; views bound without a listener need
    // no step here.
    ivProfessionPlayView.setOnClickListener(null);
    ivProfessionPlayView = null;
    dragViewView.setOnClickListener(null);
    dragViewView = null;
    ivFlashView.setOnClickListener(null);
    ivFlashView = null;
    ivShockView.setOnClickListener(null);
    ivShockView = null;
    cslBeatsView.setOnClickListener(null);
    cslBeatsView = null;
    ivBpmDownView.setOnClickListener(null);
    ivBpmDownView = null;
    ivBpmUpView.setOnClickListener(null);
    ivBpmUpView = null;
    ivFullCloseView.setOnClickListener(null);
    ivFullCloseView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
