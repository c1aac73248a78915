/*
 * Shows a read-only card for an interview invitation: company logo, job title, salary, company
 * name, recruiter and interview time. All of these are read from the bean passed to
 * Builder.setData. The Builder only stores that bean and creates the fragment, and initView fills
 * every view in one pass.
 */
package com.calrero.im.dialog;

import android.widget.ImageView;
import android.widget.TextView;

import com.calrero.base.constant.BaseUrlConstants;
import com.calrero.base.utils.BaseUtils;
import com.calrero.base.utils.ImageLoader;
import com.calrero.im.R;
import com.calrero.im.bean.InviteInterviewBean;
import com.calrero.widget.basedialogfragment.core.StyleABuilder;
import com.calrero.widget.basedialogfragment.type.LPDialogStyleA;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * description 被邀面试的数据卡片弹框
 */
public class InviteInterviewDialogFragment extends LPDialogStyleA<InviteInterviewDialogFragment.Builder> {


    @Override
    protected int onStyleAContentViewLayoutId() {
        return R.layout.im_invite_interview_dialog;
    }

    @Override
    protected void initView() {
        super.initView();
        ImageView companyIco = findView(R.id.company_ico);
        TextView positionInfo = findView(R.id.position_info);
        TextView positionSalary = findView(R.id.position_salary);
        TextView companyName = findView(R.id.company_name);
        TextView publisherInfo = findView(R.id.publisher_info);
        TextView interviewTime = findView(R.id.interview_time);

        // The builder data must be set before showing, because every field below is read from it
        // without a null check.
        InviteInterviewBean inviteInterviewBean = builder.getData();
        // The logo path is appended to a fixed image domain, with the default company icon as the
        // placeholder.
        ImageLoader.loadImage(getContext(), BaseUrlConstants.IMG_DOMAIN_120 + inviteInterviewBean.getCompLogo(), companyIco, R.drawable.company_default_ico);
        positionInfo.setText(inviteInterviewBean.getJobName());
        positionSalary.setText(inviteInterviewBean.getSalaryName());
        companyName.setText(inviteInterviewBean.getCompName());
        // The recruiter name and job title are passed with a middle dot as the joining mark.
        publisherInfo.setText(BaseUtils.generateMarkGapString("·", inviteInterviewBean.getRecruiterName(), inviteInterviewBean.getRecruiterJobName()));
        // The interview time is treated as epoch milliseconds and formatted as year.month.day
        // hour:minute in the device's default locale and time zone.
        interviewTime.setText(new SimpleDateFormat("yyyy.MM.dd HH:mm", Locale.getDefault())
                .format(new Date(inviteInterviewBean.getInterviewTime())));
    }

    public static class Builder extends StyleABuilder<Builder> {
        /**
         * Holds the card data until initView reads it.
         */
        private InviteInterviewBean mData;

        @Override
        protected InviteInterviewDialogFragment createDialog() {
            return new InviteInterviewDialogFragment();
        }

        public Builder setData(InviteInterviewBean data) {
            this.mData = data;
            return this;
        }

        public InviteInterviewBean getData() {
            return mData;
        }
    }
}
