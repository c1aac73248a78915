/*
 * Shows the user's most recent work experience during the returning-user guide and lets them
 * either edit it or confirm it is unchanged. Input ids arrive through the nested Builder, which
 * also carries the guide view that is told when the guide is done. initData asks the presenter for
 * the experience, and the presenter answers through the success or failure callback. The guide
 * ends on a load failure, on the no-change button, or when the edit screen returns OK for request
 * code 40.
 */
package com.calrero.resume.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.calrero.base.bean.WorkExperienceBean;
import com.calrero.base.fragment.BaseFragment;
import com.calrero.base.utils.ResumeUtils;
import com.calrero.resume.R;
import com.calrero.resume.activity.WorkExperienceActivity;
import com.calrero.resume.mvp.presenter.UserReturnGuideExpPresenter;
import com.calrero.resume.mvp.view.IUserReturnGuideExpView;
import com.calrero.resume.mvp.view.IUserReturnGuideView;

/**
 * 回流用户引导 - 最近一段工作经历：展示后可去更新，或确认没有变化结束引导
 */
public class UserReturnGuideExpFragment extends BaseFragment implements View.OnClickListener, IUserReturnGuideExpView {

    /**
     * Argument keys that mirror the builder's ids, so initData can restore them when mBuilder is
     * null.
     */
    private static final String ARG_ENCRY_RES_ID = "arg_encry_res_id";
    private static final String ARG_WORK_EXP_ID = "arg_work_exp_id";

    private Builder mBuilder;
    private UserReturnGuideExpPresenter mPresenter;
    private WorkExperienceBean mWorkExp;
    private TextView tvCompany;
    private TextView tvTitle;
    private TextView tvTime;

    @Override
    protected int onLayoutId() {
        return R.layout.resume_fragment_user_return_guide_exp;
    }

    @Override
    protected void initParam() {
        mPresenter = new UserReturnGuideExpPresenter(getContext(), this);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        tvCompany = findViewById(R.id.tv_guide_exp_company);
        tvTitle = findViewById(R.id.tv_guide_exp_title);
        tvTime = findViewById(R.id.tv_guide_exp_time);
        findViewById(R.id.tv_guide_exp_update).setOnClickListener(this);
        findViewById(R.id.tv_guide_exp_no_change).setOnClickListener(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // mBuilder is null when the instance did not come from build(), for example after
        // re-creation; the ids then come from the arguments, but the guide view cannot, so the
        // done callbacks below are skipped.
        if (mBuilder == null) {
            Bundle args = getArguments();
            mBuilder = new Builder();
            if (args != null) {
                mBuilder.encryResId = args.getString(ARG_ENCRY_RES_ID);
                // The work id may be null; it was stored as a boxed Long, and the cast keeps the
                // null.
                mBuilder.workExpId = (Long) args.getSerializable(ARG_WORK_EXP_ID);
            }
        }
        // Runs on every initData; the answer arrives in one of the two callbacks below.
        mPresenter.getExpByWorkId(mBuilder.encryResId, mBuilder.workExpId);
    }

    @Override
    public void onGetUserWorkExpInfoSucceed(WorkExperienceBean workExperienceBean) {
        // Stored before the null check, so a null result makes the update button open the edit
        // screen with action type 1 and no object.
        mWorkExp = workExperienceBean;
        if (workExperienceBean == null) {
            return;
        }
        tvCompany.setText(workExperienceBean.compName);
        tvTitle.setText(workExperienceBean.title);
        // Dates come as yyyyMM; "999999" (or none) is an ongoing job.
        String end = TextUtils.isEmpty(workExperienceBean.end) ? "至今" : ResumeUtils.getWorkTime(getContext(), workExperienceBean.end);
        // Example: a start with an empty end shows as the formatted start followed by " - 至今"; a
        // non-empty end is formatted the same way as the start.
        tvTime.setText(ResumeUtils.getWorkTime(getContext(), workExperienceBean.start) + " - " + end);
    }

    @Override
    public void onGetUserWishInfoFailed() {
        // 没有拿到工作经历时直接结束引导
        if (mBuilder.userReturnGuideView != null) {
            mBuilder.userReturnGuideView.onUserReturnGuideDone();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_guide_exp_update) {
            // The action type is 2 with the loaded experience and 1 when none was loaded; the edit
            // screen is also told it comes from this guide.
            WorkExperienceActivity.Builder builder = new WorkExperienceActivity.Builder()
                    .setActionTyp(mWorkExp == null ? 1 : 2)
                    .setResId(mBuilder.encryResId)
                    .setChinese(true)
                    .setObj(mWorkExp)
                    .setFromUserReturn(true);
            // The work id is only set when one was given.
            if (mBuilder.workExpId != null) {
                builder.setWorkId(mBuilder.workExpId);
            }
            WorkExperienceActivity.startActivity(getActivity(), builder);
        } else if (v.getId() == R.id.tv_guide_exp_no_change) {
            if (mBuilder.userReturnGuideView != null) {
                mBuilder.userReturnGuideView.onUserReturnGuideDone();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // super runs first so the base fragment still receives every result.
        super.onActivityResult(requestCode, resultCode, data);
        // 工作经历保存后结束引导
        if (requestCode == 40 && resultCode == Activity.RESULT_OK && mBuilder.userReturnGuideView != null) {
            mBuilder.userReturnGuideView.onUserReturnGuideDone();
        }
    }

    /**
     * Holds the inputs; build() copies the two ids into arguments and hands the builder itself to
     * the fragment, so the guide view reaches the fragment only through this object.
     */
    public static class Builder {
        private String encryResId;
        private Long workExpId;
        private IUserReturnGuideView userReturnGuideView;

        public Builder setEncryResId(String encryResId) {
            this.encryResId = encryResId;
            return this;
        }

        public Builder setWorkExpId(Long workExpId) {
            this.workExpId = workExpId;
            return this;
        }

        public Builder setUserReturnGuideView(IUserReturnGuideView userReturnGuideView) {
            this.userReturnGuideView = userReturnGuideView;
            return this;
        }

        public UserReturnGuideExpFragment build() {
            UserReturnGuideExpFragment fragment = new UserReturnGuideExpFragment();
            fragment.mBuilder = this;
            Bundle args = new Bundle();
            args.putString(ARG_ENCRY_RES_ID, encryResId);
            args.putSerializable(ARG_WORK_EXP_ID, workExpId);
            fragment.setArguments(args);
            return fragment;
        }
    }
}
