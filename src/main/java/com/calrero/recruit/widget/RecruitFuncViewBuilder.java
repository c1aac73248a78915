/*
 * Builds the paged grid of IM toolbar buttons shown in the emoticon keyboard's function panel.
 * Configure it with the chained setters first; setDatas is required, because paging reads
 * datas.size(). Then call builder(), which inflates the panel, attaches the pager and indicator,
 * and adds the panel to the keyboard. reset() later rebuilds the pages from the current data.
 * getFuncPagerAdapter splits the data into pages of two rows of clos items, gives each page its
 * own grid and adapter, and routes clicks to the click listener with that page's item.
 */
package com.calrero.recruit.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.sellanor.XhsEmoticonsKeyBoard;
import com.sellanor.widget.CircleIndicator;
import com.calrero.recruit.R;
import com.calrero.recruit.net.result.RecruitIMToolBarResult;

import java.util.ArrayList;
import java.util.List;

public class RecruitFuncViewBuilder {

    /**
     * Null until builder() runs; reset() checks it to know whether the views exist yet.
     */
    private View funcView;
    private ViewPager viewPager;
    private CircleIndicator indicator;

    private float mIndicatorRadius;
    private float mIndicatorMargin;
    private int mIndicatorBackground;
    private int mIndicatorSelectedBackground;

    protected Context context;
    protected XhsEmoticonsKeyBoard keyBoard;
    protected List<RecruitIMToolBarResult.ImButtonDto> datas;
    protected OnFuncViewItemClickListener listener;
    protected OnFuncItemConvertListener convertListener;
    protected int color; //字体颜色
    protected int size; //字体大小
    /**
     * Columns per row; each page holds two rows, so 2 * clos items, and clos must be positive
     * because it feeds a divisor.
     */
    protected int clos;//每行个数


    public RecruitFuncViewBuilder(Context context, XhsEmoticonsKeyBoard keyBoard) {
        this.context = context;
        this.keyBoard = keyBoard;
        init();
    }

    //初始化 默认值
    protected void init() {
        this.color = Color.parseColor("#33444c");
        this.size = 12;
        this.clos = 4;


        // Fixed 4dp and 5dp, converted to pixels through the display density.
        mIndicatorRadius = 4 * context.getResources().getDisplayMetrics().density;
        mIndicatorMargin = 5 * context.getResources().getDisplayMetrics().density;

        mIndicatorBackground = Color.parseColor("#cccccc");
        mIndicatorSelectedBackground = Color.parseColor("#2299cc");
    }


    public RecruitFuncViewBuilder setDatas(List<RecruitIMToolBarResult.ImButtonDto> datas) {
        this.datas = datas;
        return this;
    }

    public RecruitFuncViewBuilder setListener(OnFuncViewItemClickListener listener) {
        this.listener = listener;
        return this;
    }

    public RecruitFuncViewBuilder setClos(int cols) {
        this.clos = cols;
        return this;
    }

    public RecruitFuncViewBuilder setConvertListener(OnFuncItemConvertListener listener) {
        this.convertListener = listener;
        return this;
    }


    /**
     * Before builder() this does nothing, so the first build must go through builder().
     */
    public void reset() {
        if (funcView == null) {
            return;
        }

        viewPager.setAdapter(getFuncPagerAdapter());
        indicator.setViewPager(viewPager);
    }

    public void builder() {
        // Inflated without a parent; the keyboard becomes its parent through addFuncView.
        funcView = LayoutInflater.from(context).inflate(R.layout.recruit_func_view, null);
        indicator = (CircleIndicator) funcView.findViewById(R.id.func_indicator);
        viewPager = (ViewPager) funcView.findViewById(R.id.func_page_view);
        viewPager.setAdapter(getFuncPagerAdapter());
        indicator.setViewPager(viewPager);

        keyBoard.addFuncView(funcView);
    }

    /**
     * Needs indicator to be set already, so it may run only from builder() or reset(); the
     * indicator styling is reapplied on each call.
     */
    private FuncPagerAdapter getFuncPagerAdapter() {

        indicator.setIndicatorBackground(mIndicatorBackground);

        indicator.setIndicatorMargin(mIndicatorMargin);

        indicator.setIndicatorRadius(mIndicatorRadius);

        indicator.setIndicatorSelectedBackground(mIndicatorSelectedBackground);

        List<RecruitSimpleAppsGridView> lists = new ArrayList<>();

        int total = datas.size();
        // Ceiling division: 10 items with clos 4 give 8 per page, 10 / 8 = 1, and the remainder
        // adds a page, so 2 pages: items 0-7, then 8-9. An empty list gives 0 pages and a hidden
        // indicator.
        int eachPageCount = clos * 2;
        int totalPage = total / eachPageCount;

        if (total % eachPageCount != 0) {
            totalPage += 1;
        }

        if (totalPage < 2) {
            indicator.setVisibility(View.GONE);
        } else {
            indicator.setVisibility(View.VISIBLE);
        }

        for (int i = 0; i < totalPage; i++) {
            final RecruitSimpleAppsGridView rsagv = new RecruitSimpleAppsGridView(context); //生成显示网格的控件

            ArrayList<RecruitIMToolBarResult.ImButtonDto> pageItems = new ArrayList<>();

            for (int j = 0; j < eachPageCount; j++) {
                int res = (i * eachPageCount) + j;

                // Only the last page can stop early, when the items run out.
                if (res >= total) {
                    break;
                }

                pageItems.add(datas.get(res));
            }

            RecruitAppsAdapter adapter = new RecruitAppsAdapter(context, pageItems);
            adapter.setTextColor(color);
            adapter.setTextSize(size);
            adapter.setListener(convertListener);
            // position is page-local, so it indexes pageItems, not datas.
            rsagv.setAdapter(adapter, clos, new RecruitSimpleAppsGridView.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    if (listener != null) {
                        listener.onItemClick(pageItems.get(position));
                    }
                }
            });
            lists.add(rsagv);
        }

        return new FuncPagerAdapter(lists);
    }


    public interface OnFuncViewItemClickListener {
        void onItemClick(RecruitIMToolBarResult.ImButtonDto info);
    }

    public interface OnFuncItemConvertListener {
        View onItemConvert(RecruitIMToolBarResult.ImButtonDto info, View convertView, ViewGroup parent);
    }

    /**
     * Pages are built up front and kept in the list; instantiateItem re-adds the same view object,
     * and destroyItem only detaches it.
     */
    static class FuncPagerAdapter extends PagerAdapter {

        List<RecruitSimpleAppsGridView> lists;

        public FuncPagerAdapter(List<RecruitSimpleAppsGridView> lists) {
            this.lists = lists;
        }

        @Override
        public int getCount() {
            return lists == null ? 0 : lists.size();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(lists.get(position));
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = lists.get(position);
            container.addView(view);
            return view;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as the key, so an identity check is
            // enough.
            return view == object;
        }
    }
}
