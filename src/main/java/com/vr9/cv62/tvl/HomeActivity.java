/*
 * Hosts four tab fragments in the R.id.tb container and swaps between them when one of the four
 * bottom row layouts is tapped, keeping the matching radio button checked. initView turns off the
 * swipe-back gesture and sets App.hasNewUpdate from a version comparison. It then shows the third
 * tab through initDefaultFragment and may request a full-screen video ad. initDefaultFragment must
 * run before switchFragment, because it fills fragmentList and fragmentManager and sets
 * currentIndex. A second back press within two seconds closes the activity.
 */
package com.vr9.cv62.tvl;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.raldator.zh.bafenyilib.config.BFYConfig;
import com.bfy.adlibrary.BFYAdMethod;
import com.bfy.adlibrary.impl.FullScreenVideoAdCallback;
import com.tencent.bugly.crashreport.CrashReport;
import com.vr9.cv62.tvl.application.App;
import com.vr9.cv62.tvl.base.BaseActivity;
import com.vr9.cv62.tvl.fragment.EduFragment;
import com.vr9.cv62.tvl.fragment.HomeFragment;
import com.vr9.cv62.tvl.fragment.MemorialFragment;
import com.vr9.cv62.tvl.fragment.TaxFragment;

import app.common.base.core.util.AdSwitch;

import java.util.ArrayList;

@SuppressLint("NonConstantResourceId")
public class HomeActivity extends BaseActivity {

    @BindView(R.id.rbt_main_one)
    public RadioButton rbt_main_one;
    @BindView(R.id.rbt_main_two)
    public RadioButton rbt_main_two;
    @BindView(R.id.rbt_main_three)
    public RadioButton rbt_main_three;
    @BindView(R.id.rbt_main_four)
    public RadioButton rbt_main_four;


    /**
     * Each tab fragment is created once with the activity and reused, so switchFragment's isAdded
     * test always sees the same instance and never adds it twice.
     */
    public HomeFragment homeFragment = new HomeFragment();
    public EduFragment eduFragment = new EduFragment();
    public MemorialFragment memorialFragment = new MemorialFragment();
    public TaxFragment taxFragment = new TaxFragment();
    public ArrayList<Fragment> fragmentList;
    public FragmentManager fragmentManager;  //Fragment管理者
    /**
     * Index into fragmentList of the visible fragment; switchFragment hides the fragment at this
     * index before overwriting it.
     */
    public int currentIndex = 0;  //当前显示的Fragment的索引


    /**
     * 设置选中底标的方法
     */
    public final void setTabChecked(boolean isOne, boolean isTwo, boolean isThree, boolean isFour) {
        // Each button is set explicitly, so only the one passed true stays checked; the shown
        // callers pass a single true matching the fragment index.
        rbt_main_one.setChecked(isOne);
        rbt_main_two.setChecked(isTwo);
        rbt_main_three.setChecked(isThree);
        rbt_main_four.setChecked(isFour);
    }

    /**
     * 切换底部fragment *
     */
    public final void switchFragment(int index) {
        // An index outside 0 to 3 makes fragmentList.get throw IndexOutOfBoundsException before
        // anything is committed.
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        Fragment to = fragmentList.get(index);
        // 先判断是否添加过
        // 假设已经添加过
        if (to.isAdded()) {
            // 隐藏当前的Fragment
            transaction.hide(fragmentList.get(currentIndex));
            // 显示下一个
            transaction.show(to);
            // 没有添加过
        } else {
            // First visit to a tab: for example, from the start index 2, tapping tab one hides
            // fragment 2 and adds fragment 0; later visits take the show branch instead.
            transaction.hide(fragmentList.get(currentIndex)); // 隐藏当前的Fragment
            transaction.add(R.id.tb, to);
        }

        // The switch is committed even if the activity state was already saved, but that change is
        // then missing from the saved state.
        transaction.commitAllowingStateLoss();
        currentIndex = index;//记录当前索引
    }

    /**
     * 添加fragment,最好提前放到list里面
     */
    public ArrayList<Fragment> createFragmentList() {
        // List order fixes the indexes used by switchFragment and onViewClicked: 0 home, 1 edu, 2
        // memorial, 3 tax.
        ArrayList<Fragment> fragmentList = new ArrayList<>();
        fragmentList.add(homeFragment);
        fragmentList.add(eduFragment);
        fragmentList.add(memorialFragment);
        fragmentList.add(taxFragment);
        return fragmentList;
    }

    /**
     * 初始化默认选中的fragment
     */
    public final void initDefaultFragment() {
        currentIndex = 2; //设置起始Fragment的索引值
        setTabChecked(false, false, true, false);
        //初始化Fragment管理者
        fragmentList = createFragmentList();
        fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // replace needs nothing hidden because nothing is shown yet; afterwards switchFragment
        // finds this fragment added and uses hide and show.
        transaction.replace(R.id.tb, fragmentList.get(currentIndex));
        transaction.commit();
    }


    @Override
    public int getLayout() {
        return R.layout.activity_home;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        //  初始化Bugly
        CrashReport.initCrashReport(App.getContext(), "YOUR_BUGLY_APP_ID", false);

        //  禁止侧滑
        getSwipeBackLayout().setEnableGesture(false);
        // 服务端版本号大于本地版本号时标记有新版本
        if (Integer.parseInt(BFYConfig.getUpdateVersion())>Integer.parseInt(BFYConfig.getAppVersionCode())){
            // Both strings go through Integer.parseInt, which throws NumberFormatException on a
            // non-numeric value; for example, server 12 against local 11 sets the flag, and equal
            // values clear it.
            App.hasNewUpdate=true;
        }else {
            App.hasNewUpdate=false;
        }

        initDefaultFragment();
        loadFullScreenAd();
    }

    /**
     * 显示全屏视频广告
     */
    public final void loadFullScreenAd() {
        // The ad is requested only when AdSwitch reports ads not hidden; the callbacks are empty,
        // so errors, closing and reward events change nothing here.
        if (!AdSwitch.isAdHidden()) {
            BFYAdMethod.showFullScreenVideoAd(HomeActivity.this, BFYConfig.getAdServer(), BFYConfig.getOtherParamsForKey("adJson", ""), new FullScreenVideoAdCallback() {
                @Override
                public void error(boolean isaD, String msg, int code) {
                }

                @Override
                public void OnClose() {
                }

                @Override
                public void onRewardSuccessShow() {
                }
            });
        }
    }



    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // 大于2000ms则认为是误操作，使用Toast进行提示
            if (System.currentTimeMillis() - lastBackPressTime > 2 * 1000) {
                Toast.makeText(this, "再按一次退出", Toast.LENGTH_SHORT).show();
                // 并记录下本次点击“返回键”的时刻，以便下次进行判断
                lastBackPressTime = System.currentTimeMillis();
            } else {
                finish();
            }
            // Returning true consumes the back key, so the default back handling never runs for
            // it.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public long lastBackPressTime;



    @OnClick({R.id.rl_main_one, R.id.rl_main_two, R.id.rl_main_three, R.id.rl_main_four})
    public void onViewClicked(View view) {
        // Each row maps to the fragment at the same position and checks its radio button; any
        // other id does nothing.
        switch (view.getId()) {
            case R.id.rl_main_one:
                switchFragment(0);
                setTabChecked(true, false, false, false);
                break;
            case R.id.rl_main_two:
                switchFragment(1);
                setTabChecked(false, true, false, false);
                break;
            case R.id.rl_main_three:
                switchFragment(2);
                setTabChecked(false, false, true, false);
                break;
            case R.id.rl_main_four:
                switchFragment(3);
                setTabChecked(false, false, false, true);
                break;
        }
    }
}
