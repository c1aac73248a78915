/*
 * Lists accounts that are waiting for review, a page at a time, and lets the reviewer approve or
 * reject each one. Paging works by cursor: loadData sends the encodeId of the last loaded item,
 * and the same field, mEncodeId, tells getListSuccess whether to replace the list or append to it.
 * Approving asks for confirmation first and then calls presenter.getPassData. Rejecting first
 * fetches reasons from the presenter, shows them as radio buttons, and sends the reason the
 * reviewer picks. The presenter reports back through the IAccountToExamineView callbacks; after a
 * pass succeeds or fails, the row at the stored position is removed.
 */
package com.calrero.recruit.activity.businessmanage;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calrero.recruit.R;
import com.calrero.recruit.activity.BaseActivityV2;
import com.calrero.recruit.adapter.AccountToExamineAdapter;
import com.calrero.recruit.dialog.BaseTwoButtonTitleDialog;
import com.calrero.recruit.net.result.BusinessAccountExamineResult;
import com.calrero.recruit.presenter.AccountToExaminePresenter;
import com.calrero.recruit.util.OnMultiClickListener;
import com.calrero.recruit.util.Utils;
import com.calrero.recruit.view.IAccountToExamineView;
import com.calrero.recruit.widget.CustomLoadMoreView;
import com.calrero.recruit.widget.StatusView;
import com.calrero.recruit.widget.button.RecruitCustomButtonV5;
import com.calrero.recruit.widget.dialog.SmoothDialogInitiator;
import com.calrero.recruit.widget.dialog.ViewWrapper;
import com.calrero.widget.recyclerview.adapter.BaseQuickAdapter;
import com.calrero.widget.toast.LPToast;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.util.List;

public class AccountToExamineActivity extends BaseActivityV2 implements IAccountToExamineView, BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.RequestLoadMoreListener {
    public NBSTraceUnit _nbs_trace;

    private AccountToExamineAdapter mAdapter;
    private AccountToExaminePresenter mPresenter;
    private StatusView mStatusView;
    /**
     * Holds the builder for the latest reject dialog; a new one is made on each rejection.
     */
    private SmoothDialogInitiator.Builder mDialog;
    /**
     * The wrapper of the most recent reject dialog, kept so that removeData can close it.
     */
    private ViewWrapper mViewWrapper;

    private RecyclerView mRecycleView;

    /**
     * The paging cursor: it stays null until items are loaded, after which it holds the encodeId
     * of the last item loaded.
     */
    private String mEncodeId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recruit_activity_business_account_to_examine);
        // initView must run first, because loadData reads the adapter; the presenter must also
        // exist before loadData, which does nothing while it is null.
        initView();
        mPresenter = new AccountToExaminePresenter(this, this);
        loadData();
        NBSAppInstrumentation.activityCreateEndIns();
    }


    private void initView() {
        mStatusView = findViewById(R.id.status_view);
        mRecycleView = findViewById(R.id.recycle_view);
        mRecycleView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter = new AccountToExamineAdapter();
        mRecycleView.setAdapter(mAdapter);
        mAdapter.setOnLoadMoreListener(this, mRecycleView);
        mAdapter.setLoadMoreView(new CustomLoadMoreView());
        mAdapter.setOnItemChildClickListener(this);
    }

    /**
     * Sets the cursor from the last loaded item; for example, with 20 rows it sends row 20's
     * encodeId. With no rows, the cursor keeps its previous value, which is null on the first
     * load.
     */
    private void loadData() {
        if (mPresenter != null) {
            List<BusinessAccountExamineResult.AccountData> data = mAdapter.getData();
            if (data.size() > 0) {
                BusinessAccountExamineResult.AccountData value = data.get(data.size() - 1);
                mEncodeId = value.encodeId;
            }
            mPresenter.getAccountList(mEncodeId);
        }

    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Taps that Utils.isFastClick(1000) flags are ignored, and so are rows the adapter cannot
        // return.
        if (Utils.isFastClick(1000))
            return;
        BusinessAccountExamineResult.AccountData data = mAdapter.getItem(position);
        if (data == null)
            return;
        if (view.getId() == R.id.pass) {
            // Approving goes straight to a confirmation dialog, but rejecting first fetches the
            // reason list, which arrives at getUnPassReason.
            showPassDialog(position, data.userName, data.encodeId);
        } else if (view.getId() == R.id.unpass) {
            mPresenter.getUnpassContent(position, data.encodeId);
        }
    }

    @Override
    public void onLoadMoreRequested() {
        loadData();
    }


    private void showPassDialog(final int position, String userName, final String encodeId) {
        new BaseTwoButtonTitleDialog(getActivity())
                .setTitleStr("账号审核")
                .setContent("是否通过“" + userName + "”账号")
                .setLeft("取消")
                .setLeftAction(new BaseTwoButtonTitleDialog.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface) {
                        dialogInterface.dismiss();
                    }
                })
                .setRight("确认").
                setRightAction(new BaseTwoButtonTitleDialog.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface) {
                        dialogInterface.dismiss();
                        // Uses the row position captured when the dialog opened; the presenter
                        // sends it back for removeData.
                        mPresenter.getPassData(position, encodeId);
                    }
                })
                .show();
    }


    @Override
    public void getListSuccess(boolean hasNext, List<BusinessAccountExamineResult.AccountData> data) {
        mAdapter.loadMoreComplete();
        mStatusView.showContent();
        // An empty cursor means this is the first page, so the list is replaced; any other cursor
        // means the page is appended.
        if (TextUtils.isEmpty(mEncodeId)) {
            mAdapter.setNewData(data);
        } else {
            mAdapter.addData(data);
        }
        // loadMoreEnd(true) stops any further load-more requests once the server reports no next
        // page.
        if (!hasNext) {
            mAdapter.loadMoreEnd(true);
        }
        if (mAdapter.getData().size() == 0) {
            showEmpty();
        }
    }

    @Override
    public void getListFail() {
        // A failed request only shows the error view when nothing is listed; otherwise, the rows
        // already shown stay as they are.
        mAdapter.loadMoreComplete();
        showError();
    }

    @Override
    public void getListNoNet() {
        // Without a network, the load-more footer is marked failed rather than complete.
        mAdapter.loadMoreFail();
        showNoNet();
    }

    private void showEmpty() {
        if (mAdapter.getData().size() == 0) {
            mStatusView.showEmpty();
        }
    }

    /**
     * Retrying calls the presenter again with the current cursor, so a failed later page is asked
     * for again rather than the first page.
     */
    private void showError() {
        if (mAdapter.getData().size() == 0) {
            mStatusView.showError();
            mStatusView.setOnTenoClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    mPresenter.getAccountList(mEncodeId);
                }
            });
        }
    }

    private void showNoNet() {
        if (mAdapter.getData().size() == 0) {
            mStatusView.showNoNet();
            mStatusView.setOnTenoClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    mPresenter.getAccountList(mEncodeId);
                }
            });
        }
    }

    @Override
    public void getPassSuccess(int position) {
        LPToast.normal("账号已审核通过，审核详情可在电脑端企业管理-账号管理查看");
        removeData(position);
    }

    @Override
    public void getPassFail(int position) {
        // The row is removed on failure too, exactly as on success.
        removeData(position);
    }

    /**
     * Removes the row, shows the empty view if that was the last row, and closes the most recent
     * reject dialog if one has been built.
     */
    private void removeData(int position) {
        mAdapter.remove(position);
        showEmpty();
        if (mViewWrapper != null) {
            mViewWrapper.exit();
        }
    }

    @Override
    public void getUnPassReason(int position, String encodeId, List<String> data) {
        showUnPassDialog(position, encodeId, data);
    }

    private void showUnPassDialog(final int position, final String encodeId, final List<String> reasonList) {
        // The builder captures this call's position, encodeId and reasons, so it is rebuilt each time
        mDialog = new SmoothDialogInitiator.Builder()
                .setContext(this)
                .setLayoutId(R.layout.recruit_dialog_account_to_examine_unpass)
                .setOnInitView(new SmoothDialogInitiator.SmoothDialogInitView() {
                    @Override
                    public void onInitView(final ViewWrapper viewWrapper) {
                        // Stored so that removeData can close this dialog once the presenter
                        // responds.
                        mViewWrapper = viewWrapper;
                        ViewGroup rootView = viewWrapper.getRootView();
                        final RecruitCustomButtonV5 confirm = rootView.findViewById(R.id.confirm);
                        final RadioGroup unpassContent = rootView.findViewById(R.id.unpass_content);
                        rootView.findViewById(R.id.close).setOnClickListener(new OnMultiClickListener() {
                            @Override
                            public void onMultiClick(View v) {
                                viewWrapper.exit();
                            }
                        });

                        for (int i = 0; i < reasonList.size(); i++) {
                            RadioButton rb = (RadioButton) LayoutInflater.from(getActivity()).inflate(R.layout.recruit_dialog_account_to_examine_unpass_content, null);
                            // Each button's id is its index in reasonList, so the confirm handler
                            // can map the checked id straight back to a reason; for example, the
                            // third reason gets id 2.
                            rb.setId(i);
                            rb.setText(reasonList.get(i));
                            unpassContent.addView(rb, RadioGroup.LayoutParams.MATCH_PARENT, RadioGroup.LayoutParams.WRAP_CONTENT);
                        }

                        //监听RadioGroup改变选项的事件
                        unpassContent.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(RadioGroup group, int checkedId) {
                                confirm.setStateBackgroundColor(Color.parseColor("#0058FF"), Color.parseColor("#0058FF"), Color.parseColor("#0058FF"));
                                confirm.setStateTextColor(Color.parseColor("#FFFFFF"), Color.parseColor("#FFFFFF"), Color.parseColor("#FFFFFF"));
                            }
                        });

                        confirm.setOnClickListener(new OnMultiClickListener() {
                            @Override
                            public void onMultiClick(View v) {
                                // getCheckedRadioButtonId returns -1 when nothing is checked, so
                                // confirm does nothing until a reason is picked.
                                int checkId = unpassContent.getCheckedRadioButtonId();
                                if (checkId >= 0 && checkId < reasonList.size()) {
                                    // The dialog stays open here; it only closes through
                                    // removeData or the close button.
                                    mPresenter.getUnPassData(position, encodeId, reasonList.get(checkId));
                                }
                            }
                        });
                    }
                });
        mDialog.build().show();
    }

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

    /**
     * Reports the stop to the monitoring agent before the base class runs its own onStop.
     */
    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
