/*
 * Card that shows a company description clipped to three lines, with a control that expands it.
 * setData sets the text and defers the clipping check to a posted runnable, because the line count
 * is only known after layout.
 */
package com.calrero.apply.widget.business;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.calrero.apply.R;
import com.calrero.base.widget.CardFrameLayout;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ellaria.analytics.aspect.AspectExecution;

public class CompanyBriefLayout extends CardFrameLayout {

    private TextView brief;
    private TextView tvMore;

    public CompanyBriefLayout(Context context) {
        this(context, null);
    }

    public CompanyBriefLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CompanyBriefLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.app_include_company_brief, this);
        brief = (TextView) view.findViewById(R.id.company_brief);
        tvMore = (TextView) view.findViewById(R.id.show_more);
    }

    public void setData(String content) {
        brief.setText(content);
        // Posting waits until the TextView has been laid out. Calling updateUI directly would read
        // a line count of zero for the new text.
        brief.post(new Runnable() {
            @Override
            public void run() {
                updateUI();
            }
        });
    }

    private void updateUI(){
        // Text of three lines or fewer leaves the max lines and the control as they are.
        if (brief.getLineCount() > 3){
            brief.setMaxLines(3);
            tvMore.setVisibility(VISIBLE);
            tvMore.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The analytics hooks wrap the handler, and exceptions from AspectExecution
                    // are swallowed, so the click still hides the control and lifts the cap to
                    // 10000 lines.
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    try {
                        AspectExecution.onViewClick(v);
                    } catch (Exception e) {}
                    tvMore.setVisibility(GONE);
                    if (brief.getMaxLines() == 3){
                        brief.setMaxLines(10000);
                    } else {
                        brief.setMaxLines(3);
                    }
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }
    }
}
