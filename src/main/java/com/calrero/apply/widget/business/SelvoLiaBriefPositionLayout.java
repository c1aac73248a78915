/*
 * Position brief card that inflates a title and detail pair and fills them from a job's company
 * object: the company name as the title and its tags, joined by Utils.generateMarkString, as the
 * detail.
 */
package com.calrero.apply.widget.business;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.calrero.apply.R;
import com.calrero.apply.model.CJobBean;
import com.calrero.apply.util.Utils;
import com.calrero.base.widget.CardFrameLayout;

/**
 * 职位属性卡片布局
 */

public class SelvoLiaBriefPositionLayout extends CardFrameLayout {

    private TextView title;
    private TextView brief;

    public SelvoLiaBriefPositionLayout(Context context) {
        this(context, null);
    }

    public SelvoLiaBriefPositionLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SelvoLiaBriefPositionLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.include_selvolia_position_brief, this);
        title = (TextView) view.findViewById(R.id.selvolia_position_brief_title);
        brief = (TextView) view.findViewById(R.id.selvolia_position_brief_detail);
    }

    /**
     * The bean must not be null because it is read without a check. A missing company object
     * leaves both texts unchanged.
     */
    public void setData(CJobBean bean) {
        if (bean.ecompDto != null){
            title.setText(bean.ecompDto.compName);
            // Null tags keep the detail text from the previous call.
            if (bean.ecompDto.ecompTags != null){
                brief.setText(Utils.generateMarkString(bean.ecompDto.ecompTags));
            }
        }
    }
}
