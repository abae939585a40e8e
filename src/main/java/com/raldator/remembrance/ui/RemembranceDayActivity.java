/*
 * Lists saved remembrance events in a SwipeRecyclerView, where a right-side swipe menu deletes a
 * row. On first launch, two sample events are inserted into Realm. The list is loaded when events
 * of type 1 exist, and the empty text is shown otherwise. AddEventActivity is opened from the add
 * button and sets the "on_resume" preference after saving. onResume checks that flag and reloads
 * the list once before clearing it. refreshEvents and the delete handler both requery Realm and
 * then replace the adapter's list.
 */
package com.raldator.remembrance.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.raldator.security.SecurityVerify;
import com.raldator.zh.bafenyilib.base.BFYBaseActivity;
import com.raldator.zh.bafenyilib.util.PreferenceUtil;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import app.remembrance.model.RememberEvent;
import app.remembrance.calendar.CalendarUtils;
import app.remembrance.calendar.EventListAdapter;

import com.yanzhenjie.recyclerview.OnItemMenuClickListener;
import com.yanzhenjie.recyclerview.SwipeMenu;
import com.yanzhenjie.recyclerview.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.SwipeMenuItem;

import io.realm.Realm;
import io.realm.RealmObject;

import java.util.List;

public class RemembranceDayActivity extends BFYBaseActivity {
    /**
     * 跳转方法
     *
     * @param context  活动窗口
     * @param security 安全校验参数
     */

    public static void start(Context context, String security) {
        // The security value travels as the "security" extra, which initBaseView reads to decide
        // whether csl_error is shown.
        Intent intent = new Intent(context, RemembranceDayActivity.class);
        intent.putExtra("security", security);
        context.startActivity(intent);
    }
    public SwipeRecyclerView eventRecycler;
    public TextView emptyView;
    public EventListAdapter eventAdapter = null;
    public List<RememberEvent> events;

    @Override
    public int getBaseLayout() {
        return R.layout.activity_remembrance_day;
    }

    @Override
    public void onPrepareCreate() {

    }

    @Override
    public void initBaseView(Bundle savedInstanceState) {
        database = Realm.getDefaultInstance();
        // The error layout is hidden only when SecurityVerify accepts the package name with the
        // supplied security value.
        findViewById(R.id.csl_error).setVisibility(SecurityVerify.securityPackageName(getPackageName(),getIntent().getStringExtra("security"))?GONE:VISIBLE);

        CalendarUtils.adjustViewForInsets(this, findViewById(R.id.iv_screen));
        // 第一次进入时添加默认事件
        if (PreferenceUtil.getBoolean("is_first_into_event_remembrance", true)) {
            // The flag is cleared before seeding, so the two sample events are inserted only on
            // the first visit.
            PreferenceUtil.put("is_first_into_event_remembrance", false);
            // Sample events are stored as solar dates, with timeMillis 0 and an empty lunar label.
            RememberEvent.insertEvent(database, "左滑可删除事件", "2021年1月1日", false, 0, "");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            RememberEvent.insertEvent(database, "纪念日", "2021年5月20日", false, 0, "");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        emptyView = findViewById(R.id.tv_no_data);
        // Clearing the flag here stops the first onResume after creation from reloading a list
        // this method has just loaded.
        PreferenceUtil.put("on_resume", false);
        eventRecycler = findViewById(R.id.rc_event);
        eventRecycler.setSwipeMenuCreator(menuCreator);
        eventRecycler.setOnItemMenuClickListener(menuClickListener);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        eventAdapter = new EventListAdapter(this);
        eventRecycler.setLayoutManager(layoutManager);
        eventRecycler.setAdapter(eventAdapter);
        // Whether rows are shown is decided by events of type 1, not by how many events
        // queryEvents returns.
        if (RememberEvent.hasEventsOfType(database, 1)) {
            refreshEvents();
            emptyView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.VISIBLE);
        }

        findViewById(R.id.iv_back).setOnClickListener(this::onBackClick);
        findViewById(R.id.iv_add).setOnClickListener(this::onAddClick);
    }

    private void onBackClick(View view) {
        finish();
    }

    @Override
    public void initAnylayerShow() {

    }
    public final void onAddClick(View view) {
        if (CalendarUtils.isRapidClick()) return;

        // No security extra is passed, and AddEventActivity does not read one.
        startActivity(new Intent(this, AddEventActivity.class));
    }
    public Realm database;

    @Override
    public void onResume() {
        super.onResume();
        // Only a save in AddEventActivity sets this flag. It is cleared before reloading, so later
        // resumes skip the requery.
        if (PreferenceUtil.getBoolean("on_resume", false)) {
            PreferenceUtil.put("on_resume", false);
            refreshEvents();
        }
    }
    public final void refreshEvents() {
        // This requeries every event and replaces the list, so the adapter never holds rows that
        // are no longer in Realm.
        events = RememberEvent.queryEvents(database);
        emptyView.setVisibility(RememberEvent.hasEventsOfType(database, 1) ? View.GONE : View.VISIBLE);
        eventAdapter.events = events;
        eventAdapter.notifyDataSetChanged();
    }

    /**
     * 添加左滑菜单
     */
    public SwipeMenuCreator menuCreator = new SwipeMenuCreator() {
        @Override
        public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType) {
            // Each row gets one right-side item that is dp_83 wide and fills the row's height.
            int width = getResources().getDimensionPixelSize(R.dimen.dp_83);
            SwipeMenuItem deleteItem = new SwipeMenuItem(RemembranceDayActivity.this);
            deleteItem.setBackground(ContextCompat.getDrawable(RemembranceDayActivity.this, getDeleteIcon()));
            deleteItem.setText("删除");
            deleteItem.setTextTypeface(Typeface.DEFAULT_BOLD);
            deleteItem.setTextColor(getResources().getColor(R.color.color_ffffff_100));
            deleteItem.setWidth(width);
            deleteItem.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            rightMenu.addMenuItem(deleteItem);
        }
    };
    public static final int DEFAULT_POSITION = 0;
    /**
     * 监听左滑菜单点击
     */
    public OnItemMenuClickListener menuClickListener = new OnItemMenuClickListener() {
        @Override
        public void onItemClick(SwipeMenuBridge menuBridge, int position) {
            int direction = menuBridge.getDirection(); //得到划出菜单的方向，左侧或者右侧
            int itemId = menuBridge.getPosition();
            // The menu is closed first whichever side was swiped, so only a right-side swipe goes
            // on to delete.
            menuBridge.closeMenu();
            // Only the right menu leads to a delete.
            if (direction == SwipeRecyclerView.RIGHT_DIRECTION) {
                // position indexes the same events list the adapter is showing, so it must be read
                // before that list is replaced below.
                RealmObject eventToDelete = events.get(position);
                // Realm allows deleteFromRealm only inside a write transaction, which is committed
                // straight after the delete.
                database.beginTransaction();
                eventToDelete.deleteFromRealm();
                database.commitTransaction();
                events = RememberEvent.queryEvents(database);
                emptyView.setVisibility(RememberEvent.hasEventsOfType(database, 1) ? View.GONE : View.VISIBLE);
                eventAdapter.events = events;
                // Only the removed row is notified, which relies on the requeried list being the
                // old one minus the item at position.
                eventAdapter.notifyItemRemoved(position);
            }
        }
    };

    /**
     * The same drawable is returned for every row's delete-item background.
     */
    public final int getDeleteIcon() {
            return R.drawable.bg_remembrance_delete_1;

    }
}
