/*
 * Builds one horizontal list row with a label, a count badge, a dot and a selection indicator, and
 * carries a value of type T for whoever handles its clicks. Each constructor inflates the row
 * layout and runs the same setup, which tints the indicator and badge from the LPArea singleton's
 * colors and makes the row fill the width. Callers then set the text, badge and indicator state on
 * each bind, and store the bound value with setBindData so a click handler can read it back
 * through getData.
 */
package com.ellaria.area.ui.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calrero.widget.verticalpicker.DensityUtil;
import com.ellaria.analytics.view.AutoTlogLinearLayout;
import com.ellaria.area.LPArea;
import com.ellaria.area.R;

public class CityLevelItem<T> extends AutoTlogLinearLayout {
    private TextView tv_city_level_item;
    private TextView tv_city_level_item_num;
    private View v_city_level_item_point;
    private View v_city_level_item_selected;
    /**
     * Bound value for this row, kept only so click handlers can read it back; it has no effect on
     * what is shown.
     */
    private T data;

    public CityLevelItem(Context context) {
        super(context);
        init();
    }
    public CityLevelItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }
    public CityLevelItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.view_city_level_item, this);
        tv_city_level_item = (TextView) findViewById(R.id.tv_city_level_item);
        tv_city_level_item_num = (TextView) findViewById(R.id.tv_city_level_item_num);

        v_city_level_item_point = findViewById(R.id.v_city_level_item_point);

        v_city_level_item_selected = findViewById(R.id.v_city_level_item_selected);

        // A theme color of 0 leaves the layout's own indicator background in place; any other
        // value replaces it with a solid drawable.
        if(LPArea.getInstance().getThemeColor() != 0){
            GradientDrawable gad = new GradientDrawable();
            gad.setColor(LPArea.getInstance().getThemeColor());
            // A 100dp radius fully rounds the ends of any indicator shorter than 200dp.
            gad.setCornerRadius(DensityUtil.dip2px(getContext(),100f));
            v_city_level_item_selected.setBackground(gad);
        }

        if(LPArea.getInstance().getBadgeColor() != 0){
            // Oval badge with an intrinsic size of 18dp by 18dp; the same drawable instance is set
            // on both the count text and the dot.
            GradientDrawable gad = new GradientDrawable();
            gad.setColor(LPArea.getInstance().getBadgeColor());
            gad.setShape(GradientDrawable.OVAL);
            gad.setUseLevel(false);
            gad.setSize(DensityUtil.dip2px(getContext(), 18f), DensityUtil.dip2px(getContext(), 18f));
            tv_city_level_item_num.setBackground(gad);
            v_city_level_item_point.setBackground(gad);
        }

        this.setOrientation(LinearLayout.HORIZONTAL);
        setLayoutParam();
    }

    /**
     * Fills the parent's width and wraps the height (-1 and -2), with a minimum height of 48dp;
     * when no params exist yet, RecyclerView.LayoutParams are created so the row can be used
     * directly as a RecyclerView child.
     */
    private void setLayoutParam() {
        ViewGroup.LayoutParams layoutParams = this.getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new RecyclerView.LayoutParams(-1, -2);
        } else {
            layoutParams.width = -1;
            layoutParams.height = -2;
        }
        setMinimumHeight(DensityUtil.dip2px(getContext(), 48));
        this.setLayoutParams(layoutParams);
    }

    public void setItemText(String text, boolean selected) {
        tv_city_level_item.setText(text);
        tv_city_level_item.setSelected(selected);
    }

    public void setItemText(String text) {
        tv_city_level_item.setText(text);
    }
    public void setTextColor(ColorStateList colorStateList){
        tv_city_level_item.setTextColor(colorStateList);
    }
    /**
     * Showing the count hides the dot; hideSelelctedNum hides only the count and does not bring
     * the dot back.
     */
    public void showSelectedNum(String num) {
        tv_city_level_item_num.setText(num);
        tv_city_level_item_num.setVisibility(VISIBLE);
        v_city_level_item_point.setVisibility(GONE);
    }

    public void hideSelelctedNum() {
        tv_city_level_item_num.setVisibility(GONE);
    }

    /**
     * INVISIBLE rather than GONE keeps the indicator's space, so the label does not shift when the
     * selection changes.
     */
    public void showLeftLine(boolean show) {
        if(show){
            v_city_level_item_selected.setVisibility(VISIBLE);
        }else {
            v_city_level_item_selected.setVisibility(INVISIBLE);
        }
    }
    public void setBackGroud(int color){
        this.setBackgroundColor(color);
    }

    public void setBindData(T t) {
        this.data = t;
    }

    public T getData() {
        return data;
    }
}
