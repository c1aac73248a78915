/*
 * Empty-result status view inflated from the no-data layout. It restyles the tail of its preset
 * text as an orange underlined link. On tap, it opens the company-not-found page with a string
 * from the registered listener. If no listener is set, or the listener returns an empty string, a
 * tap does nothing.
 */
package com.calrero.company.widget;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calrero.base.utils.ColoredUnderlineSpan;
import com.calrero.base.utils.SchemeUtils;
import com.calrero.company.R;
import com.calrero.widget.statusview.core.IStatusView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ellaria.analytics.aspect.AspectExecution;

public class CompanyShieldAddNoDataView extends IStatusView {

    private OnNoDataListener listener;

    @Override
    protected void init() {
        final TextView textView = (TextView) findView(R.id.noData);
        // Styles the text already set in the layout. Both spans start at index 7, so that text
        // needs more than seven characters for setSpan to accept the range.
        SpannableStringBuilder spannable = new SpannableStringBuilder(textView.getText());

        // Both spans run from index 7 to the end. That tail gets an underline and a foreground
        // colour in the same orange.
        spannable.setSpan(new ColoredUnderlineSpan(Color.parseColor("#FF6644")),
                7,
                spannable.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new ForegroundColorSpan(Color.parseColor("#FF6644")),
                7,
                spannable.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE

        );
        textView.setText(spannable);

        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                try {
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {
                }
                // onNoData is called twice, once for the check and once for the value, so it must
                // return the same string on both calls.
                if (listener != null && !TextUtils.isEmpty(listener.onNoData())) {
                    SchemeUtils.startCompanyNotFoundPageActivity(listener.onNoData());
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });

    }

    public void setListener(OnNoDataListener listener) {
        this.listener = listener;
    }

    @Override
    protected View onCreateStatusView(LayoutInflater inflater, ViewGroup parent) {
        return inflater.inflate(R.layout.company_layout_no_data, parent, false);
    }

    @Override
    protected int onStatusType() {
        return 2;
    }


    @Override
    protected View onReloadView() {
        // No reload view is offered for this status.
        return null;
    }

    @Override
    protected void onStatusViewSize(int width, int height) {

    }

    public interface OnNoDataListener {
        String onNoData();
    }
}
