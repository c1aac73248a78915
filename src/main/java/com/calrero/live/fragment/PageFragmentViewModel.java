/*
 * Loads one page of ordering live data and turns the response into calls on the fragment's
 * IStatusViewListener. The request belongs to the caller and keeps its page number between calls;
 * this class moves it forward after a successful page that has a next page. setStatusListener must
 * be called before getOrderingLiveData.
 */
package com.calrero.live.fragment;

import android.content.Context;
import android.util.Log;

import androidx.lifecycle.ViewModel;

import com.calrero.live.bean.OrderingLiveRequest;
import com.calrero.live.bean.OrderingLiveResponse;
import com.calrero.live.mvp.model.LiveModel;
import com.calrero.live.widget.square.orderliveview.IStatusViewListener;
import com.calrero.swift.httpclient.error.HttpErrorProxy;
import com.calrero.swift.httpclient.inters.impl.NetOperate;
import com.calrero.swift.util.ListUtils;
import com.calrero.swift.util.NetWorkUtils;
import com.calrero.td.base.utils.BaseUtils;

public class PageFragmentViewModel extends ViewModel {
    private IStatusViewListener listener;

    public void getOrderingLiveData(final Context context, final OrderingLiveRequest request) {
        // Every page asks for 20 cards.
        request.setPageSize(20);
        new LiveModel().fetOrderingLiveData(request, new NetOperate.SimpleRequestCallBack<OrderingLiveResponse>() {
            @Override
            public void onResponse(OrderingLiveResponse data) {
                // Content needs both a passing status check and a non-null data block; anything
                // else goes to the error branch.
                if (BaseUtils.handleStatus(context, data) && data.getData() != null) {
                    if (!ListUtils.isEmpty(data.getData().getDatas())) {
                        Log.d("ws", "onResponse: showContent:" + hashCode());
                        listener.showContent(data);
                        // Moves to the next page only while more exist; otherwise the fragment
                        // turns load-more off.
                        if (data.getData().isHasNextPage()) {
                            int curPage = request.getCurPage();
                            curPage++;
                            request.setCurPage(curPage);
                        }
                    } else {
                        // Empty or failed later pages stay silent, so cards already shown remain;
                        // only the first page (curPage 0) switches to a status view.
                        if (request.getCurPage() == 0) {
                            Log.d("ws", "onNoData:" + hashCode());
                            listener.onNoData();
                        }
                    }
                } else {
                    if (request.getCurPage() == 0) {
                        Log.d("ws", "onError:" + hashCode());
                        listener.onError("", "");
                    }
                }
                listener.onRequestComplete();
            }

            @Override
            public void onErrorResponse(HttpErrorProxy error) {
                if (request.getCurPage() == 0) {
                    // With no network the no-net view is shown; otherwise the error's code and
                    // message, or empty strings for a null error, go to onError.
                    if (!NetWorkUtils.hasNet(context)) {
                        listener.onNoNet();
                    } else {
                        String message = error == null ? "" : error.getMessage();
                        String code = error == null ? "" : (error.msgcode + "");
                        listener.onError(code, message);
                    }
                }
                listener.onRequestComplete();
            }
        });
    }

    public void setStatusListener(IStatusViewListener listener) {
        this.listener = listener;
    }
}
