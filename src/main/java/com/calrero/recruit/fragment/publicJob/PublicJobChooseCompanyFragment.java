/*
 * A full-screen dialog fragment for picking a company while publishing a job. A caller obtains a
 * Builder from build(), registers an OnChooseCompanyListener and calls show(). On every resume the
 * fragment requests the company list from the server and loads it into a RecyclerView. Tapping a
 * row hands that CompanyForm to the listener and closes the fragment. onCreate and onResume pass
 * through FragmentCreateTimeAop closures that lead to the static *AroundBody methods, which wrap
 * the super calls in NBS tracing. The views and adapter set in onViewCreated are reused by
 * initData's callbacks, so the request must only start after the view exists.
 */
package com.calrero.recruit.fragment.publicJob;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calrero.pagecollection.timecounter.hooker.FragmentCreateTimeAop;
import com.calrero.recruit.R;
import com.calrero.recruit.activity.BaseDialogActivity;
import com.calrero.recruit.activity.CreateHunterCompanyActivity;
import com.calrero.recruit.adapter.ChooseCompanyAdapter;
import com.calrero.recruit.fragment.BaseActivityDialogFragment;
import com.calrero.recruit.net.result.ChooseCompanyResult;
import com.calrero.recruit.util.OnMultiClickListener;
import com.calrero.recruit.util.net.ENet;
import com.calrero.recruit.util.net.INet;
import com.calrero.recruit.widget.StatusView;
import com.calrero.swift.httpclient.error.HttpErrorProxy;
import com.calrero.swift.util.ListUtils;
import com.calrero.widget.Utils.statusbar.StatusBarCompat;
import com.calrero.widget.recyclerview.adapter.BaseQuickAdapter;
import com.calrero.widget.toast.LPToast;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class PublicJobChooseCompanyFragment extends BaseActivityDialogFragment {

    /**
     * Both static parts stay null until the static initializer below fills them. They describe the
     * join points passed to the aspect on each onCreate and onResume.
     */
    private static JoinPoint.StaticPart onResumeStaticPart = null;
    private static JoinPoint.StaticPart onCreateStaticPart = null;
    public NBSTraceUnit _nbs_trace;
    /**
     * Set only through setOnChooseCompanyListener. While it is null, tapping a row neither reports
     * the row nor closes the fragment.
     */
    private OnChooseCompanyListener listener;
    private RecyclerView mRecyclerView;
    private ChooseCompanyAdapter mAdapter;
    private StatusView mStatusView;
    /**
     * Tracks whether the current adapter already has its footer. initData runs on every resume, so
     * without this check a second footer would be added each time.
     */
    private View mFooterView;

    static {
        // Runs when the class loads, so both static parts are non-null before any onCreate or
        // onResume can build a join point.
        initStaticParts();
    }

    // Join point descriptors for the woven onResume and onCreate
    private static void initStaticParts() {
        Factory factory = new Factory("PublicJobChooseCompanyFragment.java", PublicJobChooseCompanyFragment.class);
        // In the signature, "1" is the java.lang.reflect public modifier flag, followed by the
        // declaring type, parameter types, parameter names, exceptions and return type.
        onResumeStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onResume",
                        "com.calrero.recruit.fragment.publicJob.PublicJobChooseCompanyFragment", "", "", "", "void"), 0);
        onCreateStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onCreate",
                        "com.calrero.recruit.fragment.publicJob.PublicJobChooseCompanyFragment", "android.os.Bundle", "arg0", "",
                        "void"), 0);
    }

    /**
     * Called with the chosen entry just before the fragment finishes.
     */
    public interface OnChooseCompanyListener {
        void onChooseCompany(ChooseCompanyResult.CompanyForm entry);
    }

    public static Builder build() {
        return new Builder();
    }

    public static class Builder {

        /**
         * One Builder wraps one fragment instance, so calling show twice on the same Builder
         * reuses that instance.
         */
        private PublicJobChooseCompanyFragment mDialog;

        public Builder() {
            mDialog = new PublicJobChooseCompanyFragment();
        }

        public Builder setOnChooseCompanyListener(OnChooseCompanyListener listener) {
            mDialog.setOnChooseCompanyListener(listener);
            return this;

        }

        public void show(Activity activity) {
            // overridePendingTransition only affects a transition requested immediately before it,
            // so it must follow showDialog.
            BaseDialogActivity.showDialog(mDialog, activity);
            activity.overridePendingTransition(R.anim.right_in, R.anim.right_out);
        }

    }

    // Body of onCreate, run through the page collection aspect
    static final void onCreateAroundBody(PublicJobChooseCompanyFragment fragment, Bundle bundle, JoinPoint point) {
        // Tracing starts before super.onCreate and the end mark comes after it, so the measured
        // span covers the base class's onCreate.
        NBSTraceEngine.startTracingInFragment(fragment.getClass().getName());
        // A static method cannot call super directly, so it goes through this private bridge.
        fragment.super$onCreate(bundle);
        NBSFragmentSession.fragmentOnCreateEnd(fragment.getClass().getName());
    }

    @Override
    public void onCreate(Bundle bundle) {
        // The order {this, bundle, point} must match the indices read in PublicJobChooseCompanyFragmentOnCreateClosure.run.
        JoinPoint point = Factory.makeJP(onCreateStaticPart, this, this, bundle);
        FragmentCreateTimeAop aop = FragmentCreateTimeAop.aspectOf();
        Object[] args = {this, bundle, point};
        // The fragment's own onCreate work runs inside this aspect call, not after it.
        aop.onPageCollectionCreateTimesV4(new PublicJobChooseCompanyFragmentOnCreateClosure(args)
                .linkClosureAndJoinPoint(69648));
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Matches the right_out exit animation used when show() opens the dialog.
        setActivityOutAnim(R.anim.right_out);
        // getActivity can be null while the fragment is detached, so the status bar is only styled
        // when a host activity exists.
        if (getActivity() != null) {
            StatusBarCompat.setLightStatusBar(getActivity().getWindow(), true);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(),
                "com.calrero.recruit.fragment.publicJob.PublicJobChooseCompanyFragment", container);
        // The layout is inflated with no parent, so the root's layout params come from whatever
        // container the base class attaches it to.
        View view = inflater.inflate(R.layout.recruit_fragment_public_job_choose, null);
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(),
                "com.calrero.recruit.fragment.publicJob.PublicJobChooseCompanyFragment");
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.ib_menu_back).setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                finish();
            }
        });
        mStatusView = view.findViewById(R.id.status_view);
        mStatusView.setBackgroundColor(Color.WHITE);
        mRecyclerView = view.findViewById(R.id.recycler_view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new ChooseCompanyAdapter(getContext());
        // A fresh adapter is created here, so the footer flag is reset to let the next successful
        // load add a footer to it.
        mFooterView = null;
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (listener != null) {
                    // position indexes the adapter's data. The listener is called before finish so
                    // it gets the entry while the fragment is still alive.
                    listener.onChooseCompany((ChooseCompanyResult.CompanyForm) mAdapter.getItem(position));
                    finish();
                }
            }
        });

        view.findViewById(R.id.add_new).setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // No result is awaited. A company created there shows up because onResume calls
                // initData again when the user comes back.
                startActivity(new Intent(getActivity(), CreateHunterCompanyActivity.class));
            }
        });
    }

    @Override
    public void onResume() {
        JoinPoint point = Factory.makeJP(onResumeStaticPart, this, this);
        FragmentCreateTimeAop aop = FragmentCreateTimeAop.aspectOf();
        // The order {this, point} must match the indices read in PublicJobChooseCompanyFragmentOnResumeClosure.run.
        Object[] args = {this, point};
        aop.onPageCollectionResumeV4(new PublicJobChooseCompanyFragmentOnResumeClosure(args).linkClosureAndJoinPoint(69648));
    }

    // Body of onResume, run through the page collection aspect
    static final void onResumeAroundBody(PublicJobChooseCompanyFragment fragment, JoinPoint point) {
        NBSFragmentSession.fragmentSessionResumeBegin(fragment.getClass().getName(),
                "com.calrero.recruit.fragment.publicJob.PublicJobChooseCompanyFragment");
        fragment.super$onResume();
        fragment.initData();
        NBSFragmentSession.fragmentSessionResumeEnd(fragment.getClass().getName(),
                "com.calrero.recruit.fragment.publicJob.PublicJobChooseCompanyFragment");
    }

    /**
     * The request has no parameters, and its callbacks update mStatusView, mAdapter and
     * mFooterView. All three must already be set by onViewCreated.
     */
    private void initData() {
        new ENet<ChooseCompanyResult>(getContext())
                .url("/api/com.calrero.job.zzapp.get-companys-job-when-publish")
                .doRequest(new INet.RequestCallBack<ChooseCompanyResult>() {
                    @Override
                    public void onSuccess(ChooseCompanyResult value) {
                        // A null or empty companyList selects the empty state. value.data itself
                        // is read without a null check.
                        if (!ListUtils.isEmpty(value.data.companyList)) {
                            mStatusView.showContent();
                            // setNewData replaces the whole list, so reloading on resume does not
                            // duplicate rows.
                            mAdapter.setNewData(value.data.companyList);
                            if (mFooterView == null) {
                                // Inflating with attachToRoot false takes the RecyclerView's
                                // layout params without attaching the view. The adapter then adds
                                // it as its footer.
                                mFooterView = getLayoutInflater().inflate(R.layout.item_choose_company_view, mRecyclerView, false);
                                mAdapter.addFooterView(mFooterView);
                            }
                        } else {
                            mStatusView.showEmpty();
                        }
                    }

                    @Override
                    public void onFail(ChooseCompanyResult failResult) {
                        // The base callback's failure handling runs first, then the error state is
                        // shown.
                        super.onFail(failResult);
                        mStatusView.showError();
                    }

                    @Override
                    public void noNet(HttpErrorProxy httpErrorProxy) {
                        super.noNet(httpErrorProxy);
                        // Shows a toast asking the user to retry later, along with the no-network
                        // state.
                        LPToast.normal("网络连接错误, 请稍候重试");
                        mStatusView.showNoNet();
                    }
                });
    }

    public void setOnChooseCompanyListener(OnChooseCompanyListener listener) {
        this.listener = listener;
    }

    @Override
    public void onPause() {
        // The pause is recorded before super.onPause, using whether the fragment is still visible.
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), isVisible());
        super.onPause();
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance()
                .fragmentSessionStarted(getClass().getName(),
                        "com.calrero.recruit.fragment.publicJob.PublicJobChooseCompanyFragment");
        // super.onStart sits between the start-begin and start-end marks, so that call is what
        // gets measured.
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(),
                "com.calrero.recruit.fragment.publicJob.PublicJobChooseCompanyFragment");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // The visibility change is reported before the base class handles it.
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, getClass().getName());
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * Lets onCreateAroundBody reach the base onCreate from static code. super$onResume below does
     * the same for onResume.
     */
    private void super$onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    private void super$onResume() {
        super.onResume();
    }
}
