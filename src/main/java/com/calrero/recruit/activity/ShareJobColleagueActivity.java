/*
 * Shows a paged list of colleagues a job can be shared with, lets the user pick some, and sends
 * the picked user ids to the presenter. initData reads the job id and kind from the intent, builds
 * the presenter and requests page 0. The presenter answers through the IShareJobColleagueView
 * callbacks, which append rows, set the share limit and invite URL, or show empty, error and
 * no-network states. Selection lives in two lists kept in step through each entry's isSelected
 * flag: mWorkmateList backs the vertical list and mSelectedList backs the horizontal strip.
 * Colleagues picked on the search screen before their page has loaded are held as ids in
 * mUnFindList until a later page brings them in.
 */
package com.calrero.recruit.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calrero.commtool.SizeUtils;
import com.calrero.recruit.R;
import com.calrero.recruit.adapter.SelectedColleagueAdapter;
import com.calrero.recruit.adapter.ShareJobColleagueAdapter;
import com.calrero.recruit.net.result.SharejobResult;
import com.calrero.recruit.presenter.ShareJobColleaguePresenter;
import com.calrero.recruit.util.OnMultiClickListener;
import com.calrero.recruit.view.IShareJobColleagueView;
import com.calrero.recruit.widget.CustomLoadMoreView;
import com.calrero.recruit.widget.StatusView;
import com.calrero.recruit.widget.button.RecruitCustomButtonV5;
import com.calrero.widget.recyclerview.adapter.BaseQuickAdapter;
import com.calrero.widget.toast.LPToast;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * @Description 快捷分享职位给同事
 */
public class ShareJobColleagueActivity extends BaseActivityV2 implements IShareJobColleagueView, BaseQuickAdapter.RequestLoadMoreListener {
    /**
     * Intent extra keys: startActivityForResult writes them and initData reads them back.
     */
    public static final String JOBID = "JOBID";
    public static final String JOBKIND = "JOBKIND";

    private TextView mTvInviteColleague;
    private TextView mTvSelectedNum;
    private RecyclerView mRecycleSelected;
    private LinearLayout mLlSearchWorkmate;
    private RecyclerView mRecycleView;
    private RecruitCustomButtonV5 mSure;
    private StatusView mStatusView;

    /**
     * Rows of the vertical list. indexOf on this list finds the row that matches a selected entry,
     * so its check mark can be set or cleared.
     */
    private List<SharejobResult.SharejobData> mWorkmateList = new ArrayList<>();
    private ShareJobColleagueAdapter mAdapter;

    /**
     * Chosen colleagues in the order they were picked. The strip shows them, the confirm button
     * sends their user ids, and the search screen receives them.
     */
    private List<SharejobResult.SharejobData> mSelectedList = new ArrayList<>();
    private SelectedColleagueAdapter mSelectedAdapter;

    /**
     * User ids of colleagues picked on the search screen that were not in mWorkmateList at the
     * time. An id leaves this list when a later page contains it, and that row is then marked
     * selected. It also leaves when the pick is removed from the strip.
     */
    private List<String> mUnFindList = new LinkedList<>();

    /**
     * Server-provided cap on selections made from the list, shown as the denominator of the
     * counter. It stays 0 until the first successful load, so until then any tap on an unselected
     * row only shows the limit toast.
     */
    private int mRemainSharedCnt;
    private String mShareUrl;

    private ShareJobColleaguePresenter mPresenter;

    /**
     * Index of the last requested page. loadData pre-increments it, so the first request asks for
     * page 0. The failure handlers step it back when it is above 0, and the retry buttons reset it
     * to -1.
     */
    private int mCurrentPage = -1;

    private long mJobId;
    private String mJobKind;
    public static final int SHARE_REQUEST_CODE = 1000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate and is closed by activityCreateEndIns at the end.
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recruit_activity_share_job_colleague);
        // Order matters here. initView creates both adapters before initData's loadData can
        // trigger callbacks that use mAdapter, and before registerListener attaches click
        // listeners to them.
        initView();
        initData();
        registerListener();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    private void initData() {
        // A missing extra gives job id 0 and a null job kind. Both are passed unchanged to every
        // presenter call.
        mJobId = getIntent().getLongExtra(JOBID, 0);
        mJobKind = getIntent().getStringExtra(JOBKIND);
        // The presenter must exist before loadData, which skips the request while it is null.
        mPresenter = new ShareJobColleaguePresenter(this, this);
        loadData();
    }

    private void initView() {
        mTvInviteColleague = findViewById(R.id.tv_invite_colleague);
        mTvSelectedNum = findViewById(R.id.tv_selected_num);
        mRecycleSelected = findViewById(R.id.recycle_selected);
        mLlSearchWorkmate = findViewById(R.id.ll_search_workmate);
        mRecycleView = findViewById(R.id.recycle_view);
        mSure = findViewById(R.id.sure);
        mStatusView = findViewById(R.id.status_view);
        mStatusView.setBackgroundColor(getResources().getColor(R.color.color_neutrals_FFFFFF));
        initColleagueAdapter();
        initSelectedAdapter();
    }

    private void initColleagueAdapter() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecycleView.setLayoutManager(linearLayoutManager);

        mAdapter = new ShareJobColleagueAdapter();
        mAdapter.setNewData(mWorkmateList);
        mRecycleView.setAdapter(mAdapter);
        // Scrolling near the end calls onLoadMoreRequested, which goes through loadData to request
        // the next page.
        mAdapter.setOnLoadMoreListener(this, mRecycleView);
        mAdapter.setLoadMoreView(new CustomLoadMoreView());

        mRecycleView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Only the last adapter position gets a 68dp bottom inset. All other rows get
                // none.
                int position = parent.getChildAdapterPosition(view);
                if (position == mAdapter.getItemCount() - 1) {
                    outRect.bottom = SizeUtils.dp2px(68);
                }else {
                    outRect.bottom = 0;
                }
            }
        });
    }

    private void initSelectedAdapter() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecycleSelected.setLayoutManager(linearLayoutManager);

        mSelectedAdapter = new SelectedColleagueAdapter();
        mSelectedAdapter.setNewData(mSelectedList);
        mRecycleSelected.setAdapter(mSelectedAdapter);
        mRecycleSelected.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                int position = parent.getChildAdapterPosition(view);
                // The first chip gets a 16dp left inset, so the strip starts indented while chips
                // after it sit flush.
                if (position == 0) {
                    outRect.left = SizeUtils.dp2px(16);
                }else {
                    outRect.left = 0;
                }
            }
        });
        // 设置已选择列表为隐藏状态，高度为一份item的高度
        View headView = LayoutInflater.from(this).inflate(R.layout.recruit_activity_share_job_selected_colleague_item, null);
        // (1 << 30) - 1 is the largest size a MeasureSpec can carry. Measuring with AT_MOST at
        // that size gives the chip layout its natural height, and the strip is fixed to that
        // height: one row of chips.
        headView.measure(View.MeasureSpec.makeMeasureSpec((1 << 30) - 1, View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec((1 << 30) - 1, View.MeasureSpec.AT_MOST));
        mRecycleSelected.getLayoutParams().height = headView.getMeasuredHeight();
        // Hidden until updateSelectedData finds at least one selection.
        mRecycleSelected.setVisibility(View.GONE);
    }

    private void registerListener() {
        // 选择item
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // getItem can return null for a position outside the data, such as the load-more
                // footer.
                SharejobResult.SharejobData sharejobData = mAdapter.getItem(position);
                if (sharejobData != null) {
                    // Rows already shared with (haveSharedFlag) ignore taps. Deselecting is always
                    // allowed. Selecting is refused once the count reaches the cap: with a cap of
                    // 3 and 3 chosen, tapping a new row shows the toast, while tapping a checked
                    // row unchecks it.
                    if (!sharejobData.haveSharedFlag) {
                        if (!sharejobData.isSelected && mSelectedList.size() >= mRemainSharedCnt) {
                            LPToast.normal("超过可选择人数");
                        }else {
                            sharejobData.isSelected = !sharejobData.isSelected;
                            mAdapter.notifyDataSetChanged();
                            if (sharejobData.isSelected) {
                                mSelectedList.add(sharejobData);
                            }else {
                                mSelectedList.remove(sharejobData);
                            }
                            // The argument is true only when an entry was added, so the strip
                            // scrolls to a new chip but not after a removal.
                            updateSelectedData(sharejobData.isSelected);
                        }
                    }
                }
            }
        });

        // 删除已选择item
        mSelectedAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Guards against a tap position outside the current selection list.
                if (position < mSelectedList.size()) {
                    SharejobResult.SharejobData selectedData = mSelectedList.remove(position);
                    // Clears the check mark on the matching row. If the pick came from search and
                    // its page is not loaded, no row exists. Its id is dropped from mUnFindList
                    // instead, so a later page will not re-check it.
                    int index = mWorkmateList.indexOf(selectedData);
                    if (index != -1) {
                        SharejobResult.SharejobData allData = mWorkmateList.get(index);
                        allData.isSelected = false;
                        mAdapter.notifyDataSetChanged();
                    } else {
                        if (mUnFindList.contains(selectedData.userId)){
                            mUnFindList.remove(selectedData.userId);
                        }
                    }
                    updateSelectedData(false);
                }
            }
        });

        // 进入分享页
        mTvInviteColleague.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // The link is made visible only when getListSuccess received a non-empty URL, so
                // taps normally carry a loaded URL.
                CommonWebViewActivity.startActivity(getActivity(), mShareUrl);
            }
        });

        // 确认分享
        mSure.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // User ids are collected in pick order. The presenter replies through
                // getSaveSuccess or handlerError.
                List<String> userIds = new ArrayList<>();
                for (SharejobResult.SharejobData sharejobData : mSelectedList) {
                    userIds.add(sharejobData.userId);
                }
                mPresenter.saveData(mJobId, mJobKind, userIds);
            }
        });

        // 进入搜索页
        mLlSearchWorkmate.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // Passes the current picks, the cap and the job to the search screen. A colleague
                // chosen there comes back through onActivityResult.
                ShareJobColleagueSearchActivity.startActivityForResult(getActivity(), mSelectedList, mRemainSharedCnt, mJobId, mJobKind);
            }
        });
    }

    @Override
    public void onLoadMoreRequested() {
        loadData();
    }

    private void loadData(){
        if (null != mPresenter) {
            // Pre-increment: -1 becomes 0 on the first call and after a retry reset.
            mPresenter.getListData(mJobId, mJobKind, ++mCurrentPage);
        }
    }

    private void setSelectedNum(int selectedNum) {
        // With 2 chosen and a cap of 5, the counter reads "(2/5)" and the button reads "确认（2人）".
        mTvSelectedNum.setText("可选择共享的同事（" + selectedNum + "/" + mRemainSharedCnt + "）");
        // The confirm button is blue and clickable only when something is chosen. Otherwise it is
        // grey and ignores taps.
        if (selectedNum > 0) {
            mSure.setText("确认（" + selectedNum + "人）");
            mSure.setNormalBackgroundColor(Color.parseColor("#085DFF"));
            mSure.setNormalTextColor(Color.parseColor("#FFFFFF"));
            mSure.setClickable(true);
        }else {
            mSure.setText("确认");
            mSure.setNormalBackgroundColor(Color.parseColor("#F5F5F5"));
            mSure.setNormalTextColor(Color.parseColor("#BABCC5"));
            mSure.setClickable(false);
        }
    }

    /**
     * Redraws the strip, shows it only when non-empty, optionally scrolls to the newest chip, and
     * refreshes the counter and button. Every selection change ends here.
     */
    private void updateSelectedData(boolean isScrollEnd) {
        mSelectedAdapter.notifyDataSetChanged();
        if (mSelectedList.size() > 0) {
            mRecycleSelected.setVisibility(View.VISIBLE);
        }else {
            mRecycleSelected.setVisibility(View.GONE);
        }

        if (isScrollEnd && mSelectedList.size() > 0) {
            // 滑动到最后
            mRecycleSelected.smoothScrollToPosition(mSelectedList.size() - 1);
        }
        // 设置选择item数量
        setSelectedNum(mSelectedList.size());
    }

    /**
     * Adds a colleague returned from search. A row on a loaded page is checked directly. Otherwise
     * the id waits in mUnFindList for getListSuccess to check it when its page arrives.
     */
    private void addSelected(SharejobResult.SharejobData sharejobData) {
        // 是否在当前列表
        int index = mWorkmateList.indexOf(sharejobData);
        if (index >= 0) {
            mWorkmateList.get(index).isSelected = true;
            mAdapter.notifyDataSetChanged();
        }else {
            mUnFindList.add(sharejobData.userId);
        }
        mSelectedList.add(sharejobData);
        updateSelectedData(true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 搜索页面返回的选择数据
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            addSelected((SharejobResult.SharejobData) data.getSerializableExtra("SELECTEDCOLLEAGUE"));
        }
    }

    @Override
    public void getListSuccess(SharejobResult.Data data) {
        mAdapter.loadMoreComplete();
        mStatusView.showContent();
        // Every page response refreshes the cap and the invite URL, then redraws the counter
        // against the new cap.
        mRemainSharedCnt = data.remainSharedCnt;
        mShareUrl = data.shareUrl;
        mLlSearchWorkmate.setVisibility(View.VISIBLE);
        setSelectedNum(mSelectedList.size());
        if (!TextUtils.isEmpty(mShareUrl)) {
            mTvInviteColleague.setVisibility(View.VISIBLE);
        }else {
            mTvInviteColleague.setVisibility(View.GONE);
        }
        if (data.workmateList != null) {
            // Page 0 clears the rows before appending, so a retry after a reset to -1 does not
            // duplicate rows. Later pages are appended after restoring pending search picks.
            if (mCurrentPage == 0) {
                mWorkmateList.clear();
                mAdapter.addData(data.workmateList);
            } else {
                // 去恢复已勾选内容
                if (mUnFindList.size() > 0) {
                    // Maps user id to row for the incoming page only. With duplicate ids, the last
                    // row wins.
                    Map<String, SharejobResult.SharejobData> dataMap = new HashMap<>();
                    for (SharejobResult.SharejobData sharejobData : data.workmateList) {
                        dataMap.put(sharejobData.userId, sharejobData);
                    }

                    Iterator<String> iterator = mUnFindList.iterator();
                    while (iterator.hasNext()) {
                        String userId = iterator.next();
                        if (dataMap.containsKey(userId)) {
                            SharejobResult.SharejobData sharejobData = dataMap.get(userId);
                            sharejobData.isSelected = true;
                            // The iterator's remove deletes while iterating without a
                            // concurrent-modification error, so each pending id is resolved once.
                            iterator.remove();
                        }
                    }
                }
                mAdapter.addData(data.workmateList);
            }
        }
        // Tells the adapter that no further page follows, which stops load-more requests.
        if (!data.hasNextPage) {
            mAdapter.loadMoreEnd(true);
        }
        // Runs after the rows are added, so the empty check sees this page's data.
        showEmpty();
    }

    private void showEmpty() {
        // The empty placeholder appears only when page 0 returned no rows. Its invite button is
        // offered only when an invite URL exists.
        if (mAdapter.getData().size() == 0 && mCurrentPage == 0) {
            mStatusView.showEmpty();
            mStatusView.setContentTeno("暂无同事加入，快去邀请新同事吧~");
            mStatusView.setImageTeno(R.drawable.recruit_share_job_nodata_icon);
            if (!TextUtils.isEmpty(mShareUrl)) {
                mStatusView.showButtonTeno(true);
                mStatusView.setButtonTextTeno("邀请新同事");
                mStatusView.setOnTenoClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        CommonWebViewActivity.startActivity(getActivity(), mShareUrl);
                    }
                });
            }
        }
    }

    @Override
    public void getListFail() {
        // A general failure closes the load-more state with loadMoreComplete, while the no-network
        // path uses loadMoreFail.
        mAdapter.loadMoreComplete();
        showError();
        // Stepping the page back makes the next load-more ask for the same page again. Page 0
        // stays at 0.
        if (mCurrentPage > 0) {
            mCurrentPage--;
        }
    }

    private void showError() {
        // The full-screen error appears only when nothing is loaded on the first page. Retry
        // resets the page to -1, so loadData asks for page 0 again.
        if (mAdapter.getData().size() == 0 && mCurrentPage == 0) {
            mStatusView.showError();
            mStatusView.setOnTenoClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    mCurrentPage = -1;
                    loadData();
                }
            });
        }
    }

    @Override
    public void getListNoNet() {
        mAdapter.loadMoreFail();
        showNoNet();
        if (mCurrentPage > 0) {
            mCurrentPage--;
        }
    }

    private void showNoNet() {
        // Same rule as showError: the full-screen no-network view appears only while the first
        // page is empty, and its retry restarts from page 0.
        if (mAdapter.getData().size() == 0 && mCurrentPage == 0) {
            mStatusView.showNoNet();
            mStatusView.setOnTenoClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    mCurrentPage = -1;
                    loadData();
                }
            });
        }
    }

    @Override
    public void getSaveSuccess() {
        // Shows the "invite succeeded" toast and closes the screen without setting a result.
        LPToast.normal("邀请成功");
        finish();
    }

    @Override
    public void handlerError() {
        // Closes the screen with RESULT_OK for the caller that opened it under SHARE_REQUEST_CODE.
        setResult(Activity.RESULT_OK);
        finish();
    }

    /**
     * Puts the job id and kind under JOBID and JOBKIND. The caller receives this screen's result
     * under SHARE_REQUEST_CODE.
     */
    public static void startActivityForResult(Activity activity, long jobId, String jobKind) {
        Intent intent = new Intent(activity, ShareJobColleagueActivity.class);
        intent.putExtra(JOBID, jobId);
        intent.putExtra(JOBKIND, jobKind);
        activity.startActivityForResult(intent, SHARE_REQUEST_CODE);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The key press is recorded for tracing before normal handling. The lifecycle overrides
        // below wrap their super calls in the same kind of tracing hooks.
        NBSActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }

    public NBSTraceUnit _nbs_trace;
}
