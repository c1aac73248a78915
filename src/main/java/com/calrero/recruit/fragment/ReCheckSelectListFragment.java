/*
 * Shows a list of review types taken from the status data in the fragment's arguments, and opens a
 * matching activity when a row is tapped. onViewCreated runs initView and then initData. initView
 * finds the views and sets up the RecyclerView, its adapter, the footer and the click listeners.
 * initData fills the title, subtitle, list and footer text from getData(). onCreate and onResume
 * do not call the superclass directly: they build an AspectJ join point and hand a closure to
 * FragmentCreateTimeAop, and the static around bodies wrap the real superclass call with
 * NBSFragmentSession marks.
 */
package com.calrero.recruit.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calrero.pagecollection.timecounter.hooker.FragmentCreateTimeAop;
import com.calrero.recruit.R;
import com.calrero.recruit.activity.certification.EmailRecheckActivity;
import com.calrero.recruit.activity.certification.PublicTransferRecheckActivity;
import com.calrero.recruit.activity.certification.ReNameCheckActivity;
import com.calrero.recruit.activity.certification.VideoReCheckBeforeActivity;
import com.calrero.recruit.adapter.ReCheckSelectListAdapter;
import com.calrero.recruit.dialog.AuthMoreDialog;
import com.calrero.recruit.net.result.auth.ReCheckStatusInfo;
import com.calrero.recruit.util.OnMultiClickListener;
import com.calrero.recruit.util.Utils;
import com.calrero.widget.recyclerview.adapter.BaseQuickAdapter;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.ellaria.analytics.aspect.AspectExecution;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class ReCheckSelectListFragment extends ReCheckStatusBaseFragment implements BaseQuickAdapter.OnItemClickListener {

    /**
     * These are built once in the static initializer, and onCreate and onResume read them to make
     * a fresh join point on every call, so they must be set before any instance reaches those
     * methods.
     */
    private static JoinPoint.StaticPart onResumeStaticPart = null;
    private static JoinPoint.StaticPart onCreateStaticPart = null;

    private TextView mTitle;
    private TextView mSubTitle;
    private View mTitleHint;
    private ReCheckSelectListAdapter mAdapter;
    private TextView mCall;

    public NBSTraceUnit _nbs_trace;

    static {
        initStaticParts();
    }

    /**
     * Records onResume, with no parameters, and onCreate, with one Bundle named arg0, as
     * method-execution static parts of this class; every later join point refers back to them.
     */
    private static void initStaticParts() {
        Factory factory = new Factory("ReCheckSelectListFragment.java", ReCheckSelectListFragment.class);
        onResumeStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onResume", "com.calrero.recruit.fragment.ReCheckSelectListFragment", "", "",
                "", "void"), 0);
        onCreateStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onCreate", "com.calrero.recruit.fragment.ReCheckSelectListFragment",
                "android.os.Bundle", "arg0", "", "void"), 0);
    }

    /**
     * Runs the real Fragment.onCreate between the start of NBS tracing and the create-end mark.
     * The method is static, so the fragment and the Bundle arrive as arguments; the join point is
     * accepted but not read here.
     */
    static final void onCreateAroundBody(ReCheckSelectListFragment fragment, Bundle arg0, JoinPoint point) {
        NBSTraceEngine.startTracingInFragment(fragment.getClass().getName());
        fragment.super$onCreate(arg0);
        NBSFragmentSession.fragmentOnCreateEnd(fragment.getClass().getName());
    }

    /**
     * Wraps the real Fragment.onResume in the NBS resume begin and end calls. Each call passes
     * both the runtime class name and this class's fixed name, and the two differ only when a
     * subclass is running.
     */
    static final void onResumeAroundBody(ReCheckSelectListFragment fragment, JoinPoint point) {
        NBSFragmentSession.fragmentSessionResumeBegin(fragment.getClass().getName(), "com.calrero.recruit.fragment.ReCheckSelectListFragment");
        fragment.super$onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(fragment.getClass().getName(), "com.calrero.recruit.fragment.ReCheckSelectListFragment");
    }

    // The real body runs inside the page collection aspect through the closure
    @Override
    public void onCreate(Bundle arg0) {
        // The join point carries this fragment as both this and target, with the Bundle as its
        // single argument, which matches the shape recorded in onCreateStaticPart.
        JoinPoint point = Factory.makeJP(onCreateStaticPart, this, this, arg0);
        FragmentCreateTimeAop aop = FragmentCreateTimeAop.aspectOf();
        // The element order follows the parameters of onCreateAroundBody: fragment, Bundle, join
        // point.
        Object[] args = {this, arg0, point};
        aop.onPageCollectionCreateTimesV4(new ReCheckSelectListFragmentOnCreateClosure(args).linkClosureAndJoinPoint(69648));
    }

    @Override
    public void onResume() {
        // This is the same hand-off as onCreate, but with no Bundle, so the array holds only the
        // fragment and its join point.
        JoinPoint point = Factory.makeJP(onResumeStaticPart, this, this);
        FragmentCreateTimeAop aop = FragmentCreateTimeAop.aspectOf();
        Object[] args = {this, point};
        aop.onPageCollectionResumeV4(new ReCheckSelectListFragmentOnResumeClosure(args).linkClosureAndJoinPoint(69648));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(this.getClass().getName(), "com.calrero.recruit.fragment.ReCheckSelectListFragment", container);
        // Inflating with a null parent means the layout root's params are not resolved against
        // container; container is passed only to the NBS begin call.
        View inflate = inflater.inflate(R.layout.recruit_activity_recheck_select_list, null);
        NBSFragmentSession.fragmentOnCreateViewEnd(this.getClass().getName(), "com.calrero.recruit.fragment.ReCheckSelectListFragment");
        return inflate;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView must come first, because initData writes to mTitle, mSubTitle, mAdapter,
        // mTitleHint and mCall, which only initView assigns; in the reverse order initData hits
        // null fields.
        initView();
        initData();
    }

    private void initData() {
        ReCheckStatusInfo.Data data = getData();
        // With no data in the arguments, nothing here runs and the views keep their layout
        // defaults.
        if (data != null) {
            mTitle.setText(data.title);
            mSubTitle.setText(data.subTitle);
            mAdapter.setNewData(data.reviewTypeList);
            // The hint is shown only for more than one review type: a list of 2 shows it, while a
            // list of 1, an empty list or null hides it.
            if (data.reviewTypeList != null && data.reviewTypeList.size() > 1) {
                mTitleHint.setVisibility(View.VISIBLE);
            } else {
                mTitleHint.setVisibility(View.GONE);
            }
            mCall.setText(data.footTips);
            // This replaces the listener that initView set on the same call view. So when data is
            // present, a tap opens the dialer instead of calling Utils.callService.
            mCall.setOnClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View view) {
                    try {
                        Intent intent = new Intent(Intent.ACTION_DIAL);
                        // getData() is read again at click time rather than captured. A null
                        // telephone produces "tel:null", and any exception, such as a null data or
                        // no activity to handle ACTION_DIAL, is caught and printed.
                        intent.setData(Uri.parse("tel:" + getData().telephone));
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    private void initView() {
        mTitle = (TextView) findViewById(R.id.title);
        mTitleHint = findViewById(R.id.title_hint);
        mSubTitle = (TextView) findViewById(R.id.sub_title);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // mAdapter is assigned inline while it is being attached, so the footer and item listener
        // below go to the same adapter the RecyclerView shows.
        recyclerView.setAdapter(mAdapter = new ReCheckSelectListAdapter());
        mAdapter.addFooterView(getFooterView());
        findViewById(R.id.call).setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                // This skips the call when the fragment is no longer attached at the moment the
                // tap arrives.
                if (getActivity() != null) {
                    Utils.callService(getActivity());
                }
            }
        });
        mAdapter.setOnItemClickListener(this);
        // This is the same view that just received the callService listener; initData may then
        // swap that listener out.
        mCall = (TextView) findViewById(R.id.call);
    }

    private View getFooterView() {
        // The footer is inflated with a null parent and added once for each view creation. A tap
        // anywhere on it opens AuthMoreDialog for the host activity.
        View inflate = View.inflate(getContext(), R.layout.recruit_activity_recheck_select_list_footer, null);
        inflate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // A failure in analytics is swallowed here so that it cannot stop the dialog from
                // opening.
                try {
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {
                }
                AuthMoreDialog.show(getActivity());
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        return inflate;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The item is read from mAdapter by position, not from the adapter argument, and a null
        // item ends the call.
        ReCheckStatusInfo.reviewType item = mAdapter.getItem(position);
        if (item == null) {
            return;
        }

        // Values 4, 3 and 2 open ReNameCheckActivity, EmailRecheckActivity and
        // PublicTransferRecheckActivity, each with reviewName as the title extra. Value 1 opens
        // VideoReCheckBeforeActivity with no extra, and any other value does nothing.
        switch (item.reviewType) {
            case 4: {
                Intent intent = new Intent(getContext(), ReNameCheckActivity.class);
                intent.putExtra("TITLE", item.reviewName);
                startActivity(intent);
                break;
            }
            case 3: {
                Intent intent = new Intent(getContext(), EmailRecheckActivity.class);
                intent.putExtra(EmailRecheckActivity.TITLE, item.reviewName);
                startActivity(intent);
                break;
            }
            case 2: {
                Intent intent = new Intent(getContext(), PublicTransferRecheckActivity.class);
                intent.putExtra(PublicTransferRecheckActivity.TITLE, item.reviewName);
                startActivity(intent);
                break;
            }
            case 1:
                startActivity(new Intent(getContext(), VideoReCheckBeforeActivity.class));
                break;
        }
    }

    @Override
    public void onPause() {
        // The pause is reported together with the current visibility, before the superclass runs.
        NBSFragmentSession.getInstance().fragmentSessionPause(this.getClass().getName(),this.isVisible());
        super.onPause();
    }

    @Override
    public void onStart() {
        // The start is reported before super.onStart and the end after it, so the measured span
        // covers the superclass work.
        NBSFragmentSession.getInstance().fragmentSessionStarted(this.getClass().getName(), "com.calrero.recruit.fragment.ReCheckSelectListFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(this.getClass().getName(), "com.calrero.recruit.fragment.ReCheckSelectListFragment");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // The visibility change is passed to the session before the superclass records it.
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser,this.getClass().getName());
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * These bridges let the static around bodies reach Fragment's own methods, because calling
     * onCreate or onResume on the fragment would pass through this class's overrides and back into
     * the aspect.
     */
    private void super$onCreate(Bundle arg0) {
        super.onCreate(arg0);
    }

    private void super$onResume() {
        super.onResume();
    }

}
