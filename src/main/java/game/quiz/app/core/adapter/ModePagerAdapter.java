/*
 * A ViewPager adapter that builds each page on demand as a GridLayout with one numbered TextView
 * cell per element of that page's list. It removes the page again when the pager releases it. The
 * grid itself serves as the page key, and isViewFromObject compares it by identity. Elements of
 * type T are only counted and never read.
 */
package game.quiz.app.core.adapter;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.vr9.cv62.tvl.R;

import java.util.List;

/**
 * 选关页的共同部分：每页是一个 5 列的格子，每格显示关卡号（页号 × 每页 30 关 + 格子序号 + 1）。
 */
public class ModePagerAdapter<T> extends PagerAdapter {
    public static final int PAGE_SIZE = 30;
    public static final int COLUMNS = 5;
    public List<List<T>> pages;
    public Activity activity;

    public ModePagerAdapter(List<List<T>> pages, Activity activity) {
        this.pages = pages;
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        GridLayout grid = new GridLayout(activity);
        grid.setColumnCount(COLUMNS);
        int margin = activity.getResources().getDimensionPixelSize(R.dimen.quiz_level_margin);
        List<T> levels = pages.get(position);
        for (int i = 0; i < levels.size(); i++) {
            TextView cell = new TextView(activity);
            // The numbering assumes every earlier page holds PAGE_SIZE items. For example, page 2,
            // cell 7 shows 2 × 30 + 7 + 1 = 68.
            cell.setText(String.valueOf(position * PAGE_SIZE + i + 1));
            cell.setGravity(Gravity.CENTER);
            cell.setTextColor(activity.getResources().getColor(R.color.quiz_level_text));
            cell.setBackgroundResource(R.color.quiz_level_cell);
            GridLayout.LayoutParams params = new GridLayout.LayoutParams(
                    GridLayout.spec(i / COLUMNS), GridLayout.spec(i % COLUMNS, 1f));
            params.width = 0;
            params.height = activity.getResources().getDimensionPixelSize(R.dimen.quiz_level_height);
            params.setMargins(margin, margin, margin, margin);
            grid.addView(cell, params);
        }
        container.addView(grid);
        return grid;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }
}
