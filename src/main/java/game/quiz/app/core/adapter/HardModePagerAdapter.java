/*
 * Binds the shared numbered-grid pager to pages of QuestionBankHard; ModePagerAdapter supplies all
 * paging and cell layout.
 */
package game.quiz.app.core.adapter;

import android.app.Activity;

import com.vr9.cv62.tvl.bean.QuestionBankHard;

import java.util.List;

/**
 * 困难模式的选关页。
 */
public class HardModePagerAdapter extends ModePagerAdapter<QuestionBankHard> {
    public HardModePagerAdapter(List<List<QuestionBankHard>> pages, Activity activity) {
        super(pages, activity);
    }
}
