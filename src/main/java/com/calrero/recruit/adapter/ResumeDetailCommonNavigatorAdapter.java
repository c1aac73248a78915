/*
 * Builds a tab strip whose titles come from setTitle, with no indicator. Each title gets 18dp of
 * horizontal padding and separate normal and selected colors. Clicking a title hands its text to
 * the registered listener instead of moving a pager, so the caller decides what the click does.
 * getCount returns 0 until a title list is set, and setTitle notifies the navigator of the change.
 */
package com.calrero.recruit.adapter;

import android.content.Context;
import android.view.View;

import com.calrero.commtool.SizeUtils;
import com.calrero.recruit.R;
import com.calrero.recruit.inter.ResumeDetailNavigatorClickListener;
import com.calrero.widget.magicindicator.base.commonnavigator.abs.CommonNavigatorAdapter;
import com.calrero.widget.magicindicator.base.commonnavigator.abs.IPagerIndicator;
import com.calrero.widget.magicindicator.base.commonnavigator.abs.IPagerTitleView;
import com.calrero.widget.magicindicator.base.commonnavigator.titles.SimplePagerTitleView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ellaria.analytics.aspect.AspectExecution;

import java.util.List;

public class ResumeDetailCommonNavigatorAdapter extends CommonNavigatorAdapter {

    public static final String TAG_PERSONAL_INFO = "个人信息";
    public static final String TAG_EDU_EXP_LIST = "教育经历";
    public static final String TAG_WORK_EXP_LIST = "工作经历";
    public static final String TAG_PROJECT_EXP_LIST = "项目经历";
    public static final String TAG_RECOMMEND_USER = "可能感兴趣的人";
    private List<String> mTitle;
    /**
     * 18dp converted to pixels once, when the adapter is created, and reused as each title's left
     * and right padding.
     */
    private final int mMargin = SizeUtils.dp2px(18f);

    @Override
    public int getCount() {
        if (mTitle == null) {
            return 0;
        }
        return mTitle.size();
    }

    @Override
    public IPagerTitleView getTitleView(Context context, final int index) {
        SimplePagerTitleView titleView = new SimplePagerTitleView(context);
        titleView.setText(mTitle.get(index));
        titleView.setTextSize(14);

        int itemPaddingHorizontal = mMargin;
        titleView.setPadding(itemPaddingHorizontal, 0, itemPaddingHorizontal, 0);
        titleView.setSelectedColor(context.getResources().getColor(R.color.recruit_color_0058FF));
        titleView.setNormalColor(context.getResources().getColor(R.color.recruit_color_8B98A9));

        titleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                try {
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {}
                // With no listener set, the click only reaches the analytics hooks.
                if (mClickListener != null) {
                    // The listener receives the title text rather than the index.
                    mClickListener.onNavigatorClick(mTitle.get(index));
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        return titleView;
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        // No indicator is supplied for this strip.
        return null;
    }

    public void setTitle(List<String> data) {
        this.mTitle = data;
        notifyDataSetChanged();
    }

    /**
     * Null until setClickListener is called; checked on every click.
     */
    private ResumeDetailNavigatorClickListener mClickListener;

    public void setClickListener(ResumeDetailNavigatorClickListener listener) {
        mClickListener = listener;
    }
}
