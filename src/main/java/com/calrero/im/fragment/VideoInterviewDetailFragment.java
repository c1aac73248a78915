/*
 * Video-interview variant of the interview detail screen. It hides the address and extra-info
 * rows, labels the interview as video, and sends the right button either to accepting or to
 * opening the interview room, depending on state. Its onDestroy does no teardown directly. Instead
 * it hands a closure holding the fragment and a join point to the page-collection timing aspect,
 * and that closure runs the parent teardown followed by presenter destruction.
 */
package com.calrero.im.fragment;

import android.view.View;

import com.calrero.base.bean.VideoInterviewPreparePageParamBean;
import com.calrero.base.utils.SchemeUtils;
import com.calrero.im.R;
import com.calrero.im.utils.IMBeanUtils;
import com.calrero.pagecollection.timecounter.hooker.FragmentCreateTimeAop;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.reflect.Factory;

public class VideoInterviewDetailFragment extends InterviewDetailBaseFragment{
    /**
     * Stays null until the static initializer fills it; every onDestroy builds its join point from
     * it.
     */
    private static JoinPoint.StaticPart onDestroyStaticPart = null;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("VideoInterviewDetailFragment.java", VideoInterviewDetailFragment.class);
        onDestroyStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onDestroy", "com.calrero.im.fragment.VideoInterviewDetailFragment", "", "",
                        "", "void"), 47);
    }

    @Override
    protected void onDifferUI() {
        llAddress.setVisibility(View.GONE);
        llExtraInfo.setVisibility(View.GONE);

        tvInterviewType.setText("视频面试");
        tvInterviewType.setCompoundDrawablesWithIntrinsicBounds(R.drawable.im_icon_video_interview,0,0,0);

        tvVideoInterviewTip.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onClickRightBtn() {
        // Only these two states act; in any other state the click does nothing.
        if (IMBeanUtils.isWaitingAccept(detailBean)){
            acceptInterviewToServer();
        } else if (IMBeanUtils.isAccepted(detailBean)){
            VideoInterviewPreparePageParamBean bean=new VideoInterviewPreparePageParamBean();
            bean.setChannel(detailBean.getChannel());
            bean.setInterviewId(detailBean.getInterviewId());
            SchemeUtils.startInterviewRoomActivity(bean);
        }
    }

    @Override
    public void onInterviewTimeUp() {
        super.onInterviewTimeUp();
        btnAccept.setEnabled(true);
        btnAccept.setText("进入面试间");
    }

    /**
     * Reached only through OnDestroyClosure.run; the parent onDestroy runs before the presenter is
     * destroyed.
     */
    static final void onDestroyAroundBody(VideoInterviewDetailFragment fragment, JoinPoint point) {
        fragment.superOnDestroy();
        fragment.presenter.destroy();
    }

    // The destroy body runs inside the page-collection timing aspect.
    @Override
    public void onDestroy() {
        JoinPoint point = Factory.makeJP(onDestroyStaticPart, this, this);
        FragmentCreateTimeAop aop = FragmentCreateTimeAop.aspectOf();
        // run reads index 0 as the fragment and index 1 as the join point, so this order must
        // stay.
        Object[] state = {this, point};
        aop.onPageCollectionDestroyV4(new OnDestroyClosure(state).linkClosureAndJoinPoint(69648));
    }

    /**
     * A static method cannot call super.onDestroy() on an instance, so this bridge exposes it to
     * onDestroyAroundBody.
     */
    private void superOnDestroy() {
        super.onDestroy();
    }

    public static class OnDestroyClosure extends AroundClosure {
        public OnDestroyClosure(Object[] state) {
            super(state);
        }

        @Override
        public Object run(Object[] args) {
            Object[] state = this.state;
            onDestroyAroundBody((VideoInterviewDetailFragment) state[0], (JoinPoint) state[1]);
            return null;
        }
    }
}
