/*
 * Base for job-detail fragments hosted by JobDetailFragmentActivity. It gives subclasses the
 * host's title, collect, share and report views, hides the title while a scroll view is near its
 * top, and tracks how long the page is shown. Each of onCreate, onResume and onDestroy builds an
 * AspectJ join point and gives FragmentCreateTimeAop a closure; the matching static ...AroundBody
 * method holds the lifecycle work and reaches the superclass through a private super$ bridge.
 * onResume stores the subclass's JobPageBean in JobsModel and stamps in_time. onPause logs in_time
 * and the pause time through the subclass's LPJobDetailModel, and onDestroy posts the stored job
 * on EventBus and then removes it.
 */
package com.calrero.apply.fragment.jobdetail;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calrero.apply.BaseFragment;
import com.calrero.apply.activity.JobDetailFragmentActivity;
import com.calrero.apply.util.batchrequest.ApplyBatchRequestSceneUtils;
import com.calrero.base.bean.JobPageBean;
import com.calrero.base.bean.positiontlog.LPJobDetailModel;
import com.calrero.base.mvp.model.JobsModel;
import com.calrero.base.utils.TDAnalyticsUtils;
import com.calrero.base.widget.CustomScrollView;
import com.calrero.commtool.SizeUtils;
import com.calrero.pagecollection.timecounter.hooker.FragmentCreateTimeAop;
import com.calrero.swift.event.EventBus;
import com.calrero.td.base.model.BaseEvent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public abstract class PositionBaseFragment extends BaseFragment {
    /**
     * Filled once by the static initializer; Factory.makeJP in the lifecycle overrides reads
     * these, so they must be set before any fragment of this class is created.
     */
    private static JoinPoint.StaticPart onCreateStaticPart = null;
    private static JoinPoint.StaticPart onResumeStaticPart = null;
    private static JoinPoint.StaticPart onDestroyStaticPart = null;
    /**
     * Set only by attachScrollView; it stays 0 if no scroll view is attached.
     */
    private int mTitleHeight;
    /**
     * Wall-clock milliseconds of the latest onResumeAroundBody run, copied into the tlog model on
     * each pause; it stays 0 until the first resume.
     */
    private long in_time=0;

    static {
        initStaticParts();
    }

    // Join point signatures used by the page collection timing aspect
    private static void initStaticParts() {
        Factory factory = new Factory("PositionBaseFragment.java", PositionBaseFragment.class);
        onCreateStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onCreate", "com.calrero.apply.fragment.jobdetail.PositionBaseFragment",
                        "android.os.Bundle", "savedInstanceState", "", "void"), 74);
        onResumeStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onResume", "com.calrero.apply.fragment.jobdetail.PositionBaseFragment", "",
                        "", "", "void"), 80);
        onDestroyStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onDestroy", "com.calrero.apply.fragment.jobdetail.PositionBaseFragment", "",
                        "", "", "void"), 103);
    }

    /**
     * The only host getter that tolerates a detached fragment; the other three dereference
     * getParentActivity() without a check, so they need an attached host.
     */
    protected TextView getTitle() {
        if (getParentActivity() == null) {
            return null;
        }
        return getParentActivity().getTitleView();
    }

    protected ImageView getCollect() {
        return getParentActivity().getCollectView();
    }

    protected View getShare() {
        return getParentActivity().getShareView();
    }

    protected View getReport() {
        return getParentActivity().getReportView();
    }

    public JobDetailFragmentActivity getParentActivity() {
        // Throws ClassCastException if the fragment is hosted by any other activity type.
        return (JobDetailFragmentActivity) getActivity();
    }

    protected void attachScrollView(CustomScrollView scrollView){
        // 50dp in pixels, e.g. 150px at density 3: t=149 hides the title and t=150 shows it.
        mTitleHeight = SizeUtils.dp2px(50.0F);
        scrollView.addOnScrollChangedListener(new CustomScrollView.ScrollChangedListener() {
            @Override
            public void onScrollChanged(int l, int t, int oldl, int oldt) {
                // Scroll callbacks can arrive after the fragment is detached, when getTitle()
                // returns null.
                if (getTitle() == null) {
                    return;
                }

                if (t < mTitleHeight) {
                    getTitle().setVisibility(View.GONE);
                } else {
                    getTitle().setVisibility(View.VISIBLE);
                }
            }
        });
    }


    /**
     * Real onCreate body, run by the timing aspect through PositionBaseFragmentOnCreateClosure. The superclass is set up
     * first, then the batch request for the detail page starts.
     */
    static final void onCreateAroundBody(PositionBaseFragment fragment, Bundle savedInstanceState, JoinPoint joinPoint) {
        fragment.super$onCreate(savedInstanceState);

        //提前申请批量请求
        ApplyBatchRequestSceneUtils.batchRequestOnPositionDetailCreate();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This only wraps the body in a closure for the aspect. Add lifecycle work to
        // onCreateAroundBody, not here.
        JoinPoint joinPoint = Factory.makeJP(onCreateStaticPart, this, this, savedInstanceState);
        FragmentCreateTimeAop aop = FragmentCreateTimeAop.aspectOf();
        Object[] args = {this, savedInstanceState, joinPoint};
        aop.onPageCollectionCreateTimesV4(new PositionBaseFragmentOnCreateClosure(args).linkClosureAndJoinPoint(69648));
    }


    static final void onResumeAroundBody(PositionBaseFragment fragment, JoinPoint joinPoint) {
        // Registers the job so onDestroyAroundBody can later look it up by jobsRequestKey.
        if(fragment.getJobPageBean()!=null){
            JobsModel.putShowJob(fragment.getJobPageBean());
        }
        // Stamped before the superclass resume runs, so the logged in_time includes the
        // superclass's resume work.
        fragment.in_time=System.currentTimeMillis();
        fragment.super$onResume();
    }

    @Override
    public void onResume() {
        JoinPoint joinPoint = Factory.makeJP(onResumeStaticPart, this, this);
        FragmentCreateTimeAop aop = FragmentCreateTimeAop.aspectOf();
        Object[] args = {this, joinPoint};
        aop.onPageCollectionResumeV4(new PositionBaseFragmentOnResumeClosure(args).linkClosureAndJoinPoint(69648));
    }


    @Override
    public void onPause() {
        super.onPause();
        // Any failure while filling or sending the log is caught, so onPause always completes.
        try {
            if(getLPJobDetailModel()!=null){
                // Writes into the shared model's info on every pause, so a resume, pause and
                // resume, pause sequence logs the latest visit only.
                getLPJobDetailModel().info.in_time=in_time;
                getLPJobDetailModel().info.out_time=System.currentTimeMillis();
                TDAnalyticsUtils.addLogRequest("S000304248",getLPJobDetailModel());
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    static final void onDestroyAroundBody(PositionBaseFragment fragment, JoinPoint joinPoint) {
        // Posts only if JobsModel still holds an entry for this key. Removing it afterwards means
        // a later destroy with the same key posts nothing.
        if(fragment.getJobPageBean()!=null && JobsModel.getShowJob(fragment.getJobPageBean().jobsRequestKey) !=null){
            EventBus.getDefault().post(new BaseEvent(JobsModel.KEY_JOB_JUMP_PAGE,JobsModel.getShowJob(fragment.getJobPageBean().jobsRequestKey)));
            JobsModel.removeShowJob(fragment.getJobPageBean().jobsRequestKey);
        }
        // The superclass is torn down after the event is posted, the reverse of onCreate, where
        // the superclass runs first.
        fragment.super$onDestroy();
    }

    @Override
    public void onDestroy() {
        JoinPoint joinPoint = Factory.makeJP(onDestroyStaticPart, this, this);
        FragmentCreateTimeAop aop = FragmentCreateTimeAop.aspectOf();
        Object[] args = {this, joinPoint};
        aop.onPageCollectionDestroyV4(new PositionBaseFragmentOnDestroyClosure(args).linkClosureAndJoinPoint(69648));
    }


    protected abstract LPJobDetailModel getLPJobDetailModel();
    protected abstract JobPageBean getJobPageBean();

    /**
     * The static around-body methods cannot use super, so these private bridges call the
     * superclass versions for them.
     */
    private void super$onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private void super$onResume() {
        super.onResume();
    }

    private void super$onDestroy() {
        super.onDestroy();
    }
}
