/*
 * Runs the customer-service video room for identity authentication. The base activity drives the
 * room and calls the view methods here. getRoomTaskId reads the task id from the launching intent
 * and builds the presenter, which exitBeforeCustomerEnter later relies on, so it has to run first.
 * On entering the room, the activity reports authentication info. It picks the
 * failed-authorisation request when the shared static parameters mark the flow as coming from a
 * failed authorisation. Builder packs the task and card fields into the intent that starts the
 * activity.
 */
package com.calrero.recruit.activity.certification;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.calrero.recruit.bean.model.ReAuthoriseModel;
import com.calrero.recruit.presenter.certification.CustomerServiceAuthPresenter;
import com.calrero.recruit.util.RecruitDispatchManager;
import com.calrero.recruit.util.net.INet;
import com.calrero.recruit.view.ICustomerServiceView;
import com.calrero.swift.httpclient.bean.result.BaseResult;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

public class CustomerServiceAuthActivity extends BaseCustomerServiceActivity implements ICustomerServiceView {
    public NBSTraceUnit _nbs_trace;
    private CustomerServiceAuthPresenter mPresenter;

    @Override
    public void exitBeforeCustomerEnter() {
        // Delegates to the presenter, which stays null until getRoomTaskId has run.
        mPresenter.exitBeforeCustomerEnter(this);
    }

    @Override
    public void exitAfterCustomerEnter() {
        // Identity info is requested while this activity is still alive and usable as a context,
        // because finish follows straight after.
        RecruitDispatchManager.getIdentityInfo(getActivity());
        finish();
    }

    @Override
    public void getRoomTaskId() {
        // A missing extra gives task id 0. Of the extras the Builder writes, only MY_TASK_ID is
        // read in this class.
        mTaskId = getIntent().getIntExtra(Builder.MY_TASK_ID, 0);
        mPresenter = new CustomerServiceAuthPresenter(this);
    }

    @Override
    public void onUserEnterRoom() {
        // sVideoAuthParam is static state shared through ReAuthoriseModel. When it is null, or
        // isFromAuthFail is false, the normal request is sent instead. Both callbacks ignore the
        // result, so nothing here reacts to success or failure.
        if (ReAuthoriseModel.sVideoAuthParam != null && ReAuthoriseModel.sVideoAuthParam.isFromAuthFail) {
            new ReAuthoriseModel().sendVideoServiceAuthInfoByFail(new INet.RequestCallBack<BaseResult>() {
                @Override
                public void onSuccess(BaseResult data) {
                }
            });
        } else {
            new ReAuthoriseModel().sendVideoServiceAuthInfo(new INet.RequestCallBack<BaseResult>() {
                @Override
                public void onSuccess(BaseResult data) {
                }
            });
        }
    }

    @Override
    public void exitBeforeEnter() {
        finish();
    }

    @Override
    public void onCreate(Bundle bundle) {
        // Tracing starts before super.onCreate so the base class setup falls inside the measured
        // span.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(bundle);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        // The begin and end calls bracket the super call, so the recorded restart time covers the
        // base class work.
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }

    /**
     * Chain the setters, then call startActivity. Any field left unset goes into the intent as 0
     * for the task id or null for the strings.
     */
    public static final class Builder {

        public static final String MY_TASK_ID = "MY_TASK_ID";
        public static final String CERT_ID_TYPE = "cert_Id_type";
        public static final String NAME = "name";
        public static final String CERT_NO = "certNo";
        private int taskId;
        private String cardType;
        private String name;
        private String cardNo;

        public Builder setTaskId(int taskId) {
            this.taskId = taskId;
            return this;
        }

        public Builder setCardType(String cardType) {
            this.cardType = cardType;
            return this;
        }

        public Builder setName(String name) {
            this.name = name;
            return this;
        }

        public Builder setCardNo(String cardNo) {
            this.cardNo = cardNo;
            return this;
        }

        public void startActivity(Activity activity) {
            // With a null activity nothing is started and no error is raised.
            if (activity != null) {
                Intent intent = new Intent(activity, CustomerServiceAuthActivity.class);
                intent.putExtra(MY_TASK_ID, taskId);
                intent.putExtra(CERT_ID_TYPE, cardType);
                intent.putExtra(NAME, name);
                intent.putExtra(CERT_NO, cardNo);
                activity.startActivity(intent);
            }
        }
    }
}
