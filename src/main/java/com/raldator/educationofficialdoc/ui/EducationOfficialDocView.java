/*
 * Shows two fixed lists of English–Chinese proverb strings in separate RecyclerViews, plus a
 * single text line with its own copy button. The constructor builds both adapters over empty lists
 * and shows the security notice. bindSecurity then creates the ClipboardCopier, decides whether
 * the notice stays visible, and calls loadTexts to swap real lists into the adapters. The two
 * copy-handler classes keep a reference back to this view so adapter callbacks can reach it, and
 * getClipboardCopier hands out the copier.
 */
package com.raldator.educationofficialdoc.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.raldator.security.SecurityVerify;
import com.raldator.zh.bafenyilib.base.BFYBaseActivity;

import app.edu.doc.clipboard.ClipboardCopier;
import app.edu.doc.widget.OfficialDocAdapter;
import app.edu.doc.widget.PlainDocAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 官方文档
 */
public class EducationOfficialDocView extends BaseConstraintLayout {
    public RecyclerView docRecycler;
    public RecyclerView textRecycler;
    /**
     * This starts as an empty list that the adapter is built on. loadTexts later replaces the
     * field with a new list rather than filling it, which is why the adapter's items must be
     * reassigned there as well.
     */
    public List<String> docList = new ArrayList<>();
    public List<String> textList = new ArrayList<>();
    public OfficialDocAdapter officialDocAdapter;

    public TextView oneTextView;
    public PlainDocAdapter textAdapter;
    public ClipboardCopier clipboardCopier;
    public Context context;

    public EducationOfficialDocView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // The notice stays visible by default and only bindSecurity can hide it.
        findViewById(R.id.tvSecurity).setVisibility(VISIBLE);

        oneTextView = findViewById(R.id.tv_one_text);
        findViewById(R.id.iv_copy_one).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // clipboardCopier is assigned only in bindSecurity, so this handler depends on
                // bindSecurity having run first.
                clipboardCopier.copyToClipboard(oneTextView.getText().toString());
            }
        });
        docRecycler = findViewById(R.id.rv_edu_official_doc);
        textRecycler = findViewById(R.id.rv_text);
        // This runs after context and both recyclers are assigned, because initAdapters reads all
        // three.
        initAdapters();
    }

    public final void initAdapters() {
        // Each handler is given this view, so copy actions from list rows have a path back to the
        // copier created in bindSecurity.
        officialDocAdapter = new OfficialDocAdapter(context, docList, new OfficialDocCopyHandler(this));
        docRecycler.setAdapter(officialDocAdapter);


        textAdapter = new PlainDocAdapter(context, textList, new PlainDocCopyHandler(this));
        textRecycler.setAdapter(textAdapter);
    }

    public void bindSecurity(BFYBaseActivity activity, String security) {
        clipboardCopier = new ClipboardCopier(activity, security);
        // The notice is hidden only when SecurityVerify accepts the app's package name together
        // with the supplied security value. In every other case it stays shown.
        findViewById(R.id.tvSecurity).setVisibility(SecurityVerify.securityPackageName(activity.getPackageName(), security) ? GONE : VISIBLE);
        // Lists are filled only after the copier exists, so no row can be copied while
        // clipboardCopier is still null.
        loadTexts();
    }

    public final void loadTexts() {
        // Building a fresh list and replacing the old one means a repeat call leaves 23 entries
        // rather than appending a second set.
        List<String> docList = new ArrayList<>();
        docList.add("Don’t gild the lily.  画蛇添足。 ");
        docList.add("Action speaks louder than" +
                " words. 行动胜过语言。");

        docList.add("Where there is a will," +
                "there is a way. 有志者事竟成。 ");
        docList.add("Slow and steady wins the race. " +
                "稳扎稳打无往而不胜。 ");

        docList.add("A fall into the pit,\u3000" +
                "a gain in your wit. 吃一堑，长一智。");
        docList.add("Experience is the mother of wisdom. " +
                "实践出真知。 ");

        docList.add("More hasty,less speed. " +
                "欲速则不达。");
        docList.add("It's never too old to learn. " +
                "活到老，学到老。");

        docList.add("All that glitters is not gold. " +
                "闪光的未必都是金子。");
        docList.add("Look before you leap. " +
                "三思而后行。");

        docList.add("Rome was not built in a day. " +
                "伟业非一日之功。");
        docList.add("Great minds think alike. " +
                "英雄所见略同。");

        docList.add("well begun,half done. " +
                "好的开始等于成功的一半。");
        docList.add("It is hard to please all. " +
                "众口难调。");

        docList.add("Out of sight,out of mind. " +
                "眼不见，心不念。");
        docList.add("Facts speak plainer than words. " +
                "事实胜于雄辩。");

        docList.add("Call back white and white " +
                "back. 颠倒黑白。");
        docList.add("First things first. " +
                "凡事有轻重缓急。");

        docList.add("A friend in need is a " +
                "friend indeed. 患难见真情。");
        docList.add("Knowledge is power .  " +
                "知识就是力量。");

        docList.add("Easier said than done. " +
                "说起来容易做起来难。 ");
        docList.add("God helps those who help " +
                "themselves. 天助自助者。");

        // This plain entry is added last, after the 22 proverb entries, so it sits at index 22.
        docList.add("免责水印");
        this.docList = docList;
        officialDocAdapter.items = docList;
        // A full refresh is needed because the adapter's entire list was replaced, not edited in
        // place.
        officialDocAdapter.notifyDataSetChanged();

        List<String> textList = new ArrayList<>();
        textList.add("Practice makes perfect. 熟能生巧。");
        textList.add("A journey of a thousand miles begins with a single step." +
                "千里之行始于足下。");
        textList.add("And gladly would learn , " +
                "and gladly teach . \u3000勤于学习的人才能乐意施教。");
        textList.add("Imagination is more important than knowledge ." +
                "想象力比知识更为重要。");
        textList.add("Activity is the only road to knowledge .  " +
                "行动是通往知识的唯一道路 。");
        textList.add("One false step will make a great difference. " +
                "失之毫厘，谬之千里。");
        // The second list holds six entries and is swapped in the same way as the first.
        this.textList = textList;
        textAdapter.items = textList;
        textAdapter.notifyDataSetChanged();

    }

    @Override
    public int getLayout() {
        return R.layout.view_education_official_doc;
    }

    /**
     * This returns null until bindSecurity has run on the given view.
     */
    public static ClipboardCopier getClipboardCopier(EducationOfficialDocView view) {
        return view.clipboardCopier;
    }

    /**
     * 列表复制按钮的监听，适配器通过view取到视图
     */
    public static class OfficialDocCopyHandler implements OfficialDocAdapter.CopyListener {
        /**
         * This is the back reference through which the adapter's copy callback reaches the owning
         * view.
         */
        public final EducationOfficialDocView view;

        public OfficialDocCopyHandler(EducationOfficialDocView view) {
            this.view = view;
        }
    }

    public static class PlainDocCopyHandler implements PlainDocAdapter.PlainCopyListener {
        /**
         * This is the back reference for copy taps from the plain text list.
         */
        public final EducationOfficialDocView view;

        public PlainDocCopyHandler(EducationOfficialDocView view) {
            this.view = view;
        }
    }
}
