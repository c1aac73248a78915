/*
 * Invitation list built on BaseListStatusActivity. The base class requests onDataUrlV1 with the
 * param from onRequestParam. This class unpacks results through getDataListFromResult and hasMore
 * and moves param.lastId between pages: back to 0 on refresh, and to the last row's messageId on
 * load-more. Child-view clicks start a chat on the row's job, and row taps open the job. A
 * StartChatSuccessEvent from the EventBus marks matching rows as applied. The subscription lasts
 * from initData to onDestroy.
 */
package com.calrero.apply.activity;

import android.os.Bundle;
import android.view.View;

import com.calrero.apply.adapter.InviteApplyAdapter;
import com.calrero.apply.model.bean.InviteApplyListBean;
import com.calrero.apply.net.param.InviteApplyParam;
import com.calrero.apply.net.result.InviteApplyResult;
import com.calrero.apply.util.SocialPositionApplyUtils;
import com.calrero.base.activity.baseactivity.BaseListStatusActivity;
import com.calrero.base.adapter.BaseListStatusAdapter;
import com.calrero.base.bean.ExtraInviteApply;
import com.calrero.base.bean.H5ChatParam;
import com.calrero.base.bean.positiontlog.LPJobDetailModel;
import com.calrero.base.constant.BaseUrlConstants;
import com.calrero.base.event.InviteApplyRequestCompleteEvent;
import com.calrero.base.event.StartChatSuccessEvent;
import com.calrero.base.provider.manager.IMProviderManager;
import com.calrero.base.utils.BaseUtils;
import com.calrero.base.utils.SchemeUtils;
import com.calrero.swift.event.EventBus;
import com.calrero.widget.recyclerview.adapter.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 应聘邀请: recruiters who invited the user to apply. Pages by the last invitation's messageId;
 * accepting an invitation opens the chat with its recruiter, a tap opens the job.
 */
public class InviteApplyActivity extends BaseListStatusActivity<InviteApplyListBean, InviteApplyParam, InviteApplyResult>
        implements BaseQuickAdapter.OnItemChildClickListener {

    /**
     * One source tag, shared by job detail and chat, so both paths report the same entry point.
     */
    private static final String AS_FROM = "app_message_invite_apply";

    @Override
    protected InviteApplyParam onRequestParam() {
        InviteApplyParam param = new InviteApplyParam(0);
        ExtraInviteApply extra = (ExtraInviteApply) getIntent().getSerializableExtra("invite_apply");
        // A page opened without the "invite_apply" extra sends no passThroughParam.
        if (extra != null) {
            param.passThroughParam = extra.getPassThroughParam();
        }
        return param;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // Child-view clicks come to onItemChildClick below; whole-row taps go to onClickItem.
        adapter.setOnItemChildClickListener(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Paired with the unregister in onDestroy, so events stop reaching the page once it is
        // gone.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected String onDataUrl() {
        // This page gives no address here; its list comes from the gateway address in onDataUrlV1.
        return null;
    }

    @Override
    public String onDataUrlV1() {
        return BaseUrlConstants.GATE_WAY_GET_INVITE_APPLY;
    }

    @Override
    protected BaseListStatusAdapter<InviteApplyListBean> onAdapter() {
        return new InviteApplyAdapter();
    }

    @Override
    protected boolean canLoadMore() {
        // Paging is always allowed; hasMore decides for each response whether another page exists.
        return true;
    }

    @Override
    public void onResponse(InviteApplyResult result) {
        // The unread count of the first page marks the newest rows.
        if (param.lastId == 0 && result.getData() != null) {
            ((InviteApplyAdapter) adapter).setUnReadCount(result.getData().getUnreadCnt());
        }
        // The count is set before the base class handles the result, so it is in place when this
        // page's rows are added.
        super.onResponse(result);
    }

    @Override
    public void onRequestComplete() {
        super.onRequestComplete();
        // The server has marked the invitations read; red points can refresh.
        EventBus.getDefault().post(new InviteApplyRequestCompleteEvent());
    }

    @Override
    protected boolean hasMore(InviteApplyResult result) {
        // A response with no data object ends paging, just as hasNext false does.
        return result.getData() != null && result.getData().isHasNext();
    }

    @Override
    protected List<InviteApplyListBean> getDataListFromResult(InviteApplyResult result) {
        List<InviteApplyListBean> list = result.getData() == null ? null : result.getData().getInviteApplyList();
        // A missing data object or list becomes an empty list, so the base class never gets null.
        return list == null ? new ArrayList<InviteApplyListBean>() : list;
    }

    @Override
    protected void revertParam() {
        super.revertParam();
        // Refresh starts again from the first page, which is also the page onResponse reads the
        // unread count from.
        param.lastId = 0;
    }

    @Override
    protected void autoincrementParam() {
        super.autoincrementParam();
        if (!dataList.isEmpty()) {
            // Cursor paging: the next request asks for rows after the last row shown. Example: if
            // the list ends with messageId 981, the next request sends lastId 981. With no rows,
            // lastId keeps its current value.
            param.lastId = dataList.get(dataList.size() - 1).getMessageId();
        }
    }

    @Override
    protected void onClickItem(InviteApplyListBean item, View view, int position) {
        // A whole-row tap opens the job detail, tagged with this page's source.
        SchemeUtils.startJobDetailActivity(item.getJobId(), item.getJobKind(), AS_FROM);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter quickAdapter, View view, int position) {
        // Same one-row shift as item clicks (the list header).
        if (position - 1 < 0 || position - 1 >= dataList.size()) {
            // Example: position 1 is dataList[0]. Position 0, which is the header, or a stale
            // index past the end is ignored.
            return;
        }
        InviteApplyListBean item = dataList.get(position - 1);
        // Built from the row's relation user, applied flag and student-apply flag, with an empty
        // second argument.
        H5ChatParam chatParam = new H5ChatParam(item.getRelationUserId(), "", item.isApply(), item.isAcceptStudentApply());
        LPJobDetailModel detailModel = new LPJobDetailModel();
        detailModel.job_id = item.getJobId();
        detailModel.job_kind = item.getJobKind();
        detailModel.as_from = AS_FROM;
        // The detail model repeats the job's id, kind and source, and carries the row's bs_data,
        // so the chat is tied to this job.
        detailModel.bs_data = item.getBsData();
        SocialPositionApplyUtils.chatInPositionDetailPage(this, chatParam, detailModel);
    }

    /**
     * A chat opened on an invited job accepts the invitation.
     */
    public void onEventMainThread(StartChatSuccessEvent event) {
        // Every row with the same job id and kind is updated, so a job listed twice changes in
        // both rows. refreshList then redraws once, after the loop.
        for (InviteApplyListBean item : dataList) {
            if (item.getJobId() == event.getJobId() && BaseUtils.equals(item.getJobKind(), event.getJobKind())) {
                item.setApply(true);
            }
        }
        refreshList();
    }

    @Override
    protected CharSequence onPageTitle() {
        // The title comes from the IM provider's invite-apply config.
        return IMProviderManager.getInstance().getInviteApplyConfigMainTitle();
    }
}
