// Stand-in for AnyLayer's LayerManager (per.goweii.anylayer, not served): the callback interfaces
// that an AnyLayer takes. The layer's own work is done in AnyLayer.
package per.goweii.anylayer;

import android.animation.Animator;
import android.view.View;

public final class LayerManager {

    private LayerManager() {
    }

    /** Animations of the content view: inAnim when shown, outAnim when dismissed. */
    public interface IAnim {
        Animator inAnim(View target);

        Animator outAnim(View target);
    }

    /** Called once the content view is inflated, before the layer is seen. */
    public interface IDataBinder {
        void bind(AnyLayer anyLayer);
    }

    public interface OnLayerClickListener {
        void onClick(AnyLayer anyLayer, View v);
    }

    public interface OnLayerDismissListener {
        /** The layer starts to go (before its out animation). */
        void onDismissing(AnyLayer anyLayer);

        /** The layer is removed from the window. */
        void onDismissed(AnyLayer anyLayer);
    }
}
