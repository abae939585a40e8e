/*
 * Focus listener for the add-event title input. On focus it stores the hint in activity.noteText
 * and clears it. On blur it hides the keyboard and puts the stored hint back if nothing was typed.
 */
package app.remembrance.calendar;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.raldator.remembrance.ui.AddEventActivity;

public class EventTitleFocusListener implements View.OnFocusChangeListener {
    public final AddEventActivity activity;

    public EventTitleFocusListener(AddEventActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            // The hint is saved only when it is non-empty, so a later focus, after the hint was
            // cleared, does not overwrite noteText with "".
            if (!TextUtils.isEmpty(activity.nameInput.getHint().toString())) {
                activity.noteText = activity.nameInput.getHint().toString();
            }
            activity.nameInput.setHint("");
            activity.nameInput.setSelection(activity.nameInput.length());
            activity.nameInput.setCursorVisible(true);
        } else {
            //隐藏键盘
            InputMethodManager imm = (InputMethodManager) activity.nameInput.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(activity.nameInput.getWindowToken(), 0);
            // The hint is restored only when the field is empty; typed text stays as the visible
            // value.
            if (TextUtils.isEmpty(activity.nameInput.getText().toString())) {
                activity.nameInput.setHint(activity.noteText);
            }
            activity.nameInput.setCursorVisible(false);
        }
    }
}
