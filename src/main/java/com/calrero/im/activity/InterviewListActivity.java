/*
 * Shows the seeker's interview invitations in a pull-to-refresh list. initData and pull-down load
 * page 1, load-more asks for currentPage + 1, and both go through loadPage. Its callback replaces
 * or appends rows, and it records the page only after a good response. A FreshInterviewListEvent
 * posted while the screen is registered reloads page 1. Tapping a row clears its unread dot and
 * opens that invitation's detail page.
 */
package com.calrero.im.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.calrero.base.event.FreshInterviewListEvent;
import com.calrero.base.activity.baseactivity.BaseActivity;
import com.calrero.base.interfaces.RequestCallbackAdapter;
import com.calrero.base.utils.BaseUtils;
import com.calrero.base.utils.SchemeUtils;
import com.calrero.im.R;
import com.calrero.im.adapter.InterviewListAdapter;
import com.calrero.im.bean.InterviewInviteBean;
import com.calrero.im.mvp.model.IMModel;
import com.calrero.im.net.param.InterviewListParam;
import com.calrero.im.net.result.InterviewListResult;
import com.calrero.swift.event.EventBus;
import com.calrero.swift.httpclient.error.HttpErrorProxy;
import com.calrero.widget.recyclerview.adapter.BaseQuickAdapter;
import com.ellaria.ui.xrecyclerview.XRecyclerView;

/**
 * 全部面聊邀请 (route /im/lptd://lp/p/interviewList): the interview invitations the job seeker
 * received, page by page; a tap opens the invitation.
 */
public class InterviewListActivity extends BaseActivity {

    /**
     * This is the number of rows asked for per request; whether more pages follow comes from the
     * server's hasNextPage, not from counting rows.
     */
    private static final int PAGE_SIZE = 20;

    private XRecyclerView rvInterviewList;
    private TextView tvInterviewEmpty;
    private InterviewListAdapter adapter;
    private IMModel imModel;
    /**
     * The last page loaded successfully, 0 until the first response; a failed request leaves it
     * unchanged, so the next load-more asks for the same page again.
     */
    private int currentPage;

    @Override
    protected int onContentLayoutId() {
        return R.layout.im_activity_interview_list;
    }

    @Override
    protected void initParam() {
        imModel = new IMModel();
        // Registered here and unregistered in onDestroy; between the two, onEventMainThread
        // receives FreshInterviewListEvent posts.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        rvInterviewList = findViewById(R.id.rvInterviewList);
        tvInterviewEmpty = findViewById(R.id.tvInterviewEmpty);
        BaseUtils.initXRecyclerView(rvInterviewList, true, true);
        adapter = new InterviewListAdapter();
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter quickAdapter, View view, int position) {
                // The list's refresh header takes position 0.
                InterviewInviteBean bean = adapter.getItem(position - 1);
                if (bean == null) {
                    return;
                }
                // The dot is cleared on the bean itself, then the whole list is redrawn so the row
                // shows the change.
                bean.setShowUnreadPoint(false);
                adapter.notifyDataSetChanged();
                SchemeUtils.startInterviewDetailActivity(bean.getInvitationId());
            }
        });
        rvInterviewList.setAdapter(adapter);
        rvInterviewList.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                loadPage(1);
            }

            @Override
            public void onLoadMore() {
                loadPage(currentPage + 1);
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // startLoading is matched by endLoading in both callbacks of loadPage.
        startLoading();
        loadPage(1);
    }

    @Override
    protected CharSequence onPageTitle() {
        return "面试邀约";
    }

    private void loadPage(final int page) {
        imModel.getInterviewList(new InterviewListParam(page, PAGE_SIZE), new RequestCallbackAdapter<InterviewListResult>() {
            @Override
            public void onResponse(InterviewListResult result) {
                super.onResponse(result);
                // Both list spinners stop before the status check, so they end even when the
                // response is rejected.
                endLoading();
                rvInterviewList.refreshComplete();
                rvInterviewList.loadMoreComplete();
                if (!com.calrero.td.base.utils.BaseUtils.handleStatus(imModel.getContext(), result) || result.data == null) {
                    return;
                }
                // Example: if loading page 3 fails, currentPage stays 2.
                currentPage = page;
                // Page 1 replaces the rows, even with a null list; later pages append, so two
                // pages of 20 give 40 rows.
                if (page == 1) {
                    adapter.setNewData(result.data.datas);
                } else if (result.data.datas != null) {
                    adapter.addData(result.data.datas);
                }
                rvInterviewList.setLoadingMoreEnabled(result.data.hasNextPage);
                // The empty hint depends on all rows shown, not on this page: an empty page 3
                // after two full ones keeps it hidden.
                boolean empty = adapter.getData() == null || adapter.getData().isEmpty();
                tvInterviewEmpty.setVisibility(empty ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onErrorResponse(HttpErrorProxy errorProxy) {
                super.onErrorResponse(errorProxy);
                endLoading();
                rvInterviewList.refreshComplete();
                rvInterviewList.loadMoreComplete();
            }
        });
    }

    /**
     * An invitation changed elsewhere (accepted or refused): the list is loaded again.
     */
    public void onEventMainThread(FreshInterviewListEvent event) {
        loadPage(1);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
