/*
 * Shows the colleagues a job is shared with, and lets the user remove them or open a screen to add
 * more. The job id and kind arrive as Intent extras written by startActivity and are read once in
 * initData. Both are then passed unchanged to every ShareJobPresenter call and to the colleague
 * picker. The presenter reports back through the IShareJobView callbacks. The list is fetched
 * again on every onResume and after each successful delete. The counts decide whether the add
 * button is active, and an OK result from request 1000 closes the screen.
 */
package com.calrero.recruit.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calrero.commtool.SizeUtils;
import com.calrero.recruit.R;
import com.calrero.recruit.adapter.ShareJobAdapter;
import com.calrero.recruit.dialog.BaseTwoButtonTitleDialog;
import com.calrero.recruit.net.result.SharejobResult;
import com.calrero.recruit.presenter.ShareJobPresenter;
import com.calrero.recruit.util.ConstantValueH5;
import com.calrero.recruit.util.OnMultiClickListener;
import com.calrero.recruit.util.Utils;
import com.calrero.recruit.view.IShareJobView;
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
import java.util.List;

/**
 * 职位共享列表页
 */

public class ShareJobActivity extends BaseActivityV2 implements IShareJobView, BaseQuickAdapter.OnItemChildClickListener {

    /**
     * Extra keys shared by startActivity and initData; the writer and the reader must use the same
     * constants.
     */
    public static final String JOBID = "JOBID";
    public static final String JOBKIND = "JOBKIND";

    public NBSTraceUnit _nbs_trace;
    private ImageView mIvIntroduce;//介绍图标
    private TextView mTvShareNum;//共享人数
    private RecyclerView mRecycleView;
    private ShareJobAdapter mAdapter;
    private RecruitCustomButtonV5 mAddColleague;//添加按钮
    private StatusView mStatusView;//状态页
    private ShareJobPresenter mPresenter;

    /**
     * Falls back to 0 when the extra is missing, and mJobKind may then be null. Neither value is
     * checked before it reaches the presenter.
     */
    private long mJobId;
    private String mJobKind;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate, so the whole creation falls inside the span that
        // activityCreateEndIns closes.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recruit_activity_share_job);
        // initData must come first so mPresenter exists. initView must precede registerListener,
        // because the listeners are attached to mAdapter, mAddColleague and mIvIntroduce, which
        // are null until then.
        initData();
        initView();
        registerListener();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        // Fetching on every resume covers the first display after onCreate as well as returns from
        // the colleague picker or the web page, so the counts stay current.
        mPresenter.getListData(mJobId, mJobKind);
        NBSAppInstrumentation.activityResumeEndIns();
    }

    private void initData() {
        mJobId = getIntent().getLongExtra(JOBID, 0L);
        mJobKind = getIntent().getStringExtra(JOBKIND);
        mPresenter = new ShareJobPresenter(ShareJobActivity.this, this);
    }

    private void initView() {
        mIvIntroduce = findViewById(R.id.iv_introduce);
        mTvShareNum = findViewById(R.id.tv_share_num);
        mStatusView = findViewById(R.id.status_view);
        mAddColleague = findViewById(R.id.add_colleague);

        mStatusView.setBackgroundColor(getResources().getColor(R.color.color_neutrals_FFFFFF));
        initAdapter();
    }

    private void initAdapter() {
        mRecycleView = findViewById(R.id.recycle_view);
        mRecycleView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter = new ShareJobAdapter();
        mRecycleView.setAdapter(mAdapter);
        // 最后一项底部留白
        mRecycleView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                int position = parent.getChildAdapterPosition(view); // item position
                if (position == mAdapter.getItemCount() - 1) {
                    outRect.bottom = SizeUtils.dp2px(68);
                } else {
                    outRect.bottom = 0;
                }
            }
        });
    }

    private void registerListener() {
        mAdapter.setOnItemChildClickListener(this);
        mAddColleague.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // The picker is started for a result, and the result is handled in
                // onActivityResult.
                ShareJobColleagueActivity.startActivityForResult(getActivity(), mJobId, mJobKind);
            }
        });
        mIvIntroduce.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                CommonWebViewActivity.startActivity(getActivity(), ConstantValueH5.JOB_SHARE_INTRODUCE);
            }
        });
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Utils.isFastClick(1000) rejects repeated taps. The item is then looked up again, and a
        // null item ends the click, so a position with no item is ignored.
        if (Utils.isFastClick(1000)) {
            return;
        }
        SharejobResult.SharejobData item = mAdapter.getItem(position);
        if (item == null) {
            return;
        }
        // Only the delete icon is handled; clicks on any other child view fall through.
        switch (view.getId()) {
            case R.id.iv_delete:
                showDeleteDialog(item.userId);
                break;
        }
    }

    /**
     * id is the row's userId. It is wrapped in a one-element list because deleteData takes a list
     * of ids.
     */
    private void showDeleteDialog(final String id) {
        new BaseTwoButtonTitleDialog(getActivity())
                .setTitleStr("确认移除")
                .setContent("移除后，将不能参与协同招聘")
                .setLeft("取消")
                .setLeftAction(new BaseTwoButtonTitleDialog.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog) {
                        dialog.dismiss();
                    }
                })
                .setRight("确定")
                .setRightAction(new BaseTwoButtonTitleDialog.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog) {
                        //确定
                        dialog.dismiss();
                        List<String> list = new ArrayList<>();
                        list.add(id);
                        // A successful delete comes back through getDeleteSuccess, which fetches
                        // the list again.
                        mPresenter.deleteData(mJobId, mJobKind, list);
                    }
                })
                .show();
    }

    @Override
    public void getListSuccess(SharejobResult.Data data) {
        // The content state is shown first, and an empty result switches to the empty state
        // further down, so the last call wins.
        mStatusView.showContent();
        mAdapter.setNewData(data.workmateList);

        mTvShareNum.setVisibility(View.VISIBLE);
        // For example, haveSharedCnt 3 and maxSharedCnt 5 show (3/5) and leave the add button
        // active, while 5/5 greys it out and sets it unclickable. Only exact equality disables it.
        mTvShareNum.setText("已共享的同事（" + data.haveSharedCnt + "/" + data.maxSharedCnt + "）");
        if (data.haveSharedCnt == data.maxSharedCnt) {
            mAddColleague.setNormalBackgroundColor(Color.parseColor("#F5F5F5"));
            mAddColleague.setNormalTextColor(Color.parseColor("#BABCC5"));
            mAddColleague.setClickable(false);
        } else {
            mAddColleague.setNormalBackgroundColor(Color.parseColor("#085DFF"));
            mAddColleague.setNormalTextColor(Color.parseColor("#FFFFFF"));
            mAddColleague.setClickable(true);
        }
        // Checks the adapter's own data after setNewData, so the empty message appears whenever no
        // rows ended up in the list.
        if (mAdapter.getData().size() == 0) {
            mStatusView.showEmpty();
            mStatusView.setContentTeno("暂无一起招聘的同事，职位共享给同事协同招聘");
        }
    }

    @Override
    public void getListFail() {
        // The count label is hidden because no counts are known. Each failure installs a new retry
        // listener that repeats the same request.
        mTvShareNum.setVisibility(View.GONE);
        mStatusView.showError();
        mStatusView.setOnTenoClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                mPresenter.getListData(mJobId, mJobKind);
            }
        });
    }

    @Override
    public void getListNoNet() {
        // Same recovery as getListFail, but with the no-network state; the retry repeats the same
        // request.
        mTvShareNum.setVisibility(View.GONE);
        mStatusView.showNoNet();
        mStatusView.setOnTenoClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                mPresenter.getListData(mJobId, mJobKind);
            }
        });
    }

    @Override
    public void getDeleteSuccess() {
        // Confirms the delete, then fetches the list again so the rows and the shared count
        // reflect the removal.
        LPToast.normal("操作成功");
        mPresenter.getListData(mJobId, mJobKind);
    }

    @Override
    public void handlerError() {
        // The presenter can call this to close the screen, and onActivityResult reuses it.
        finish();
    }

    /**
     * Puts both extras under the JOBID and JOBKIND keys that initData reads.
     */
    public static void startActivity(Context context, long jobId, String jobKind) {
        Intent intent = new Intent(context, ShareJobActivity.class);
        intent.putExtra(JOBID, jobId);
        intent.putExtra(JOBKIND, jobKind);
        context.startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // An OK result from request 1000 closes this list instead of refreshing it. Any other
        // result returns to onResume, which fetches the list again.
        if (requestCode == 1000 && resultCode == Activity.RESULT_OK) {
            handlerError();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Key presses are reported to the NBS agent before the superclass decides whether the
        // event is consumed.
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        // Restart is bracketed by begin and end hooks placed around the superclass call.
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onStart() {
        // Marked as started before super.onStart and paired with activityStopped in onStop.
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
