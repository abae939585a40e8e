// Stand-in for AnyLayer (per.goweii.anylayer, not served): a dialog-like layer built with
// AnyLayer.with(activity). show() inflates the content view into a full-screen container added to
// the activity's decor view (background colour, content gravity), binds data and wires the
// clicks; dismiss() removes it and tells the dismiss listener.
package per.goweii.anylayer;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.graphics.Color;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Holds the settings from its chained setters, then show() builds the views once. The isShow flag
 * makes a second show(), or a dismiss() on a layer that is not showing, do nothing. Click
 * listeners are attached only to views found in the content when show() runs. dismiss() calls
 * onDismissing first, then runs the out animation if one is set, and removes the container before
 * calling onDismissed.
 */
public class AnyLayer {
    public Activity activity;
    public int contentViewId;
    public int backgroundColor = Color.TRANSPARENT;
    public int gravity = Gravity.CENTER;
    public boolean cancelableOnTouchOutside = true;
    public boolean cancelableOnClickKeyBack = true;
    public LayerManager.IAnim contentAnim;
    public LayerManager.IDataBinder dataBinder;
    public LayerManager.OnLayerDismissListener dismissListener;
    public SparseArray<LayerManager.OnLayerClickListener> clickListeners = new SparseArray<>();
    public FrameLayout container;
    public View content;
    public boolean isShow;

    public AnyLayer(Activity activity) {
        this.activity = activity;
    }

    public static AnyLayer with(Activity activity) {
        return new AnyLayer(activity);
    }

    public AnyLayer contentView(int layoutId) {
        contentViewId = layoutId;
        return this;
    }

    public AnyLayer backgroundColorInt(int color) {
        backgroundColor = color;
        return this;
    }

    public AnyLayer gravity(int gravity) {
        this.gravity = gravity;
        return this;
    }

    public AnyLayer cancelableOnTouchOutside(boolean cancelable) {
        cancelableOnTouchOutside = cancelable;
        return this;
    }

    public AnyLayer cancelableOnClickKeyBack(boolean cancelable) {
        cancelableOnClickKeyBack = cancelable;
        return this;
    }

    public AnyLayer contentAnim(LayerManager.IAnim anim) {
        contentAnim = anim;
        return this;
    }

    public AnyLayer bindData(LayerManager.IDataBinder binder) {
        dataBinder = binder;
        return this;
    }

    public AnyLayer onLayerDismissListener(LayerManager.OnLayerDismissListener listener) {
        dismissListener = listener;
        return this;
    }

    public AnyLayer onClick(int viewId, LayerManager.OnLayerClickListener listener) {
        clickListeners.put(viewId, listener);
        return this;
    }

    public AnyLayer onClickToDismiss(int viewId) {
        return onClick(viewId, (layer, v) -> layer.dismiss());
    }

    public AnyLayer show() {
        if (isShow) {
            return this;
        }
        container = new FrameLayout(activity);
        container.setBackgroundColor(backgroundColor);
        // The background takes every touch, so nothing under the layer is reached.
        container.setClickable(true);
        if (cancelableOnTouchOutside) {
            container.setOnClickListener(v -> dismiss());
        }
        // The back key goes to the layer while it has focus: it closes only when cancelable.
        container.setFocusableInTouchMode(true);
        container.setOnKeyListener((v, keyCode, event) -> {
            if (keyCode != KeyEvent.KEYCODE_BACK) {
                return false;
            }
            if (event.getAction() == KeyEvent.ACTION_UP && cancelableOnClickKeyBack) {
                dismiss();
            }
            return true;
        });
        content = LayoutInflater.from(activity).inflate(contentViewId, container, false);
        // A touch on the content does not count as a touch outside.
        content.setClickable(true);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) content.getLayoutParams();
        params.gravity = gravity;
        container.addView(content, params);
        ((ViewGroup) activity.getWindow().getDecorView()).addView(container,
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        container.requestFocus();
        isShow = true;
        if (dataBinder != null) {
            dataBinder.bind(this);
        }
        for (int i = 0; i < clickListeners.size(); i++) {
            LayerManager.OnLayerClickListener listener = clickListeners.valueAt(i);
            View view = getView(clickListeners.keyAt(i));
            if (view != null) {
                view.setOnClickListener(v -> listener.onClick(this, v));
            }
        }
        if (contentAnim != null) {
            // Started once laid out, when the content has its height.
            content.post(() -> {
                if (isShow) {
                    contentAnim.inAnim(content).start();
                }
            });
        }
        return this;
    }

    public <V extends View> V getView(int viewId) {
        if (content == null) {
            return null;
        }
        return content.findViewById(viewId);
    }

    public boolean isShow() {
        return isShow;
    }

    public void dismiss() {
        if (!isShow) {
            return;
        }
        isShow = false;
        if (dismissListener != null) {
            dismissListener.onDismissing(this);
        }
        if (contentAnim == null) {
            remove();
            return;
        }
        Animator out = contentAnim.outAnim(content);
        out.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                remove();
            }
        });
        out.start();
    }

    public void remove() {
        ViewGroup parent = (ViewGroup) container.getParent();
        if (parent != null) {
            parent.removeView(container);
        }
        if (dismissListener != null) {
            dismissListener.onDismissed(this);
        }
    }
}
