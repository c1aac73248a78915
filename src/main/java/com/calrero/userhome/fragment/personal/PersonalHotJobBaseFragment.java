/*
 * Base for pages that list cities in groups: a vertical RecyclerView of group rows and city rows,
 * a floating header showing the current group name, and a text index bar that jumps the list to a
 * group. initView binds the list, index bar and floating header and prepares the scroll helper.
 * Subclasses supply cityAdapter and hand the helper its list, and onScroll does nothing until
 * cityAdapter is set. The two scrollToSelected methods bring a chosen item into view just below
 * the floating header, and CityAdapter reports a tapped city through OnHotJobDialogListener.
 */
package com.calrero.userhome.fragment.personal;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calrero.base.bean.HotJobCityBean;
import com.calrero.base.bean.NameCodeBean;
import com.calrero.base.fragment.SlidePageBaseFragment;
import com.calrero.base.utils.BaseUtils;
import com.calrero.base.utils.CustomLinearLayoutManager;
import com.calrero.base.utils.RecyclerViewFloatHelper;
import com.calrero.base.widget.HotJobSuspendItemLayout;
import com.calrero.base.widget.TextIndicatorView;
import com.calrero.swift.util.ListUtils;
import com.calrero.userhome.R;
import com.calrero.widget.recyclerview.adapter.BaseMultiItemQuickAdapter;
import com.calrero.widget.recyclerview.adapter.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public abstract class PersonalHotJobBaseFragment extends SlidePageBaseFragment {
    protected RecyclerView mSearchDialog;
    protected CityAdapter cityAdapter;
    protected HotJobSuspendItemLayout llSuspendCityType;
    protected CityRecyclerViewScrollListener cityRecyclerViewScrollListener;
    protected TextIndicatorView indicatorView;

    @Override
    protected void initView(Bundle savedInstanceState) {
        indicatorView = findViewById(R.id.indicatorView);
        // Each change of the index bar's text scrolls the list to the matching group.
        indicatorView.setTextChangeListener(new TextIndicatorView.OnIndicatorTextChangeListener() {
            @Override
            public void onIndicatorTextChange(String text) {
                onScroll(text);
            }
        });

        CustomLinearLayoutManager mCustomLinearLayoutManager = new CustomLinearLayoutManager(getActivity());
        mCustomLinearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        mSearchDialog = findViewById(R.id.search_dialog);
        mSearchDialog.setLayoutManager(mCustomLinearLayoutManager);

        llSuspendCityType = findViewById(R.id.llSuspendCityType);
        // The floating header starts hidden; updateFlowViewUI shows it for any position other than
        // 0.
        llSuspendCityType.setVisibility(View.GONE);

        cityRecyclerViewScrollListener = new CityRecyclerViewScrollListener();
        // The helper gets the float view and the list's own layout manager, but it still needs
        // setList before it can answer for any position.
        cityRecyclerViewScrollListener.setFloatView(llSuspendCityType).setLinearLayoutManager(mCustomLinearLayoutManager);
    }

    /**
     * 索引栏文字变化时，列表联动滚动到对应分组
     */
    private void onScroll(String text) {
        if (cityAdapter == null) {
            return;
        }

        List<HotJobCityBean> list = cityAdapter.getData();
        if (ListUtils.isEmpty(list)) {
            return;
        }

        // Stays 0 when no group matches, so unmatched index text scrolls to the top.
        int index = 0;
        for (int i = 0; i < list.size(); i++) {
            HotJobCityBean city = list.get(i);
            if (city == null) {
                continue;
            }
            // The first item whose group name starts with the index text wins. For example, text
            // "B" with group names starting "A" at 0 and "B" at 5 scrolls to position 5 with no
            // offset.
            if (!TextUtils.isEmpty(city.getGroupName()) && city.getGroupName().startsWith(text)) {
                index = i;
                break;
            }
        }

        if (mSearchDialog.getLayoutManager() instanceof LinearLayoutManager) {
            ((LinearLayoutManager) mSearchDialog.getLayoutManager()).scrollToPositionWithOffset(index, 0);
            ((LinearLayoutManager) mSearchDialog.getLayoutManager()).setStackFromEnd(true);
        }
    }

    /**
     * 定位到城市列表中选中的城市
     */
    public void scrollToSelectedCityPosition(List<HotJobCityBean> list, String selectedCityName) {
        // Index 0 is used both for empty input and for a name that is not found.
        int index = 0;

        if (ListUtils.isEmpty(list) || TextUtils.isEmpty(selectedCityName)) {
            mSearchDialog.scrollToPosition(index);
            return;
        }

        for (int i = 0; i < list.size(); i++) {
            // Matches the whole name and takes the first equal entry. The scroll that follows
            // offsets by the floating header's height so the item lands just under the header. It
            // casts the layout manager without the type check onScroll uses.
            if (BaseUtils.equals(list.get(i).getName(), selectedCityName)) {
                index = i;
                break;
            }
        }

        ((LinearLayoutManager) mSearchDialog.getLayoutManager()).scrollToPositionWithOffset(index, llSuspendCityType.getHeight());
        ((LinearLayoutManager) mSearchDialog.getLayoutManager()).setStackFromEnd(true);
    }

    /**
     * 定位到其它类型列表中选中的项
     */
    public void scrollToSelectedOtherPosition(List<NameCodeBean> list, String selectedOtherName) {
        // Same lookup as for cities, but over NameCodeBean names.
        int index = 0;
        if (ListUtils.isEmpty(list) || TextUtils.isEmpty(selectedOtherName)) {
            mSearchDialog.scrollToPosition(index);
            return;
        }

        for (int i = 0; i < list.size(); i++) {
            if (BaseUtils.equals(list.get(i).getName(), selectedOtherName)) {
                index = i;
                break;
            }
        }

        ((LinearLayoutManager) mSearchDialog.getLayoutManager()).scrollToPositionWithOffset(index, llSuspendCityType.getHeight());
        ((LinearLayoutManager) mSearchDialog.getLayoutManager()).setStackFromEnd(true);
    }

    protected class CityRecyclerViewScrollListener extends RecyclerViewFloatHelper {
        /**
         * Must hold the same items as the adapter so positions line up. A null or empty list makes
         * every position ordinary and leaves the float view untouched.
         */
        private List<HotJobCityBean> list;

        public void setList(List<HotJobCityBean> list) {
            this.list = list;
        }

        @Override
        public boolean isSpecialItem(int position) {
            // Positions beyond the list count as not special.
            if (!ListUtils.isEmpty(list) && position < list.size()) {
                return list.get(position).isGroup();
            }

            return false;
        }

        @Override
        public void updateFlowViewUI(int position) {
            if (llSuspendCityType == null) {
                return;
            }

            if (!ListUtils.isEmpty(list) && position < list.size()) {
                // At position 0 the floating header is hidden; at any other in-range position it
                // is shown with that item's group name.
                if (position == 0) {
                    llSuspendCityType.setVisibility(View.GONE);
                } else {
                    llSuspendCityType.setVisibility(View.VISIBLE);
                    llSuspendCityType.updateSuspendName(list.get(position).getGroupName());
                }
            }
        }
    }

    /**
     * 城市列表adapter
     */
    class CityAdapter extends BaseMultiItemQuickAdapter<HotJobCityBean, BaseViewHolder> {
        /**
         * Must be set before any city row is tapped, because the click handler calls it without a
         * null check.
         */
        OnHotJobDialogListener listener;
        /**
         * Rows whose name equals this value get the highlight color, so it must be set before the
         * rows are bound to take effect.
         */
        String mSelectedName;

        void setOnHotJobDialogListener(OnHotJobDialogListener listener) {
            this.listener = listener;
        }

        void setSelectedName(String name) {
            this.mSelectedName = name;
        }

        CityAdapter() {
            super(new ArrayList<HotJobCityBean>());
            // View type 1 is a group row and 2 a city row, chosen by each item's getItemType.
            addItemType(1, R.layout.basemodule_item_hot_job_city_parent);
            addItemType(2, R.layout.basemodule_item_hot_job_city_child);
        }

        @Override
        protected void convert(BaseViewHolder helper, final HotJobCityBean item) {
            if (item.getItemType() == 1) {
                TextView tvCityParent = helper.getView(R.id.tvCityParent);
                tvCityParent.setText(item.getName());
                tvCityParent.setTextColor(BaseUtils.equals(item.getName(), mSelectedName) ? Color.parseColor("#FF6400") : Color.parseColor("#07132B"));
            } else if (item.getItemType() == 2) {
                TextView tvCity = helper.getView(R.id.tvCity);
                tvCity.setText(item.getName());
                tvCity.setTextColor(BaseUtils.equals(item.getName(), mSelectedName) ? Color.parseColor("#FF6400") : Color.parseColor("#07132B"));
                tvCity.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NameCodeBean bean = new NameCodeBean();
                        bean.setCode(item.getCode());
                        bean.setName(item.getName());
                        // Passes the adapter's total item count as the index, not the tapped row's
                        // position.
                        listener.setHotJobDialogListener(bean, getData().size());
                    }
                });

                View cityDividerLine = helper.getView(R.id.cityDividerLine);
                // Reset to visible on every bind because row views are reused, then hidden when
                // the next item is a group. For example, a city at 3 followed by a group at 4
                // shows no divider.
                cityDividerLine.setVisibility(View.VISIBLE);

                // indexOf returns the first equal item, so with equal duplicates the neighbour of
                // the first one decides.
                if (getData().indexOf(item) + 1 < getData().size()
                        && getData().get(getData().indexOf(item) + 1).isGroup()) {
                    cityDividerLine.setVisibility(View.GONE);
                }
            }
        }
    }

    interface OnHotJobDialogListener {
        /**
         * Receives the tapped city's code and name; CityAdapter passes its data size as index.
         */
        void setHotJobDialogListener(NameCodeBean bean, int index);
    }
}
