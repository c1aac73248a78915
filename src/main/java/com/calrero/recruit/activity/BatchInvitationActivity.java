/*
 * Shows a list of candidate cards for one job and lets the user pick some or all of them, then
 * send them a batch chat invitation. start puts the job id, kind and source into the intent.
 * onCreate binds the presenter and builds the views, and intData then reads those extras and
 * requests the list under id 64. Replies come back through onSuccess, onDataFail and onFail, keyed
 * by that same request id: 64 fills the adapter, and 65 confirms the batch send and closes the
 * screen. Selection is held in each card's isSelection flag and in the adapter's select counter,
 * while isAllSelected tracks whether every card is picked and drives the select-all icon.
 */
package com.calrero.recruit.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calrero.recruit.R;
import com.calrero.recruit.adapter.BatchInvitationAdapter;
import com.calrero.recruit.base.framework.IView;
import com.calrero.recruit.net.param.BatchChatParam;
import com.calrero.recruit.net.param.InviteTalentParam;
import com.calrero.recruit.net.result.BatchInvitationUserCardForm;
import com.calrero.recruit.net.result.InviteTalentResult;
import com.calrero.recruit.presenter.BatchInvitationPresenter;
import com.calrero.recruit.util.OnMultiClickListener;
import com.calrero.recruit.widget.StatusView;
import com.calrero.swift.httpclient.error.HttpErrorProxy;
import com.calrero.widget.recyclerview.adapter.BaseQuickAdapter;
import com.calrero.widget.toast.LPToast;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.ellaria.analytics.aspect.AspectExecution;

import java.util.ArrayList;
import java.util.List;

public class BatchInvitationActivity extends BaseActivityV2 implements IView<Object, Object, HttpErrorProxy>, BaseQuickAdapter.OnItemClickListener {

    /**
     * Intent extra keys: start writes them and intData reads them back, so both sides must use
     * these same constants.
     */
    private static final String JOB_ID="job_id";
    private static final String JOB_KIND="job_kind";
    private static final String SOURCE="source";
    public NBSTraceUnit _nbs_trace;
    private RecyclerView mVRecyclerView;
    private Button mVInvitationBtn;
    private ImageView mVClose;
    private ImageView mVSelectAll;
    private TextView mVTitle;
    private StatusView mStatusView;
    private FrameLayout mBottomLayout;
    private FrameLayout mBatchSelectLayout;
    private BatchInvitationAdapter mAdapter;
    private BatchInvitationPresenter mPresenter;
    /**
     * Starts true, so the first tap on the select-all area takes the clearing branch.
     */
    private boolean isAllSelected = true;
    private long mJobId;
    private String mJobKind;
    private String mSource;

    /**
     * A non-Activity context needs the new-task flag to start an activity. The slide-in transition
     * is applied only when there is an Activity whose transition can be overridden.
     */
    public static void start(Context context,long jobId,String jobKind,String source) {
        Intent intent = new Intent(context, BatchInvitationActivity.class);
        boolean isAc = context instanceof Activity;
        if (!isAc) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra(JOB_ID,jobId);
        intent.putExtra(JOB_KIND,jobKind);
        intent.putExtra(SOURCE,source);
        context.startActivity(intent);
        if (isAc) {
            ((Activity) context).overridePendingTransition(R.anim.recruit_anim_bottom_in, R.anim.recruit_anim_alpha_out);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recruit_activity_batch_invitation);
        // The presenter must hold this view before intData sends the first request, so that its
        // results can be delivered back here.
        mPresenter=new BatchInvitationPresenter();
        mPresenter.takeView(this);
        // Views and the adapter must exist before intData runs, because intData shows the loading
        // state on mStatusView.
        intView();
        intData();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    private void intView() {
        mVClose=findViewById(R.id.batch_close);
        mVSelectAll=findViewById(R.id.batch_select_all);
        mVTitle=findViewById(R.id.batch_invitation_title);
        mVRecyclerView=findViewById(R.id.batch_invitation_recyclerView);
        mVRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mVInvitationBtn=findViewById(R.id.batch_invitation_number_btn);
        mStatusView=findViewById(R.id.status);
        mBottomLayout=findViewById(R.id.bottom_layout);
        mBatchSelectLayout=findViewById(R.id.batch_select_layout);
        mAdapter=new BatchInvitationAdapter();
        mVRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(this);
        // The header sits at RecyclerView position 0, ahead of the data rows. The scroll listener
        // below uses that position to decide when the title shows.
        mAdapter.setHeaderView(LayoutInflater.from(this).inflate(R.layout.recruit_item_batch_invitation_head,mVRecyclerView,false));
        mAdapter.setFooterView(LayoutInflater.from(this).inflate(R.layout.recruit_item_batch_invitation_end,mVRecyclerView,false));

        mVClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
              NBSActionInstrumentation.onClickEventEnter(view, this);
              try {
                  AspectExecution.onViewClick(view);
              } catch (Exception e) {
              }
              // This goes through the overridden finish, which adds the slide-down exit animation.
              finish();
              NBSActionInstrumentation.onClickEventExit();
            }
        });

        mBatchSelectLayout.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                try {
                    AspectExecution.onViewClick(view);
                } catch (Exception e) {
                }
                // A tap clears every flagged card when all are selected, and otherwise flags every
                // unflagged card. The adapter counter changes once per card actually flipped, so
                // it stays equal to the number of flagged cards. Example: with 5 cards, 3 of them
                // selected and isAllSelected false, the tap adds 2 and reaches 5.
                List<BatchInvitationUserCardForm> data = mAdapter.getData();
                if (isAllSelected) {
                    for (BatchInvitationUserCardForm bean : data) {
                        if (bean.isSelection) {
                            bean.isSelection = false;
                            mAdapter.removeSelect();
                        }
                    }
                    // Many row icons change at once, so the whole list is redrawn.
                    mAdapter.notifyDataSetChanged();
                    isAllSelected =false;
                } else {
                    for (BatchInvitationUserCardForm bean : data) {
                        if (!bean.isSelection) {
                            bean.isSelection = true;
                            mAdapter.addSelect();
                        }
                    }
                    mAdapter.notifyDataSetChanged();
                    isAllSelected =true;
                }
                // The icon and the button label are refreshed after the flag flips, and the button
                // count is read back from the adapter counter.
                changeAllSelectStatus();
                changeInvitationBtnStatus(mAdapter.getSelectCount());
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        mVInvitationBtn.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // bitChat collects the flagged cards at the moment of the click.
                bitChat();
            }
        });

        mVRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // When scrolling down, the title shows for any first visible position other than
                // 0. When scrolling up, it stays only while that position is above 1. Example: at
                // position 1 the title shows on a downward scroll and hides on an upward one.
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                if(layoutManager != null && layoutManager instanceof LinearLayoutManager){
                    LinearLayoutManager linearLayoutManager=(LinearLayoutManager)layoutManager;
                    int positon = linearLayoutManager.findFirstVisibleItemPosition();
                    if (dy<0){
                        mVTitle.setVisibility(positon>1?View.VISIBLE:View.GONE);
                    }else{
                        mVTitle.setVisibility(positon!=0?View.VISIBLE:View.GONE);
                    }
                }
            }
        });
    }

    private void intData() {
        // A missing job id falls back to 0, and a missing kind or source is read as null.
        mJobId = getIntent().getLongExtra(JOB_ID, 0);
        mJobKind=getIntent().getStringExtra(JOB_KIND);
        mSource=getIntent().getStringExtra(SOURCE);
        mStatusView.showLoading();
        // Request id 64 tags the list load, and the three result callbacks branch on this same
        // number.
        mPresenter.getInviteTalentList(64, new InviteTalentParam(mJobId,mJobKind));
    }

    /**
     * Gathers the userId of every flagged card, in list order, into a single batch-chat request
     * tagged 65. Nothing is sent when no card is flagged.
     */
    private void bitChat() {
        List<BatchInvitationUserCardForm> data = mAdapter.getData();
        List<String> list=new ArrayList<>();
        for (BatchInvitationUserCardForm bean : data) {
            if (bean.isSelection){
                list.add(bean.userId);
            }
        }
        if (list.size()>0){
            BatchChatParam batchChatParam=new BatchChatParam();
            batchChatParam.oppositeUserIds=list;
            batchChatParam.jobId=mJobId;
            batchChatParam.jobKind=mJobKind;
            batchChatParam.source=mSource;
            mPresenter.bathChat(65,batchChatParam);
        }
    }

    @Override
    public void finish() {
        // Every close, including the one after a successful send, plays the slide-down exit with
        // no enter animation.
        super.finish();
        overridePendingTransition(0, R.anim.recruit_anim_bottom_out);
    }

    @Override
    public void onSuccess(int threadId, Object entiy, Object result) {
        switch (threadId) {
            case 64:
                if (result instanceof InviteTalentResult){
                    InviteTalentResult resultTemp= (InviteTalentResult) result;
                    if (resultTemp.data != null&&resultTemp.data.list != null&&resultTemp.data.list.size()>0) {
                        mStatusView.showContent();
                        mAdapter.setNewData(resultTemp.data.list);
                        // The button count is the full list size here, not the adapter's select
                        // counter.
                        changeInvitationBtnStatus(resultTemp.data.list.size());
                        mBottomLayout.setVisibility(View.VISIBLE);
                    }else{
                        showEmpty();
                        mBottomLayout.setVisibility(View.GONE);
                    }
                }
                break;
            case 65:
                LPToast.normal(getString(R.string.recruit_batch_invitation_send));
                finish();
                break;
        }
    }

    @Override
    public void onDataFail(int threadId, Object entiy, Object result) {
        switch (threadId) {
            case 64:
                if (result instanceof InviteTalentResult){
                    InviteTalentResult resultTemp= (InviteTalentResult) result;
                    showError(resultTemp.code,resultTemp.msg);
                    mBottomLayout.setVisibility(View.GONE);
                }
                break;
        }
    }

    @Override
    public void onFail(int threadId, Object initiator, HttpErrorProxy err) {
        switch (threadId) {
            case 64:
                showNoNet();
                mBottomLayout.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        BatchInvitationAdapter batchInvitationAdapter= (BatchInvitationAdapter) adapter;
        BatchInvitationUserCardForm bean=batchInvitationAdapter.getItem(position);
        if (bean.isSelection){
            bean.isSelection =false;
            batchInvitationAdapter.removeSelect();
            changeInvitationBtnStatus(batchInvitationAdapter.getSelectCount());
            ImageView imageView=view.findViewById(R.id.select_ico);
            imageView.setImageResource(R.drawable.recruit_ic_unselected);
            isAllSelected=false;
            changeAllSelectStatus();
        }else{
            bean.isSelection=true;
            batchInvitationAdapter.addSelect();
            changeInvitationBtnStatus(batchInvitationAdapter.getSelectCount());
            ImageView imageView=view.findViewById(R.id.select_ico);
            imageView.setImageResource(R.drawable.recruit_batch_selected);
            if (batchInvitationAdapter.getSelectCount()>=batchInvitationAdapter.getData().size()){
                isAllSelected=true;
                changeAllSelectStatus();
            }
        }
    }

    /**
     * These state helpers change the status view only when the adapter holds no rows, so a failure
     * leaves an already shown list in place.
     */
    private void showEmpty() {
        if (mAdapter.getData().size() == 0) {
            mStatusView.showEmpty();
        }
    }

    private void showError(String code, String msg) {
        if (mAdapter.getData().size() == 0) {
            mStatusView.showError();
        }
    }

    private void showNoNet() {
        if (mAdapter.getData().size() == 0) {
            mStatusView.showNoNet();
        }
    }

    //改变全选按钮
    private void changeAllSelectStatus(){
        if (isAllSelected){
            mVSelectAll.setImageResource(R.drawable.recruit_batch_selected);
        }else{
            mVSelectAll.setImageResource(R.drawable.recruit_ic_unselected);
        }
    }
    
    /**
     * A count above 0 enables the button and formats the count into its label. A count of 0 or
     * less disables it and shows the zero label.
     */
    private void changeInvitationBtnStatus(int count) {
        if (count>0) {
            mVInvitationBtn.setEnabled(true);
            mVInvitationBtn.setText(String.format(getString(R.string.recruit_batch_invitation_number),count));
        }else{
            mVInvitationBtn.setEnabled(false);
            mVInvitationBtn.setText(getString(R.string.recruit_batch_invitation_0));
        }
    }

    @Override
    public Context getContext() {
        return this;
    }

    /**
     * This and the lifecycle overrides below only wrap the super calls in tracing hooks.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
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
