/*
 * Loads pages of active candidates for the given encryResId through one ENet request, 30 items at
 * a time, starting after lastId. A mLoading flag is set before the request and cleared in every
 * overridden callback, so any call to loadData made while a request is pending is dropped. Results
 * go to IActiveUserListView: the data on success, plus loadMoreEnd when no page follows.
 */
package com.calrero.recruit.presenter;

import android.content.Context;

import com.calrero.recruit.net.param.ActiveUserListParam;
import com.calrero.recruit.net.result.ActiveUserListResult;
import com.calrero.recruit.util.net.ENet;
import com.calrero.recruit.util.net.INet;
import com.calrero.recruit.view.IActiveUserListView;
import com.calrero.swift.httpclient.error.HttpErrorProxy;

// 积极求职者列表页面
public class ActiveUserListPresenter {

    private final IActiveUserListView mView;
    private final Context mContext;
    /**
     * This flag is package-private. It is true from the moment a request is sent until the
     * success, failure or no-network callback finishes.
     */
    boolean mLoading;

    public ActiveUserListPresenter(Context context, IActiveUserListView iView) {
        mContext = context;
        mView = iView;
        mLoading = false;
    }

    public void loadData(long lastId, String encryResId) {
        // A second call while one is pending returns at once, so repeated triggers cannot send
        // overlapping requests.
        if (mLoading) {
            return;
        }
        mLoading = true;
        ActiveUserListParam param = new ActiveUserListParam();
        param.lastId = lastId;
        param.encryResId = encryResId;
        param.pageSize = 30;
        new ENet<ActiveUserListResult>(mContext).url("/api/com.calrero.strategy.recommend.get-active-talent-list-app")
                .param(param)
                .doRequest(new INet.RequestCallBack<ActiveUserListResult>() {
                    @Override
                    public void onSuccess(ActiveUserListResult result) {
                        // result.data is assumed present on success. loadSuccess runs before the
                        // end check, so the last page is shown before loading more is turned off.
                        mView.loadSuccess(result.data);
                        if (!result.data.hasNextPage) {
                            mView.loadMoreEnd();
                        }
                        mLoading = false;
                    }

                    @Override
                    public void onFail(ActiveUserListResult result) {
                        super.onFail(result);
                        // The error view appears only when the reply's lastId (or, with no reply
                        // data, the requested lastId) is 0. Otherwise the failure is silent.
                        if (result.data == null ? lastId == 0 : result.data.lastId == 0) {
                            mView.loadFail();
                        }
                        // mLoading is cleared even when no error view is shown, so the next
                        // loadData call can retry.
                        mLoading = false;
                    }

                    @Override
                    public void noNet(HttpErrorProxy httpErrorProxy) {
                        super.noNet(httpErrorProxy);
                        mView.noNet();
                        mLoading = false;
                    }


                });
    }
}
