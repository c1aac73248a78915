/*
 * Runs a colleague search screen for sharing a job and returns the picked colleague to the caller.
 * The static starter packs the already-selected colleagues, the remaining share count, the job id
 * and the job kind into extras, and initParams reads them back. Each edit of the query resets
 * paging and asks the presenter for page 0. The presenter answers through upDateListUi, which
 * drops answers for an outdated keyword, then replaces or appends rows. Tapping a row checks it
 * against the selection and the quota, then sets the result and finishes.
 */
package com.calrero.recruit.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calrero.recruit.R;
import com.calrero.recruit.adapter.ShareJobColleagueSearchAdapter;
import com.calrero.recruit.net.result.SharejobResult;
import com.calrero.recruit.presenter.ShareJobColleagueSearchPresenter;
import com.calrero.recruit.view.IShareJobColleagueSearchView;
import com.calrero.recruit.widget.CustomLoadMoreView;
import com.calrero.widget.recyclerview.adapter.BaseQuickAdapter;
import com.calrero.widget.toast.LPToast;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.ellaria.analytics.aspect.AspectExecution;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.List;

public class ShareJobColleagueSearchActivity extends BaseActivityV2 implements TextWatcher, IShareJobColleagueSearchView, BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.RequestLoadMoreListener {
    /**
     * Request code passed to startActivityForResult, so the caller can recognise this screen's
     * result in onActivityResult.
     */
    public static final int SEARCH_REQUEST_CODE = 100;
    public static final String SELECTEDLIST = "SELECTEDLIST";
    public static final String REMAINSHAREDCNT = "REMAINSHAREDCNT";
    public static final String SELECTEDCOLLEAGUE = "SELECTEDCOLLEAGUE";
    public static final String JOBID = "JOBID";
    public static final String JOBKIND = "JOBKIND";

    /**
     * Filled by the tracing instrumentation; the class itself never reads it.
     */
    public NBSTraceUnit _nbs_trace;

    private RecyclerView mRecycleView;
    private EditText mEdSearch;
    private ImageView mIvClear;
    private TextView mTvCannel;
    private TextView mTvNoMate;

    private ShareJobColleagueSearchAdapter mAdapter;
    /**
     * Index of the last page requested, with -1 meaning none yet; loadData pre-increments it, so
     * the first request of each query is page 0.
     */
    private int mCurrentPage = -1;
    private ShareJobColleagueSearchPresenter mPresenter;
    /**
     * Trimmed query text; sent as the search keyword and also used as the highlight word in the
     * adapter.
     */
    private String mStringEdText;
    private EdRunnable mEdRunnable;
    /**
     * Colleagues already chosen on the calling screen; used to skip duplicates and to count
     * against mRemainSharedCnt.
     */
    private List<SharejobResult.SharejobData> mSelectedList;
    private int mRemainSharedCnt;

    private long mJobId;
    private String mJobKind;

    /**
     * Shows the soft keyboard on a delayed post; the weak reference keeps the pending task from
     * holding the EditText alive if the screen goes away first.
     */
    public static class EdRunnable implements Runnable {
        WeakReference<EditText> weakReference;

        EdRunnable(EditText editText) {
            this.weakReference = new WeakReference<>(editText);
        }

        @Override
        public void run() {
            EditText editText = weakReference.get();
            if (editText != null) {
                editText.requestFocus();
                InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                // Focus is requested before showSoftInput, because the keyboard is shown for the
                // focused view.
                imm.showSoftInput(editText, 0);
            }
        }
    }

    /**
     * Hides the keyboard as soon as the user starts dragging the list, so it does not cover
     * results while scrolling.
     */
    private RecyclerView.OnScrollListener keyBoardHideListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            switch (newState) {
                case RecyclerView.SCROLL_STATE_DRAGGING:
                    hideInputMethod();
                    break;
            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recruit_activity_share_job_colleague_search);
        // Order matters: extras and views must exist before initData builds the adapter and
        // presenter, and those must exist before registerListener attaches to them.
        initParams();
        initView();
        initData();
        registerListener();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    private void initParams() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // When an extra is missing, mRemainSharedCnt and mJobId stay 0 and the list and job
            // kind stay null.
            mSelectedList = (List<SharejobResult.SharejobData>) bundle.getSerializable(SELECTEDLIST);
            mRemainSharedCnt = bundle.getInt(REMAINSHAREDCNT, 0);
            mJobId = bundle.getLong(JOBID, 0);
            mJobKind = bundle.getString(JOBKIND);
        }
    }

    private void initView() {
        mTvNoMate = (TextView) findViewById(R.id.tv_no_mate);
        mRecycleView = (RecyclerView) findViewById(R.id.recycle_view);
        mEdSearch = (EditText) findViewById(R.id.ed_search);
        mIvClear = (ImageView) findViewById(R.id.iv_clear);
        mTvCannel = (TextView) findViewById(R.id.tv_cannel);
    }

    private void initData() {
        mRecycleView.setLayoutManager(new LinearLayoutManager(ShareJobColleagueSearchActivity.this));
        mAdapter = new ShareJobColleagueSearchAdapter();
        mRecycleView.setAdapter(mAdapter);
        // Passing the RecyclerView lets the adapter call onLoadMoreRequested when the user scrolls
        // near the end.
        mAdapter.setOnLoadMoreListener(this, mRecycleView);
        mAdapter.setLoadMoreView(new CustomLoadMoreView());

        mPresenter = new ShareJobColleagueSearchPresenter(ShareJobColleagueSearchActivity.this, this);

        // 延迟显示键盘
        mEdSearch.postDelayed(mEdRunnable = new EdRunnable(mEdSearch), 300);
    }

    private void registerListener() {
        mAdapter.setOnItemClickListener(this);
        mRecycleView.addOnScrollListener(keyBoardHideListener);
        mEdSearch.addTextChangedListener(this);
        mTvCannel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                try {
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {
                }
                // Finishes without calling setResult, so the caller gets no colleague.
                finish();
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        mIvClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                try {
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {
                }
                // setText("") also fires afterTextChanged, which already calls clearEdText; the
                // call below repeats that hiding.
                mEdSearch.setText("");
                clearEdText();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    private void clearEdText() {
        isShowClearView(false);
        mRecycleView.setVisibility(View.GONE);
        mTvNoMate.setVisibility(View.GONE);
    }


    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Trimming makes a query of only spaces count as empty, so it clears the results instead
        // of searching.
        mStringEdText = TextUtils.isEmpty(editable) ? "" : editable.toString().trim();
        if (TextUtils.isEmpty(mStringEdText)) {
            clearEdText();
        } else {
            isShowClearView(true);
            // A new keyword restarts paging: -1 here becomes page 0 inside loadData.
            mCurrentPage = -1;
            loadData();
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        SharejobResult.SharejobData data = mAdapter.getItem(position);
        if (data != null) {
            // Colleagues the job was already shared with can't be picked; the tap is ignored and
            // the screen stays open.
            if (data.haveSharedFlag) {
                // 退出
                return;
            }
            // 判重
            if (!mSelectedList.contains(data)) {
                // validate 第position项 进行分享
                if (mSelectedList.size() >= mRemainSharedCnt) {
                    LPToast.normal("超过可选择人数");
                    return;
                }
                // 返回上一个页面 选中最近的同事
                Intent intent = new Intent();
                // The row object goes back under SELECTEDCOLLEAGUE; a row that is already selected
                // skips this and the screen just finishes.
                intent.putExtra(SELECTEDCOLLEAGUE, data);
                setResult(RESULT_OK, intent);
            }
            finish();
        }
    }

    @Override
    public void upDateListUi(String keyword, SharejobResult.Data body) {
        // Requests can overlap while typing: if "ab" is answered after the user typed "abc", the
        // "ab" answer is discarded here.
        if (!mEdSearch.getText().toString().trim().equals(keyword)) {
            return;
        }
        // Ends the adapter's loading state before the rows change, so the next load-more can fire.
        mAdapter.loadMoreComplete();
        if (body.workmateList != null) {
            // Page 0 replaces the list or shows the empty-state text; later pages only append. A
            // null workmateList changes no rows.
            if (mCurrentPage == 0) {
                if (body.workmateList.size() > 0) {
                    mRecycleView.setVisibility(View.VISIBLE);
                    mTvNoMate.setVisibility(View.GONE);
                    // Highlight word and selected set are given to the adapter before setNewData,
                    // so the new rows bind with them.
                    mAdapter.setLightWord(mStringEdText);
                    mAdapter.setSelectedData(mSelectedList);
                    mAdapter.setNewData(body.workmateList);
                } else {
                    mRecycleView.setVisibility(View.GONE);
                    mTvNoMate.setVisibility(View.VISIBLE);
                }
            } else {
                mAdapter.addData(body.workmateList);
            }
        }

        // With no next page, load-more is ended and onLoadMoreRequested stops being called for
        // this query.
        if (!body.hasNextPage) {
            mAdapter.loadMoreEnd(true);
        }

    }

    public void isShowClearView(boolean isShow) {
        if (isShow) {
            mIvClear.setVisibility(View.VISIBLE);
        } else {
            mIvClear.setVisibility(View.GONE);
        }
    }

    @Override
    public void onLoadMoreRequested() {
        loadData();
    }

    private void loadData() {
        if (mPresenter != null) {
            // Pre-increment: on the first request mCurrentPage goes from -1 to 0. The
            // pre-increment also runs on a load-more that happens after the first page.
            mPresenter.getListData(mJobId, mJobKind, ++mCurrentPage, mStringEdText);
        }
    }

    public void hideInputMethod() {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);//得到InputMethodManager的实例
        if (imm != null) {
            // Hides by the search field's window token, so it works wherever focus sits in that
            // window.
            imm.hideSoftInputFromWindow(mEdSearch.getWindowToken(), 0);
        }
    }

    @Override
    protected void onDestroy() {
        if (mEdRunnable != null) {
            // Removes a keyboard task that has not run yet, in case the screen closes within the
            // 300 ms delay.
            mEdSearch.removeCallbacks(mEdRunnable);
        }
        super.onDestroy();
    }

    /**
     * start this activity for result
     * @param activity
     * @param selectedList               已经处于分享状态的同事
     * @param remainSharedCnt               可分享人数
     */
    public static void startActivityForResult(Activity activity, List<SharejobResult.SharejobData> selectedList, int remainSharedCnt, long jobId, String jobKind) {
        Intent intent = new Intent(activity, ShareJobColleagueSearchActivity.class);
        intent.putExtra(SELECTEDLIST,(Serializable)selectedList);
        intent.putExtra(REMAINSHAREDCNT,remainSharedCnt);
        intent.putExtra(JOBID,jobId);
        intent.putExtra(JOBKIND,jobKind);
        activity.startActivityForResult(intent, SEARCH_REQUEST_CODE);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // These lifecycle and key overrides only wrap the super calls with tracing hooks; screen
        // behaviour comes from the super calls.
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
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }

}
