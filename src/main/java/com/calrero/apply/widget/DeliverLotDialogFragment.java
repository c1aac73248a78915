/*
 * Shows a dialog after an application is sent. When the builder carries recommended positions, it
 * lists them with checkboxes and the right button becomes a batch apply; with no list it shows
 * only the plain success view and an optional gold card image. create fills a Builder, lets it
 * construct the fragment, stores the A/B value and shows the dialog. initParam then calls
 * getDataForNet, which picks the page identity, binds the adapter once and relabels the button and
 * subtitle. The button checks the selection before applyJob sends the ticked jobs as one batch
 * request, and safeDismiss may chain an AfterDeliverDialog.
 */
package com.calrero.apply.widget;

import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calrero.apply.ApplyApplication;
import com.calrero.apply.Global;
import com.calrero.apply.R;
import com.calrero.apply.activity.CommonWebViewActivity;
import com.calrero.apply.adapter.DeliverListAdapter;
import com.calrero.apply.constants.ConstantValue;
import com.calrero.apply.manager.ApplyJobManager;
import com.calrero.apply.model.ApplyModel;
import com.calrero.apply.model.Position;
import com.calrero.apply.model.bean.PositionBaseInfoBean;
import com.calrero.apply.net.param.BatchApplyParam;
import com.calrero.apply.net.result.BatchApplyResult;
import com.calrero.apply.util.LPAlert;
import com.calrero.apply.util.Utils;
import com.calrero.apply.widget.adapter.BaseQuickAdapter;
import com.calrero.base.bean.JobPageBean;
import com.calrero.base.dialog.AfterDeliverDialog;
import com.calrero.base.mvp.model.JobsModel;
import com.calrero.base.utils.BaseUtils;
import com.calrero.base.utils.SchemeUtils;
import com.calrero.base.utils.TDAnalyticsUtils;
import com.calrero.swift.httpclient.error.HttpErrorProxy;
import com.calrero.swift.httpclient.inters.impl.NetOperate;
import com.calrero.swift.util.ListUtils;
import com.calrero.td.base.utils.SPUtils;
import com.calrero.widget.Utils.Loading;
import com.calrero.widget.basedialogfragment.core.BaseDialogFragment;
import com.calrero.widget.basedialogfragment.core.StyleBBuilder;
import com.calrero.widget.basedialogfragment.type.LPDialogStyleB;
import com.calrero.widget.toast.LPToast;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ellaria.analytics.aspect.AspectExecution;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 投递成功弹窗：有推荐职位时展示推荐列表并支持一键投递，否则显示正常的视图
 */
public class DeliverLotDialogFragment extends LPDialogStyleB<DeliverLotDialogFragment.Builder>
        implements DeliverListAdapter.PositionSelectListener {
    private RecyclerView recyclerView;
    private DeliverListAdapter adapter;

    /**
     * Captured from the builder the first time the adapter is built; it feeds setNewData and the
     * delivery log sent after a successful batch apply.
     */
    private List<Position> positionList;
    /**
     * Derived from the first position's sfrom by Utils.getHeadID4SFrom and handed to the adapter,
     * the item-click bean and both logs; stays empty when the list is null or empty.
     */
    private String headID = "";
    private String recmdid;

    private CheckBox mCheckBox;
    /**
     * Static, so it is shared by every instance; create overwrites it for each new dialog, and
     * getDataInfo omits it when it equals -1.
     */
    private static int abTest;//ABtest试验
    private View mBottomView;

    /**
     * The list may be null or empty, in which case getDataForNet falls back to the plain success
     * view with the "我知道了" button.
     */
    public static void create(FragmentActivity activity, boolean isChineseResumeChecked,
                              boolean isShowGoldCard, long jobId, int JobKind,
                              List<Position> list, int abtest) {
        Builder builder = new Builder().setTitle("投递成功")
                .setBottomRightBtnContent("我知道了")
                .setChineseResumeChecked(isChineseResumeChecked)
                .setShowGoldCard(isShowGoldCard)
                .setJobId(jobId)
                .setPositionList(list)
                .setJobKind(JobKind)
                .setOnStopDismiss(false);
        // The cast holds because Builder.createDialog returns a new DeliverLotDialogFragment.
        DeliverLotDialogFragment dialogFragment = (DeliverLotDialogFragment) builder.create();
        // Assigned before safeShow, so the value is already in place once the dialog is shown.
        DeliverLotDialogFragment.abTest = abtest;
        dialogFragment.safeShow(activity);
    }

    @Override
    protected int onContentViewLayoutId() {
        return R.layout.fragment_dialog_deliverlot;
    }

    @Override
    protected void initView() {
        super.initView();
        recyclerView = (RecyclerView) findView(R.id.deliver_lot_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mBottomView = findView(R.id.deliver_bottom_view);

        // Default label; getDataForNet replaces it with "一键投递" when there are recommendations.
        bottomRightBtn.setText("我知道了");

        ImageView mIvGoldCard = (ImageView) findView(R.id.iv_apply_goldcard);
        mIvGoldCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Instrumentation enter and exit wrap the click, and exceptions from
                // AspectExecution are swallowed so the navigation below still runs.
                NBSActionInstrumentation.onClickEventEnter(v, this);
                try {
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {
                }
                // Parameters are appended straight after the constant with no separator added,
                // e.g. jobId=123, jobKind=1 gives "jobId=123&jobKind=1&fromtype=priority" after
                // the prefix.
                String gold_url = ConstantValue.GOLD_CARD_DELIVER_SUCCESS
                        + "jobId=" + builder.mJobId + "&jobKind=" + builder.mJobKind + "&fromtype=priority";
                CommonWebViewActivity.startActivity(getActivity(), gold_url);
                // Closing through safeDismiss rather than dismiss also gives the after-deliver
                // notification prompt its chance to show.
                safeDismiss();
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        mIvGoldCard.setVisibility(builder.isShowGoldCard ? View.VISIBLE : View.GONE);

        // 调整底部view的margin值
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mBottomView.getLayoutParams();
        // The bottom view sits 12dp below the gold card image when it is shown and 42dp below when
        // the image is gone.
        if (mIvGoldCard.getVisibility() == View.VISIBLE) {
            layoutParams.topMargin = Utils.dip2px(getActivity(), 12);
        } else {
            layoutParams.topMargin = Utils.dip2px(getActivity(), 42);
        }
        mBottomView.setLayoutParams(layoutParams);

        mCheckBox = (CheckBox) findView(R.id.deliver_cb);
        // Starts ticked; clicking pushes the new state to every item through
        // adapter.setSelectStatus, and emptySelect pushes item state back here.
        mCheckBox.setChecked(true);
        mCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                try {
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {
                }
                // Without recommendations no adapter is ever built, so the click does nothing; the
                // exit hook is still called so enter and exit stay paired.
                if (adapter == null) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                adapter.setSelectStatus(mCheckBox.isChecked());
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    @Override
    protected void initParam() {
        super.initParam();
        if (builder != null) {
            getDataForNet();
        }
    }

    public void getDataForNet() {
        // A null or empty list selects the plain success identity and hides the list, bottom view
        // and batch label.
        if (ListUtils.isEmpty(builder.positionList)) {
            setIdentity(builder.isShowGoldCard ?
                    "IDENTITY_ID_APPLY_GOLDCARD_1" : "IDENTITY_ID_APPLY_SUCCESS");
            hiddenDeliverView();
        } else {
            // A null first element passes an empty sfrom to getHeadID4SFrom.
            headID = Utils.getHeadID4SFrom(builder.positionList.get(0) != null ? builder.positionList.get(0).sfrom : "");
            setIdentity(builder.isShowGoldCard ? "IDENTITY_ID_APPLY_GOLDCARD_1" : "IDENTITY_ID_APPLY_JOB");
            // The adapter, listeners and the display log are set up only once; later calls just
            // refresh the data and labels.
            if (adapter == null) {
                adapter = new DeliverListAdapter(R.layout.deliver_list_view_item);
                adapter.setListener(this);

                mBottomView.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.VISIBLE);
                recyclerView.setAdapter(adapter);

                positionList = builder.positionList;

                adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        // Records a log request with a fixed event code before opening the detail
                        // page.
                        TDAnalyticsUtils.addLogRequest("C000010146");

                        // The detail page receives only the tapped position, tagged with the
                        // recom_apply_succ source and this dialog's head id.
                        List<Position> list = adapter.getData();
                        Position p = list.get(position);
                        JobPageBean bean = new JobPageBean();
                        bean.jobs = new ArrayList<Position>();
                        bean.jobs.add(p);
                        bean.jobId = p.job_id;
                        bean.jobKind = p.job_kind;
                        bean.sfrom = "recom_apply_succ"; // 作为统计来源
                        bean.head_id = headID; // 作为统计标识

                        bean.as_from = "recom_apply_succ";
                        SchemeUtils.startJobDetailListActivity(JobsModel.put(bean));
                    }
                });
                adapter.setHeadID(headID);
                // 新Tlog,职位展示
                sendNewTlog(positionList);
            }
            // Runs on every call, using the list captured when the adapter was first built.
            adapter.setNewData(positionList);

            // Button and subtitle change only on this branch, so the plain view keeps the
            // title-only layout; reLayout runs after the subtitle becomes visible.
            bottomRightBtn.setText("一键投递");
            tvSubtitle.setText("为您推荐以下职位");
            tvSubtitle.setVisibility(View.VISIBLE);
            reLayout();
        }
    }

    /**
     * Logs the shown positions with the current job's id and kind; headID is passed for both of
     * the last two arguments.
     */
    private void sendNewTlog(List<Position> list) {
        Utils.sendNewTlog(ApplyApplication.getAppContext(), list, 300,
                "S000010716", "recom_apply_succ",
                0, builder.mJobId, builder.mJobKind, headID, headID);
    }

    /**
     * Only the ticked jobs are sent. Entries that are null, have job_id <= 0 or have an empty
     * job_kind are skipped. If none remain, the loading indicator is removed and no request is
     * sent. With no activity, nothing happens at all.
     */
    private void applyJob() {
        if (adapter == null) return;
        if (getActivity() != null) {
            // The loading indicator appears before filtering, so each later return path removes
            // it: the empty-list return, onResponse and onErrorResponse.
            Loading.getInstance().loading(getActivity(), "投递中...");
            List<PositionBaseInfoBean> list = new ArrayList<>();

            List<Position> data = adapter.getSelectedData();

            if (!ListUtils.isEmpty(data)) {
                for (Position p : data) {
                    if (p == null || p.job_id <= 0 || TextUtils.isEmpty(p.job_kind)) continue;
                    PositionBaseInfoBean b = new PositionBaseInfoBean();
                    b.jobId = p.job_id;
                    b.jobKind = p.job_kind;
                    list.add(b);
                }
            }

            if (ListUtils.isEmpty(list)) {
                Loading.getInstance().remove();
                return;
            }
            // Single-resume mode takes priority; otherwise the builder flag picks the Chinese or
            // the English resume id.
            String resumeId = Utils.isSingleResumeApplyJob()?
                    Utils.getSingleResumeId() :
                    (builder.isChineseResumeChecked ?
                            Global.getChineseResumeId() :
                            Global.getEnglishResumeId());
            ApplyModel applyModel = new ApplyModel(ApplyApplication.getAppContext());
            applyModel.toBatchApply(new BatchApplyParam(list, resumeId, recmdid),
                    new NetOperate.SimpleRequestCallBack<BatchApplyResult>() {
                        @Override
                        public void onResponse(BatchApplyResult result) {
                            // Removed first, so the indicator is cleared on every path out of
                            // onResponse.
                            Loading.getInstance().remove();

                            // ApplyJobManager.canApply receives the response code and message;
                            // when it returns false the dialog stays open.
                            boolean canApply = new ApplyJobManager().canApply(hostActivity, result.code, result.msg);
                            if (!canApply) return;


                            if (!Utils.handleStatus(getActivity(), result) || result.data == null) return;

                            // The 35% check comes before the 65% check, so only one completeness
                            // toast shows and the dialog stays open for both.
                            if (result.data.isLessThan35()) {
                                LPToast.normal("您的简历完整度不足35%，请您先去完善简历再应聘");
                                return;
                            }

                            if (result.data.isLessThan65()) {
                                LPToast.normal("您的简历完整度不足65%，请您先去完善简历再应聘");
                                return;
                            }

                            // The success toast needs a non-empty successJobs, but the dialog is
                            // dismissed either way once the checks above pass.
                            if (!ListUtils.isEmpty(result.data.successJobs))
                                LPAlert.showToast("投递成功");

                            dismissAllowingStateLoss();

                            // 发送新标准Tlog
                            Utils.sendDeliverTlog(ApplyApplication.getAppContext(), positionList,
                                    300, "C000010777",
                                    "recom_apply_succ", 0,
                                    builder.mJobId, builder.mJobKind,
                                    headID, headID);
                        }

                        @Override
                        public void onErrorResponse(HttpErrorProxy error) {
                            // On a network error only the loader is removed; the dialog stays open
                            // and the button can be pressed again.
                            Loading.getInstance().remove();
                        }
                    });
        }
    }

    private void hiddenDeliverView() {
        // mBottomView is assigned together with recyclerView in initView, so one null check covers
        // both.
        if (recyclerView != null) {
            recyclerView.setVisibility(View.GONE);
            mBottomView.setVisibility(View.GONE);
            bottomRightBtn.setText("我知道了");
        }
    }

    @Override
    public void emptySelect(boolean isEmpty) {
        // The adapter's callback value goes straight onto the select-all checkbox: true ticks it,
        // false clears it.
        mCheckBox.setChecked(isEmpty);
    }

    @Override
    protected void onBottomRightBtnClick(DialogFragment dialog, View v) {
        // With no adapter or no items, the button only closes the dialog through safeDismiss.
        if (adapter == null || adapter.getData().size() == 0) {
            safeDismiss();
            return;
        }
        TDAnalyticsUtils.addLogRequest("C000010145");

        // With nothing ticked, a toast asks for a selection and the dialog stays open.
        if (adapter.getSelectedData().size() == 0) {
            LPToast.normal("请选择职位");
            return;
        }

        // The base click handling runs first, then the batch request is started.
        super.onBottomRightBtnClick(dialog, v);
        applyJob();
    }

    @Override
    public Object getDataInfo() {
        Map<String, Object> map = new HashMap<>();
        // -1 marks the A/B value as absent, so an empty map is returned.
        if (abTest != -1) {
            map.put("abtest_flag", abTest);
        }
        return map;
    }

    @Override
    public void safeDismiss() {
        super.safeDismiss();
        // 间隔7天
        boolean isShowNotification = BaseUtils.isShowNotification("104", "after_deliver_notification", 604800000L);
        if (isShowNotification) {
            new AfterDeliverDialog.Builder().create().safeShow(getHostActivity());
            SPUtils.put("after_deliver_notification", System.currentTimeMillis());
        }
    }

    /**
     * Holds the values the fragment reads through its builder field: resume language, gold card
     * flag, job id, job kind and the recommended positions.
     */
    public static class Builder extends StyleBBuilder<Builder> {
        private boolean isChineseResumeChecked;
        private boolean isShowGoldCard;
        private long mJobId;
        private int mJobKind;
        private List<Position> positionList;

        @Override
        protected BaseDialogFragment createDialog() {
            return new DeliverLotDialogFragment();
        }

        Builder setPositionList(List<Position> list) {
            this.positionList = list;
            return this;
        }

        Builder setChineseResumeChecked(boolean isChineseResumeChecked) {
            this.isChineseResumeChecked = isChineseResumeChecked;
            return this;
        }

        public Builder setJobId(long jobId) {
            this.mJobId = jobId;
            return this;
        }

        public Builder setJobKind(int jobKind) {
            this.mJobKind = jobKind;
            return this;
        }

        public Builder setShowGoldCard(boolean showGoldCard) {
            isShowGoldCard = showGoldCard;
            return this;
        }
    }
}
