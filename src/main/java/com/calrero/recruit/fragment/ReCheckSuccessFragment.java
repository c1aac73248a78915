/*
 * Shows a title from the status data in the fragment's arguments, plus a single button that passes
 * the host activity to RecruitDispatchManager.toRecruit. onViewCreated runs initView, which finds
 * the title and wires the button, and then initData, which sets the title text. onCreate and
 * onResume hand closures to FragmentCreateTimeAop, and the static around bodies run the superclass
 * call between NBS session marks. onStart, onPause and setUserVisibleHint report to
 * NBSFragmentSession directly.
 */
package com.calrero.recruit.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calrero.pagecollection.timecounter.hooker.FragmentCreateTimeAop;
import com.calrero.recruit.R;
import com.calrero.recruit.net.result.auth.ReCheckStatusInfo;
import com.calrero.recruit.util.OnMultiClickListener;
import com.calrero.recruit.util.RecruitDispatchManager;
import com.calrero.recruit.widget.button.RecruitCustomButtonV5;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class ReCheckSuccessFragment extends ReCheckStatusBaseFragment {

    /**
     * These are filled once by the static initializer before any instance exists, and every call
     * to onCreate or onResume builds its join point from them.
     */
    private static JoinPoint.StaticPart onResumeStaticPart = null;
    private static JoinPoint.StaticPart onCreateStaticPart = null;

    private TextView mTitle;

    public NBSTraceUnit _nbs_trace;

    static {
        initStaticParts();
    }

    private static void initStaticParts() {
        // The onCreate signature records one Bundle parameter named arg0, while the onResume
        // signature records none; both use the same method-execution kind.
        Factory factory = new Factory("ReCheckSuccessFragment.java", ReCheckSuccessFragment.class);
        onResumeStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onResume", "com.calrero.recruit.fragment.ReCheckSuccessFragment", "", "", "",
                "void"), 0);
        onCreateStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onCreate", "com.calrero.recruit.fragment.ReCheckSuccessFragment",
                "android.os.Bundle", "arg0", "", "void"), 0);
    }

    /**
     * Starts NBS tracing for the runtime class, runs Fragment.onCreate through the private bridge,
     * then marks the end of creation. The join point parameter is not read.
     */
    static final void onCreateAroundBody(ReCheckSuccessFragment fragment, Bundle arg0, JoinPoint point) {
        NBSTraceEngine.startTracingInFragment(fragment.getClass().getName());
        fragment.super$onCreate(arg0);
        NBSFragmentSession.fragmentOnCreateEnd(fragment.getClass().getName());
    }

    /**
     * Both the begin and end calls pass the runtime class name along with this class's fixed name.
     */
    static final void onResumeAroundBody(ReCheckSuccessFragment fragment, JoinPoint point) {
        NBSFragmentSession.fragmentSessionResumeBegin(fragment.getClass().getName(), "com.calrero.recruit.fragment.ReCheckSuccessFragment");
        fragment.super$onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(fragment.getClass().getName(), "com.calrero.recruit.fragment.ReCheckSuccessFragment");
    }

    // The real body runs inside the page collection aspect through the closure
    @Override
    public void onCreate(Bundle arg0) {
        // This fragment is both this and target, and the Bundle is the join point's only argument.
        JoinPoint point = Factory.makeJP(onCreateStaticPart, this, this, arg0);
        FragmentCreateTimeAop aop = FragmentCreateTimeAop.aspectOf();
        // The order matches the parameters of onCreateAroundBody: fragment, Bundle, join point.
        Object[] args = {this, arg0, point};
        aop.onPageCollectionCreateTimesV4(new ReCheckSuccessFragmentOnCreateClosure(args).linkClosureAndJoinPoint(69648));
    }

    @Override
    public void onResume() {
        JoinPoint point = Factory.makeJP(onResumeStaticPart, this, this);
        FragmentCreateTimeAop aop = FragmentCreateTimeAop.aspectOf();
        // Without a Bundle the array has two entries, matching onResumeAroundBody's fragment and
        // join point.
        Object[] args = {this, point};
        aop.onPageCollectionResumeV4(new ReCheckSuccessFragmentOnResumeClosure(args).linkClosureAndJoinPoint(69648));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(this.getClass().getName(), "com.calrero.recruit.fragment.ReCheckSuccessFragment", container);
        // The layout is inflated with a null parent, and container reaches only the NBS begin
        // call.
        View inflate = inflater.inflate(R.layout.recruit_fragment_re_check_success, null);
        NBSFragmentSession.fragmentOnCreateViewEnd(this.getClass().getName(), "com.calrero.recruit.fragment.ReCheckSuccessFragment");
        return inflate;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView has to run first, because initData writes to mTitle, which stays null until
        // initView assigns it.
        initView();
        initData();
    }

    private void initData() {
        ReCheckStatusInfo.Data data = getData();
        // Without data the title keeps its layout text.
        if (data != null) {
            mTitle.setText(data.title);
        }
    }

    private void initView() {
        mTitle = (TextView) findViewById(R.id.title);
        RecruitCustomButtonV5 button = (RecruitCustomButtonV5) findViewById(R.id.complete);
        // OnMultiClickListener's onMultiClick is used here rather than a plain onClick.
        button.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                // getActivity() is passed without a null check.
                RecruitDispatchManager.toRecruit(getActivity());
            }
        });
    }

    @Override
    public void onPause() {
        // The pause and the current visibility are reported before the superclass pauses.
        NBSFragmentSession.getInstance().fragmentSessionPause(this.getClass().getName(),this.isVisible());
        super.onPause();
    }

    @Override
    public void onStart() {
        // The session is marked started before super.onStart and ended after it, so the span
        // includes the superclass work.
        NBSFragmentSession.getInstance().fragmentSessionStarted(this.getClass().getName(), "com.calrero.recruit.fragment.ReCheckSuccessFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(this.getClass().getName(), "com.calrero.recruit.fragment.ReCheckSuccessFragment");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser,this.getClass().getName());
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * Calling onCreate on the fragment would go back through the aspect hand-off, so the around
     * body uses this bridge to reach the superclass method.
     */
    private void super$onCreate(Bundle arg0) {
        super.onCreate(arg0);
    }

    private void super$onResume() {
        super.onResume();
    }

}
