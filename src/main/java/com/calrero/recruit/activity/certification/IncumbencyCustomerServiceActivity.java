/*
 * Drives the customer-service video screen of the in-service certification flow. getRoomTaskId
 * reads the task id from the launch intent and creates the presenter. When the user enters the
 * room, the presenter gets the user's IM id and source 1. Leaving before the agent arrives is
 * handed to the presenter, while leaving after it requests identity info and closes the screen.
 * Builder packs the task id and company name into the launching intent.
 */
package com.calrero.recruit.activity.certification;

import android.app.Activity;
import android.content.Intent;

import com.calrero.imdata.core.IMInfoManager;
import com.calrero.recruit.presenter.certification.IncumbencyCustomerServicePresenter;
import com.calrero.recruit.util.RecruitDispatchManager;
import com.calrero.recruit.view.ICustomerServiceView;

/**
 * 在职认证-与客服视频：客服进入房间后提交人工视频认证；客服进入前退出则重置在职认证
 */
public class IncumbencyCustomerServiceActivity extends BaseCustomerServiceActivity implements ICustomerServiceView {

    /**
     * 提交认证时的来源：在职认证的视频客服页
     */
    private static final int SOURCE_INCUMBENCY = 1;

    private IncumbencyCustomerServicePresenter mPresenter;

    @Override
    public void getRoomTaskId() {
        // A missing extra gives task id 0.
        mTaskId = getIntent().getIntExtra(Builder.MY_TASK_ID, 0);
        // mPresenter is only created here, so the callbacks below that use it depend on this
        // having run first.
        mPresenter = new IncumbencyCustomerServicePresenter(this);
    }

    @Override
    public void exitBeforeCustomerEnter() {
        mPresenter.exitBeforeCustomerEnter(this);
    }

    @Override
    public void exitAfterCustomerEnter() {
        RecruitDispatchManager.getIdentityInfo(getActivity());
        finish();
    }

    @Override
    public void onUserEnterRoom() {
        mPresenter.onUserEnterTaskRoom(this, IMInfoManager.getInstance().getImId(), SOURCE_INCUMBENCY);
    }

    @Override
    public void exitBeforeEnter() {
        finish();
    }

    public static final class Builder {

        public static final String MY_TASK_ID = "MY_TASK_ID";
        public static final String COMPANY_NAME = "COMPANY_NAME";
        private int taskId;
        private String companyName;

        public Builder setTaskId(int taskId) {
            this.taskId = taskId;
            return this;
        }

        public Builder setCompanyName(String companyName) {
            this.companyName = companyName;
            return this;
        }

        public void startActivity(Activity activity) {
            // A null activity starts nothing.
            if (activity != null) {
                Intent intent = new Intent(activity, IncumbencyCustomerServiceActivity.class);
                intent.putExtra(MY_TASK_ID, taskId);
                intent.putExtra(COMPANY_NAME, companyName);
                activity.startActivity(intent);
            }
        }
    }
}
