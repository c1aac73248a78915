/*
 * Shows the user's favorited positions as a paged list with pull-to-refresh and load-more, and
 * offers an edit mode for selecting several positions and batch-applying with a chosen resume. The
 * base status fragment fetches each page using the shared BaseListParam. Its currentPage decides
 * whether a response replaces or extends positionList, and which loading indicator gets finished.
 * A tap outside edit mode stores the current list in JobsModel and opens a detail pager. When that
 * pager asks for more jobs through an EventBus event, the fragment loads the next page and posts
 * the outcome back. A long press offers to unfollow the position through the presenter.
 */
package com.calrero.apply.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrero.apply.Global;
import com.calrero.apply.R;
import com.calrero.apply.activity.SearchResultActivity;
import com.calrero.apply.adapter.FavoritePositionAdapter;
import com.calrero.apply.inter.presenter.FavoritePositionPresenter;
import com.calrero.apply.inter.view.IFavoritePositionView;
import com.calrero.apply.manager.CompleteResumeDialogManagerNew;
import com.calrero.apply.model.ApplyModel;
import com.calrero.apply.model.Position;
import com.calrero.apply.model.bean.PositionBaseInfoBean;
import com.calrero.apply.net.param.BatchApplyParam;
import com.calrero.apply.net.result.BatchApplyResult;
import com.calrero.apply.net.result.FavoritePositionResult;
import com.calrero.apply.util.Utils;
import com.calrero.base.bean.ApplyRoleTypeBean;
import com.calrero.base.bean.JobPageBean;
import com.calrero.base.bean.PositionInfoBean;
import com.calrero.base.bean.ResumeTypeBean;
import com.calrero.base.constant.BaseUrlConstants;
import com.calrero.base.fragment.BaseStatusFragment;
import com.calrero.base.manager.resume.ResumeInfoManager;
import com.calrero.base.mvp.model.JobsModel;
import com.calrero.base.net.param.BaseListParam;
import com.calrero.base.provider.manager.ResumeProviderManager;
import com.calrero.base.utils.BaseUtils;
import com.calrero.base.utils.JobArrayList;
import com.calrero.base.utils.SchemeUtils;
import com.calrero.base.utils.SimpleItemViewDecoration;
import com.calrero.base.utils.SpannableStringUtils;
import com.calrero.base.utils.TDAnalyticsUtils;
import com.calrero.base.utils.UserInfoStore;
import com.calrero.core.interfaces.OnCompleteListener;
import com.calrero.pagecollection.timecounter.hooker.FragmentCreateTimeAop;
import com.calrero.swift.event.EventBus;
import com.calrero.swift.httpclient.error.HttpErrorProxy;
import com.calrero.swift.httpclient.inters.impl.NetOperate;
import com.calrero.swift.util.ListUtils;
import com.calrero.td.base.dialog.TDPopupDialogFragment;
import com.calrero.td.base.dialog.interfaces.DialogLeftRightBtnClickListenerAdapter;
import com.calrero.td.base.interfaces.ICommonCallback;
import com.calrero.td.base.model.BaseEvent;
import com.calrero.widget.button.CustomButton;
import com.calrero.widget.recyclerview.adapter.BaseQuickAdapter;
import com.calrero.widget.statusview.impl.LPDefaultNoDataView;
import com.calrero.widget.toast.LPToast;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ellaria.analytics.aspect.AspectExecution;
import com.ellaria.ui.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 收藏职位
 */
public class FavoritePositionFragment extends
        BaseStatusFragment<BaseListParam, FavoritePositionResult> implements
        FavoritePositionAdapter.OnPositionSelectListener, IFavoritePositionView,
        BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemLongClickListener,
        XRecyclerView.LoadingListener {

    private XRecyclerView xRecyclerView;

    /**
     * Whether the server reported further pages. It is restored as the load-more flag when edit
     * mode ends and is passed to the detail pager as its status.
     */
    protected boolean hasMore = true;
    /**
     * Items accumulated across pages. It is cleared on refresh, appended to on load-more, and
     * trimmed after an unfollow or a successful batch apply. Adapter positions run one ahead of
     * its indices because of the header row.
     */
    private final JobArrayList<PositionInfoBean> positionList = new JobArrayList<>();
    private FavoritePositionAdapter adapter;
    private BaseListParam param;
    private FavoritePositionPresenter presenter;
    private boolean isEditMode;
    private CustomButton btnApply;
    private LinearLayout llBottom;
    private TextView tvCount;
    /**
     * Latest count reported by the presenter through onCanApplyCount. It is handed to the adapter
     * whenever a card is tapped in edit mode.
     */
    private int canApplyCount;
    private boolean isChineseResumeChecked = true;//是否选择了中文简历（默认是中文简历）
    /**
     * headId and ckId are regenerated on every refresh response and sent with the delivery log
     * after a successful batch apply.
     */
    private String headId;
    private String ckId;
    /**
     * Non-empty only while a load-more requested by the detail pager is in flight. onResponse
     * reports back and then clears it.
     */
    private String eventJobsRequestKey;
    /**
     * Key under which the most recently opened detail pager's JobPageBean was stored in JobsModel.
     * Events carrying this key trigger a load-more.
     */
    private String jobsRequestKey;

    @Override
    protected int onChildContentLayoutId() {
        return R.layout.fragment_my_favorite;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Starts in normal mode: the right title text "批量投递" toggles edit mode, and the apply
        // button stays disabled until at least one position is selected.
        super.initView(savedInstanceState);
        isEditMode = false;
        titleBar.setRightText("批量投递");
        titleBar.getRightTextView().setVisibility(View.VISIBLE);
        llBottom = (LinearLayout) findViewById(R.id.ll_bottom);
        tvCount = (TextView) findViewById(R.id.tv_count);
        btnApply = (CustomButton) findViewById(R.id.btn_apply);
        btnApply.setEnabled(false);
        btnApply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                // Click analytics are wrapped so that an exception there is swallowed and apply()
                // still runs.
                try {
                    AspectExecution.onViewClick(view);
                } catch (Exception e) {
                    // click analytics must not block the click
                }
                apply();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        titleBar.getRightTextView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                try {
                    AspectExecution.onViewClick(view);
                } catch (Exception e) {
                    // click analytics must not block the click
                }
                // Flip the flag first, because switchMode reads it to choose between entering and
                // leaving edit mode.
                isEditMode = !isEditMode;
                switchMode();
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        xRecyclerView = (XRecyclerView) findViewById(R.id.recycler_view);
        SimpleItemViewDecoration itemDecoration = new SimpleItemViewDecoration(
                0x14, 0x14, 0x32);
        // Tells the decoration about one header row and one footer row, matching the single header
        // offset the adapter is given in initParam.
        itemDecoration.setHeadCount(1);
        itemDecoration.setFooterCount(1);
        xRecyclerView.addItemDecoration(itemDecoration);
        xRecyclerView.setLoadingListener(this);
        BaseUtils.initXRecyclerView(xRecyclerView, true, true);
    }

    /**
     * 进入编辑模式
     */
    private void inEditMode() {
        // Paging and pull-to-refresh are turned off so the list cannot be reloaded while positions
        // are being selected.
        titleBar.setRightText("完成");
        adapter.setEditMode(true);
        xRecyclerView.setLoadingMoreEnabled(false);
        xRecyclerView.setPullRefreshEnabled(false);
        llBottom.setVisibility(View.VISIBLE);
    }

    /**
     * 退出编辑模式
     */
    private void outEditMode() {
        titleBar.setRightText("批量投递");
        adapter.setEditMode(false);
        // Load-more comes back only if the last response said more pages exist. Refresh is always
        // re-enabled.
        xRecyclerView.setLoadingMoreEnabled(hasMore);
        xRecyclerView.setPullRefreshEnabled(true);
        llBottom.setVisibility(View.GONE);
        outEditModeOfBottomLayout();
    }

    /**
     * 退出编辑模式时，底部勾选布局初始化
     */
    private void outEditModeOfBottomLayout() {
        //已选数量归零，按钮禁用
        resetApplyCount(0);
        resetApplyBtnStatus(0);
    }

    /**
     * 刷新底部勾选布局
     */
    private void updateBottomLayout(int selectNum) {
        resetApplyCount(selectNum);
        resetApplyBtnStatus(selectNum);
    }

    private void resetApplyCount(int selectNum) {
        // For example, selectNum 3 gives "已选：3" with the "3" highlighted.
        tvCount.setText(SpannableStringUtils.getHighLightText(getContext(), "已选：" + selectNum, "" + selectNum));
    }

    private void resetApplyBtnStatus(int selectNum) {
        btnApply.setEnabled(selectNum > 0);
    }

    @Override
    protected void initParam() {
        super.initParam();
        // The header count of 1 here is why both click handlers subtract one from the adapter
        // position.
        adapter = new FavoritePositionAdapter();
        adapter.setHeadViewCount(1);
        adapter.setOnItemClickListener(this);
        adapter.setOnItemLongClickListener(this);
        adapter.setOnPositionSelectListener(this);
        xRecyclerView.setAdapter(adapter);
        presenter = new FavoritePositionPresenter(this);
        param = new BaseListParam();
        // Registration enables onEventMainThread to receive requests from the detail pager.
        // onDestroyBody unregisters it.
        EventBus.getDefault().register(this);
    }

    @Override
    public String onDataUrlV1() {
        return BaseUrlConstants.GATE_WAY_COLLECT_POSITION_PATH;
    }

    @Override
    protected BaseListParam onRequestParam() {
        return param;
    }

    @Override
    protected boolean isAutoRefresh() {
        // Resetting the page here means the automatic first load is treated as a refresh, so it
        // clears the list and finishes the refresh indicator.
        param.currentPage = 0;
        return true;
    }

    @Override
    public void onResponse(FavoritePositionResult response) {
        // Three outcomes: missing data shows an error, an empty first page shows the empty view,
        // and anything else is content. An empty load-more page, for example currentPage 2 with no
        // jobForms, takes the content branch and simply appends nothing.
        if (response.data == null) {
            onError("", "系统错误");
        } else if (ListUtils.isEmpty(response.data.jobForms) && isRefresh()) {
            onNoData();
        } else {
            onContent();
            hasMore = response.data.hasMore();
            xRecyclerView.setLoadingMoreEnabled(hasMore);
            showTitleBarRightRootView();
            if (isRefresh()) {
                positionList.clear();
                // New IDs per refresh group this list session for the delivery log sent in
                // applyJob.
                headId = Global.generateID();
                ckId = Global.generateID();
            }
            positionList.addAll(response.data.jobForms);
            // The same positionList instance is handed over every time, so the adapter shows the
            // full accumulated list.
            adapter.setNewData(positionList);

        }

        // 职位详情页请求加载更多时，回传加载结果
        if (!TextUtils.isEmpty(eventJobsRequestKey)) {
            // This runs after every outcome, including the error branch. The reported status is
            // true only when data exists and isHaveNext is 1. The key is cleared afterwards so
            // later ordinary loads do not post again.
            JobsModel.setStatus(eventJobsRequestKey, response.data != null && response.data.isHaveNext == 1);
            EventBus.getDefault().post(new BaseEvent(JobsModel.KEY_JOB_RESPONSE, jobsRequestKey));
            eventJobsRequestKey = "";
        }
    }

    @Override
    public void onRequestComplete() {
        super.onRequestComplete();
        // onLoadMore increments currentPage before loading, so any page above 0 here means a
        // load-more finished. Page 0 means a refresh finished.
        if (param.currentPage > 0) {
            xRecyclerView.loadMoreComplete();
        } else {
            xRecyclerView.refreshComplete();
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Adapter position 1 is the first card, mapping to positionList index 0.
        position = position - 1;
        if (ListUtils.isEmpty(positionList) || positionList.size() <= position) {
            LPToast.normal("参数非法");
            return;
        }

        final PositionInfoBean bean = positionList.get(position);
        if (isEditMode) {
            // In edit mode a tap toggles selection, limited by canApplyCount, instead of opening
            // details.
            this.adapter.clickCardInEditMode(canApplyCount, bean, view);
        } else if (bean == null || bean.getJobId() <= 0
                || TextUtils.isEmpty(bean.getJobKind())) {
            LPToast.normal("参数非法");
        } else {
            JobPageBean jobPageBean = new JobPageBean(new JobPageBean.JobInfoListener() {
                @Override
                public int getCurPage(int index) {
                    // 每页20条
                    return index / 20;
                }

                @Override
                public int getIndex(long jobId, int index) {
                    return index;
                }
            });
            jobPageBean.jobs = positionList.getStandardJobList();
            jobPageBean.jobId = bean.getJobId();
            jobPageBean.jobKind = bean.getJobKind();
            // Status 1 tells the pager that more pages exist, which lets it send a load-more
            // request back through EventBus.
            jobPageBean.status = hasMore ? 1 : 0;
            String jobsActivityReqId = JobsModel.put(jobPageBean);
            // Remembered so onEventMainThread can tell this pager's requests apart from other
            // events.
            jobsRequestKey = jobsActivityReqId;
            SchemeUtils.startJobDetailListActivity(jobsActivityReqId);
        }
    }

    private boolean isRefresh() {
        return param.currentPage == 0;
    }

    @Override
    public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
        // Returning false leaves the long press unconsumed. Edit mode never offers unfollow.
        if (isEditMode) {
            return false;
        }
        position = position - 1;
        if (ListUtils.isEmpty(positionList) || positionList.size() <= position) {
            return false;
        }
        final PositionInfoBean bean = positionList.get(position);
        // Confirming with the right button asks the presenter to unfollow. The list only changes
        // when unFollowPositionSuccess is called back.
        new TDPopupDialogFragment.Builder().setContent("确定对该职位取消收藏吗？")
                .setClickListener(new DialogLeftRightBtnClickListenerAdapter<TDPopupDialogFragment>() {
                    @Override
                    public void onRightBtnClick(TDPopupDialogFragment dialog, View view) {
                        super.onRightBtnClick(dialog, view);
                        presenter.unFollowPosition(bean);
                    }
                }).create().safeShow(hostActivity);
        return true;
    }

    @Override
    public void onRefresh() {
        // Page 0 makes onResponse replace the list and onRequestComplete finish the refresh
        // header.
        param.currentPage = 0;
        loadUIData();
    }

    @Override
    public void onLoadMore() {
        // The increment happens before the request, so onRequestComplete and isRefresh see the new
        // page number.
        param.currentPage++;
        loadUIData();
    }

    @Override
    public void onSelectPosition(int applyCount) {
        updateBottomLayout(applyCount);
    }

    @Override
    public void onNoData() {
        super.onNoData();
        // The empty-state text is customized only when the base view is the default no-data view.
        // If the user has a job title, it is quoted and highlighted, and the button is relabelled
        // to lead to job search via onNoDataReload.
        if (statusFrameLayout.getNoDataView() instanceof LPDefaultNoDataView) {
            LPDefaultNoDataView noDataView1 = (LPDefaultNoDataView) statusFrameLayout.getNoDataView();
            String userJobTitle = UserInfoStore.getUserJobTitle();
            CharSequence contentText;
            if (TextUtils.isEmpty(userJobTitle)) {
                contentText = "您还没有收藏任何职位,\n去看看有哪些新机会吧";
            } else {
                contentText = SpannableStringUtils.getHighLightText(getContext(), "您还没有收藏任何职位,\n去看看有哪些\"" + userJobTitle + "\"的新机会吧", "\"" + userJobTitle + "\"");
            }
            noDataView1.getContentTv().setText(contentText);
            noDataView1.getBtnReload().setText("看看新鲜职位");
        }
    }

    @Override
    public void onNoDataReload(View view) {
        SearchResultActivity.startActivity(getActivity());
    }

    @Override
    public void unFollowPositionSuccess(PositionInfoBean bean) {
        // Removes the item by equality with the bean passed to the presenter. When the list
        // becomes empty, the empty view is shown instead of an empty list.
        this.positionList.remove(bean);
        adapter.notifyDataSetChanged();
        if (ListUtils.isEmpty(positionList)) {
            onNoData();
        }
    }

    @Override
    protected void showTitleBarRightRootView() {
        // The title bar right view is shown only while this fragment is visible to the user.
        if (isVisibleToUser) {
            super.showTitleBarRightRootView();
        }
    }

    @Override
    protected boolean isHideTitleBarRightRootViewInUnNormalContent() {
        // Returning false keeps the title bar right view visible in empty and error states.
        return false;
    }

    public boolean isContentMode() {
        return isContentMode;
    }

    @Override
    public void onCanApplyCount(int count) {
        // Refreshes the bottom bar with the adapter's current selection size, so a count arriving
        // mid-selection keeps the displayed number accurate.
        this.canApplyCount = count;
        int selectNum = 0;
        if (adapter != null && !ListUtils.isEmpty(adapter.getSelectedList())) {
            selectNum = adapter.getSelectedList().size();
        }
        updateBottomLayout(selectNum);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Loads the apply count once at start. applyJob reloads it after each successful batch.
        presenter.loadApplyCount();
    }

    private void switchMode() {
        if (isEditMode) {
            inEditMode();
        } else {
            outEditMode();
        }
    }

    /**
     * 投递，先选择简历
     */
    private void apply() {
        // The flow runs in order: pick a resume language, ask whether that resume must be
        // completed for the campus role, then either show the completion guide with that resume's
        // integrity or submit via applyJob.
        showChooseResume(new OnCompleteListener() {
            @Override
            public void onComplete() {
                ResumeProviderManager.getInstance().isNeedCompleteResInfo(ApplyRoleTypeBean.getCampusRoleTypeBean(),
                        isChineseResumeChecked ? ResumeTypeBean.getChineseResTypeBean() : ResumeTypeBean.getEnglishResTypeBean(),
                        new ICommonCallback<Boolean>() {
                            @Override
                            public void onCommonCallback(Boolean isNeedCompleteRes) {
                                if (isNeedCompleteRes) {
                                    //提示去完善简历
                                    CompleteResumeDialogManagerNew.getInstance().guideCompleteResWhenApplySocialPosition(hostActivity,
                                            !isChineseResumeChecked,
                                            isChineseResumeChecked ? ResumeInfoManager.getInstance().getChineseResIntegrity() : ResumeInfoManager.getInstance().getEnglishResIntegrity(),
                                            UserInfoStore.isStudent());
                                } else {
                                    applyJob();
                                }
                            }
                        });


            }
        });
    }

    /**
     * 投递时 选择简历的弹窗
     *
     * @param completeListener 选择简历后的回调
     */
    private void showChooseResume(final OnCompleteListener completeListener) {
        ChooseResumeDialogFragment.createDialog(getActivity(), new ChooseResumeDialogFragment.PopupSendListener() {
            @Override
            public void send(boolean isChineseResume, boolean hasEnglishResume) {
                // Logs the analytics event and stops if the fragment is no longer attached.
                // Otherwise it records the language choice before continuing, because the
                // completion check and applyJob both read isChineseResumeChecked.
                TDAnalyticsUtils.addLogRequest("C000017524");
                if (getActivity() == null) return;

                isChineseResumeChecked = isChineseResume;
                completeListener.onComplete();
            }
        }, false, false);
    }

    private void applyJob() {
        List<PositionBaseInfoBean> jobs = new ArrayList<>();
        List<PositionInfoBean> selectedList = adapter.getSelectedList();
        if (!ListUtils.isEmpty(selectedList)) {
            for (PositionInfoBean item : selectedList) {
                // Selected items that are null, have a non-positive ID or have an empty kind are
                // skipped. If none remain, only a toast is shown.
                if (item != null && item.getJobId() > 0 && !TextUtils.isEmpty(item.getJobKind())) {
                    PositionBaseInfoBean job = new PositionBaseInfoBean();
                    job.jobId = item.getJobId();
                    job.jobKind = item.getJobKind();
                    jobs.add(job);
                }
            }
        }
        if (ListUtils.isEmpty(jobs)) {
            LPToast.normal("请先选择职位再投递");
            return;
        }
        // The resume ID follows the language picked in the dialog.
        String resId = isChineseResumeChecked ? Global.getChineseResumeId() : Global.getEnglishResumeId();
        ApplyModel model = new ApplyModel(hostActivity);
        model.toBatchApply(new BatchApplyParam(jobs, resId), new NetOperate.SimpleRequestCallBack<BatchApplyResult>() {
            @Override
            public void onResponse(BatchApplyResult response) {
                if (Utils.handleStatus(hostActivity, response)) {
                    if (response.data != null) {
                        // A low-completeness result is routed to the completion guide using the
                        // server's degree, and the list is left untouched.
                        if (response.data.isLessThan35() || response.data.isLessThan65()) {
                            guideCompleteResInfo(response.data.degree);
                        } else {
                            LPToast.normal("应聘成功，可以进入应聘记录查看应聘详情");
                            presenter.loadApplyCount();

                            List<PositionInfoBean> positions = adapter.getData();
                            List<Long> allJobIdList = new ArrayList<>();
                            for (PositionInfoBean item : positions) {
                                allJobIdList.add(item.getJobId());
                            }

                            // 拿到当前投递成功的jobid的列表
                            List<Long> successJobIdList = response.data.getSuccessJobIdList();
                            List<PositionInfoBean> waitRemoveList = new ArrayList<>();
                            List<PositionInfoBean> selectList = adapter.getSelectedList();

                            // The delivery log covers every selected item, built before the
                            // succeeded ones are removed, and is tagged with the current page and
                            // this session's headId and ckId.
                            List<Position> tlogList = new ArrayList<>();
                            for (PositionInfoBean item : selectList) {
                                Position position = new Position();
                                position.job_id = item.getJobId();
                                position.job_kind = item.getJobKind();
                                tlogList.add(position);
                            }

                            Utils.sendDeliverTlog(hostActivity, tlogList, 20, "C000010778", "job_favorite",
                                    param.currentPage, 0L, 0, headId, ckId);

                            // Collects the selected items whose ID appears in the server's success
                            // list, then drops them from the list returned by getSelectedList.
                            for (PositionInfoBean item : selectList) {
                                for (Long jobId : successJobIdList) {
                                    if (jobId != null && jobId == item.getJobId()) {
                                        waitRemoveList.add(item);
                                    }
                                }
                            }
                            selectList.removeAll(waitRemoveList);
                            // Keeps the IDs that did not succeed. For example, list IDs [1,2,3]
                            // with success [2] leave [1,3], so temp holds items 1 and 3 in their
                            // original order.
                            allJobIdList.removeAll(successJobIdList);

                            List<PositionInfoBean> temp = new ArrayList<>();
                            for (PositionInfoBean item : positions) {
                                for (Long jobId : allJobIdList) {
                                    if (jobId != null && jobId == item.getJobId()) {
                                        temp.add(item);
                                    }
                                }
                            }

                            // The list shrinks to the positions that were not applied to. If none
                            // remain, the empty view is shown.
                            positionList.clear();
                            positionList.addAll(temp);
                            if (ListUtils.isEmpty(temp)) {
                                onNoData();
                            } else {
                                adapter.setNewData(positionList);
                            }
                        }
                    }
                }
            }

            @Override
            public void onErrorResponse(HttpErrorProxy error) {

            }
        });
    }

    private void guideCompleteResInfo(int degree) {
        // Skipped when the host activity is gone. The server-reported degree is passed as the
        // resume integrity.
        if (hostActivity != null) {
            CompleteResumeDialogManagerNew.getInstance().guideCompleteResWhenApplySocialPosition(hostActivity, !isChineseResumeChecked,
                    degree,
                    UserInfoStore.isStudent());
        }
    }

    public void setJobsRequestKeyForEvent(String eventJobsRequestKey) {
        // A non-empty key makes the next onResponse report its result to the detail pager.
        this.eventJobsRequestKey = eventJobsRequestKey;
    }

    public void onEventMainThread(BaseEvent event) {
        // Handles a load-more request from the detail pager that was opened last. It arms the
        // report-back key and then loads the next page.
        if (event.getKey().equals(JobsModel.KEY_JOB_REQUEST) && event.getValue().equals(jobsRequestKey)) {
            setJobsRequestKeyForEvent(jobsRequestKey);
            onLoadMore();
        }
    }

    @Override
    protected String onDataUrl() {
        // Returns an empty value; the request path comes from onDataUrlV1.
        return "";
    }

    static final void onDestroyBody(FavoritePositionFragment fm, JoinPoint joinPoint) {
        // Runs the base teardown first and then stops EventBus delivery.
        fm.superOnDestroy();
        EventBus.getDefault().unregister(fm);
    }

    private void superOnDestroy() {
        // Lets the static onDestroyBody reach the base class onDestroy.
        super.onDestroy();
    }

    /**
     * Join point description for onDestroy, built once in the static block below.
     */
    private static final JoinPoint.StaticPart onDestroyJoinPoint;

    // AspectJ join point for onDestroy, used by the page collection aspect
    static {
        Factory factory = new Factory("FavoritePositionFragment.java", FavoritePositionFragment.class);
        onDestroyJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onDestroy", "com.calrero.apply.fragment.FavoritePositionFragment", "", "", "", "void"), 588);
    }

    @Override
    public void onDestroy() {
        // The real teardown happens in onDestroyBody inside the closure, so it depends on the page
        // collection aspect invoking that closure.
        JoinPoint joinPoint = Factory.makeJP(onDestroyJoinPoint, this, this);
        FragmentCreateTimeAop.aspectOf().onPageCollectionDestroyV4(new FavoritePositionFragmentOnDestroyClosure(new Object[]{this, joinPoint}).linkClosureAndJoinPoint(69648));
    }

}
