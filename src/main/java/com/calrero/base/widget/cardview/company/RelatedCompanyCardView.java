/*
 * Company card whose custom area holds a description layout, with a setter that returns the card
 * itself. Clicks on that layout's root go through the same company-id check as clicks on the info
 * row.
 */
package com.calrero.base.widget.cardview.company;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.calrero.base.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ellaria.analytics.aspect.AspectExecution;

public class RelatedCompanyCardView extends BaseCompanyCardView<RelatedCompanyCardView> {

    private TextView tvDesc;

    public RelatedCompanyCardView(Context context) {
        this(context, null);
    }

    public RelatedCompanyCardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RelatedCompanyCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int onCompanyCardCustomLayoutId() {
        return R.layout.basemodule_company_card_custom_layout;
    }

    @Override
    protected void initView() {
        // super.initView must come first, because it inflates the custom layout into flCustom, and
        // tvDesc and llRoot exist only after that.
        super.initView();
        tvDesc = findViewById(R.id.tvDesc);
        View llRoot = findViewById(R.id.llRoot);
        // Uses the same instrumentation bracket and the same onBaseInfoLayoutClick path as the
        // info row listener.
        llRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                try {
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {}
                onBaseInfoLayoutClick();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    public RelatedCompanyCardView setDesc(String desc){
        tvDesc.setText(desc);
        return this;
    }

}
