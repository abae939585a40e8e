/*
 * Builds the dialog's view in code, with no layout resource: a centered vertical column with a
 * progress spinner above the message text.
 */
package app.metronome.core.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 加载中：转圈加一行字，不可取消。
 */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context, String message) {
        super(context);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER);
        // Converts 24dp to pixels with the screen density, e.g. 24 × 2.0 = 48px; the cast drops
        // any fraction.
        int padding = (int) (24 * context.getResources().getDisplayMetrics().density);
        content.setPadding(padding, padding, padding, padding);
        content.addView(new ProgressBar(context));
        TextView textView = new TextView(context);
        textView.setText(message);
        content.addView(textView);
        setContentView(content);
        // The back key and outside touches don't dismiss it, so the caller must call dismiss().
        setCancelable(false);
    }
}
