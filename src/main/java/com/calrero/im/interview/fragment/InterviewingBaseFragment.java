/*
 * Base for the in-call interview screens, typed by its presenter. initParam builds the presenter
 * through the subclass's createPresenter and hands it the interview info. The class also supplies
 * shared reactions: a poor-network toast, an audio-error toast, and hang-up. onDestroy passes the
 * teardown to the page-collection aspect, which runs the superclass destroy, stops the keep-alive
 * service and then destroys the presenter.
 */
package com.calrero.im.interview.fragment;

import android.content.Intent;

import com.calrero.im.interview.InterviewKeepAliveService;
import com.calrero.im.interview.mvp.p.InterviewingBaseFragmentPresenter;
import com.calrero.pagecollection.timecounter.hooker.FragmentCreateTimeAop;
import com.calrero.widget.toast.LPToast;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public abstract class InterviewingBaseFragment<P extends InterviewingBaseFragmentPresenter> extends OnlineInterviewBaseFragment {

    private static JoinPoint.StaticPart onDestroyStaticPart = null;

    protected P presenter;

    static {
        initStaticParts();
    }

    private static void initStaticParts() {
        Factory factory = new Factory("InterviewingBaseFragment.java", InterviewingBaseFragment.class);
        onDestroyStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onDestroy", "com.calrero.im.interview.fragment.InterviewingBaseFragment",
                        "", "", "", "void"), 45);
    }

    public abstract P createPresenter();

    @Override
    protected void initParam() {
        // interviewInfo must already be set, as the subclass factories do, before initParam runs.
        presenter = createPresenter();
        presenter.initData(interviewInfo);
    }

    protected void notifyNetworkQuality(int imQuality, int backendQuality) {
        // Only backendQuality equal to 1 shows a toast; any other value, and imQuality, are
        // ignored.
        if (backendQuality == 1) {
            LPToast.normal("当前网络状况较差");
        }
    }

    protected void whenAudioDeviceError() {
        LPToast.normal("音频连接异常");
    }

    protected void hangUpInterview() {
        // The hang-up request goes out before the activity is finished, while interviewInfo is
        // still available.
        presenter.HangUpInterview(interviewInfo.getRImId(), interviewInfo.getChannel());
        finishActivity();
    }

    /**
     * The keep-alive service started during the call is stopped here, after the superclass
     * teardown and before the presenter is released.
     */
    static final void onDestroyAroundBody(InterviewingBaseFragment fragment, JoinPoint point) {
        fragment.super$onDestroy();
        fragment.stopService();
        fragment.presenter.onDestroy();
    }

    // The real destroy body runs inside the page-collection aspect.
    @Override
    public void onDestroy() {
        JoinPoint point = Factory.makeJP(onDestroyStaticPart, this, this);
        FragmentCreateTimeAop aop = FragmentCreateTimeAop.aspectOf();
        Object[] os = {this, point};
        aop.onPageCollectionDestroyV4(new InterviewingBaseFragmentOnDestroyClosure(os).linkClosureAndJoinPoint(69648));
    }

    private void stopService() {
        // Stops InterviewKeepAliveService by its class through the host activity, matching the
        // service that subclasses start.
        Intent intent = new Intent(hostActivity, InterviewKeepAliveService.class);
        hostActivity.stopService(intent);
    }

    private void super$onDestroy() {
        super.onDestroy();
    }
}
