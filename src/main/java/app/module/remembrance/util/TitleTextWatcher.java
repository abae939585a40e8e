/*
 * Keeps a title on a single line by removing both \n and \r after every edit. One character is
 * removed per callback.
 */
package app.module.remembrance.util;

import android.text.Editable;
import android.text.TextWatcher;

import com.raldator.remembrance.ui.AddEventActivity;

/**
 * 事件名称只保留一行：输入或粘贴进来的换行都被去掉。
 */
public class TitleTextWatcher implements TextWatcher {
    public final AddEventActivity activity;

    public TitleTextWatcher(AddEventActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // 每次删去一个换行；删除会再次回调本方法，由它删去下一个
        for (int i = 0; i < s.length(); i++) {
            // The scan starts from index 0 each time. Pasting "a\r\nb" therefore takes two passes:
            // \r at index 1 is removed, then \n, now at index 1, is removed on the next callback.
            if (s.charAt(i) == '\n' || s.charAt(i) == '\r') {
                s.delete(i, i + 1);
                return;
            }
        }
    }
}
