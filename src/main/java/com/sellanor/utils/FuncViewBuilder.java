/*
 * Builds the function panel. builder inflates the layout and splits showResList into pages of clos
 * * 2 items, one SimpleAppsGridView per page, inside a ViewPager with a CircleIndicator. It then
 * adds the panel to the keyboard. The setters return this for chaining and take effect on the next
 * builder or reset call, because pages are built from the fields at that moment. Item clicks are
 * reported as a page index and a position within that page.
 */
package com.sellanor.utils;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.sellanor.R;
import com.sellanor.XhsEmoticonsKeyBoard;
import com.sellanor.common.adapter.AppsAdapter;
import com.sellanor.common.data.FuncViewBean;
import com.sellanor.common.widget.SimpleAppsGridView;
import com.sellanor.widget.CircleIndicator;

import java.util.ArrayList;
import java.util.List;

public class FuncViewBuilder extends AbstractFuncViewBuilder<FuncViewBuilder> {

    private View funcView;
    private ViewPager viewPager;
    private CircleIndicator indicator;

    /**
     * Indicator dot radius in pixels; init sets 4 dp scaled by screen density.
     */
    private float mIndicatorRadius;

    /**
     * Gap between the dots in pixels; init sets 5 dp scaled by density.
     */
    private float mIndicatorMargin;

    private int mIndicatorBackground;

    private int mIndicatorSelectedBackground;

    public FuncViewBuilder(Context context, XhsEmoticonsKeyBoard keyBoard) {
        super(context, keyBoard);
        init();
    }

    @Override
    protected void init() {
        super.init();
        // Example: density 2 gives a radius of 8 px and a margin of 10 px.
        mIndicatorRadius = 4 * context.getResources().getDisplayMetrics().density;
        mIndicatorMargin = 5 * context.getResources().getDisplayMetrics().density;
        mIndicatorBackground = Color.parseColor("#cccccc");
        mIndicatorSelectedBackground = Color.parseColor("#2299cc");
    }

    public FuncViewBuilder setShowResList(List<FuncViewBean> showResList) {
        this.showResList = showResList;
        return this;
    }

    public FuncViewBuilder setListener(FuncViewBuilder.OnFuncViewItemClickListener listener) {
        this.listener = listener;
        return this;
    }

    public FuncViewBuilder setLabelTextColor(int color) {
        this.color = color;
        return this;
    }

    public FuncViewBuilder setLabelTextSize(int size) {
        this.size = size;
        return this;
    }

    public FuncViewBuilder setClos(int clos) {
        this.clos = clos;
        return this;
    }

    public FuncViewBuilder setConvertListener(FuncViewBuilder.OnFuncItemConvertListener convertListener) {
        this.convertListener = convertListener;
        return this;
    }

    public void reset() {
        // There is nothing to rebuild before builder has created the views.
        if (funcView == null) {
            return;
        }
        // A new adapter with freshly built pages replaces the old one, so list or style changes
        // made since builder show up.
        viewPager.setAdapter(getFuncPagerAdapter());
        indicator.setViewPager(viewPager);
    }

    public void builder() {
        // Inflated with no parent; keyBoard.addFuncView attaches it afterwards.
        funcView = LayoutInflater.from(context).inflate(R.layout.func_view_df, null);
        indicator = funcView.findViewById(R.id.func_indicator);
        viewPager = funcView.findViewById(R.id.func_page_view);
        viewPager.setAdapter(getFuncPagerAdapter());
        indicator.setViewPager(viewPager);
        keyBoard.addFuncView(funcView);
    }

    /**
     * Needs indicator to be set, so it is only reached from builder after findViewById, or from
     * reset after builder.
     */
    private FuncPagerAdapter getFuncPagerAdapter() {
        indicator.setIndicatorBackground(mIndicatorBackground);
        indicator.setIndicatorMargin(mIndicatorMargin);
        indicator.setIndicatorRadius(mIndicatorRadius);
        indicator.setIndicatorSelectedBackground(mIndicatorSelectedBackground);
        List<SimpleAppsGridView> lists = new ArrayList<>();
        int count;
        // A null list counts as zero items and gives no pages.
        if (showResList == null) {
            count = 0;
        } else {
            count = showResList.size();
        }
        // Example: 11 items with clos 4 give pageSize 8. Then 11 / 8 is 1, and the remainder 3
        // adds a page, giving 2 pages: items 0 to 7 and 8 to 10.
        int pageSize = clos * 2;
        int pageCount = count / pageSize;
        if (count % pageSize != 0) {
            pageCount++;
        }

        // One page, or none, shows no indicator.
        if (pageCount < 2) {
            indicator.setVisibility(View.GONE);
        } else {
            indicator.setVisibility(View.VISIBLE);
        }
        for (int i = 0; i < pageCount; i++) {
            SimpleAppsGridView appsGridView = new SimpleAppsGridView(context);
            ArrayList<FuncViewBean> fixGroups = new ArrayList<>();
            for (int index = 0; index < pageSize; index++) {
                int pos = i * pageSize + index;
                // Stops early on a last page that is only partly filled.
                if (pos >= count) {
                    break;
                }
                fixGroups.add(showResList.get(pos));
            }
            AppsAdapter appsAdapter = new AppsAdapter(context, fixGroups);
            appsAdapter.setTextColor(color);
            appsAdapter.setTextSize(this.size);
            appsAdapter.setListener(convertListener);
            appsGridView.setAdapter(appsAdapter, clos, new SimpleAppsGridView.OnItemClickListener() {

                @Override
                public void onItemClick(int position) {
                    if (listener != null) {
                        // group is the page shown at click time, and position counts within that
                        // page's items, not the whole list.
                        listener.onItemClick(viewPager.getCurrentItem(), position);
                    }
                }
            });

            lists.add(appsGridView);
        }
        return new FuncPagerAdapter(lists);
    }

    /**
     * The pages are built up front; this adapter only adds and removes those same views.
     */
    static class FuncPagerAdapter extends PagerAdapter {
        List<SimpleAppsGridView> lists = new ArrayList<>();

        public FuncPagerAdapter(List<SimpleAppsGridView> lists) {
            this.lists = lists;
        }

        @Override
        public int getCount() {
            return lists.size();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the view from the container but keeps it in the list, so it can be added
            // again.
            container.removeView(lists.get(position));
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = lists.get(position);
            container.addView(view);
            // The page view itself is the key object, so isViewFromObject compares by identity.
            return view;
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

    }

    /**
     * Lets the caller supply the view for a bean; AppsAdapter receives it through setListener.
     */
    public interface OnFuncItemConvertListener {
        View onItemConvert(FuncViewBean bean, View convertView, ViewGroup parent);
    }

    public interface OnFuncViewItemClickListener {
        /**
         * group is the page index and pos is the index within that page.
         */
        void onItemClick(int group, int pos);
    }

}
