/*
 * Wraps a styled button, inflated from a layout, as a selectable chip. setSelected only recolors
 * the button's stroke and text, switching between an accent color and neutral colors. It does not
 * update the view's own selected flag. getSelected instead reads whether the mSelected marker view
 * is visible, which subclasses are expected to toggle.
 */
package com.calrero.apply.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.calrero.apply.R;
import com.calrero.commtool.SizeUtils;
import com.calrero.widget.button.CustomButton;

/**
 * 招聘信息列表基础选择条
 */

public class RecruitSelectItemBaseView extends FrameLayout {

    private CustomButton mButton;
    /**
     * The marker is protected so subclasses can show or hide it. It is the only state that
     * getSelected consults.
     */
    protected View mSelected;

    public RecruitSelectItemBaseView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecruitSelectItemBaseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * 初始化 view
     */
    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.include_recruit_select_level_item, this);
        mButton = findViewById(R.id.select_level_item_button);
        mSelected = findViewById(R.id.select_level_selected);

        // These values match the unselected branch of setSelected, so a new chip starts out
        // looking unselected.
        mButton.setNormalStrokeColor(getResources().getColor(R.color.color_neutrals_E8E8E8));
        mButton.setTextSize(14);
        mButton.setTextColor(getResources().getColor(R.color.color_neutrals_666666));
        mButton.setGravity(Gravity.CENTER);
        mButton.setNormalStrokeWidth(SizeUtils.dp2px(1.0F));
    }

    @Override
    public void setSelected(boolean selected) {
        // super.setSelected is not called, so isSelected() does not follow this method. Use
        // getSelected instead.
        if (selected) {
            mButton.setNormalStrokeColor(getResources().getColor(R.color.color_base_FF6644));
            mButton.setTextColor(getResources().getColor(R.color.color_base_FF6644));
        } else {
            mButton.setNormalStrokeColor(getResources().getColor(R.color.color_neutrals_E8E8E8));
            mButton.setTextColor(getResources().getColor(R.color.color_neutrals_666666));
        }
    }

    public boolean getSelected() {
        return mSelected.getVisibility() == VISIBLE;
    }

    public void setText(String str) {
        // A null string leaves the current button text in place.
        if (null != str) {
            mButton.setText(str);
        }
    }

}
