/*
 * Binds CityChoice sections into the city list, choosing a layout by item type. Type 0 rows are
 * rebuilt as a vertical list of tappable city views, while types 1, 2 and 3 share one layout whose
 * flow container is filled by addCityChoiceFlowLayoutData. City taps in both layouts go to the
 * CheckCallback given through setCheckedCallback. The from mode decides whether type 1 rows offer
 * a province link. getPositionForSection maps a side-bar letter to a row index, and
 * setFirstAdapterRectTop builds the top spacing for a page.
 */
package com.calrero.apply.activity.choice;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrero.apply.R;
import com.calrero.apply.model.CityChoice;
import com.calrero.apply.model.CityForm;
import com.calrero.apply.model.NameCodeForm;
import com.calrero.apply.model.SelectForm;
import com.calrero.apply.util.Utils;
import com.calrero.apply.widget.CityChoiceFlowLayout;
import com.calrero.apply.widget.adapter.BaseMultiItemQuickAdapter;
import com.calrero.apply.widget.adapter.BaseViewHolder;
import com.calrero.base.utils.TDAnalyticsUtils;
import com.calrero.base.widget.MainDecoration;
import com.calrero.commtool.SizeUtils;
import com.calrero.swift.util.ListUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ellaria.analytics.aspect.AspectExecution;

import java.util.List;

public class CityChoiceAdapter extends BaseMultiItemQuickAdapter<CityChoice, BaseViewHolder> {

    /**
     * Must be set before rows are bound, because type 0 click handlers call it directly and the
     * flow layout receives it at bind time.
     */
    private CheckCallback mCheckCallback;
    private int mFrom;

    public CityChoiceAdapter(List<CityChoice> data, int from) {
        super(data);
        mFrom = from;
        // Type 0 has its own layout; types 1 to 3 share the city layout and differ only in how
        // they are bound.
        addItemType(0, R.layout.item_city_choice_layout_0);
        addItemType(1, R.layout.item_city_layout);
        addItemType(2, R.layout.item_city_layout);
        addItemType(3, R.layout.item_city_layout);
    }


    @Override
    protected void convert(BaseViewHolder helper, CityChoice item) {
        if (item.getItemType() == 0) {
            CityForm city;
            LinearLayout itemView = (LinearLayout) helper.itemView;
            // Keeps only the first child (the title) and drops the city views from an earlier
            // bind, since recycled holders keep their old children.
            itemView.removeViews(1, itemView.getChildCount() - 1);

            TextView tvTitle = helper.getView(R.id.tv_city_name);
            tvTitle.setText(item.title);
            for (int i = 0, len = item.cities.size(); i < len; i++) {
                city = (CityForm) item.cities.get(i);
                itemView.addView(Utils.createCityTextView(mContext, city, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        try {
                            AspectExecution.onViewClick(v);
                        } catch (Exception ex) {
                        }
                        // The callback gets the view's tag, which is whatever createCityTextView
                        // attached to that city view.
                        mCheckCallback.onClick(v.getTag());
                        NBSActionInstrumentation.onClickEventExit();
                    }
                }));
            }

        } else if (item.getItemType() == 1) {
            addCityChoiceFlowLayoutData(helper, item, item.title);

            View view = helper.getView(R.id.tv_province_select);
            // The province link appears only in modes 4099 and 4102; it opens the single-choice
            // hot-city screen with select type 4097 and logs an analytics event.
            if (mFrom == 4099 || mFrom == 4102) {
                view.setVisibility(View.VISIBLE);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        try {
                            AspectExecution.onViewClick(v);
                        } catch (Exception ex) {
                        }
                        HotCitiesSingleActivity.startSingleActivity(mContext, 4097);
                        TDAnalyticsUtils.addLogRequest("C000010387");
                        NBSActionInstrumentation.onClickEventExit();
                    }
                });
            } else {
                view.setVisibility(View.GONE);
            }

        } else if (item.getItemType() == 3) {
            helper.getView(R.id.tv_province_select).setVisibility(View.GONE);
            addCityChoiceFlowLayoutData(helper, item, item.title);
            // Type 3 rows get 20dp of bottom padding and a divider-line background.
            helper.itemView.setPadding(0, 0, 0, SizeUtils.dp2px(20));
            helper.itemView.setBackgroundResource(R.drawable.city_choice_line_shape);

        } else if (item.getItemType() == 2) {

            // Counts entries whose type is not 3, so type 3 entries are left out of the selected
            // count; for example three entries with one of type 3 give selectNum 2.
            int selectNum = 0;
            if (!ListUtils.isEmpty(item.cities)) {
                for (NameCodeForm form : (List<NameCodeForm>) item.cities) {
                    if (form.type != 3) {
                        selectNum++;
                    }
                }
            }
            // With nothing counted, the hint text is shown in place of the empty flow container.
            if (selectNum > 0) {
                helper.getView(R.id.tv).setVisibility(View.GONE);
                helper.getView(R.id.fl_city_container).setVisibility(View.VISIBLE);
            } else {
                helper.getView(R.id.tv).setVisibility(View.VISIBLE);
                helper.getView(R.id.fl_city_container).setVisibility(View.GONE);
            }
            if (!ListUtils.isEmpty(item.cities)) {
                for (int i = 0; i < item.cities.size(); i++) {
                    SelectForm form = (SelectForm) item.cities.get(i);
                    if (form instanceof SelectForm) {
                        // Every entry except the one named with the fixed prompt text is flagged
                        // isSelectedForSearch.
                        if (!form.name.equals("\u8bf7\u9009\u62e9\u4ee5\u4e0b\u5730\u533a")) {
                            form.isSelectedForSearch = true;
                        }
                    }
                }
            }


            // The title gets the count and the limit "3" through city_select_num, for example the
            // title plus "2" and "3" filled into that string.
            addCityChoiceFlowLayoutData(helper, item, item.title + mContext.getString(R.string.city_select_num, String.valueOf(selectNum), "3"));
            helper.itemView.setPadding(0, 0, 0, SizeUtils.dp2px(14));
            helper.getView(R.id.tv_province_select).setVisibility(View.GONE);
        }
    }


    /**
     * Sets the row title, then gives the flow layout the callback before its data, so chips built
     * from the data can report taps.
     */
    private void addCityChoiceFlowLayoutData(BaseViewHolder helper, CityChoice item, String text) {
        TextView tvTitle = helper.getView(R.id.tv_city_name);
        tvTitle.setText(text);
        CityChoiceFlowLayout flowLayout = helper.getView(R.id.fl_city_container);
        flowLayout.setCheckedCallback(mCheckCallback);
        flowLayout.setData(item.cities);
    }

    /**
     * Returns the first row whose uppercased title starts with the character whose code equals
     * section, for example 'B' (66) matches a title starting with "b". Returns -1 when nothing
     * matches or when a lookup throws, such as on an empty title.
     */
    public int getPositionForSection(int section) {
        try {
            int size = mData.size();
            CityChoice city;
            for (int i = 0; i < getItemCount(); i++) {
                city = mData.get(i);
                if (city.title.toUpperCase().charAt(0) == section) {
                    return i;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    public void setCheckedCallback(CheckCallback callback) {
        mCheckCallback = callback;
    }

    /**
     * 给item 设置头部margin
     */
    public static MainDecoration setFirstAdapterRectTop(int type) {

        MainDecoration decoration = new MainDecoration();

        // The fragment passes its page type: type 1 pulls the first row up by 15dp, and any other
        // type pushes it down by 5dp.
        if (1 == type) {
            decoration.setClipPosition(0);
            decoration.setOutRectTop(-SizeUtils.dp2px(15));
        } else {
            decoration.setClipPosition(0);
            decoration.setOutRectTop(SizeUtils.dp2px(5));
        }
        return decoration;
    }

}
