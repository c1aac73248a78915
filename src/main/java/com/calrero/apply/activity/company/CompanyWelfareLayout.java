/*
 * Inflates the welfare layout into itself and sets up its flow layout to run horizontally with 8
 * dp gaps in both directions. Nothing here adds items to the flow layout.
 */
package com.calrero.apply.activity.company;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.calrero.apply.R;
import com.calrero.widget.flowlayout.FlowLayout2;

/**
 * 公司福利 layout
 */
public class CompanyWelfareLayout extends LinearLayout {

    private FlowLayout2 mFlowLayout;

    public CompanyWelfareLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        LayoutInflater layoutInflater = LayoutInflater.from(getContext());
        View inflate = layoutInflater.inflate(R.layout.company_welfare_layout, this);
        mFlowLayout = inflate.findViewById(R.id.flow_layout);
        mFlowLayout.setOrientation(LinearLayout.HORIZONTAL);
        // The cast truncates the pixel value. At density 1.5, for example, 8 dp gives exactly 12
        // px.
        mFlowLayout.setVerticalSpacing((int) dp2px(8));
        mFlowLayout.setHorizontalSpacing((int) dp2px(8));
    }

    public float dp2px(float dp) {
        // Scales by screen density. For example, 8 dp at density 2.0 gives 16 px.
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
        return px;
    }
}
