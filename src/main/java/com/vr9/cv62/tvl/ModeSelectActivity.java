/*
 * Shows the level pages of one difficulty grade and the player's star total for that grade. The
 * grade is read from the "gameGrade" preference (1 to 4), and both the question rows and the
 * checkpoint rows of that grade are loaded through LitePal. Checkpoint stars are summed into the
 * "/300" counter, and the questions are cut into pages of 30 for the ViewPager. One indicator dot
 * per page goes into ll_point_group, and the page listener keeps currentPage and the enabled dot
 * in step. When a child activity returns 102, the stars are recounted and the adapter is rebuilt;
 * when it returns 101, this screen closes.
 */
package com.vr9.cv62.tvl;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.vr9.cv62.tvl.base.BaseActivity;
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
import app.metronome.core.common.util.PreferenceUtil;

import java.util.ArrayList;
import java.util.List;

import org.litepal.LitePal;

public class ModeSelectActivity extends BaseActivity {
    /**
     * Only the list that matches the current grade is ever loaded; the other three stay null, so
     * only the setup method for that grade may read them.
     */
    public List<QuestionBank> questionBanks;
    public List<QuestionBankExpert> expertQuestionBanks;
    public List<QuestionBankHard> hardQuestionBanks;
    public List<QuestionBankMedium> mediumQuestionBanks;
    /**
     * Pages are appended to these lists and never cleared, so each setup method must run only once
     * per activity; refreshStarCount later reuses them as they stand.
     */
    public List<List<QuestionBank>> basicPages = new ArrayList<>();
    public List<List<QuestionBankMedium>> mediumPages = new ArrayList<>();
    public List<List<QuestionBankHard>> hardPages = new ArrayList<>();
    public List<List<QuestionBankExpert>> expertPages = new ArrayList<>();
    public BasicModePagerAdapter basicAdapter;
    public MediumModePagerAdapter mediumAdapter;
    public HardModePagerAdapter hardAdapter;
    public ExpertModePagerAdapter expertAdapter;
    /**
     * Time of the last accepted return click, used to drop a repeat within 500 ms.
     */
    public long lastClickTime = 0;
    @BindView (R.id.vp_mode_select)
    public ViewPager vp_mode_select;
    @BindView (R.id.ll_point_group)
    public LinearLayout ll_point_group;
    /**
     * Index of the page whose dot is enabled; onPageSelected needs it to disable the old dot, and
     * refreshStarCount uses it to restore the page.
     */
    public int currentPage=0;
    @BindView(R.id.tv_mode_select_start_number)
    public TextView tv_mode_select_start_number;
    @BindView(R.id.tv_mode_title)
    public TextView tv_mode_title;
    /**
     * Reset to 0 before every count, so it holds only the current grade's sum and never a running
     * total across calls.
     */
    public int total_stars;


    /**
     * The grade preference is re-read in each branch test. A value outside 1 to 4 loads nothing,
     * sets no adapter, adds no dots and leaves the counter text as the layout has it.
     */
    public final void loadQuestionData() {
        total_stars=0;
        // An absent preference defaults to 1, so a fresh install opens basic mode.
        if (PreferenceUtil.get("gameGrade", 1) == 1) {
            questionBanks = LitePal.findAll(QuestionBank.class);
            List<Checkpoint> allList= LitePal.findAll(Checkpoint.class);
            // An empty checkpoint table leaves total_stars at 0, so the counter shows "0/300".
            if (allList.size()==0||allList==null){}else{
                for (Checkpoint   checkpoint: allList) {
                int star_number=checkpoint.getStar();
                total_stars=total_stars+star_number;
            }
        }
            // The denominator is fixed text: checkpoints with 3, 2 and 0 stars give "5/300"
            // whatever the number of levels.
            tv_mode_select_start_number.setText(String.valueOf(total_stars)+"/300");
            // The star text is set before the pages are built, so the counter is filled in even
            // when there are no questions.
            setupBasicMode();
        } else if (PreferenceUtil.get("gameGrade", 1) == 2) {
            mediumQuestionBanks = LitePal.findAll(QuestionBankMedium.class);
            List<CheckpointMedium> allList= LitePal.findAll(CheckpointMedium.class);
            if (allList.size()==0||allList==null){}else{
                for (CheckpointMedium   checkpoint: allList) {
                    int star_number=checkpoint.getStar();
                    total_stars=total_stars+star_number;
                }
            }
            tv_mode_select_start_number.setText(String.valueOf(total_stars)+"/300");
            setupMediumMode();
        } else if (PreferenceUtil.get("gameGrade", 1) == 3) {
            hardQuestionBanks = LitePal.findAll(QuestionBankHard.class);
            List<CheckpointHard> allList= LitePal.findAll(CheckpointHard.class);
            if (allList.size()==0||allList==null){}else{
                for (CheckpointHard   checkpoint: allList) {
                    int star_number=checkpoint.getStar();
                    total_stars=total_stars+star_number;
                }
            }
            tv_mode_select_start_number.setText(String.valueOf(total_stars)+"/300");

            setupHardMode();
        } else if (PreferenceUtil.get("gameGrade", 1) == 4) {
            expertQuestionBanks = LitePal.findAll(QuestionBankExpert.class);
            List<CheckpointExpert> allList= LitePal.findAll(CheckpointExpert.class);
            if (allList.size()==0||allList==null){}else{
                for (CheckpointExpert   checkpoint: allList) {
                    int star_number=checkpoint.getStar();
                    total_stars=total_stars+star_number;
                }
            }
            tv_mode_select_start_number.setText(String.valueOf(total_stars)+"/300");

            setupExpertMode();
        }
    }

    /**
     * Builds the pages for grade 1, installs the adapter, then adds one dot per page; because the
     * dots come from the same basicPages list as the adapter, dot indexes match page positions.
     */
    public final void setupBasicMode() {
        tv_mode_title.setText("入门模式");
        if (questionBanks.size()>0){
            // Split the questions into pages of 30
            int count = (questionBanks.size() - 1) / 30;
            Log.e("1912", "count: "+count );
            for (int i = 0; i < count+1; i++) {
                // subList returns a view over questionBanks, not a copy, so each page stays tied
                // to the loaded list; only the last page takes the shorter tail.
                List<QuestionBank> quListTemp = questionBanks.subList(i * 30, i == count ? questionBanks.size() : (i * 30 + 30));
                basicPages.add(quListTemp);
            }
        }
        // With no questions the adapter gets an empty list, and the loop below adds no dots.
        basicAdapter = new BasicModePagerAdapter(basicPages, this);
        vp_mode_select.setAdapter(basicAdapter);
        for (int i = 0; i < basicPages.size(); i++) {
            ImageView imageView = new ImageView(this);

            imageView.setBackgroundResource(R.drawable.point_selector);

            LinearLayout.LayoutParams layoutParams =
                    new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Only the first dot starts enabled, to match the pager's initial page 0. Every later
            // dot gets a 30-pixel left margin so the dots are spaced apart.
            if (i == 0) {
                imageView.setEnabled(true);
            } else {
                imageView.setEnabled(false);
                layoutParams.leftMargin = 30;
            }
            imageView.setLayoutParams(layoutParams);

            ll_point_group.addView(imageView);
        }
    }

    /**
     * Same steps as setupBasicMode, using the grade-4 list, adapter and dot drawable.
     */
    public final void setupExpertMode() {
        tv_mode_title.setText("大师模式");
        if (expertQuestionBanks.size()>0) {
            int count = (expertQuestionBanks.size() - 1) / 30;
            Log.e("1912", "count: "+count );
            for (int i = 0; i < count+1; i++) {
                List<QuestionBankExpert> quListTemp = expertQuestionBanks.subList(i * 30, i == count ? expertQuestionBanks.size() : (i * 30 + 30));
                expertPages.add(quListTemp);
            }
        }
        expertAdapter = new ExpertModePagerAdapter(expertPages, this);
        vp_mode_select.setAdapter(expertAdapter);
        for (int i = 0; i < expertPages.size(); i++) {
            ImageView imageView = new ImageView(this);

            imageView.setBackgroundResource(R.drawable.point_select_expert);
            LinearLayout.LayoutParams layoutParams =
                    new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            if (i == 0) {
                imageView.setEnabled(true);
            } else {
                imageView.setEnabled(false);
                layoutParams.leftMargin = 30;
            }
            imageView.setLayoutParams(layoutParams);

            ll_point_group.addView(imageView);
        }
    }

    /**
     * Same steps as setupBasicMode, using the grade-3 list, adapter and dot drawable.
     */
    public final void setupHardMode() {
        tv_mode_title.setText("困难模式");

        if (hardQuestionBanks.size()>0) {
            int count = (hardQuestionBanks.size() - 1) / 30;
            Log.e("1912", "count: "+count );
            for (int i = 0; i < count+1; i++) {
                List<QuestionBankHard> quListTemp = hardQuestionBanks.subList(i * 30, i == count ? hardQuestionBanks.size() : (i * 30 + 30));
                hardPages.add(quListTemp);
            }
        }
        hardAdapter = new HardModePagerAdapter(hardPages, this);
        vp_mode_select.setAdapter(hardAdapter);
        for (int i = 0; i < hardPages.size(); i++) {
            ImageView imageView = new ImageView(this);
            imageView.setBackgroundResource(R.drawable.point_select_hard);

            LinearLayout.LayoutParams layoutParams =
                    new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            if (i == 0) {
                imageView.setEnabled(true);
            } else {
                imageView.setEnabled(false);
                layoutParams.leftMargin = 30;
            }
            imageView.setLayoutParams(layoutParams);

            ll_point_group.addView(imageView);
        }
    }

    /**
     * Same steps as setupBasicMode, using the grade-2 list, adapter and dot drawable.
     */
    public final void setupMediumMode() {
        tv_mode_title.setText("中级模式");
        if (mediumQuestionBanks.size()>0) {
            int count = (mediumQuestionBanks.size() - 1) / 30;
            Log.e("1912", "count: "+count );
            for (int i = 0; i < count+1; i++) {
                List<QuestionBankMedium> quListTemp = mediumQuestionBanks.subList(i * 30, i == count ? mediumQuestionBanks.size() : (i * 30 + 30));
                mediumPages.add(quListTemp);
            }
        }
        mediumAdapter = new MediumModePagerAdapter(mediumPages, this);
        vp_mode_select.setAdapter(mediumAdapter);
        for (int i = 0; i < mediumPages.size(); i++) {
            ImageView imageView = new ImageView(this);
            imageView.setBackgroundResource(R.drawable.point_select_medium);

            LinearLayout.LayoutParams layoutParams =
                    new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            if (i == 0) {
                imageView.setEnabled(true);
            } else {
                imageView.setEnabled(false);
                layoutParams.leftMargin = 30;
            }
            imageView.setLayoutParams(layoutParams);

            ll_point_group.addView(imageView);
        }
    }


    @Override
    public int getLayout() {
        return R.layout.activity_mode_select;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Data and dots are set up before the listener is attached, so every dot that
        // onPageSelected indexes already exists.
        loadQuestionData();
        vp_mode_select.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Moves the enabled state from the previous dot to the new one. Example: going
                // from page 0 to page 2 disables child 0, enables child 2 and stores 2.
                ll_point_group.getChildAt(currentPage).setEnabled(false);
                ll_point_group.getChildAt(position).setEnabled(true);
                currentPage=position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result of 101 closes this screen as well; 102 keeps it open and recounts stars. Any
        // other result code is ignored.
        if (resultCode==101){
            finish();
        }else if (resultCode==102){
            refreshStarCount();
        }
    }

    /**
     * Each branch swaps in a new adapter over the existing page lists, so the pages are redrawn
     * without re-querying questions, and the star total is recounted from the database.
     */
    public final void refreshStarCount() {
        if ( PreferenceUtil.get("gameGrade", 1) == 1) {
            List<Checkpoint> allList= LitePal.findAll(Checkpoint.class);
            basicAdapter = new BasicModePagerAdapter(basicPages, this);
            vp_mode_select.setAdapter(basicAdapter);
            total_stars=0;
            if (allList.size()==0||allList==null){

            }else{
                for (Checkpoint   checkpoint: allList) {
                    int star_number=checkpoint.getStar();
                    total_stars=total_stars+star_number;
                }
            }
            tv_mode_select_start_number.setText(String.valueOf(total_stars)+"/300");
        }else if ( PreferenceUtil.get("gameGrade", 1) == 2) {
            List<CheckpointMedium> allList= LitePal.findAll(CheckpointMedium.class);
            mediumAdapter = new MediumModePagerAdapter(mediumPages, this);
            vp_mode_select.setAdapter(mediumAdapter);
            total_stars=0;
            if (allList.size()==0||allList==null){

            }else{
                for (CheckpointMedium   checkpoint: allList) {
                    int star_number=checkpoint.getStar();
                    total_stars=total_stars+star_number;
                }
            }
            tv_mode_select_start_number.setText(String.valueOf(total_stars)+"/300");
        }else if ( PreferenceUtil.get("gameGrade", 1) == 3) {
            List<CheckpointHard> allList= LitePal.findAll(CheckpointHard.class);
            hardAdapter = new HardModePagerAdapter(hardPages, this);
            vp_mode_select.setAdapter(hardAdapter);
            total_stars=0;
            if (allList.size()==0||allList==null){

            }else{
                for (CheckpointHard   checkpoint: allList) {
                    int star_number=checkpoint.getStar();
                    total_stars=total_stars+star_number;
                }
            }
            tv_mode_select_start_number.setText(String.valueOf(total_stars)+"/300");
        }else if ( PreferenceUtil.get("gameGrade", 1) == 4) {
            List<CheckpointExpert> allList= LitePal.findAll(CheckpointExpert.class);
            expertAdapter = new ExpertModePagerAdapter(expertPages, this);
            vp_mode_select.setAdapter(expertAdapter);
            total_stars=0;
            if (allList.size()==0||allList==null){

            }else{
                for (CheckpointExpert   checkpoint: allList) {
                    int star_number=checkpoint.getStar();
                    total_stars=total_stars+star_number;
                }
            }
            tv_mode_select_start_number.setText(String.valueOf(total_stars)+"/300");
        }else {
            // An unknown grade returns here, so the pager position is left untouched.
            return;
        }
        // A new adapter puts the pager back on page 0 without onPageSelected: return to the page
        // whose dot is enabled.
        vp_mode_select.setCurrentItem(currentPage, false);
    }

    @OnClick ({R.id.iv_mode_select_return_home})
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.iv_mode_select_return_home:
                // The click sound plays before the 500 ms check, so a rejected repeat click still
                // makes a sound.
                ClickEffect.play();
                if (System.currentTimeMillis() - lastClickTime < 500) {
                    return;
                }
                lastClickTime = System.currentTimeMillis();
                finish();


                break;
        }
    }
}
