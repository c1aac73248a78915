/*
 * Shows a list of jobs for the user passed in USER_ID, one of which is sent as a job card before a
 * single chat is opened with that user. Builder packs the extras and starts the screen. onStart
 * resets paging and calls initData, which calls fetchData; each successful page bumps
 * mCurrentPage, and adapter load-more requests come back through onLoadMoreRequested to fetch the
 * next page. A single job is marked through its isSelected flag: the first job of page 0, then
 * whichever row is tapped. That flag drives the cost hint and tells the complete button which job
 * to send or open.
 */
package com.calrero.recruit.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.calrero.commtool.SizeUtils;
import com.calrero.recruit.R;
import com.calrero.recruit.RecruitApplication;
import com.calrero.recruit.adapter.SelectToChatJobAdapterV5;
import com.calrero.recruit.net.param.SendPositionParam;
import com.calrero.recruit.net.request.IResponse;
import com.calrero.recruit.net.request.VIPJobsToSelection;
import com.calrero.recruit.net.result.ImidResult;
import com.calrero.recruit.util.ChatOpenHelper;
import com.calrero.recruit.util.ImUtils;
import com.calrero.recruit.util.OnMultiClickListener;
import com.calrero.recruit.util.Utils;
import com.calrero.recruit.util.net.ENet;
import com.calrero.recruit.util.net.INet;
import com.calrero.recruit.widget.ScrolledRecyclerView;
import com.calrero.recruit.widget.StatusView;
import com.calrero.swift.emchat.message.ChatType;
import com.calrero.swift.httpclient.bean.result.BaseResult;
import com.calrero.widget.recyclerview.adapter.BaseQuickAdapter;
import com.calrero.widget.toast.LPToast;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.ellaria.analytics.aspect.AspectExecution;

import java.util.List;

/**
 * 职位选择页面
 */
public class SelectToChatJobActivityV5 extends BaseActivityV2 implements BaseQuickAdapter.RequestLoadMoreListener {
    /**
     * Keys for the Intent extras that Builder.startActivity writes and this screen reads back
     * through getIntent(); fetchData and toChat both stop early when USER_ID is empty.
     */
    public static final String USER_ID = "USER_ID";
    public static final String SCENE = "SCENE";
    public static final String TITLE = "TITLE";
    public static final String HINT = "HINT";
    public static final String CHAT_TYPE = "CHAT_TYPE";
    public static final String TO_CHAT_MESSAGE = "toChatMessage";
    public NBSTraceUnit _nbs_trace;
    private StatusView mStatusView;
    private TextView mScrollTitle;
    private TextView mTopTitle;
    private SelectToChatJobAdapterV5 mAdapter;
    /**
     * Zero-based page index sent with each request; it is reset to 0 on every onStart and on
     * retry, and advanced only in onSuccess, so a failed load asks for the same page again.
     */
    private int mCurrentPage;
    /**
     * Built lazily on the first fetch and reused for every later page; its callback reads
     * mCurrentPage when the response arrives, not when the request was built.
     */
    private VIPJobsToSelection mJobSelection;
    private TextView mHintTitle;

    /**
     * Also acts as a guard: once set, newFooterView returns null, so the footer is inflated and
     * added only once.
     */
    private View mFooterToCreateJob;


    /**
     * Entry point for callers: chain the setters, then call startActivity on the Builder.
     */
    public static Builder builder() {
        return new Builder();
    }

    /**
     * Holds the launch arguments until startActivity copies them into Intent extras; unset fields
     * go in as null, or 0 for chatType.
     */
    public static class Builder {
        protected String userId;
        protected String scene;
        protected CharSequence hint;
        protected String title;
        protected String toChatMessage;
        protected int chatType;

        public Builder setToChatMessage(String toChatMessage) {
            this.toChatMessage = toChatMessage;
            return this;
        }

        public Builder setUserId(String userId) {
            this.userId = userId;
            return this;
        }

        public Builder setScene(String scene) {
            this.scene = scene;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setHint(CharSequence hint) {
            this.hint = hint;
            return this;
        }

        public Builder setChatType(int chatType) {
            this.chatType = chatType;
            return this;
        }

        /**
         * Does nothing when activity is null. The bottom-in animation pairs with the bottom-out
         * animation in onBackPressed.
         */
        public void startActivity(Activity activity) {
            if (activity != null) {
                Intent intent = new Intent(activity, SelectToChatJobActivityV5.class);
                intent.putExtra(USER_ID, userId);
                intent.putExtra(SCENE, scene);
                intent.putExtra(HINT, hint);
                intent.putExtra(TITLE, title);
                // The message is only put when non-empty, so toChat reads null for TO_CHAT_MESSAGE
                // in every other case.
                if (!TextUtils.isEmpty(toChatMessage)) {
                    intent.putExtra(TO_CHAT_MESSAGE,toChatMessage);
                }
                intent.putExtra(CHAT_TYPE, chatType);
                activity.startActivity(intent);
                activity.overridePendingTransition(R.anim.recruit_bottom_in, R.anim.recruit_no_animation);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recruit_select_to_chat_v5);
        initView();
        // Shows the caller's hint before any data arrives; fetchData and item clicks may later
        // replace it with the cost prompt.
        setHint(getIntent().getCharSequenceExtra(HINT));
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        // Runs on every start, not just the first, so coming back from CreateJobActivity or the
        // web page reloads from page 0, and setNewData replaces the old rows.
        resetCurrentPage();
        initData();
        NBSAppInstrumentation.activityStartEndIns();
    }

    /**
     * Null or empty text hides the hint row, any other text shows it; the null check covers calls
     * made before initView has found the view.
     */
    protected void setHint(CharSequence charSequence) {
        if (mHintTitle != null) {
            if (charSequence != null && charSequence.length() > 0) {
                mHintTitle.setText(charSequence);
                mHintTitle.setVisibility(View.VISIBLE);
            } else {
                mHintTitle.setVisibility(View.GONE);
            }
        }
    }


    public StatusView getStatusView() {
        return mStatusView;
    }

    /**
     * 获取页面数据
     * 网络请求
     */
    public void fetchData() {
        if (mJobSelection == null) {
            String encodeOppositeUserJobId = getIntent().getStringExtra(USER_ID);
            // With no opposite user id no request is made, so the loading state set by initData is
            // left showing.
            if (TextUtils.isEmpty(encodeOppositeUserJobId)) return;
            String scene = getIntent().getStringExtra(SCENE);
            IResponse<VIPJobsToSelection.Data> iResponse = new IResponse<VIPJobsToSelection.Data>() {
                @Override
                public void onSuccess(VIPJobsToSelection.Data data) {
                    mAdapter.loadMoreComplete();
                    mStatusView.showContent();
                    List<VIPJobsToSelection.Job> list = data.list;
                    if (list != null && list.size() > 0) {
                        // Page 0 replaces the adapter data, and later pages append to it.
                        if (mCurrentPage == 0) {
                            mAdapter.setNewData(list);
                            final VIPJobsToSelection.Job firstJob = list.get(0);
                            // Preselecting the first job means the complete button has a job to
                            // act on even if the user never taps a row.
                            firstJob.isSelected = true;
                            // Posted to the main handler's queue rather than run inline; the hint
                            // choice is the same as in onItemClick, so any code other than
                            // "can_chat" shows the cost and balance prompt.
                            RecruitApplication.getInstance().getMainHandler().post(new Runnable() {
                                @Override
                                public void run() {
                                    if (!TextUtils.equals("can_chat", firstJob.chatCheckResultCode)) {
                                        setHint(promptToJobSelection(firstJob.costCount, firstJob.leftCount));
                                    } else {
                                        CharSequence hint = getIntent().getCharSequenceExtra(HINT);
                                        setHint(hint);
                                    }
                                }
                            });
                        } else {
                            mAdapter.addData(list);
                        }
                        // A response with hasNext false stops further load-more callbacks from the
                        // adapter.
                        if (!data.hasNext) {
                            mAdapter.loadMoreEnd();
                        }
                    } else {
                        // An empty first page shows the empty view; an empty later page just ends
                        // load-more.
                        if (mCurrentPage == 0) {
                            mStatusView.showEmpty();
                        } else {
                            mAdapter.loadMoreEnd();
                        }
                    }
                    // Advances after every successful response, including empty ones, so the next
                    // request asks for the following page.
                    mCurrentPage++;
                }

                @Override
                public void onException(String errorType, CharSequence errorMsg) {
                    // Error type "error" gets a toast, falling back to a default message when
                    // errorMsg is empty, plus the no-network view. Any other type shows the error
                    // view. In both cases the full-page state is only shown when page 0 failed, so
                    // rows already loaded stay visible.
                    if (TextUtils.equals(errorType, "error")) {
                        mAdapter.loadMoreFail();
                        LPToast.normal(TextUtils.isEmpty(errorMsg) ? "请连接网络" : errorMsg.toString());
                        if (mCurrentPage == 0) mStatusView.showNoNet();
                    } else {
                        mAdapter.loadMoreFail();
                        if (mCurrentPage == 0) mStatusView.showError();
                    }
                }
            };
            // Only the user id, the scene (passed through Utils.getResumeText) and the callback
            // are fixed at build time; the page is set again before each request.
            mJobSelection = new VIPJobsToSelection
                    .Builder()
                    .encodeOppositeUserId(encodeOppositeUserJobId)
                    .enumLpScene(Utils.getResumeText(scene))
                    .callback(iResponse)
                    .build();
        }
        // setPage must come before request, because the same request object serves every page.
        mJobSelection.setPage(mCurrentPage).request();

    }

    public int getCurrentPage() {
        return mCurrentPage;
    }

    /**
     * 初始化当前的页数
     */
    public void resetCurrentPage() {
        mCurrentPage = 0;
    }


    /**
     * Titles are set only when the extra is non-empty, which leaves the layout's text otherwise.
     * The loading view is shown only for page 0, so load-more does not cover rows already on
     * screen.
     */
    private void initData() {
        String title = getIntent().getStringExtra(TITLE);
        if (!TextUtils.isEmpty(title)) {
            mScrollTitle.setText(title);
            mTopTitle.setText(title);
        }
        if (getCurrentPage() == 0) {
            mStatusView.showLoading();
        }
        fetchData();
    }

    /**
     * 提示语
     */
    protected CharSequence promptToJobSelection(int price, int balance) {
        // Builds the prompt from the two counts, coloring each number. For example, price 12 and
        // balance 5 give spans over the two digits of "12" (0 to 2) and the single digit of "5" (0
        // to 1), and the fixed text around them stays uncolored.
        SpannableStringBuilder builder = new SpannableStringBuilder("本次开聊将消耗 ");
        SpannableString costPrice = new SpannableString(String.valueOf(price));
        ForegroundColorSpan span2 = new ForegroundColorSpan(RecruitApplication.getContext().getResources().getColor(R.color.color_base_FF6644));
        costPrice.setSpan(span2, 0, costPrice.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        builder.append(costPrice);

        builder.append(" 点，当前剩余 ");
        SpannableString balancePrice = new SpannableString(String.valueOf(balance));
        ForegroundColorSpan span3 = new ForegroundColorSpan(RecruitApplication.getContext().getResources().getColor(R.color.color_base_FF6644));
        balancePrice.setSpan(span3, 0, balancePrice.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        builder.append(balancePrice);

        builder.append(" 开聊点数");
        return builder;
    }

    View newFooterView() {
        // Returns null on any call after the first, and initAdapter adds the footer only when the
        // result is non-null.
        if (mFooterToCreateJob != null) return null;
        mFooterToCreateJob = LayoutInflater.from(this).inflate(R.layout.recruit_select_to_chat_guide_to_create_job, null);
        TextView textView = mFooterToCreateJob.findViewById(R.id.add_new);
        SpannableString text = new SpannableString("以上职位不匹配？发布新职位");
        // Without LinkMovementMethod the ClickableSpan below would draw but never get onClick.
        textView.setMovementMethod(LinkMovementMethod.getInstance());//设置可显超链接
        textView.setHighlightColor(Color.parseColor("#00000000"));//设置背景色等于Transparent,防止点击时候会出现灰色
        // The span runs from where the trailing phrase starts to the end of the text, so only that
        // phrase is tappable and the leading question is not.
        text.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                // linkColor is set before super, because ClickableSpan.updateDrawState copies
                // linkColor into the paint color; the underline that super turns on is then
                // removed.
                ds.linkColor = RecruitApplication.getContext().getResources().getColor(R.color.recruit_color_0058FF);
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(View widget) {
                NBSActionInstrumentation.onClickEventEnter(widget, this);
                try {
                    AspectExecution.onViewClick(widget);
                } catch (Exception e) {}
                // Opens job creation on top of this screen; when the user returns, onStart reloads
                // the list so a new job can show up.
                CreateJobActivity.startActivity(getActivity());
                NBSActionInstrumentation.onClickEventExit();
            }
        }, text.toString().indexOf("发布新职位"), text.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        textView.setText(text);
        return mFooterToCreateJob;
    }


    private void initView() {
        // Locks the screen to portrait on every API level except 26 (Build.VERSION_CODES.O), where
        // orientation is left unset.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                try {
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {}
                onBackPressed();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        mStatusView = findViewById(R.id.status_view);
        // Tapping the status view (empty, error or no-network) starts again from page 0, going
        // through the same path as onStart.
        mStatusView.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {//点击重试后
                resetCurrentPage();
                initData();
            }
        });
        mTopTitle = findViewById(R.id.top_title);
        ScrolledRecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setListener(new ScrolledRecyclerView.OnScrollListener() {
            @Override
            public void onScroll(int dx, int dy) {
                // The top title fades in as the list scrolls: at a dy of 20dp in pixels the alpha
                // is 0.5, and at 40dp it reaches 1.
                float alpha = ((float) dy) / SizeUtils.dp2px(40);
                mTopTitle.setAlpha(alpha);
            }
        });
        // This header carries the hint and the scrolling title, so mHintTitle is only set from
        // this point on and setHint does nothing before it.
        View view = View.inflate(getActivity(), R.layout.recruit_select_to_chat_top_v5, null);
        mHintTitle = view.findViewById(R.id.hint);
        mScrollTitle = view.findViewById(R.id.scroll_title);
        // The adapter has to exist before initComplete's listener can read mAdapter.getData().
        initAdapter(recyclerView, view);
        initComplete();
    }


    /**
     * 初始化适配器,以及添加item点击之后的回调
     */
    public void initAdapter(ScrolledRecyclerView recyclerView, View view) {
        mAdapter = new SelectToChatJobAdapterV5();
        // The header goes on first and the footer after it, so they sit above and below the job
        // rows.
        mAdapter.addHeaderView(view);
        View footerView = newFooterView();
        if (footerView != null) {
            mAdapter.addFooterView(footerView);
        }
        // Load-more events call onLoadMoreRequested, which calls initData without resetting, so
        // the next page is fetched.
        mAdapter.setOnLoadMoreListener(this, recyclerView);//加载更多
        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Keeps a single selection: every job is cleared first, then only the tapped one
                // is marked.
                for (VIPJobsToSelection.Job job : mAdapter.getData()) {
                    job.isSelected = false;
                }
                VIPJobsToSelection.Job tmp = mAdapter.getItem(position);
                if (tmp != null) {
                    tmp.isSelected = true;
                }
                if (!TextUtils.equals("can_chat", tmp.chatCheckResultCode)) {
                    setHint(promptToJobSelection(tmp.costCount, tmp.leftCount));
                } else {
                    CharSequence hint = getIntent().getCharSequenceExtra(HINT);
                    setHint(hint);
                }
                // Refreshes the whole list so every row redraws its selection state.
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * 初始化底部的 确定区域
     */
    public void initComplete() {
        findViewById(R.id.complete).setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // Takes the first job with isSelected set; when none is marked (for example an
                // empty list) the click does nothing.
                VIPJobsToSelection.Job selectedJob = null;
                for (VIPJobsToSelection.Job job : mAdapter.getData()) {
                    if (!job.isSelected) continue;
                    selectedJob = job;
                    break;
                }
                if (selectedJob != null) {
                    // "can_chat" and "need_cost" both send the job card and open the chat. Any
                    // other code opens the job's url in a web page instead, unless the user id is
                    // missing, in which case the screen just closes.
                    if (TextUtils.equals("can_chat", selectedJob.chatCheckResultCode)) {
                        toChat(selectedJob);
                    } else if (TextUtils.equals("need_cost", selectedJob.chatCheckResultCode)) {
                        toChat(selectedJob);
                    } else {
                        String oppositeUserId = getIntent().getStringExtra(USER_ID);
                        if (TextUtils.isEmpty(oppositeUserId)) {
                            finish();
                            return;
                        }
                        String url = selectedJob.url;

                        CommonWebViewActivity.startActivity(SelectToChatJobActivityV5.this, url);
                    }
                    // Closes this screen 500 ms after any handled selection, whether or not the
                    // chat requests in toChat have finished; toChat's own finish runs once the
                    // chat opens.
                    RecruitApplication.getInstance().getMainHandler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            finish();
                        }
                    }, 500);

                }
            }
        });
    }

    /**
     * 发送职位卡片之后跳转到开聊页面
     */
    protected void toChat(final VIPJobsToSelection.Job job) {
        // Chains two requests: send the job card, then look up the user's IM id, then open the
        // chat and close this screen. Nothing happens when the user id extra is empty.
        final String userId = getIntent().getStringExtra(USER_ID);
        if (TextUtils.isEmpty(userId)) return;
        SendPositionParam sendPositionParam = new SendPositionParam();
        sendPositionParam.jobId = job.jobId;
        // A null jobKind is sent as an empty string; jobId is passed as it is.
        sendPositionParam.jobKind = job.jobKind == null ? "" : job.jobKind;
        sendPositionParam.oppositeUserId = userId;
        new ENet<BaseResult>(getActivity())
                .url("/api/com.calrero.im.crecruit.chat.send-job-card")
                .param(sendPositionParam)
                .doRequest(new INet.RequestCallBack<BaseResult>() {
                    @Override
                    public void onSuccess(BaseResult baseResult) {
                        //获取immid，然后跳转到开聊页面
                        ImUtils.getImid(userId, "0", new INet.RequestCallBack<ImidResult>() {
                            @Override
                            public void onSuccess(ImidResult imidResult) {
                                // When the lookup returns no data the chat is not opened and this
                                // screen stays until the delayed finish from initComplete.
                                if (imidResult.data == null) return;
                                // Null unless the caller passed a non-empty message through
                                // Builder.setToChatMessage.
                                String chatMessage = getIntent().getStringExtra(TO_CHAT_MESSAGE);
                                ChatOpenHelper.create()
                                        .setChatFrom(SelectToChatJobActivityV5.class.getSimpleName())
                                        .setToImId(imidResult.data.imId)
                                        .setChatType(ChatType.SINGLE)
                                        .setJobId(job.jobId)
                                        .setToChatMessage(chatMessage)
                                        .start(getActivity());
                                finish();
                            }
                        });
                    }
                });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Slides this screen out to the bottom, matching the bottom-in animation used by
        // Builder.startActivity.
        overridePendingTransition(R.anim.recruit_no_animation, R.anim.recruit_bottom_out);
    }

    @Override
    public void onLoadMoreRequested() {
        // Unlike onStart and retry this does not reset mCurrentPage, so it requests the page after
        // the last one that loaded.
        initData();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The lifecycle and key overrides from here down only wrap the super call with tracing
        // calls, keeping each begin before super and each end after it.
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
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

}
