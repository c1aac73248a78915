/*
 * Adds the selected marker to the base chip: setSelected now also shows or hides mSelected, so
 * getSelected follows the last setSelected call.
 */
package com.calrero.apply.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 招聘信息列表选择条目
 */

public class RecruitSelectLevelItem extends RecruitSelectItemBaseView {

    public RecruitSelectLevelItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RecruitSelectLevelItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setSelected(boolean selected) {
        // The colors are updated first, then the marker's visibility, which is the state that
        // getSelected reads.
        super.setSelected(selected);
        if (selected) {
            mSelected.setVisibility(VISIBLE);
        } else {
            mSelected.setVisibility(GONE);
        }
    }


}
