/*
 * Loads pages of the live list for one live status and page size, both fixed at construction, and
 * reports results through the view callback. A refresh requests page 0 and on success sets the
 * next page to 1; a load-more requests the stored page and advances it by one on success. Without
 * a network connection the view is told at once and no request is sent.
 */
package com.calrero.live.mvvm.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

import com.calrero.live.bean.OrderingLiveRequest;
import com.calrero.live.bean.OrderingLiveResponse;
import com.calrero.live.mvp.model.LiveModel;
import com.calrero.live.mvvm.view.ILiveListPagingView;
import com.calrero.swift.httpclient.error.HttpErrorProxy;
import com.calrero.swift.util.NetWorkUtils;
import com.calrero.td.base.LPBaseApplication;
import com.calrero.td.base.interfaces.TDRequestCallbackAdapter;
import com.calrero.td.base.utils.BaseUtils;

public class LiveListPagingViewModel extends AndroidViewModel {

    private int mLiveStatus;
    private int mPageSize;
    private LiveModel mLiveModel;
    /**
     * Next page to request on load-more; changed only on a successful response, so a failed
     * request repeats the same page.
     */
    private int mCurPage;

    private ILiveListPagingView mView;

    public LiveListPagingViewModel(@NonNull Application application, ILiveListPagingView view, int liveStatus, int pageSize) {
        super(application);

        mLiveModel = new LiveModel();
        mView = view;
        mLiveStatus = liveStatus;
        mPageSize = pageSize;
    }

    public void loadLiveList(final boolean refresh) {
        // No request is made offline; onNetError is the only callback in that case.
        if (!NetWorkUtils.hasNet(getApplication())) {
            if (mView != null) {
                mView.onNetError();
            }
            return;
        }
        OrderingLiveRequest request = new OrderingLiveRequest();
        request.setPageSize(mPageSize);
        request.setLiveStatus(String.valueOf(mLiveStatus));
        // Example: refresh asks for page 0 and sets mCurPage to 1; two later load-mores ask for
        // pages 1 and 2, leaving mCurPage at 3.
        request.setCurPage(refresh ? 0 : mCurPage);
        request.setLiveStatus(String.valueOf(mLiveStatus));

        mLiveModel.getLiveListByLiveStatus(request, new TDRequestCallbackAdapter<OrderingLiveResponse>() {
            @Override
            public void onResponse(OrderingLiveResponse response) {
                super.onResponse(response);
                // A response that fails the status check, or has no data, is reported with the
                // server message and leaves the page counter unchanged.
                if (BaseUtils.handleStatus(LPBaseApplication.getApplication(), response) && response.getData() != null) {
                    if (refresh) {
                        mCurPage = 1;
                    } else {
                        mCurPage++;
                    }
                    mView.onGetLiveList(refresh, response.getData().getDatas(), response.getData().isHasNextPage());
                } else if (mView != null) {
                    mView.onRequestError(response.msg);
                }
            }

            @Override
            public void onErrorResponse(HttpErrorProxy proxy) {
                super.onErrorResponse(proxy);
                if (mView != null) {
                    // Transport failures carry no server message, so null is passed.
                    mView.onRequestError(null);
                }
            }
        });
    }

}
