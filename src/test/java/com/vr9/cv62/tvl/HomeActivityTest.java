/*
 * Checks HomeActivity's starting state and that each of the four tabs shows its own fragment while
 * the others stay hidden. It also checks the press-back-twice exit and its time window.
 */
package com.vr9.cv62.tvl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.KeyEvent;

import androidx.fragment.app.Fragment;

import com.vr9.cv62.tvl.application.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    @Test
    public void startsOnMemorialTabAndEachTabShowsItsFragment() {
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        assertTrue(activity.rbt_main_three.isChecked());
        assertFalse(activity.rbt_main_one.isChecked());
        assertTrue(activity.memorialFragment.isVisible());
        // the server's version is the app's own, so no update is marked
        assertFalse(App.hasNewUpdate);

        // Tab i is expected to show fragmentList.get(i) and to set currentIndex to i.
        int[] tabs = {R.id.rl_main_one, R.id.rl_main_two, R.id.rl_main_three, R.id.rl_main_four};
        for (int i = 0; i < tabs.length; i++) {
            activity.findViewById(tabs[i]).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            Fragment shown = activity.fragmentList.get(i);
            assertTrue(shown.isVisible());
            for (Fragment other : activity.fragmentList) {
                // Fragments not yet added are skipped, since only added fragments can be hidden.
                if (other != shown && other.isAdded()) assertTrue(other.isHidden());
            }
            assertEquals(i, activity.currentIndex);
        }
        // After the loop, the last tab rl_main_four is checked and the starting tab is not.
        assertTrue(activity.rbt_main_four.isChecked());
        assertFalse(activity.rbt_main_three.isChecked());
    }

    @Test
    public void backTwiceLeaves() {
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        // The second press comes right after the first, inside the window, so the activity
        // finishes.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backAfterTwoSecondsOnlyWarnsAgain() {
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // System.currentTimeMillis() runs on the real clock here: move the first press 3 s back
        activity.lastBackPressTime -= 3000;
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // A late second press only warns again, so the activity stays open.
        assertFalse(activity.isFinishing());
    }
}
