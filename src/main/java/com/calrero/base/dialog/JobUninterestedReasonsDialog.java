/*
 * Dialog that lists reasons a user can give for not wanting a job and reports the chosen one to a
 * PositionUninterestedListener. The Builder carries the reason list, a map of extra info, the
 * job's list position, the company name and the listener. initView sizes the root and prepares the
 * RecyclerView, and initParam builds the adapter from the builder's values. A tap is dispatched by
 * the reason's type: types 1 and 2 go straight to the listener, while type 3 opens a confirmation
 * dialog. On confirm, it sends an ignore-company request whose result decides the toast and
 * whether onPositionShield is called. After a tap the dialog dismisses itself 30 ms later.
 */
package com.calrero.base.dialog;

import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.calrero.base.R;
import com.calrero.base.adapter.PositionUninterestedReasonAdapter;
import com.calrero.base.bean.PositionUninterestedFeedBackReasonBean;
import com.calrero.base.interfaces.PositionUninterestedListener;
import com.calrero.base.interfaces.RequestCallbackAdapter;
import com.calrero.base.mvp.model.CompanyModel;
import com.calrero.base.net.param.IgnoreCompanyParam;
import com.calrero.base.utils.BaseUtils;
import com.calrero.base.utils.TDAnalyticsUtils;
import com.calrero.base.widget.MaxSizeLinearLayout;
import com.calrero.commtool.SizeUtils;
import com.calrero.swift.httpclient.bean.result.BaseResult;
import com.calrero.swift.httpclient.error.HttpErrorProxy;
import com.calrero.widget.basedialogfragment.core.BaseDialogConfig;
import com.calrero.widget.basedialogfragment.core.BaseDialogFragment;
import com.calrero.widget.basedialogfragment.core.LPBaseDialogBuilder;
import com.calrero.widget.basedialogfragment.core.LPBaseDialogFragment;
import com.calrero.widget.recyclerview.adapter.BaseQuickAdapter;
import com.calrero.widget.toast.LPToast;
import com.ellaria.uicomponent.widget.dialog.LPCommonDialogListener;
import com.ellaria.uicomponent.widget.dialog.LPTenoCommonDialog;

import java.util.List;
import java.util.Map;

public class JobUninterestedReasonsDialog extends LPBaseDialogFragment<JobUninterestedReasonsDialog.Builder> {

    private MaxSizeLinearLayout mLlRoot;
    private RecyclerView mRecyclerView;

    @Override
    protected int onLayoutId() {
        return R.layout.apply_dialog_job_uninterested_reason;
    }

    @Override
    protected void initView() {
        mLlRoot = findView(R.id.llRoot);
        mRecyclerView = findView(R.id.recyclerView);
        setMaxHeight();
        initUninterestedReasonsList();
    }

    private void setMaxHeight(){
        // Caps the root at 694 dp, converted to pixels.
        mLlRoot.setMaxHeight(SizeUtils.dp2px(694));
    }

    private void initUninterestedReasonsList() {
        BaseUtils.initRecyclerView(mRecyclerView, false);
    }

    @Override
    protected void initParam() {

        // A new adapter is created on each call and bound to the reason list and map the builder
        // holds at that moment.
        final PositionUninterestedReasonAdapter uninterestedReasonAdapter = new PositionUninterestedReasonAdapter();
        mRecyclerView.setAdapter(uninterestedReasonAdapter);
        uninterestedReasonAdapter.setNewData(builder.uninterestedFeedBackReasonBeans);
        uninterestedReasonAdapter.setPositionMapInfo(builder.map);
        uninterestedReasonAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // With no listener set, no type is dispatched, but the delayed dismissal below
                // still runs.
                if (builder.uninterestedListener != null){
                    PositionUninterestedFeedBackReasonBean feedBackReasonBean = (PositionUninterestedFeedBackReasonBean)uninterestedReasonAdapter.getItem(position);
                    // A null item returns before the dismissal is scheduled, so the dialog stays
                    // open.
                    if (feedBackReasonBean == null){
                        return;
                    }
                    // 1: position uninterested, 2: position kind uninterested, 3: shield company
                    if (feedBackReasonBean.getPositionUninterestedType() == 1){
                        builder.uninterestedListener.onPositionUninterested(feedBackReasonBean,builder.position);
                    }else if (feedBackReasonBean.getPositionUninterestedType() == 2){
                        builder.uninterestedListener.onPositionKindUninterested(feedBackReasonBean,builder.position);
                    }else if (feedBackReasonBean.getPositionUninterestedType() == 3){
                        // The company name is needed both for the confirmation title and for the
                        // request; if it is empty, only a failure toast is shown.
                        if (!TextUtils.isEmpty(builder.compName)){
                            String title = "确定屏蔽"+builder.compName + "吗？";
                            // The confirmation dialog is shown on the host activity, and the view
                            // returned by findViewByComponent(3) is passed with builder.map to
                            // setClickDataInfo. The reason dialog still dismisses 30 ms after the
                            // tap, independently of this one.
                            TDAnalyticsUtils.setClickDataInfo(new LPTenoCommonDialog.Builder()
                                    .setTitle(title)
                                    .setLeftBtnText("取消")
                                    .setRightBtnText("确定")
                                    .setContent("屏蔽后将减少推荐该公司的职位，你可前往「我的-求职隐私」解除屏蔽")
                                    .setCancelable(true)
                                    .setOutCancelable(true)
                                    .setListener(new LPCommonDialogListener() {
                                        @Override
                                        public void onLeftBtnClick(LPTenoCommonDialog dialog) {

                                        }

                                        @Override
                                        public void onRightBtnClick(LPTenoCommonDialog dialog) {
                                            // Only the company name is sent in the request.
                                            IgnoreCompanyParam param = new IgnoreCompanyParam();
                                            param.compName = builder.compName;
                                            new CompanyModel().ignoreCompany(param,new RequestCallbackAdapter<BaseResult>() {
                                                @Override
                                                public void onResponse(BaseResult baseResult) {
                                                    super.onResponse(baseResult);
                                                    // The checks run in order. A status accepted by
                                                    // handleStatus calls onPositionShield with the
                                                    // stored position and shows a success toast.
                                                    // Otherwise two specific codes each get their own
                                                    // toast, and any other code gets the generic failure
                                                    // toast.
                                                    if (com.calrero.td.base.utils.BaseUtils.handleStatus(JobUninterestedReasonsDialog.this.getContext(),baseResult)){
                                                        builder.uninterestedListener.onPositionShield(builder.position);
                                                        LPToast.normal("反馈成功，将为你优化推荐结果");
                                                    }else if ("103035003".equals(baseResult.getCode())){
                                                        LPToast.normal("该公司已经被屏蔽");
                                                    }else if ("103035001".equals(baseResult.getCode())){
                                                        LPToast.normal("屏蔽的公司已达上限");
                                                    }else {
                                                        LPToast.normal("反馈失败，请重新尝试");
                                                    }
                                                }
                                                @Override
                                                public void onErrorResponse(HttpErrorProxy error) {
                                                    // Network errors show the same generic failure toast
                                                    // as an unrecognized code and never call
                                                    // onPositionShield.
                                                    super.onErrorResponse(error);
                                                    LPToast.normal("反馈失败，请重新尝试");
                                                }
                                            });
                                        }
                                    }).show(hostActivity).findViewByComponent(3),builder.map);
                        }else {
                            LPToast.normal("反馈失败，请刷新列表重新尝试");
                        }
                    }
                }
                // Runs for every non-null item, even with an empty company name or a missing
                // listener; the 30 ms delay is posted through the RecyclerView.
                mRecyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        safeDismiss();
                    }
                }, 30);

            }
        });
    }

    @Override
    protected BaseDialogConfig onConfigBuild() {
        // Starts from the default config with location value 3, the same value
        // RemindOpenNotificationDialog uses.
        return BaseDialogConfig.getDefaultConfig().setLocation(3);
    }

    public static class Builder extends LPBaseDialogBuilder<Builder> {

        /**
         * 职位不感兴趣反馈原因列表
         */
        private List<PositionUninterestedFeedBackReasonBean> uninterestedFeedBackReasonBeans;

        /**
         * 职位不感兴趣的原因存储的业务信息map
         */
        private Map map;

        /**
         * 用户操作的当前职位position
         */
        private int position;

        /**
         * 公司名字
         */
        private String compName;

        /**
         * 处理一些结果的回调
         */
        private PositionUninterestedListener uninterestedListener;

        public Builder setUninterestedFeedBackReasonBeans(List<PositionUninterestedFeedBackReasonBean> uninterestedFeedBackReasonBeans){
            this.uninterestedFeedBackReasonBeans = uninterestedFeedBackReasonBeans;
            return this;
        }

        /**
         * The dialog never reads this value itself; it is handed back unchanged in every listener
         * call, whatever the reason type.
         */
        public Builder setPosition(int position){
            this.position = position;
            return this;
        }

        /**
         * An empty or unset name makes type-3 reasons end in a failure toast instead of a
         * confirmation dialog.
         */
        public Builder setCompanyName(String compName){
            this.compName = compName;
            return this;
        }

        /**
         * The raw map goes both to the adapter and, for type-3 reasons, to setClickDataInfo.
         */
        public Builder setMap(Map map){
            this.map = map;
            return this;
        }

        /**
         * Without a listener, taps only schedule the dismissal.
         */
        public Builder setUninterestedListener(PositionUninterestedListener uninterestedListener){
            this.uninterestedListener = uninterestedListener;
            return this;
        }

        @Override
        protected BaseDialogFragment createDialog() {
            return new JobUninterestedReasonsDialog();
        }

    }

}
