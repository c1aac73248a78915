/*
 * A FlowLayout2 that turns a list of city, district, location-city or select-form items into
 * clickable TextViews and forwards clicks to a CheckCallback. setData() clears the layout and
 * fills it again through createTextView(), which uses Utils to pick a view style by item type.
 * Each created view gets this layout as its click listener. onClick passes the clicked view's tag
 * to the callback, so the callback receives whatever tag Utils put on that view.
 */
package com.calrero.apply.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.calrero.apply.R;
import com.calrero.apply.activity.choice.CheckCallback;
import com.calrero.apply.model.CityForm;
import com.calrero.apply.model.DistrictForm;
import com.calrero.apply.model.LocationCityForm;
import com.calrero.apply.model.SelectForm;
import com.calrero.apply.util.Utils;
import com.calrero.swift.util.ListUtils;
import com.calrero.widget.flowlayout.FlowLayout2;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ellaria.analytics.aspect.AspectExecution;

import java.util.List;

public class CityChoiceFlowLayout extends FlowLayout2 implements View.OnClickListener{


    public CityChoiceFlowLayout(Context context) {
        super(context);
    }

    public CityChoiceFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CityChoiceFlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        try {
            AspectExecution.onViewClick(v);
        } catch (Exception e) {}
        // The callback is skipped when none is set, but the instrumentation exit still runs.
        if (mCheckCallback != null) {
            mCheckCallback.onClick(v.getTag());
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    public void setData(List dataList) {
        refresh(dataList);
    }

    // 刷新，
    // 如果新数据多于老数据，先复用已有的，不够再新建添加
    // 如果老数据多于新数据，复用
    private void refresh(List dataList) {
        // Children are cleared first, so each call works from the current list alone.
        removeAllViews();
        if (ListUtils.isEmpty(dataList)) {
            for (int i=0; i<getChildCount(); i++){
                this.getChildAt(i).setVisibility(GONE);
            }
        } else {
            int newNum = dataList.size();
            int oldNum = getChildCount();
            boolean isNewMoreThanOld = newNum > oldNum;

            // The loop covers whichever count is larger; for example, 5 items over 3 children runs
            // 5 times, and 2 items over 4 children runs 4 times.
            int max = isNewMoreThanOld ? newNum : oldNum;

            for (int i = 0; i < max; i++) {
                if (isNewMoreThanOld) { // 如果新数据多余老数据，则重头开始复用，复用完了就全部重新加
                    Object form = dataList.get(i);
                    TextView roundTextView = null;
                    // Positions past the existing children create and append a new view; lower
                    // positions pass the existing child to be filled again. A null from
                    // createTextView, for a null or unknown item, adds nothing.
                    if (i >= oldNum) {
                        roundTextView = createTextView(form, this, null);
                        if (roundTextView != null) {
                            addView(roundTextView);
                        }
                    } else {
                        roundTextView = createTextView(form, this, (TextView) this.getChildAt(i));
                    }
                    if (roundTextView != null) {
                        roundTextView.setVisibility(VISIBLE);
                    }
                } else { // 如果老数据多余新数据，从头复用
                    TextView childView = (TextView) this.getChildAt(i);
                    // Children past newNum are hidden, not removed.
                    if (i >= newNum) {
                        childView.setVisibility(GONE);
                    } else {
                        createTextView(dataList.get(i), this, childView).setVisibility(VISIBLE);
                    }
                }
            }
        }
    }
    /**
     * Returns null for a null item or an unrecognised type. LocationCityForm is tested before
     * CityForm and is cast to it, so the order of these checks matters. Only the round text paths
     * use reusableTextView.
     */
    private TextView createTextView(Object object, OnClickListener listener, TextView reusableTextView){
        TextView textView = null;
        if (object == null){
            return textView;
        }

        SelectForm form = null;

        // State 3 marks a location city as selected. isSelected is written on the item itself, so
        // the caller's object changes too.
        if (object instanceof LocationCityForm){
            LocationCityForm cityForm = ((LocationCityForm) object);
            // 3: 选中状态
            if ( cityForm.getState() == 3 ){
                cityForm.isSelected = true;
                textView = Utils.createRoundTextView(getContext(), (CityForm) cityForm, listener, reusableTextView);
            }else {
                cityForm.isSelected = false;
                textView = Utils.createRoundTextView(getContext(), ((LocationCityForm) object), listener, reusableTextView);
            }
        }else if (object instanceof  SelectForm){
            form = (SelectForm) object;
            // Items picked for search get a tag with the delete icon and are drawn selected; other
            // items use the plain tag item.
            if (form.isSelectedForSearch) {
                textView = Utils.createTagItem(getContext(), form, listener, true, R.drawable.icon_tag_selected_del);
                textView.setSelected(true);
            }else {
                textView = Utils.createTagItem(getContext(), form, listener, false);
            }
        } else if (object instanceof DistrictForm){
            textView = Utils.createRoundTextView(getContext(), ((DistrictForm) object), listener, reusableTextView);
        } else if (object instanceof CityForm){
            textView = Utils.createTagItem(getContext(), ((CityForm) object), listener, true);
        }
        return textView;
    }

    /**
     * The callback receives the tag of each clicked child; passing null stops forwarding.
     */
    public void setCheckedCallback(CheckCallback mCheckCallback) {
        this.mCheckCallback = mCheckCallback;
    }

    private CheckCallback mCheckCallback;
}
