/*
 * Lets the user pick one of their recruiting jobs from a paged list, sends it to another user as a
 * job card, then opens or returns to the chat with that user. fetchData pulls pages from the
 * recruiting-jobs endpoint and counts them in mCurrentPage, which resetCurrentPage sets back to 0.
 * Page 0 replaces the adapter data and later pages are appended. Item taps keep one isSelected
 * flag across the adapter's items, and the complete button passes the first flagged item to
 * toChat. toChat posts the card, resolves the peer's IM id, and then either finishes back to a
 * chat screen below or starts a new single chat.
 */
package com.calrero.recruit.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import com.calrero.recruit.R;
import com.calrero.recruit.adapter.SelectToChatJobOthersAdapter;
import com.calrero.recruit.base.ActivityTaskManager;
import com.calrero.recruit.bean.CJobSimpleForm;
import com.calrero.recruit.net.param.RecruitingJobParam;
import com.calrero.recruit.net.param.SendPositionParam;
import com.calrero.recruit.net.result.CJobSimpleFormResult;
import com.calrero.recruit.net.result.ImidResult;
import com.calrero.recruit.util.ChatOpenHelper;
import com.calrero.recruit.util.ImUtils;
import com.calrero.recruit.util.OnMultiClickListener;
import com.calrero.recruit.util.net.ENet;
import com.calrero.recruit.util.net.INet;
import com.calrero.recruit.util.net.NetStatus;
import com.calrero.recruit.widget.ScrolledRecyclerView;
import com.calrero.swift.emchat.message.ChatType;
import com.calrero.swift.httpclient.bean.result.BaseResult;
import com.calrero.swift.httpclient.error.HttpErrorProxy;
import com.calrero.widget.recyclerview.adapter.BaseQuickAdapter;
import com.calrero.widget.toast.LPToast;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.util.List;

public class SelectToChatJobOthersActivity extends SelectToChatJobActivityV5 {

    /**
     * Returns this class's Builder, whose setters return the subtype so that a chain of calls ends
     * in this class's startActivity.
     */
    public static SelectToChatJobOthersActivity.Builder builder() {
        return new SelectToChatJobOthersActivity.Builder();
    }

    public static class Builder extends SelectToChatJobActivityV5.Builder {
        /**
         * The refer value is stored as the scene and travels as the "SCENE" extra.
         */
        public Builder setRefer(String refer) {
            setScene(refer);
            return this;
        }

        @Override
        public SelectToChatJobOthersActivity.Builder setUserId(String userId) {
            this.userId = userId;
            return this;
        }

        @Override
        public SelectToChatJobOthersActivity.Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        @Override
        public SelectToChatJobOthersActivity.Builder setHint(CharSequence hint) {
            this.hint = hint;
            return this;
        }

        @Override
        public void startActivity(Activity activity) {
            // A null activity makes this a no-op. userId, hint, title and scene are always written
            // as extras, but toChatMessage is added only when it is non-empty, so the receiver
            // reads null in that case. The screen slides in from the bottom while the old one does
            // not animate.
            if (activity != null) {
                Intent intent = new Intent(activity, SelectToChatJobOthersActivity.class);
                intent.putExtra("USER_ID", userId);
                intent.putExtra("HINT", hint);
                intent.putExtra("TITLE", title);
                intent.putExtra("SCENE", scene);
                if (!TextUtils.isEmpty(toChatMessage)) {
                    intent.putExtra("toChatMessage", toChatMessage);
                }
                activity.startActivity(intent);
                activity.overridePendingTransition(R.anim.recruit_bottom_in, R.anim.recruit_no_animation);
            }
        }
    }

    public NBSTraceUnit _nbs_trace;

    /**
     * Index of the next page to request. A value of 0 means nothing has loaded yet, and that is
     * what decides whether the full-screen loading, empty, error and no-net views are shown rather
     * than only the load-more footer state.
     */
    private int mCurrentPage = 0;

    private SelectToChatJobOthersAdapter mAdapter;

    @Override
    public int getCurrentPage() {
        return mCurrentPage;
    }

    @Override
    public void resetCurrentPage() {
        mCurrentPage = 0;
    }

    @Override
    public void fetchData() {
        // Only the first page shows the full-screen loading view; later pages rely on the
        // adapter's load-more footer.
        if (mCurrentPage == 0) {
            getStatusView().showLoading();
        }
        new ENet<CJobSimpleFormResult>(getActivity())
                .param(new RecruitingJobParam(mCurrentPage))
                .url("/api/com.calrero.job.zzapp.get-recruiting-jobs-v1")
                .cat(true)
                .locker(this)
                .setCheckStatus(false)
                .doRequest(new INet.RequestCallBack<CJobSimpleFormResult>() {
                    @Override
                    public void onSuccess(CJobSimpleFormResult result) {
                        // Completing load-more before the status check takes the footer out of its
                        // loading state for every response that arrives here, including ones with
                        // a failed status.
                        mAdapter.loadMoreComplete();
                        if (NetStatus.checkStatus(result) && result.data != null) {
                            getStatusView().showContent();
                            List<CJobSimpleForm> list = result.data.list;
                            if (list != null && list.size() > 0) {
                                // Page 0 (the first load, or any load after resetCurrentPage)
                                // replaces the list; any other page is appended to it.
                                if (getCurrentPage() == 0) {
                                    mAdapter.setNewData(list);
                                } else {
                                    mAdapter.addData(list);
                                }
                                //默认选中岗位，差异性
                                int defaultPosition = defaultSelection(mAdapter.getData());
                                // The default index is used only when it lies within getItemCount
                                // and nothing is selected yet. Example: defaultSelection gives 0,
                                // so item 0 is flagged on page 0. On page 1, hasSelection is
                                // already true, so the user's choice, or that earlier default, is
                                // kept.
                                if (defaultPosition >= 0 && defaultPosition < mAdapter.getItemCount()
                                        && !hasSelection(mAdapter.getData())) {
                                    mAdapter.getItem(defaultPosition).isSelected = true;
                                }
                            } else {
                                if (mCurrentPage == 0) {
                                    getStatusView().showEmpty();
                                }
                            }
                            // The counter moves on after every successful-status response, even
                            // one with an empty list. After the first page it goes from 0 to 1, so
                            // the next load-more asks for page 1.
                            mCurrentPage++;
                            // When hasNext is false, load-more is ended and the adapter stops
                            // triggering fetchData.
                            if (!result.data.hasNext) {
                                mAdapter.loadMoreEnd();
                            }
                        } else {
                            // A failed status leaves mCurrentPage unchanged, so the next load-more
                            // retries the same page. Only on page 0 is the error view shown.
                            if (mCurrentPage == 0) {
                                getStatusView().showError();
                            }
                        }
                    }

                    @Override
                    public void noNet(HttpErrorProxy proxy) {
                        // The toast shows the proxy's message, or a fallback text when that
                        // message is empty. The page counter is not touched, so a retry asks for
                        // the same page again.
                        mAdapter.loadMoreFail();
                        LPToast.normal(TextUtils.isEmpty(proxy.getMessage()) ? "请连接网络" : proxy.getMessage());
                        if (mCurrentPage == 0) {
                            getStatusView().showNoNet();
                        }
                    }
                });
    }

    @Override
    public void initAdapter(ScrolledRecyclerView recyclerView, View contentView) {
        // The content view becomes the list header, and a footer is added only if newFooterView
        // returns one. This must run before fetchData, because its callbacks use mAdapter.
        mAdapter = new SelectToChatJobOthersAdapter();
        mAdapter.addHeaderView(contentView);
        View footer = newFooterView();
        if (footer != null) {
            mAdapter.addFooterView(footer);
        }
        mAdapter.setOnLoadMoreListener(this, recyclerView);
        recyclerView.setAdapter(mAdapter);

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Clearing every flag before setting the tapped one keeps at most one item
                // selected. notifyDataSetChanged then redraws every row, so the old selection is
                // unmarked too.
                for (CJobSimpleForm model : mAdapter.getData()) {
                    model.isSelected = false;
                }
                CJobSimpleForm selectedModel = mAdapter.getItem(position);
                if (selectedModel != null) {
                    selectedModel.isSelected = true;
                }
                mAdapter.notifyDataSetChanged();
            }
        });

    }

    @Override
    public void initComplete() {
        // The button takes the first flagged item in data order. With no item flagged, the click
        // does nothing.
        findViewById(R.id.complete).setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                CJobSimpleForm selectedModel = null;
                for (CJobSimpleForm model : mAdapter.getData()) {
                    if (model.isSelected) {
                        selectedModel = model;
                        break;
                    }
                }
                if (selectedModel != null) {
                    toChat(selectedModel);
                }
            }
        });
    }

    /**
     * Returns without any request when the USER_ID extra is missing or empty. jobKind is sent as
     * its decimal string. The IM id is looked up only after the card request succeeds; any step
     * that stops before finish leaves this screen open.
     */
    protected void toChat(final CJobSimpleForm data) {
        final String userId = getIntent().getStringExtra("USER_ID");
        if (TextUtils.isEmpty(userId)) {
            return;
        }
        SendPositionParam param = new SendPositionParam();
        param.jobId = data.jobId;
        param.jobKind = data.jobKind + "";
        param.oppositeUserId = userId;
        new ENet<BaseResult>(getActivity())
                .url("/api/com.calrero.im.crecruit.chat.send-job-card")
                .param(param)
                .doRequest(new INet.RequestCallBack<BaseResult>() {
                    @Override
                    public void onSuccess(BaseResult result) {
                        ImUtils.getImid(userId, "0", new INet.RequestCallBack<ImidResult>() {
                            @Override
                            public void onSuccess(ImidResult result) {
                                // With no data in the IM id result, nothing is opened and the
                                // screen stays.
                                if (result.data == null) {
                                    return;
                                }
                                List<Activity> activityList = ActivityTaskManager.getInstance().getActivityList();
                                // With two or more tracked activities, the one just below this
                                // screen is treated as the previous page. Otherwise a new chat is
                                // opened.
                                if (activityList.size() > 1) {
                                    Activity actHistory = activityList.get(activityList.size() - 2);
                                    // 上一个页面已是聊天页时直接返回
                                    if (actHistory instanceof ChatBaseActivity) {
                                        // Finishing here exposes the chat page beneath, rather
                                        // than pushing a second chat screen on top of it.
                                        finish();
                                        return;
                                    }
                                }
                                // A new single chat is opened with the peer's IM id and the chosen
                                // job id. This screen is then finished, so it is gone from the
                                // back stack.
                                ChatOpenHelper.create()
                                        .setChatFrom(SelectToChatJobOthersActivity.class.getSimpleName())
                                        .setChatType(ChatType.SINGLE)
                                        .setToImId(result.data.imId)
                                        .setJobId(data.jobId)
                                        .start(getActivity());
                                finish();
                            }
                        });

                    }
                });
    }

    /**
     * Index of the item to preselect, which is always 0 here. A negative or out-of-range result
     * turns preselection off through the bounds check in fetchData.
     */
    public int defaultSelection(List<CJobSimpleForm> mList) {
        return 0;
    }

    /**
     * True if any item carries the selected flag; an empty list gives false.
     */
    private boolean hasSelection(List<CJobSimpleForm> list) {
        for (CJobSimpleForm model : list) {
            if (model.isSelected) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate and the create-end mark comes after it, so the
        // trace covers the superclass's setup. The other lifecycle overrides below wrap their
        // super calls in the same way.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }
}
