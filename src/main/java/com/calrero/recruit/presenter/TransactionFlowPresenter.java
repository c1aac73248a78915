/*
 * Pages through the transaction records, one page per loadMore call. It keeps the next page number
 * between calls and passes each page, failure or no-network state to the ITransactionFlowView.
 */
package com.calrero.recruit.presenter;

import android.content.Context;

import com.calrero.recruit.net.param.TransactionFlowParam;
import com.calrero.recruit.net.result.TransactionFlowResult;
import com.calrero.recruit.util.net.ENet;
import com.calrero.recruit.util.net.INet;
import com.calrero.recruit.view.ITransactionFlowView;
import com.calrero.swift.httpclient.error.HttpErrorProxy;

/**
 * des: 交易流水
 */

public class TransactionFlowPresenter {
    private Context mContext;
    private ITransactionFlowView mView;
    /**
     * Starts at 0 and increases only after a page loads successfully. A failed request therefore
     * leaves it unchanged, and the same page is requested again on the next call.
     */
    private int mPage;

    public TransactionFlowPresenter(Context context, ITransactionFlowView view) {
        this.mContext = context;
        this.mView = view;
    }

    /**
     * The first call asks for page 0, and after a success mPage becomes 1. The page number is read
     * when the request is built, so overlapping calls made before a response arrives would send
     * the same page.
     */
    public void loadMore() {
        ENet<TransactionFlowResult> eNet = new ENet<>(mContext);
        eNet.url("/api/com.calrero.resourceintegration.resource.app.get-transactions")
                .param(new TransactionFlowParam(mPage))
                .clazz(TransactionFlowResult.class)
                .doRequest(new INet.RequestCallBack<TransactionFlowResult>() {
            @Override
            public void onSuccess(TransactionFlowResult data) {
                mPage ++;
                mView.loadMoreComplete(data);
            }

            @Override
            public void onFail(TransactionFlowResult data) {
                super.onFail(data);
                mView.onFail(data);
            }

            // Runs the default no-network handling first, then tells the view.
            @Override
            public void noNet(HttpErrorProxy errorProxy) {
                super.noNet(errorProxy);
                mView.noNet();
            }
        });
    }
}
