/*
 * Renders a job-posting card inside a chat message. setPositionData copies title, company, stage,
 * salary and three requirement fields from a PositionMsgBizDataBean into the inflated views, and
 * hides any requirement, company or stage view whose text is empty. Company and stage share one
 * row, and each gets a LinearLayout weight equal to the length of its text. A tap anywhere on the
 * card runs the click hooks and then the PositionClickListener set through setClickListener, if
 * there is one.
 */
package com.calrero.emchat.wrapper.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrero.emchat.wrapper.R;
import com.calrero.emchat.wrapper.bean.bizdata.PositionMsgBizDataBean;
import com.calrero.emchat.wrapper.ui.imwrap.BaseLPIMItemView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ellaria.analytics.aspect.AspectExecution;

/**
 * 职位视图
 * field1:职位名字
 * field2:地点/工作年限/学历要求
 * field3:薪资
 * field4:公司  stage
 */
public class LPIMPositionView extends BaseLPIMItemView {

    private TextView mPositionNameTextView;
    private TextView mPositionRequireAddress;
    private TextView mPositionRequireWorkYear;
    private TextView mPositionRequireEdu;
    private TextView mPositionSalaryTextView;
    private View mdividerBtCompanyAndStageTextView;   //公司与阶段中间分割符
    private TextView mCompanyTextView;
    private TextView mStageTextView;
    private PositionClickListener positionClickListener;   //职位点击事件

    public LPIMPositionView(Context context) {
        this(context, null);
    }

    public LPIMPositionView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LPIMPositionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }


    private void initView() {
        LayoutInflater layoutInflater =
                (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutInflater.inflate(R.layout.row_emchat_position, this);
        mPositionNameTextView = findViewById(R.id.tv_position_name);
        mPositionRequireAddress = findViewById(R.id.tv_position_require_address);
        mPositionRequireWorkYear = findViewById(R.id.tv_position_require_work_year);
        mPositionRequireEdu = findViewById(R.id.tv_position_require_edu);
        mPositionSalaryTextView = findViewById(R.id.tv_position_salary);
        mdividerBtCompanyAndStageTextView= findViewById(R.id.view_divider_bt_company_and_stage);
        mCompanyTextView = findViewById(R.id.tv_emchat_company);
        mStageTextView = findViewById(R.id.tv_emchat_stage);


        // The listener sits on the whole card, so taps on any child that does not take clicks
        // itself land here. The listener field is read at click time, so setClickListener may be
        // called before or after binding.
        this.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Exceptions from the analytics hook are swallowed, so they never stop the
                // position listener from running.
                try {
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {
                }
                //点击事件
                if(null != positionClickListener){
                    positionClickListener.onClick();
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });

    }


    //设置文本展示
    public void setPositionData(PositionMsgBizDataBean dataBean){

        // dataBean must be non-null, because every getter is called on it without a check. Views
        // are reused across messages, so each branch below sets visibility both ways instead of
        // only hiding.
        mPositionNameTextView.setText(dataBean.getJobTitle());   //职位名字

        //公司与阶段展示
        String company = dataBean.getJobCompany();
        String stage = dataBean.getCompStage();
        // The divider shows only when both company and stage have text. If either is empty, the
        // row shows at most one label and no separator.
        if(TextUtils.isEmpty(company) || TextUtils.isEmpty(stage)){
            mdividerBtCompanyAndStageTextView.setVisibility(GONE);
        }else{
            mdividerBtCompanyAndStageTextView.setVisibility(VISIBLE);
        }
        mCompanyTextView.setText(company);
        mStageTextView.setText(stage);
        // Weights start at 1 so an empty side still has a nonzero weight; that side is GONE
        // anyway, so the visible side fills the row. Example: company "Acme Corp" (9 chars) and
        // stage "Series B" (8 chars) give weights 9 and 8, so the company takes about 9/17 of the
        // row width.
        int nameCount = 1;
        int stageCount = 1;
        if(TextUtils.isEmpty(company)){
            nameCount = 1;
            mCompanyTextView.setVisibility(GONE);
        }else{
            nameCount = company.length();
            mCompanyTextView.setVisibility(VISIBLE);
        }
        if(TextUtils.isEmpty(stage)){
            mStageTextView.setVisibility(GONE);
        }else{
            stageCount = stage.length();
            mStageTextView.setVisibility(VISIBLE);
        }
        //设置公司name与stage的占比
        LinearLayout.LayoutParams param1 = (LinearLayout.LayoutParams) mCompanyTextView.getLayoutParams();
        LinearLayout.LayoutParams param2 = (LinearLayout.LayoutParams) mStageTextView.getLayoutParams();
        // Layout is requested only when a weight actually changes, so rebinding the same texts
        // costs no extra layout pass.
        if (param1.weight != nameCount) {
            param1.weight = nameCount;
            mCompanyTextView.requestLayout();
        }
        if (param2.weight != stageCount) {
            param2.weight = stageCount;
            mStageTextView.requestLayout();
        }

        //薪资
        mPositionSalaryTextView.setText(dataBean.getJobSalary());

        // Each requirement label is shown with its text when non-empty and hidden otherwise.
        // TextUtils.isEmpty treats null as empty.
        if (!TextUtils.isEmpty(dataBean.getJobDqName())) {
            mPositionRequireAddress.setVisibility(VISIBLE);
            mPositionRequireAddress.setText(dataBean.getJobDqName());
        }else{
            mPositionRequireAddress.setVisibility(GONE);
        }

        if (!TextUtils.isEmpty(dataBean.getReqWorkYear())) {
            mPositionRequireWorkYear.setVisibility(VISIBLE);
            mPositionRequireWorkYear.setText(dataBean.getReqWorkYear());
        }else{
            mPositionRequireWorkYear.setVisibility(GONE);
        }

        if (!TextUtils.isEmpty(dataBean.getReqEdu())) {
            mPositionRequireEdu.setVisibility(VISIBLE);
            mPositionRequireEdu.setText(dataBean.getReqEdu());
        }else{
            mPositionRequireEdu.setVisibility(GONE);
        }

    }

    //设置事件
    public void setClickListener(PositionClickListener positionClickListener) {
        // Passing null removes the callback; the card still runs its click hooks on a tap but does
        // nothing else.
        this.positionClickListener = positionClickListener;
    }

    //点击事件
    public interface PositionClickListener{
        //点击
        void onClick();
    }
}
