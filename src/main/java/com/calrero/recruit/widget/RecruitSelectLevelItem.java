/*
 * Selectable level item that reuses the base view's layout and selection styling unchanged.
 */
package com.calrero.recruit.widget;

import android.content.Context;
import android.util.AttributeSet;

public class RecruitSelectLevelItem extends RecruitSelectItemBaseView {

    public RecruitSelectLevelItem(Context context) {
        super(context);
    }

    public RecruitSelectLevelItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RecruitSelectLevelItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    /**
     * Only delegates to the base class, so selection behaves exactly as in
     * RecruitSelectItemBaseView.
     */
    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
    }

}
