/*
 * Shared incoming-call waiting screen. It binds the caller header views, lets the subclass set its
 * own wording through onDifferUI, and wires reject and accept buttons. Each button first sends the
 * matching request to the presenter and then calls the subclass hook. The presenter is created in
 * initParam and loads the interview in initData. It answers through view callbacks: opposite user
 * info, no permission (treated as a reject), cancel and timeout (both close the activity).
 * onDestroy hands the real teardown to the page-collection aspect, and the presenter is destroyed
 * after the superclass teardown.
 */
package com.calrero.im.interview.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calrero.base.bean.IMUserInfoBean;
import com.calrero.base.constant.BaseUrlConstants;
import com.calrero.base.utils.ImageLoader;
import com.calrero.im.R;
import com.calrero.im.interview.mvp.p.InterviewWaitingBasePresenter;
import com.calrero.im.interview.mvp.v.IInterviewWaitingBaseView;
import com.calrero.pagecollection.timecounter.hooker.FragmentCreateTimeAop;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ellaria.analytics.aspect.AspectExecution;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public abstract class InterviewWaitingBaseFragment extends OnlineInterviewBaseFragment implements IInterviewWaitingBaseView {

    /**
     * Static join-point description for onDestroy, built once in the static initializer and used
     * each time onDestroy creates its join point.
     */
    private static JoinPoint.StaticPart onDestroyStaticPart = null;

    protected ImageView ivBg;
    protected ImageView ivAvatar;
    protected TextView tvName;
    protected TextView tvCompany;
    protected TextView tvPosition;
    protected TextView tvHint;
    protected TextView tvAccept;

    protected InterviewWaitingBasePresenter presenter;

    static {
        initStaticParts();
    }

    private static void initStaticParts() {
        Factory factory = new Factory("InterviewWaitingBaseFragment.java", InterviewWaitingBaseFragment.class);
        onDestroyStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onDestroy", "com.calrero.im.interview.fragment.InterviewWaitingBaseFragment",
                        "", "", "", "void"), 124);
    }

    @Override
    protected int onLayoutId() {
        return R.layout.im_fragment_video_interview_wait;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        ivBg = findViewById(R.id.ivBg);
        ivAvatar = findViewById(R.id.ivAvatar);
        tvName = findViewById(R.id.tvName);
        tvCompany = findViewById(R.id.tvCompany);
        tvPosition = findViewById(R.id.tvPosition);
        tvHint = findViewById(R.id.tvHint);
        tvAccept = findViewById(R.id.tvAccept);
        // Called after every view is bound, so subclasses can set text and icons on tvHint and
        // tvAccept.
        onDifferUI();

        findViewById(R.id.tvRefuse).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                try {
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {
                }
                refuseInterview();
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        tvAccept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                try {
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {
                }
                acceptInterview();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    protected abstract void onDifferUI();

    @Override
    protected void initParam() {
        // initData uses this presenter, and onDestroyAroundBody destroys it.
        presenter = new InterviewWaitingBasePresenter(this);

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        presenter.initData(interviewInfo);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The permission is checked on every onStart, so coming back to the screen checks it
        // again.
        checkPermission();
    }

    @Override
    public void onNoPermission() {
        // A missing permission is handled like a tap on reject: the server rejection is sent and
        // the subclass's refuse action runs.
        refuseInterview();
    }

    @Override
    public void onHasCancel() {
        finishActivity();
    }

    @Override
    public void onOppositeUserInfo(final IMUserInfoBean userInfoBean) {
        // The super call stores the bean in the shared field that subclasses later pass on, for
        // example when accepting. The views are then filled from the final parameter, which the
        // posted Runnable also reads.
        super.onOppositeUserInfo(userInfoBean);
        this.userInfoBean = userInfoBean;
        ImageLoader.loadImage(BaseUrlConstants.IMG_DOMAIN_MIDDLE + userInfoBean.userIcon, ivBg);
        ImageLoader.loadImage(BaseUrlConstants.IMG_DOMAIN_MIDDLE + userInfoBean.userIcon, ivAvatar);
        tvName.setText(userInfoBean.userName);
        tvCompany.setText(userInfoBean.ecompName + " " + userInfoBean.userTitle);

        tvCompany.post(new Runnable() {
            @Override
            public void run() {
                // After layout, if "company title" takes more than one line, the company and title
                // are split across tvCompany and tvPosition.
                if (tvCompany.getLineCount() > 1) {
                    tvCompany.setText(userInfoBean.ecompName);
                    tvPosition.setText(userInfoBean.userTitle);
                }
            }
        });
    }

    @Override
    public void onWaitingTimeOut() {
        finishActivity();
    }

    /**
     * The superclass onDestroy runs first and the presenter is released after it. onDestroy
     * reaches this method through the closure it hands to the aspect.
     */
    static final void onDestroyAroundBody(InterviewWaitingBaseFragment fragment, JoinPoint point) {
        fragment.super$onDestroy();
        fragment.presenter.onDestroy();
    }

    // The real destroy body runs inside the page-collection aspect.
    @Override
    public void onDestroy() {
        // The join point and the array {fragment, point} make up the closure state that carries
        // the teardown into FragmentCreateTimeAop.
        JoinPoint point = Factory.makeJP(onDestroyStaticPart, this, this);
        FragmentCreateTimeAop aop = FragmentCreateTimeAop.aspectOf();
        Object[] os = {this, point};
        aop.onPageCollectionDestroyV4(new InterviewWaitingBaseFragmentOnDestroyClosure(os).linkClosureAndJoinPoint(69648));
    }

    private void refuseInterview() {
        // The request is sent using the interview's RImId and channel before the subclass reacts,
        // for example by closing the activity.
        presenter.rejectOnlineInterview(interviewInfo.getRImId(), interviewInfo.getChannel());
        onClickRefuse();
    }

    private void acceptInterview() {
        // The accept request is sent before the subclass starts the interview screen.
        presenter.acceptOnlineInterview(interviewInfo.getRImId(), interviewInfo.getChannel());
        onClickAccept();
    }


    @Override
    public void onAcceptSuccess() {

    }

    @Override
    public void onNonWiFiDataFlow() {
    }

    protected abstract void onClickRefuse(); //点击拒绝做什么

    protected abstract void onClickAccept();//点击接受做什么


    /**
     * Called from onStart. Subclasses ask the presenter for the permission they need, and
     * onNoPermission handles a refusal.
     */
    protected abstract void checkPermission();

    private void super$onDestroy() {
        super.onDestroy();
    }
}
