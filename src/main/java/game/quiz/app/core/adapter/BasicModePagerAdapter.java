/*
 * Binds the shared numbered-grid pager to pages of QuestionBank; ModePagerAdapter supplies all
 * paging and cell layout.
 */
package game.quiz.app.core.adapter;

import android.app.Activity;

import com.vr9.cv62.tvl.bean.QuestionBank;

import java.util.List;

/**
 * 入门模式的选关页。
 */
public class BasicModePagerAdapter extends ModePagerAdapter<QuestionBank> {
    public BasicModePagerAdapter(List<List<QuestionBank>> pages, Activity activity) {
        super(pages, activity);
    }
}
