/*
 * Robolectric tests for ModeSelectActivity, the level picker, in each of its four grades. The
 * stored gameGrade chooses the question table, the checkpoint table, the title and the pager
 * adapter. Before each test, setUp empties all eight tables and sets grade 1 with 65 basic levels
 * and three checkpoints worth 3, 2 and 1 stars. The tests then check the number of pages, one page
 * dot per page, the star total shown out of 300, and what onActivityResult does with results 102
 * and 101.
 */
package com.vr9.cv62.tvl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.AudioTrack;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.GridLayout;
import android.widget.TextView;

import app.metronome.core.common.util.PreferenceUtil;
import com.vr9.cv62.tvl.bean.Checkpoint;
import com.vr9.cv62.tvl.bean.CheckpointExpert;
import com.vr9.cv62.tvl.bean.CheckpointHard;
import com.vr9.cv62.tvl.bean.CheckpointMedium;
import com.vr9.cv62.tvl.bean.QuestionBank;
import com.vr9.cv62.tvl.bean.QuestionBankExpert;
import com.vr9.cv62.tvl.bean.QuestionBankHard;
import com.vr9.cv62.tvl.bean.QuestionBankMedium;
import game.quiz.app.core.adapter.BasicModePagerAdapter;
import game.quiz.app.core.adapter.ExpertModePagerAdapter;
import game.quiz.app.core.adapter.HardModePagerAdapter;
import game.quiz.app.core.adapter.MediumModePagerAdapter;
import game.quiz.app.core.util.ClickEffect;
import java.time.Duration;
import java.util.function.Supplier;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.litepal.crud.LitePalSupport;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

/** The level picker; nothing in the app starts it, so it is built directly. */
@RunWith(RobolectricTestRunner.class)
public class ModeSelectActivityTest {
    /**
     * All question and checkpoint tables for the four grades, so setUp can empty each one.
     */
    static final Class<?>[] TABLES = {QuestionBank.class, QuestionBankMedium.class, QuestionBankHard.class,
            QuestionBankExpert.class, Checkpoint.class, CheckpointMedium.class, CheckpointHard.class, CheckpointExpert.class};

    @Before
    public void setUp() {
        // The LitePal stand-in keeps its rows in a static store: start from empty tables.
        for (Class<?> table : TABLES) LitePal.deleteAll(table);
        // Grade 1 is the basic mode. The tests that need other grades set this key again before
        // opening.
        PreferenceUtil.put("gameGrade", 1);
        // The number of question rows sets the number of levels: 65 levels make three pages.
        rows(QuestionBank::new, 65);
        // Star total for grade 1 is 3 + 2 + 1 = 6, shown as "6/300".
        for (int star : new int[]{3, 2, 1}) {
            Checkpoint c = new Checkpoint();
            c.star = star;
            c.save();
        }
    }

    static void rows(Supplier<? extends LitePalSupport> row, int n) {
        // Only the number of rows matters, so each row is saved empty.
        for (int i = 0; i < n; i++) row.get().save();
    }

    static ModeSelectActivity open() {
        return Robolectric.buildActivity(ModeSelectActivity.class).setup().get();
    }

    /**
     * Exactly one dot, the one at index enabled, is enabled. Every other dot must be disabled.
     */
    static void assertDot(ModeSelectActivity a, int enabled) {
        for (int i = 0; i < a.ll_point_group.getChildCount(); i++)
            assertEquals("dot " + i, i == enabled, a.ll_point_group.getChildAt(i).isEnabled());
    }

    @Test
    public void basicGradeShowsPagesDotsAndStarsAndPagingMovesTheDot() {
        ModeSelectActivity a = open();
        assertEquals("入门模式", a.tv_mode_title.getText().toString());
        assertEquals("6/300", a.tv_mode_select_start_number.getText().toString());
        assertEquals(3, a.vp_mode_select.getAdapter().getCount());
        assertEquals(3, a.ll_point_group.getChildCount());
        assertDot(a, 0);
        // the last page holds levels 61 to 65
        GridLayout last = (GridLayout) a.vp_mode_select.getAdapter().instantiateItem(new FrameLayout(a), 2);
        assertEquals(5, last.getChildCount());
        // Page 2 starts at level 61, which means pages hold 30 levels each: 30, 30 and 5 for 65.
        assertEquals("65", ((TextView) last.getChildAt(4)).getText().toString());

        a.vp_mode_select.setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        assertDot(a, 2);
        a.vp_mode_select.setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertDot(a, 1);
    }

    @Test
    public void result102RecountsAndResult101Finishes() {
        ModeSelectActivity a = open();
        Checkpoint c = new Checkpoint();
        c.star = 3;
        c.save();
        // Result 102 recounts the stars from the table: 6 + 3 = 9. The levels and pages stay the
        // same.
        a.onActivityResult(1, 102, null);
        assertEquals("9/300", a.tv_mode_select_start_number.getText().toString());
        assertEquals(3, a.vp_mode_select.getAdapter().getCount());
        assertEquals(3, a.ll_point_group.getChildCount());
        assertFalse(a.isFinishing());
        // Result 101 finishes the picker.
        a.onActivityResult(1, 101, null);
        assertTrue(a.isFinishing());
    }

    @Test
    public void eachGradeShowsItsOwnTitleRowsAndStars() {
        // Medium 31 levels make 2 pages, hard 5 make 1, and expert 60 fill exactly 2.
        rows(QuestionBankMedium::new, 31);
        rows(QuestionBankHard::new, 5);
        rows(QuestionBankExpert::new, 60);
        CheckpointMedium m = new CheckpointMedium();
        m.star = 2;
        m.save();
        CheckpointHard h = new CheckpointHard();
        h.star = 3;
        h.save();
        CheckpointExpert e = new CheckpointExpert();
        e.star = 1;
        e.save();
        String[] titles = {"入门模式", "中级模式", "困难模式", "大师模式"};
        String[] stars = {"6/300", "2/300", "3/300", "1/300"};
        // 60 expert levels fill exactly 2 pages: no empty third page
        int[] pages = {3, 2, 1, 2};
        Class<?>[] adapters = {BasicModePagerAdapter.class, MediumModePagerAdapter.class,
                HardModePagerAdapter.class, ExpertModePagerAdapter.class};
        for (int g = 1; g <= 4; g++) {
            PreferenceUtil.put("gameGrade", g);
            // A new activity is opened for each grade, so the grade is read again at creation.
            ModeSelectActivity a = open();
            assertEquals(titles[g - 1], a.tv_mode_title.getText().toString());
            assertEquals(stars[g - 1], a.tv_mode_select_start_number.getText().toString());
            assertEquals(adapters[g - 1], a.vp_mode_select.getAdapter().getClass());
            assertEquals(pages[g - 1], a.vp_mode_select.getAdapter().getCount());
            assertEquals(pages[g - 1], a.ll_point_group.getChildCount());
            // result 102 recounts this grade's table only
            a.onActivityResult(1, 102, null);
            assertEquals(stars[g - 1], a.tv_mode_select_start_number.getText().toString());
        }
    }

    @Test
    public void returnButtonClicksAndFinishesOnce() {
        ModeSelectActivity a = open();
        // Moves the clock forward a second, so the first tap is not blocked by the 500 ms guard.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        a.findViewById(R.id.iv_mode_select_return_home).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(a.isFinishing());
        // The accepted tap also plays the click sound on the shared ClickEffect track.
        assertEquals(AudioTrack.PLAYSTATE_PLAYING, ClickEffect.track.getPlayState());
        // Kept to show that the dropped tap does not update lastClickTime.
        long accepted = a.lastClickTime;
        // a second tap inside 500 ms is dropped: finish is not called again
        ShadowSystemClock.advanceBy(Duration.ofMillis(100));
        a.findViewById(R.id.iv_mode_select_return_home).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(accepted, a.lastClickTime);
    }
}
