/*
 * Shows a position's title, salary, tag line and a tips view inside a card. Construction inflates
 * the layout and looks up the views. loadViewData then copies fields of a
 * StudentPositionDetailBean into them, and does nothing when the bean is null.
 */
package com.calrero.apply.student.widget.positiondetail;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.calrero.apply.R;
import com.calrero.apply.model.bean.OperationCardDto;
import com.calrero.apply.student.bean.StudentPositionDetailBean;
import com.calrero.apply.util.Utils;
import com.calrero.apply.widget.TDJobDetailTipsView;
import com.calrero.base.utils.BaseUtils;
import com.calrero.base.widget.CardFrameLayout;

public class StudentPositionDetailPositionInfoLayout extends CardFrameLayout {

    private TextView tvPositionName;
    private TextView mOtherInfo;
    private TextView mSalary;
    private TDJobDetailTipsView mTipsView;


    public StudentPositionDetailPositionInfoLayout(Context context) {
        this(context, null);
    }

    public StudentPositionDetailPositionInfoLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StudentPositionDetailPositionInfoLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.student_include_position_detail_position_info, this, true);
        tvPositionName = findViewById(R.id.tv_position);
        mOtherInfo = findViewById(R.id.other_info);
        mSalary = findViewById(R.id.salary);
        mTipsView=findViewById(R.id.tips_jipin);
    }

    public void loadViewData(StudentPositionDetailBean bean) {
        if (bean != null) {
            renderPositionName(bean);
            mSalary.setText(bean.getSalaryName());
            // The joined tag string decides visibility: an empty string hides the line with GONE
            // so it takes no space, and any text shows it.
            String tags = Utils.generateMarkString(bean.getJobCardTags());
            if (!TextUtils.isEmpty(tags)) {
                mOtherInfo.setText(tags);
                mOtherInfo.setVisibility(View.VISIBLE);
            } else {
                mOtherInfo.setVisibility(View.GONE);
            }

            // operationCard is passed on as it is, including null; TDJobDetailTipsView decides
            // what to show for it.
            setTipsView(bean.operationCard);
        }
    }

    private void renderPositionName(StudentPositionDetailBean bean){
        tvPositionName.setText(bean.getTitle());
        // The title is always set first; the extra drawable is added only when getBecomeRegular is
        // non-empty, with its sizes converted from dp by BaseUtils.dp2px.
        if(TextUtils.isEmpty(bean.getBecomeRegular())) return;
        BaseUtils.textImage(getResources().getDrawable(R.drawable.apply_icon_became_regular), BaseUtils.dp2px(48),
                BaseUtils.dp2px(16), tvPositionName,BaseUtils.dp2px(8), BaseUtils.dp2px(6));
    }

    /**
     * Public so callers can update the tips view on its own, without reloading the rest of the
     * card.
     */
    public void setTipsView(OperationCardDto operationCardDto){
        mTipsView.setTipsView(operationCardDto);
    }
}
