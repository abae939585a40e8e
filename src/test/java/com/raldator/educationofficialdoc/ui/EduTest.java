/*
 * Drives the education document screen in two ways: from HomeActivity's second tab and as a
 * standalone activity. Shared helpers check that both lists fill and that the watermark row hides
 * its content. They also check that every copy button puts the expected text on the clipboard and
 * shows a "复制成功" toast.
 */
package com.raldator.educationofficialdoc.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import com.vr9.cv62.tvl.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class EduTest {

    @Test
    public void eduTabFillsListsAndCopies() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // rl_main_two switches to the tab that hosts eduFragment. Idling lets the fragment
        // transaction finish before its view is read.
        home.findViewById(com.vr9.cv62.tvl.R.id.rl_main_two).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        checkDocView(home.eduFragment.requireView().findViewById(R.id.educationOfficialDocView));
    }

    @Test
    public void activityFillsListsAndBackFinishes() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EducationOfficialDocActivity.class)
                .putExtra("security", "abc");
        EducationOfficialDocActivity activity = Robolectric.buildActivity(EducationOfficialDocActivity.class, intent).setup().get();
        checkDocView(activity.findViewById(R.id.educationOfficialDocView));
        activity.findViewById(R.id.ivBack).performClick();
        assertTrue(activity.isFinishing());
    }

    private void checkDocView(EducationOfficialDocView view) {
        // Idles first, so adapter updates and layout posted to the main looper have run before
        // item counts and view holders are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, view.findViewById(R.id.tvSecurity).getVisibility());
        RecyclerView docs = view.findViewById(R.id.rv_edu_official_doc);
        RecyclerView texts = view.findViewById(R.id.rv_text);
        assertEquals(23, docs.getAdapter().getItemCount());
        assertEquals(6, texts.getAdapter().getItemCount());

        // 水印行只显示水印
        View water = docs.findViewHolderForAdapterPosition(22).itemView;
        assertEquals(View.VISIBLE, water.findViewById(R.id.iv_water).getVisibility());
        assertEquals(View.GONE, water.findViewById(R.id.cl_content).getVisibility());

        View row = docs.findViewHolderForAdapterPosition(1).itemView;
        row.findViewById(R.id.tv_copy).performClick();
        // The helper compares against the row's own text, and the next line then pins that text
        // exactly.
        assertClip(((TextView) row.findViewById(R.id.tv_content)).getText().toString());
        assertEquals("Action speaks louder than words. 行动胜过语言。", clip());

        View first = texts.findViewHolderForAdapterPosition(0).itemView;
        View second = texts.findViewHolderForAdapterPosition(1).itemView;
        // Only the first text row shows the v_start view.
        assertEquals(View.VISIBLE, first.findViewById(R.id.v_start).getVisibility());
        assertEquals(View.GONE, second.findViewById(R.id.v_start).getVisibility());
        second.findViewById(R.id.tv_copy).performClick();
        assertClip(view.textList.get(1));

        view.findViewById(R.id.iv_copy_one).performClick();
        assertClip(((TextView) view.findViewById(R.id.tv_one_text)).getText().toString());
    }

    /**
     * Resets the toast shadow after each check, so the next copy's toast is not mistaken for this
     * one.
     */
    private void assertClip(String expected) {
        assertEquals(expected, clip());
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
    }

    /**
     * Reads the first item of the primary clip; if nothing has been copied yet, getPrimaryClip()
     * returns null and this throws NullPointerException.
     */
    private String clip() {
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        return clipboard.getPrimaryClip().getItemAt(0).getText().toString();
    }
}
