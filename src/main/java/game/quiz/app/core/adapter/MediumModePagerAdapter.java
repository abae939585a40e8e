/*
 * Binds the shared numbered-grid pager to pages of QuestionBankMedium; ModePagerAdapter supplies
 * all paging and cell layout.
 */
package game.quiz.app.core.adapter;

import android.app.Activity;

import com.vr9.cv62.tvl.bean.QuestionBankMedium;

import java.util.List;

/**
 * 中级模式的选关页。
 */
public class MediumModePagerAdapter extends ModePagerAdapter<QuestionBankMedium> {
    public MediumModePagerAdapter(List<List<QuestionBankMedium>> pages, Activity activity) {
        super(pages, activity);
    }
}
