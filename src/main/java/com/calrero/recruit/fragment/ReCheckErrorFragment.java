/*
 * Shows a failed re-check result: a title, a subtitle, a list of review tips, the review name and
 * the review time, all read from the ReCheckStatusInfo.Data that getData returns. onCreate and
 * onResume run inside FragmentCreateTimeAop through closures that call back into the AroundBody
 * methods, and the other lifecycle callbacks report to NBSFragmentSession. onViewCreated looks up
 * the views before filling them. The "more" button opens AuthMoreDialog, and "reset" sends a reset
 * request and calls refresh when it succeeds.
 */
package com.calrero.recruit.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrero.pagecollection.timecounter.hooker.FragmentCreateTimeAop;
import com.calrero.recruit.R;
import com.calrero.recruit.dialog.AuthMoreDialog;
import com.calrero.recruit.net.result.auth.ReCheckStatusInfo;
import com.calrero.recruit.util.LPHttpApi;
import com.calrero.recruit.util.OnMultiClickListener;
import com.calrero.recruit.util.net.ENet;
import com.calrero.recruit.util.net.INet;
import com.calrero.swift.httpclient.bean.result.BaseResult;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class ReCheckErrorFragment extends ReCheckStatusBaseFragment {
    /**
     * Join-point descriptors built once by the static initializer and reused on every onResume and
     * onCreate call.
     */
    private static JoinPoint.StaticPart resumeStaticPart = null;
    private static JoinPoint.StaticPart createStaticPart = null;

    public NBSTraceUnit _nbs_trace;

    private TextView mType;
    private TextView mDate;
    private LinearLayout mSuggestParent;
    private TextView mTitle;
    private TextView mSubTitle;

    static {
        initJoinPoints();
    }

    // Describes onResume and onCreate for the page-collection aspect.
    private static void initJoinPoints() {
        Factory factory = new Factory("ReCheckErrorFragment.java", ReCheckErrorFragment.class);
        resumeStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onResume", "com.calrero.recruit.fragment.ReCheckErrorFragment", "", "", "",
                "void"), 0);
        createStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onCreate", "com.calrero.recruit.fragment.ReCheckErrorFragment",
                "android.os.Bundle", "arg0", "", "void"), 0);
    }

    /**
     * Real onCreate body, run by ReCheckErrorFragmentOnCreateClosure inside the aspect.
     */
    final void onCreateAroundBody(Bundle savedInstanceState, JoinPoint point) {
        // Tracing starts before super.onCreate, so the base class's onCreate counts toward the
        // measured time.
        NBSTraceEngine.startTracingInFragment(getClass().getName());
        super.onCreate(savedInstanceState);
        NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
    }

    /**
     * Real onResume body, run by ReCheckErrorFragmentOnResumeClosure inside the aspect.
     */
    final void onResumeAroundBody(JoinPoint point) {
        NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(),
                "com.calrero.recruit.fragment.ReCheckErrorFragment");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(),
                "com.calrero.recruit.fragment.ReCheckErrorFragment");
    }

    // The body runs inside the page-collection aspect, which measures its duration.
    @Override
    public void onCreate(Bundle savedInstanceState) {
        JoinPoint point = Factory.makeJP(createStaticPart, this, this, savedInstanceState);
        FragmentCreateTimeAop aop = FragmentCreateTimeAop.aspectOf();
        Object[] state = {this, savedInstanceState, point};
        // The state array order (fragment, bundle, join point) must match the indices
        // ReCheckErrorFragmentOnCreateClosure reads.
        aop.onPageCollectionCreateTimesV4(new ReCheckErrorFragmentOnCreateClosure(state).linkClosureAndJoinPoint(69648));
    }

    @Override
    public void onResume() {
        JoinPoint point = Factory.makeJP(resumeStaticPart, this, this);
        FragmentCreateTimeAop aop = FragmentCreateTimeAop.aspectOf();
        Object[] state = {this, point};
        // The state array order (fragment, join point) must match the indices
        // ReCheckErrorFragmentOnResumeClosure reads.
        aop.onPageCollectionResumeV4(new ReCheckErrorFragmentOnResumeClosure(state).linkClosureAndJoinPoint(69648));
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName(),
                "com.calrero.recruit.fragment.ReCheckErrorFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(), "com.calrero.recruit.fragment.ReCheckErrorFragment");
    }

    @Override
    public void onPause() {
        // The pause is reported with the isVisible value from before the base class pauses.
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), isVisible());
        super.onPause();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, getClass().getName());
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(this.getClass().getName(),
                "com.calrero.recruit.fragment.ReCheckErrorFragment", container);
        // With a null root, the layout_* attributes of the layout's root view are not applied
        // against any parent, and the returned view is not attached.
        View inflate = inflater.inflate(R.layout.recruit_fragment_re_check_error, null);
        NBSFragmentSession.fragmentOnCreateViewEnd(this.getClass().getName(),
                "com.calrero.recruit.fragment.ReCheckErrorFragment");
        return inflate;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView must run first, because initData writes to the fields that initView assigns.
        initView();
        initData();
    }

    private void initData() {
        ReCheckStatusInfo.Data data = getData();
        // When getData returns null, every view keeps the text from its layout.
        if (data != null) {
            mTitle.setText(data.title);
            mSubTitle.setText(data.subTitle);
            // reviewTips must not be null when data is present. Each tip becomes a new row,
            // appended in list order, and a second call would append another full set because old
            // rows are not removed.
            for (String suggest : data.reviewTips) {
                // The cast needs the item layout's root to be a TextView; otherwise it throws
                // ClassCastException.
                TextView inflate = (TextView) View.inflate(getContext(), R.layout.recruit_fragment_re_check_error_tip_item, null);
                inflate.setText(suggest);
                mSuggestParent.addView(inflate);
            }
            mType.setText(data.reviewName);
            mDate.setText(data.reviewTime);
        }
    }

    private void initView() {
        // Uses the inherited findViewById, so it works only once the fragment's view exists, as it
        // does when called from onViewCreated.
        mTitle = (TextView) findViewById(R.id.title);
        mSubTitle = (TextView) findViewById(R.id.sub_title);
        mSuggestParent = (LinearLayout) findViewById(R.id.suggest_parent);
        mType = (TextView) findViewById(R.id.type);
        mDate = (TextView) findViewById(R.id.date);
        findViewById(R.id.more).setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                AuthMoreDialog.show(getActivity());
            }
        });
        findViewById(R.id.reset).setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                reset();
            }
        });
    }

    private void reset() {
        // Only onSuccess is overridden, so when the reset fails nothing here reacts and refresh is
        // not called.
        new ENet<BaseResult>(getContext())
                .setDomain(LPHttpApi.API_YUSHITAI)
                .url("/api/com.calrero.sec.yst.reset-initstatus")
                .doRequest(new INet.RequestCallBack<BaseResult>() {
                    @Override
                    public void onSuccess(BaseResult result) {
                        refresh();
                    }
                });
    }
}
