/*
 * Shows a paged list of active candidate users in a RecyclerView and keeps a matching list of
 * resume cards that a shared resume view model uses to open resumes. The fragment is the
 * presenter's view: reloadData, called from the resume body, clears state and requests the first
 * page, and the presenter answers through loadSuccess, loadFail, noNet or loadMoreEnd. Scrolling
 * to the end requests the next page using the last id from the previous response. mLastId decides
 * whether a response replaces or extends the list. The create, resume and destroy bodies are
 * passed to a page-timing aspect as AspectJ around closures.
 */
package com.calrero.recruit.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calrero.pagecollection.timecounter.hooker.FragmentCreateTimeAop;
import com.calrero.recruit.R;
import com.calrero.recruit.adapter.ActiveUserListAdapter;
import com.calrero.recruit.base.store.Store;
import com.calrero.recruit.bean.ResumeCardBean;
import com.calrero.recruit.bean.UserCardItemBean;
import com.calrero.recruit.bean.model.ResumeModel;
import com.calrero.recruit.bean.model.ResumeViewModel;
import com.calrero.recruit.event.NotifyRedPoint;
import com.calrero.recruit.inter.IResumeListOperator;
import com.calrero.recruit.inter.IResumeViewModelHolder;
import com.calrero.recruit.net.param.ResumeDetailParam;
import com.calrero.recruit.net.result.ActiveUserListResult;
import com.calrero.recruit.presenter.ActiveUserListPresenter;
import com.calrero.recruit.util.OnMultiClickListener;
import com.calrero.recruit.util.RecruitUtils;
import com.calrero.recruit.util.ResumeManager;
import com.calrero.recruit.util.version.GuideConstantManager;
import com.calrero.recruit.view.IActiveUserListView;
import com.calrero.recruit.widget.CustomLoadMoreView;
import com.calrero.recruit.widget.StatusView;
import com.calrero.swift.event.EventBus;
import com.calrero.widget.recyclerview.adapter.BaseQuickAdapter;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 活跃人选列表
 *
 */
public class IMActiveUserFragment extends IMBaseSystemListUpFragment implements
        IResumeListOperator, IResumeViewModelHolder,
        IActiveUserListView, BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.RequestLoadMoreListener {
    /**
     * Refer value set on the adapter and stamped on every resume card built here.
     */
    private static final String M_REFER = "21";
    /**
     * AspectJ static parts for the onResume, onDestroy and onCreate executions, filled once by the
     * static initializer before any instance exists.
     */
    private static JoinPoint.StaticPart sResumeStaticPart = null;
    private static JoinPoint.StaticPart sDestroyStaticPart = null;
    private static JoinPoint.StaticPart sCreateStaticPart = null;
    public NBSTraceUnit _nbs_trace;
    /**
     * Resume cards in the same order the items were loaded; it is cleared on a first-page response
     * and on reload, and passed whole to ResumeManager on a click.
     */
    private final ArrayList<ResumeCardBean> mResumeList = new ArrayList<>();
    /**
     *  管理简历的状态
     */
    private final ResumeModel mResumeModel;
    /**
     * View model obtained from ResumeManager for this holder; it receives the cards and the status
     * codes 2 (loading), 1 (content), 3 (empty or end) and -1 (failure or no network).
     */
    private final ResumeViewModel mResumeViewModel;
    /**
     * Tag from ResumeModel.newTag, returned by modelTag, passed to the resume builder on click and
     * removed from the shared ResumeModel on destroy.
     */
    private final int mResumeViewModelTag;
    protected ActiveUserListAdapter mAdapter;
    /**
     * Paging cursor: 0 means the next response is a first page; otherwise it holds the lastId of
     * the latest response.
     */
    protected long mLastId;
    /**
     * 需要置顶加密简历ID。
     */
    protected String mNeedTopEncryptResId = "";
    /**
     * Set in onCreateView and again in onViewCreated; createFooterView takes its context from it,
     * so footers can only be built after the view exists.
     */
    private View mContentView;
    private StatusView mStatusView;
    private View mTitleBar;

    private View mStatusBar;

    private final ActiveUserListPresenter mPresenter;

    static {
        initJoinPoints();
    }

    // 切面使用的连接点信息
    private static void initJoinPoints() {
        // The factory is keyed by this source file name and class; each makeSJP describes one
        // public void method execution for the join points built later.
        Factory factory = new Factory("IMActiveUserFragment.java", IMActiveUserFragment.class);
        sResumeStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onResume", "com.calrero.recruit.fragment.IMActiveUserFragment", "", "", "",
                "void"), 0);
        sDestroyStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onDestroy", "com.calrero.recruit.fragment.IMActiveUserFragment", "", "", "",
                "void"), 283);
        sCreateStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onCreate", "com.calrero.recruit.fragment.IMActiveUserFragment",
                "android.os.Bundle", "arg0", "", "void"), 0);
    }

    /**
     * The tag is assigned before ResumeManager.viewModelBy(this) receives this holder, so modelTag
     * already returns it at that point; setDataOperator then registers this fragment as the list
     * operator.
     */
    public IMActiveUserFragment(Context context) {
        mPresenter = new ActiveUserListPresenter(context, this);
        mResumeViewModelTag = ResumeModel.newTag();
        mResumeModel = Store.get().get(ResumeModel.class);
        mResumeViewModel = ResumeManager.viewModelBy(this);
        mResumeViewModel.setDataOperator(this);
    }

    /**
     * 原始的 onCreate 逻辑，由切面回调执行。
     */
    final void onCreateAroundBody(Bundle savedInstanceState, JoinPoint point) {
        // Tracing starts before super.onCreate and the create-end mark follows it, so the measured
        // span covers the superclass create.
        NBSTraceEngine.startTracingInFragment(getClass().getName());
        super.onCreate(savedInstanceState);
        NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The state array order (fragment, bundle, join point) must match the indexes
        // IMActiveUserFragmentCreateClosure.run reads; onCreateAroundBody is reached through that
        // closure.
        JoinPoint point = Factory.makeJP(sCreateStaticPart, this, this, savedInstanceState);
        FragmentCreateTimeAop aop = FragmentCreateTimeAop.aspectOf();
        Object[] state = {this, savedInstanceState, point};
        aop.onPageCollectionCreateTimesV4(new IMActiveUserFragmentCreateClosure(state).linkClosureAndJoinPoint(69648));
    }

    @Override
    public int modelTag() {
        return mResumeViewModelTag;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(),
                "com.calrero.recruit.fragment.IMActiveUserFragment", container);
        // Inflated without a parent, so the layout root's own layout parameters are not applied.
        mContentView = inflater.inflate(R.layout.recruit_activity_base_im_system_list, null);
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(),
                "com.calrero.recruit.fragment.IMActiveUserFragment");
        return mContentView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // initView must run first: it assigns the status bar, title bar and adapter that the next
        // three calls use.
        mContentView = view;
        initView();
        showStatsBar(false);
        showTitleBar(false);
        // The header is added after the adapter is attached, so it appears above the loaded items.
        mAdapter.addHeaderView(View.inflate(getContext(), R.layout.recruit_im_base_system_top_header_deatsnce, null));
    }

    public void showStatsBar(boolean show) {
        // GONE removes the bar from layout, not just from view.
        mStatusBar.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void showTitleBar(boolean show) {
        mTitleBar.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    private void initView() {
        mStatusBar = mContentView.findViewById(R.id.status_bar);
        mTitleBar = mContentView.findViewById(R.id.title_bar);
        // The title text view is looked up inside the title bar, not the whole content view.
        TextView mTitle = mTitleBar.findViewById(R.id.title);
        mTitle.setText("活跃人选");
        mStatusView = mContentView.findViewById(R.id.status_view);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter = new ActiveUserListAdapter();
        recyclerView.setAdapter(mAdapter);
        // Registers this fragment for load-more on this recycler view; onLoadMoreRequested then
        // asks for the page after mLastId.
        mAdapter.setOnLoadMoreListener(this, recyclerView);
        mAdapter.setLoadMoreView(new CustomLoadMoreView());
        mAdapter.setOnItemClickListener(this);
        mAdapter.setRefer(M_REFER);
    }

    @Override
    public void loadSuccess(ActiveUserListResult.Data data) {
        // Responses arriving while the fragment is detached or hidden are dropped whole, including
        // the new lastId, so the cursor does not advance.
        if (isAdded() && isVisible()) {
            mAdapter.loadMoreComplete();
            List<UserCardItemBean> items = new ArrayList<>();
            // A null or empty page becomes an empty list so the adapter and resume list still get
            // a valid list.
            if (data.datas != null && data.datas.size() > 0) {
                items = data.datas;
            }
            // Example: after reloadData sets mLastId to 0, a page of 20 items replaces the adapter
            // data and clears the cards; if that response carries lastId 57, the next page of 20
            // is appended for 40 items and 40 cards.
            if (mLastId == 0) {
                mResumeList.clear();
                mAdapter.setNewData(items);
            } else {
                mAdapter.addData(items);
            }
            mLastId = data.lastId;

            // 更新简历列表。
            appendResumeList(items);
            // Checks the adapter's total data, not this page, so an empty later page keeps the
            // content shown.
            if (mAdapter.getData().size() == 0) {
                // 设置状态为空。
                mStatusView.showEmpty();
                // Exposure codes here are "1" for empty, "2" for error and "3" for no network.
                mStatusView.addExposureLog("1");
                mStatusView.setTitleTeno(GuideConstantManager.getInstance().getGroutARequirement().title);
                mStatusView.showTitleTeno(true);
                mStatusView.showButtonTeno(true);
                mStatusView.setButtonTextTeno("去查看人才");
                mStatusView.setContentTeno(GuideConstantManager.getInstance().getGroutARequirement().content);
                mStatusView.setOnTenoClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        // Opens the home tab with page index 0.
                        RecruitUtils.toTabHomeWithSelectPage(IMActiveUserFragment.this.getActivity(), 0);
                    }
                });
                mResumeViewModel.getActions().updateStatus(3);
            } else {
                mStatusView.showContent();
                mResumeViewModel.getActions().updateStatus(1);
            }
            // Posted after every handled success, whether the list is empty or not.
            EventBus.getDefault().post(new NotifyRedPoint());
        }
    }

    /**
     * 向简历列表追加简历参数。
     *
     * @param items 简历信息。
     */
    public void appendResumeList(List<UserCardItemBean> items) {
        // Null or empty input changes nothing; otherwise one card per item, in item order, so list
        // indexes line up with the load order.
        if (items != null && items.size() > 0) {
            ArrayList<ResumeCardBean> list = new ArrayList<>();
            for (UserCardItemBean bean : items) {
                ResumeCardBean card = new ResumeCardBean();
                card.refer = M_REFER;
                card.userName = bean.userName;
                card.param.usercId = bean.userId;
                card.param.resId = bean.resId;
                // 视图来源
                card.param.viewScene = bean.viewScene;
                // 业务参数
                card.param.bsData = new ResumeDetailParam.BsDataForm();
                card.param.bsData.jobKind = bean.jobKind;
                card.param.bsData.jobId = bean.jobId;
                // 简历类型
                card.resumeKind = bean.resumeKind;
                list.add(card);
            }
            // The same cards go to both the local list and the view model, keeping the two in
            // step.
            mResumeList.addAll(list);
            mResumeViewModel.getActions().addAll(list);
        }
    }

    @Override
    public void loadFail() {
        // The failure status is set even when the fragment is hidden; only the view changes wait
        // for it to be added and visible.
        mResumeViewModel.getActions().updateStatus(-1);
        if (isAdded() && isVisible()) {
            mStatusView.showError();
            mStatusView.addExposureLog("2");
            mStatusView.setOnTenoClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    // Retry starts again from the first page rather than repeating the failed
                    // page.
                    reloadData();
                }
            });
        }
    }

    /**
     * 重新加载数据。
     */
    public void reloadData() {
        // Clears local and view-model cards, marks loading, resets the cursor to 0 so the response
        // replaces the list, and removes the end footer from a previous run.
        if (mPresenter != null) {
            mStatusView.showLoading();

            // 清除简历状态。
            mResumeList.clear();
            mResumeViewModel.getActions().clear();

            mResumeViewModel.getActions().updateStatus(2);
            // Takes the id to pin from the parent only when the parent is IMInteractionFragment;
            // otherwise the previous value, initially empty, is sent.
            if (getParentFragment() instanceof IMInteractionFragment) {
                mNeedTopEncryptResId = ((IMInteractionFragment) getParentFragment()).mNeedTopEncryptResId;
            }
            mLastId = 0;
            mPresenter.loadData(mLastId, mNeedTopEncryptResId);

            mAdapter.removeAllFooterView();
        }
    }

    @Override
    public void noNet() {
        mResumeViewModel.getActions().updateStatus(-1);
        if (isAdded() && isVisible()) {
            mStatusView.showNoNet();
            mStatusView.addExposureLog("3");
            mStatusView.setOnTenoClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    reloadData();
                }
            });
        }
    }

    @Override
    public void loadMoreEnd() {
        // Old footers are removed before adding, so repeated end calls leave a single footer.
        mResumeViewModel.getActions().updateStatus(3);
        mAdapter.loadMoreEnd(true);
        mAdapter.removeAllFooterView();
        View headerView = createFooterView("只展示最近一个月的记录");
        mAdapter.addFooterView(headerView);
    }

    @Override
    public void loadMore() {
        // Same request as onLoadMoreRequested, but marks the view model as loading first.
        mResumeViewModel.getActions().updateStatus(2);
        mPresenter.loadData(mLastId, mNeedTopEncryptResId);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The clicked position is used as the index into mResumeList, and the builder is tied to
        // this fragment's tag.
        new ResumeManager.Builder().tag(mResumeViewModelTag).index(position).addAll(mResumeList, false).build().toResume(getActivity());
    }

    @Override
    public void onLoadMoreRequested() {
        mPresenter.loadData(mLastId, mNeedTopEncryptResId);
    }

    @Override
    public LifecycleOwner modelHolder() {
        return null;
    }

    /**
     * 原始的 onResume 逻辑，由切面回调执行。
     */
    final void onResumeAroundBody(JoinPoint point) {
        NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(),
                "com.calrero.recruit.fragment.IMActiveUserFragment");
        super.onResume();
        // Runs on every resume, so returning to the fragment always reloads from the first page.
        reloadData();
        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(),
                "com.calrero.recruit.fragment.IMActiveUserFragment");
    }

    @Override
    public void onResume() {
        // State order (fragment, join point) must match what IMActiveUserFragmentResumeClosure.run
        // reads.
        JoinPoint point = Factory.makeJP(sResumeStaticPart, this, this);
        FragmentCreateTimeAop aop = FragmentCreateTimeAop.aspectOf();
        Object[] state = {this, point};
        aop.onPageCollectionResumeV4(new IMActiveUserFragmentResumeClosure(state).linkClosureAndJoinPoint(69648));
    }

    /**
     * 原始的 onDestroy 逻辑，由切面回调执行。
     */
    final void onDestroyAroundBody(JoinPoint point) {
        super.onDestroy();
        // Removes this tag's entry from the shared ResumeModel after the superclass destroy has
        // run.
        mResumeModel.getActions().remove(mResumeViewModelTag);
    }

    @Override
    public void onDestroy() {
        // State order (fragment, join point) must match what
        // IMActiveUserFragmentDestroyClosure.run reads.
        JoinPoint point = Factory.makeJP(sDestroyStaticPart, this, this);
        FragmentCreateTimeAop aop = FragmentCreateTimeAop.aspectOf();
        Object[] state = {this, point};
        aop.onPageCollectionDestroyV4(new IMActiveUserFragmentDestroyClosure(state).linkClosureAndJoinPoint(69648));
    }

    /**
     * 创建底部view
     *
     * @param msg 显示的信息
     */
    protected View createFooterView(String msg) {
        View view = View.inflate(mContentView.getContext(), R.layout.recruit_include_base_system_im_footer, null);
        TextView text = view.findViewById(R.id.hint);
        text.setText(msg);
        return view;
    }

    @Override
    protected String getTitleStr() {
        return "活跃人选";
    }

    @Override
    public void onPause() {
        // The pause hook gets the visibility before super.onPause runs.
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), isVisible());
        super.onPause();
    }

    @Override
    public void onStart() {
        // Session start is marked before super.onStart and its end after, bracketing the
        // superclass start.
        NBSFragmentSession.getInstance()
                .fragmentSessionStarted(getClass().getName(), "com.calrero.recruit.fragment.IMActiveUserFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(), "com.calrero.recruit.fragment.IMActiveUserFragment");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, getClass().getName());
        super.setUserVisibleHint(isVisibleToUser);
    }
}
