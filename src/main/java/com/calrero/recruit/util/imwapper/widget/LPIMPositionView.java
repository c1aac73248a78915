/*
 * Shows a job-position card in a chat: title, salary, optional location, work-year and education
 * tags, and a company/stage row. setPositionData copies fields from a position bean into the
 * views. Tags that are empty are hidden, and the widths of the company and stage texts are
 * weighted by their lengths. A click on the whole card goes to an optional PositionClickListener
 * set through setClickListener.
 */
package com.calrero.recruit.util.imwapper.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calrero.recruit.R;
import com.calrero.recruit.util.imwapper.bean.bizdata.PositionMsgBizDataBean;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ellaria.analytics.aspect.AspectExecution;

/**
 * 消息体是职位的view.
 */
public class LPIMPositionView extends FrameLayout {

    private TextView mPositionNameTextView;
    private TextView mPositionRequireAddress;
    private TextView mPositionRequireWorkYear;
    private TextView mPositionRequireEdu;
    private TextView mPositionSalaryTextView;
    private TextView mCompanyTextView;
    private TextView mStageTextView;
    /**
     * A separator placed between the company and stage texts. It is visible only when both of them
     * are present.
     */
    private View mdividerBtCompanyAndStageTextView;

    public LPIMPositionView(@NonNull Context context) {
        this(context, null);
    }

    public LPIMPositionView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LPIMPositionView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.recruit_row_emchat_position, this);

        mPositionNameTextView = findViewById(R.id.tv_position_name);
        mPositionRequireAddress = findViewById(R.id.tv_position_require_address);
        mPositionRequireWorkYear = findViewById(R.id.tv_position_require_work_year);
        mPositionRequireEdu = findViewById(R.id.tv_position_require_edu);
        mPositionSalaryTextView = findViewById(R.id.tv_position_salary);
        mdividerBtCompanyAndStageTextView = findViewById(R.id.view_divider_bt_company_and_stage);
        mCompanyTextView = findViewById(R.id.tv_emchat_company);
        mStageTextView = findViewById(R.id.tv_emchat_stage);
        // The listener is attached to the whole card, not to a single child. If no
        // PositionClickListener has been set, taps are only instrumented and do nothing else.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                try {
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {
                }
                if (null != positionClickListener) {
                    positionClickListener.onClick();
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    /**
     * The bean must not be null, because its getters are called right away. Empty strings and
     * nulls both count as absent, through TextUtils.isEmpty.
     */
    public void setPositionData(PositionMsgBizDataBean positionMsgBizDataBean) {
        mPositionNameTextView.setText(positionMsgBizDataBean.getJobTitle());

        String jobCompany = positionMsgBizDataBean.getJobCompany();
        String compStage = positionMsgBizDataBean.getCompStage();
        if (!TextUtils.isEmpty(jobCompany) && !TextUtils.isEmpty(compStage)){
            mdividerBtCompanyAndStageTextView.setVisibility(View.VISIBLE);
        }else {
            mdividerBtCompanyAndStageTextView.setVisibility(View.GONE);
        }

        mCompanyTextView.setText(jobCompany);
        mStageTextView.setText(compStage);

        // Each weight is the text length, or 1 when the text is empty. For example, a 6-character
        // company and a 2-character stage get weights of 6 and 2. The company text then takes 6/8
        // of the row width that the two share.
        int mCompanyTextViewWeight = 1;
        if (!TextUtils.isEmpty(jobCompany)) {
            mCompanyTextViewWeight = jobCompany.length();
            mCompanyTextView.setVisibility(VISIBLE);
        } else {
            mCompanyTextView.setVisibility(GONE);
        }

        int mStageTextViewWeight = 1;
        if (!TextUtils.isEmpty(compStage)) {
            mStageTextViewWeight = compStage.length();
            mStageTextView.setVisibility(VISIBLE);
        } else {
            mStageTextView.setVisibility(GONE);
        }

        // These casts require both views to sit directly inside a LinearLayout in the inflated
        // layout, or a ClassCastException is thrown.
        LinearLayout.LayoutParams mCompanyTextViewLayoutParams = (LinearLayout.LayoutParams) this.mCompanyTextView.getLayoutParams();
        LinearLayout.LayoutParams mStageTextViewLayoutParams = (LinearLayout.LayoutParams) this.mStageTextView.getLayoutParams();
        // requestLayout is called only when a weight actually changes, which avoids an extra
        // layout pass when the view is bound again with texts of the same length.
        if (mCompanyTextViewLayoutParams.weight != mCompanyTextViewWeight) {
            mCompanyTextViewLayoutParams.weight = mCompanyTextViewWeight;
            mCompanyTextView.requestLayout();
        }
        if (mStageTextViewLayoutParams.weight != mStageTextViewWeight) {
            mStageTextViewLayoutParams.weight = mStageTextViewWeight;
            mStageTextView.requestLayout();
        }

        mPositionSalaryTextView.setText(positionMsgBizDataBean.getJobSalary());

        // The same show-or-hide pattern repeats for the location, work-year and education tags. An
        // empty value hides its tag instead of leaving an empty chip, and a view bound again is
        // made visible once more when the value comes back.
        if (!TextUtils.isEmpty(positionMsgBizDataBean.getJobDqName())) {
            mPositionRequireAddress.setVisibility(VISIBLE);
            mPositionRequireAddress.setText(positionMsgBizDataBean.getJobDqName());
        } else {
            mPositionRequireAddress.setVisibility(GONE);
        }

        if (!TextUtils.isEmpty(positionMsgBizDataBean.getReqWorkYear())) {
            mPositionRequireWorkYear.setVisibility(VISIBLE);
            mPositionRequireWorkYear.setText(positionMsgBizDataBean.getReqWorkYear());
        } else {
            mPositionRequireWorkYear.setVisibility(GONE);
        }

        if (!TextUtils.isEmpty(positionMsgBizDataBean.getReqEdu())) {
            mPositionRequireEdu.setVisibility(VISIBLE);
            mPositionRequireEdu.setText(positionMsgBizDataBean.getReqEdu());
        } else {
            mPositionRequireEdu.setVisibility(GONE);
        }
    }

    /**
     * Callback for taps on the card. It takes no arguments, so the listener must keep whatever
     * position data it needs.
     */
    public interface PositionClickListener {
        void onClick();
    }

    private PositionClickListener positionClickListener;

    public void setClickListener(PositionClickListener positionClickListener) {
        this.positionClickListener = positionClickListener;
    }
}
