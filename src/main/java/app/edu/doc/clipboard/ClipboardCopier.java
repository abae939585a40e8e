/*
 * Copies a given string into the system clipboard through the context's clipboard service, then
 * shows a short confirmation toast on the same context.
 */
package app.edu.doc.clipboard;

import android.content.ClipboardManager;
import android.content.Context;
import android.widget.Toast;

public class ClipboardCopier {

    public final Context context;
    public  ClipboardCopier(Context context, String scope) {
        this.context = context;
    }

    public void copyToClipboard(String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setText(text);
        Toast.makeText(context, "复制成功", Toast.LENGTH_SHORT).show();
    }
}
