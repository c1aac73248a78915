/*
 * Card that inflates a credit-score layout holding a score text and a verification status text;
 * only the status text is set from outside, through setVerifyStatus. Construction reads
 * attributes, binds views, sets up the listener and runs an empty data step, in that order. A tap
 * on the card only feeds the click instrumentation and analytics hooks and triggers no other
 * action.
 */
package com.calrero.apply.widget.cardview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.calrero.apply.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ellaria.analytics.aspect.AspectExecution;

/**
 * 信用成长分
 */
public class JobCreditView extends FrameLayout implements View.OnClickListener {

    TextView scoreTv;
    TextView mVerifyStatusTv;

    /**
     * There is no single-argument constructor, so creating this view requires an AttributeSet, as
     * happens when it is inflated from XML.
     */
    public JobCreditView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public JobCreditView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        initAttrs(attrs, defStyleAttr);
        initView();
        initListener();
        initData();
    }

    private void initAttrs(AttributeSet attrs, int defStyleAttr) {
        TypedArray a = getContext().getTheme().obtainStyledAttributes(attrs, R.styleable.LPSearchBar, defStyleAttr, 0);
        a.recycle();
    }

    private void initView() {
        LayoutInflater inflater = (LayoutInflater) getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View root = inflater.inflate(R.layout.job_credit_layout, this);
        scoreTv = (TextView) root.findViewById(R.id.tv_score);
        mVerifyStatusTv = (TextView) root.findViewById(R.id.tv_verify_status);
    }

    private void initListener() {
        // The whole card is the click target. The try block keeps any exception thrown by the
        // analytics hook from escaping the click.
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                try {
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    private void initData() {
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        try {
            AspectExecution.onViewClick(v);
        } catch (Exception e) {
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Must be called after construction, because mVerifyStatusTv is bound in initView; the string
     * is shown as given.
     */
    public void setVerifyStatus(String verifyStatus) {
        mVerifyStatusTv.setText(verifyStatus);
    }
}
