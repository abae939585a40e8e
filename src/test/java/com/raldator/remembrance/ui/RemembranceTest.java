/*
 * Exercises the memorial-day feature under Robolectric: the list screen reached from
 * HomeActivity's memorial tab, the add-event screen, and its date dialog with Gregorian and lunar
 * wheels. Each test starts from an empty Realm and a freshly opened list. The list's controller
 * stays alive, so a test can pause it while the add screen runs and resume it to see the list
 * refresh. Helpers drive the dialog by moving wheels and invoking their listeners directly, and
 * click() clears the shared debounce time before every click.
 */
package com.raldator.remembrance.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;


import com.vr9.cv62.tvl.HomeActivity;
import com.vr9.cv62.tvl.View.WheelPicker;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.remembrance.calendar.CalendarUtils;
import app.remembrance.model.RememberEvent;
import io.realm.Realm;

@RunWith(RobolectricTestRunner.class)
public class RemembranceTest {
    /**
     * Kept so a test can pause() the list before opening the add screen and resume() it
     * afterwards.
     */
    ActivityController<RemembranceDayActivity> listController;
    RemembranceDayActivity list;

    @Before
    public void clearRealm() {
        // Realm 的数据随进程保留，测试之间清空
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        // Deleting everything inside one transaction leaves the store empty, so every test sees
        // the two default events seeded anew.
        for (RememberEvent event : realm.where(RememberEvent.class).findAll()) event.deleteFromRealm();
        realm.commitTransaction();
        openFromMemorialTab();
    }

    void openFromMemorialTab() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // cl_jnr starts the list screen. Robolectric only records the start, so its Intent is
        // taken from the application shadow and launched by hand.
        home.memorialFragment.requireView().findViewById(com.vr9.cv62.tvl.R.id.cl_jnr).performClick();
        idle();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        listController = Robolectric.buildActivity(RemembranceDayActivity.class, intent).setup();
        list = listController.get();
        idle();
    }

    @Test
    public void listSeedsSecurityPanelAndSwipeDelete() {
        // 安全校验不通过，错误面板盖在内容上
        assertEquals(View.VISIBLE, list.findViewById(R.id.csl_error).getVisibility());
        // 两条默认事件，新的在前
        assertEquals(List.of("纪念日已经", "左滑可删除事件已经"), texts(list.eventRecycler, R.id.tv_title));
        assertEquals(View.GONE, list.emptyView.getVisibility());

        // 再次进入不再添加默认事件
        openFromMemorialTab();
        assertEquals(2, list.events.size());

        swipeDeleteFirst();
        assertEquals(List.of("左滑可删除事件已经"), texts(list.eventRecycler, R.id.tv_title));
        assertEquals(View.GONE, list.emptyView.getVisibility());
        swipeDeleteFirst();
        // Counts the stored events directly, so the delete must reach Realm and not just the
        // adapter.
        assertEquals(0, RememberEvent.queryEvents(Realm.getDefaultInstance()).size());
        assertEquals(View.VISIBLE, list.emptyView.getVisibility());
    }

    @Test
    public void addGregorianEventShowsFirstOnReturn() {
        AddEventActivity add = openAdd();
        add.nameInput.setText("生日");
        LunarPick dialog = new LunarPick(add);
        // Picks run year, then month, then day, because changing a wheel can rebuild and clamp the
        // wheels after it.
        dialog.pick(dialog.year, "2020年");
        dialog.pick(dialog.month, "2月");
        dialog.pick(dialog.day, "29日");
        click(dialog.view(R.id.tv_save));
        assertEquals("2020年2月29日", add.timeView.getText().toString());
        // tv_save belongs to the dialog, so once the dialog is saved and gone, the activity no
        // longer finds it.
        assertNull(add.findViewById(R.id.tv_save));
        click(add.findViewById(R.id.tv_finish));
        assertTrue(add.isFinishing());

        // Resuming the paused list is what makes it reload; the new event is expected at index 0
        // of three.
        listController.resume();
        idle();
        assertEquals("生日", list.events.get(0).getTitle());
        assertEquals(3, list.events.size());
        assertEquals("生日已经", texts(list.eventRecycler, R.id.tv_title).get(0));
        // tv_time shows a Gregorian event as yyyy-MM-dd, here 2020-02-29.
        assertEquals("2020-02-29", texts(list.eventRecycler, R.id.tv_time).get(0));
    }

    @Test
    public void lunarPickShowsLunarLabelAndSavesSolarDate() {
        AddEventActivity add = openAdd();
        add.nameInput.setText("农历生日");
        LunarPick dialog = new LunarPick(add);
        // tv_lunar switches the wheels to lunar years, months and days before picking.
        click(dialog.view(R.id.tv_lunar));
        // 2023 癸卯年闰二月初十是公历 2023-03-31
        dialog.pick(dialog.year, "癸卯年");
        dialog.pick(dialog.month, "闰二月");
        dialog.pick(dialog.day, "初十");
        click(dialog.view(R.id.tv_save));
        assertEquals("癸卯年闰二月初十", add.timeView.getText().toString());
        // dateText holds the converted Gregorian date, while timeView shows the lunar label.
        assertEquals("2023年3月31日", add.dateText);
        click(add.findViewById(R.id.tv_finish));

        RememberEvent saved = RememberEvent.queryEvents(Realm.getDefaultInstance()).get(0);
        assertEquals("2023年3月31日", saved.getSolarDate());
        assertEquals("癸卯年闰二月初十", saved.getLunarDate());
        // The stored event keeps both forms plus an isLunar flag, and the list then shows the
        // lunar form.
        assertTrue(saved.isLunar());
        listController.resume();
        idle();
        assertEquals("癸卯年闰二月初十", texts(list.eventRecycler, R.id.tv_time).get(0));
    }

    @Test
    public void switchingCalendarsKeepsTheDay() {
        LunarPick dialog = new LunarPick(openAdd());
        // 2020-05-23 是庚子年闰四月初一
        dialog.pick(dialog.year, "2020年");
        dialog.pick(dialog.month, "5月");
        dialog.pick(dialog.day, "23日");
        // Switching calendars converts the selected day rather than resetting the wheels.
        click(dialog.view(R.id.tv_lunar));
        assertEquals("庚子年 闰四月 初一", dialog.shown());
        click(dialog.view(R.id.tv_gregorian));
        assertEquals("2020年 5月 23日", dialog.shown());

        // 31 日换到 2 月停在 28 日，换算用的也是 28 日
        dialog.pick(dialog.year, "2021年");
        dialog.pick(dialog.month, "1月");
        dialog.pick(dialog.day, "31日");
        // Day 31 does not exist in February 2021, so the day wheel is expected to clamp to 28.
        dialog.pick(dialog.month, "2月");
        assertEquals("2021年 2月 28日", dialog.shown());
        click(dialog.view(R.id.tv_lunar));
        assertEquals("辛丑年 一月 十七", dialog.shown());
        click(dialog.view(R.id.tv_gregorian));
        assertEquals("2021年 2月 28日", dialog.shown());

        // 选到今年（月份只到本月，不在 12 月时回到 1 月），来回换算不变
        dialog.pick(dialog.year, (String) dialog.year.data.get(dialog.year.data.size() - 1));
        String shown = dialog.shown();
        click(dialog.view(R.id.tv_lunar));
        click(dialog.view(R.id.tv_gregorian));
        assertEquals(shown, dialog.shown());
    }

    @Test
    public void lunarMonthsAfterTheLeapMonth() {
        AddEventActivity add = openAdd();
        LunarPick dialog = new LunarPick(add);
        // 十二月换到今年：月份停在今年能选的最后一个月，来回换算不变
        click(dialog.view(R.id.tv_lunar));
        dialog.pick(dialog.year, "庚子年");
        dialog.pick(dialog.month, "十二月");
        // Runs the same round trip from the lunar side, starting from a month the current year may
        // not have reached yet.
        dialog.pick(dialog.year, (String) dialog.year.data.get(dialog.year.data.size() - 1));
        String shown = dialog.shown();
        click(dialog.view(R.id.tv_gregorian));
        click(dialog.view(R.id.tv_lunar));
        assertEquals(shown, dialog.shown());

        // 庚子年闰四月之后：六月初一是 2020-07-21，五月（30 天）初一是 2020-06-21
        click(dialog.view(R.id.tv_gregorian));
        dialog.pick(dialog.year, "2020年");
        dialog.pick(dialog.month, "7月");
        dialog.pick(dialog.day, "21日");
        click(dialog.view(R.id.tv_lunar));
        assertEquals("庚子年 六月 初一", dialog.shown());
        dialog.pick(dialog.month, "五月");
        // Month five of 2020 has 30 days, so the day wheel must list 30 labels.
        assertEquals(30, dialog.day.data.size());
        click(dialog.view(R.id.tv_gregorian));
        assertEquals("2020年 6月 21日", dialog.shown());
        click(dialog.view(R.id.tv_lunar));
        assertEquals("庚子年 五月 初一", dialog.shown());
        click(dialog.view(R.id.tv_save));
        assertEquals("2020年6月21日", add.dateText);
        assertEquals("庚子年五月初一", add.timeView.getText().toString());
    }

    @Test
    public void nameChecks() {
        AddEventActivity add = openAdd();
        // A name made only of spaces and line breaks is rejected with a toast, and the screen
        // stays open.
        add.nameInput.setText(" \n ");
        click(add.findViewById(R.id.tv_finish));
        assertEquals("请输入事件名称！", ShadowToast.getTextOfLatestToast());
        assertTrue(!add.isFinishing());
        // 换行在输入或粘贴时就被去掉
        add.nameInput.getText().append("纪\n念\r\n日");
        // Both the earlier " \n " and the appended text lose their line breaks, which leaves two
        // spaces before the name.
        assertEquals("  纪念日", add.nameInput.getText().toString());
        // There are still only the two default events, because the rejected finish saved nothing.
        assertEquals(2, RememberEvent.queryEvents(Realm.getDefaultInstance()).size());
        click(add.findViewById(R.id.iv_back));
        assertTrue(add.isFinishing());
    }

    AddEventActivity openAdd() {
        click(list.findViewById(R.id.iv_add));
        // The started Intent is checked for its target and then launched by hand. The list is
        // paused first, as it would be when covered by another screen.
        Intent intent = shadowOf(list).getNextStartedActivity();
        assertEquals(AddEventActivity.class.getName(), intent.getComponent().getClassName());
        listController.pause();
        AddEventActivity add = Robolectric.buildActivity(AddEventActivity.class, intent).setup().get();
        idle();
        return add;
    }

    /** 左滑打开右侧菜单（画一帧让菜单滑出），再点“删除”。 */
    void swipeDeleteFirst() {
        SwipeRecyclerView rc = list.eventRecycler;
        rc.smoothOpenRightMenu(0, 0);
        draw(list);
        // swipe_right is the menu container inside the first row, and its first child is the
        // delete button.
        View menu = rc.getChildAt(0).findViewById(com.yanzhenjie.recyclerview.x.R.id.swipe_right);
        assertEquals("删除", texts(menu, 0).get(0));
        click(((ViewGroup) menu).getChildAt(0));
        idle();
    }

    /** 日期对话框：滚动滚轮选中一项（滚动停下时滚轮报告选中），以及三个滚轮显示的内容。 */
    static class LunarPick {
        final View root;
        final WheelPicker year, month, day;

        LunarPick(AddEventActivity add) {
            click(add.findViewById(R.id.rtl_set_time));
            root = add.getWindow().getDecorView();
            year = (WheelPicker) view(R.id.whellpicker_time);
            month = (WheelPicker) view(R.id.whellpicker_two);
            day = (WheelPicker) view(R.id.whellpicker_threed);
        }

        View view(int id) {
            return root.findViewById(id);
        }

        void pick(WheelPicker wheel, String label) {
            // A missing label fails the assertion with the wheel's whole data list in the message.
            int position = wheel.data.lastIndexOf(label);
            assertTrue(label + " in " + wheel.data, position >= 0);
            // Setting the position alone does not notify the dialog, so the listener is called by
            // hand with the same label and position.
            wheel.setSelectedItemPosition(position);
            wheel.onItemSelectedListener.onItemSelected(wheel, label, position);
        }

        /**
         * Joins the three selected labels with spaces, for example "2020年 5月 23日".
         */
        String shown() {
            return year.data.get(year.selectedItemPosition) + " " + month.data.get(month.selectedItemPosition) + " "
                    + day.data.get(day.selectedItemPosition);
        }
    }

    static void click(View view) {
        // 防抖按真实时钟（System.currentTimeMillis）计时，点击之前清掉上次的时间
        CalendarUtils.lastClickTime = 0;
        view.performClick();
        // 过了防抖时间，动画也走完
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void draw(Activity activity) {
        View root = activity.getWindow().getDecorView();
        // Renders the whole window into a throwaway bitmap of its own size, then idles so any work
        // posted during drawing runs.
        root.draw(new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888)));
        idle();
    }

    /** 依次收集 view 里（id 为 0 时为全部）TextView 的文字。 */
    static List<String> texts(View view, int id) {
        List<String> out = new ArrayList<>();
        // Example: texts(menu, 0) returns every TextView text in child order, so index 0 is the
        // first label.
        if (view instanceof TextView && (id == 0 || view.getId() == id)) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.addAll(texts(((ViewGroup) view).getChildAt(i), id));
        }
        return out;
    }
}
