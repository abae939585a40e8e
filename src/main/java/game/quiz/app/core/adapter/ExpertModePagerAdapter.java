/*
 * Binds the shared numbered-grid pager to pages of QuestionBankExpert; ModePagerAdapter supplies
 * all paging and cell layout.
 */
package game.quiz.app.core.adapter;

import android.app.Activity;

import com.vr9.cv62.tvl.bean.QuestionBankExpert;

import java.util.List;

/**
 * 大师模式的选关页。
 */
public class ExpertModePagerAdapter extends ModePagerAdapter<QuestionBankExpert> {
    public ExpertModePagerAdapter(List<List<QuestionBankExpert>> pages, Activity activity) {
        super(pages, activity);
    }
}
