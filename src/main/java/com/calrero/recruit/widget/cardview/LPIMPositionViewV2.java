/*
 * Shows a position summary as a card. A rounded background and padding are applied in code, then a
 * layout is inflated into this RelativeLayout, and its six text views are looked up once and kept
 * in fields. setPositionData copies title, salary, company with stage, location, work years and
 * education into those views through Utils.showTextViewByText. A tap anywhere on the card goes to
 * the PositionClickListener set with setClickListener. The getters hand the text views out so
 * callers can restyle them after binding.
 */
package com.calrero.recruit.widget.cardview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calrero.commtool.SizeUtils;
import com.calrero.recruit.R;
import com.calrero.recruit.util.imwapper.bean.bizdata.PositionMsgBizDataBean;
import com.calrero.recruit.util.imwapper.util.Utils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ellaria.analytics.aspect.AspectExecution;

public class LPIMPositionViewV2 extends RelativeLayout {
    private TextView tvPositionName;
    private TextView tvSalaryName;
    private TextView tvStage;
    private TextView tvLocation;
    private TextView tvWorkYear;
    private TextView tvEdu;
    private PositionClickListener positionClickListener;

    public LPIMPositionViewV2(Context context) {
        this(context, null);
    }

    public LPIMPositionViewV2(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LPIMPositionViewV2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // Background and padding are set before inflating, so the inflated children sit inside 16
        // dp side padding, 18 dp top padding and 16 dp bottom padding.
        setBackground(getContext().getResources().getDrawable(R.drawable.recruit_bg_ffffff_line_opacity50_cad0d9_r4x6));
        setPadding(SizeUtils.dp2px(16.0F), SizeUtils.dp2px(18.0F), SizeUtils.dp2px(16.0F), SizeUtils.dp2px(16.0F));
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.recruit_position_view2, this);
        tvPositionName = (TextView) findViewById(R.id.tv_position_name);
        tvSalaryName = (TextView) findViewById(R.id.tv_position_salary);
        tvStage = (TextView) findViewById(R.id.tv_company_stage);
        tvLocation = (TextView) findViewById(R.id.tv_position_require_address);
        tvWorkYear = (TextView) findViewById(R.id.tv_position_require_work_year);
        tvEdu = (TextView) findViewById(R.id.tv_position_require_edu);
        // The listener field is read at tap time, so setClickListener may be called before or
        // after binding data. With no listener set, a tap only passes through the instrumentation
        // calls.
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                try {
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {
                    // analytics failures are ignored
                }
                if (positionClickListener != null) {
                    positionClickListener.onClick();
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }


    public void setPositionData(PositionMsgBizDataBean positionData) {
        // A null bean leaves the views showing whatever text they had before.
        if (positionData == null) return;
        Utils.showTextViewByText(tvPositionName, positionData.getJobTitle());
        Utils.showTextViewByText(tvSalaryName, positionData.getJobSalary());
        // Company and stage share one view: both values go to generateMarkGapString with " · " as
        // the separator, and its result is shown.
        Utils.showTextViewByText(tvStage, Utils.generateMarkGapString(" · ", positionData.getJobCompany(),positionData.getCompStage()));
        Utils.showTextViewByText(tvLocation, positionData.getJobDqName());
        Utils.showTextViewByText(tvWorkYear, positionData.getReqWorkYear());
        Utils.showTextViewByText(tvEdu, positionData.getReqEdu());
    }

    public void setClickListener(PositionClickListener positionClickListener) {
        this.positionClickListener = positionClickListener;
    }

    public interface PositionClickListener {
        void onClick();
    }


    /**
     * These getters return the views found in initView. Each is null if the inflated layout lacks
     * the matching id.
     */
    public TextView getTvPositionName() {
        return tvPositionName;
    }

    public TextView getTvSalaryName() {
        return tvSalaryName;
    }

    public TextView getTvStage() {
        return tvStage;
    }

    public TextView getTvLocation() {
        return tvLocation;
    }

    public TextView getTvWorkYear() {
        return tvWorkYear;
    }

    public TextView getTvEdu() {
        return tvEdu;
    }
}
