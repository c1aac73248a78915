/*
 * Wallet transaction history loaded page by page. The presenter's loadMore runs once at creation
 * and again whenever the adapter asks for more; each page is appended. The status view switches
 * between loading, empty, content, error and no-network depending on whether any rows exist yet.
 */
package com.calrero.recruit.activity;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calrero.recruit.R;
import com.calrero.recruit.adapter.TransactionFlowAdapter;
import com.calrero.recruit.net.result.TransactionFlowResult;
import com.calrero.recruit.presenter.TransactionFlowPresenter;
import com.calrero.recruit.view.ITransactionFlowView;
import com.calrero.recruit.widget.CustomLoadMoreView;
import com.calrero.recruit.widget.StatusView;
import com.calrero.widget.recyclerview.adapter.BaseQuickAdapter;

/**
 * 我的钱包-交易明细（分页加载全部流水）
 */
public class TransactionFlowActivity extends BaseActivityV2 implements ITransactionFlowView, BaseQuickAdapter.RequestLoadMoreListener {

    private StatusView mStatusView;
    private TransactionFlowAdapter mAdapter;
    private TransactionFlowPresenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recruit_activity_transaction_flow);
        mStatusView = findViewById(R.id.status_view);
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new TransactionFlowAdapter();
        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnLoadMoreListener(this, recyclerView);
        mAdapter.setLoadMoreView(new CustomLoadMoreView());
        mPresenter = new TransactionFlowPresenter(this, this);
        // The loading state stays until the first page or a failure arrives.
        mStatusView.showLoading();
        mPresenter.loadMore();
    }

    @Override
    public void onLoadMoreRequested() {
        mPresenter.loadMore();
    }

    @Override
    public void loadMoreComplete(TransactionFlowResult result) {
        // A null result or missing data is handled exactly like a failure.
        if (result == null || result.data == null) {
            onFail(result);
            return;
        }
        if (result.data.datas != null) {
            // Rows are appended, never replaced; a page with no list adds nothing but still
            // updates the status and paging state.
            mAdapter.addData(result.data.datas);
        }
        // Empty is judged on all rows loaded so far, so an empty later page keeps the content
        // shown.
        if (mAdapter.getData().isEmpty()) {
            mStatusView.showEmpty();
        } else {
            mStatusView.showContent();
        }
        // Only a value of 1 allows further pages; any other value ends paging.
        if (result.data.isHaveNext == 1) {
            mAdapter.loadMoreComplete();
        } else {
            mAdapter.loadMoreEnd();
        }
    }

    @Override
    public void onFail(TransactionFlowResult result) {
        // With rows already shown the failure goes to the load-more footer so they stay visible;
        // with none, the full-page error is shown.
        if (mAdapter.getData().isEmpty()) {
            mStatusView.showError();
        } else {
            mAdapter.loadMoreFail();
        }
    }

    @Override
    public void noNet() {
        // Same split as onFail, using the no-network page when nothing is loaded yet.
        if (mAdapter.getData().isEmpty()) {
            mStatusView.showNoNet();
        } else {
            mAdapter.loadMoreFail();
        }
    }
}
