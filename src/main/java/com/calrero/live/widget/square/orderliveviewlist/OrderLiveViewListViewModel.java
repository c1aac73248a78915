/*
 * Fetches one page of live sessions with status "2" and reports the outcome to a single
 * IStatusViewListener. Each call sets page size and status on the caller's request, resets its
 * page to 0 for refreshes, and sends it through a new LiveModel. The response callbacks move the
 * request's curPage forward, so paging state lives in the request object the caller keeps, not in
 * the ViewModel. setStatusListener has to be called before a response arrives.
 */
package com.calrero.live.widget.square.orderliveviewlist;

import android.content.Context;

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

public class OrderLiveViewListViewModel extends ViewModel {

    /**
     * Set by the activity; every fetch ends in onRequestComplete here, after any content, empty or
     * error callback.
     */
    private IStatusViewListener listener;


    public void getOrderingLiveData(Context context, OrderingLiveRequest request) {
        request.setPageSize(20);
        request.setLiveStatus("2");
        if(request.isFromRefresh()){
            // A refresh always restarts from page 0, so a list that had loaded pages 0 to 2
            // reloads only page 0.
            request.setCurPage(0);
        }
        LiveModel liveModel = new LiveModel();
        liveModel.fetOrderingLiveData(request, new NetOperate.SimpleRequestCallBack<OrderingLiveResponse>() {
            @Override
            public void onResponse(OrderingLiveResponse response) {
                if(BaseUtils.handleStatus(context,response) && response.getData() != null){
                    if (!ListUtils.isEmpty(response.getData().getDatas())) {
                        // Content is reported before the page moves on; curPage only advances when
                        // a next page exists, so from curPage 0 with hasNextPage true the next
                        // load-more asks for page 1.
                        listener.showContent(response);
                        if (response.getData().isHasNextPage()) {
                            int curPage = request.getCurPage();
                            curPage = curPage + 1;
                            request.setCurPage(curPage);
                        }
                    }else{
                        // An empty page after page 0 reports nothing, so the rows already shown
                        // stay; only an empty first page shows the no-data view.
                        if(request.getCurPage() == 0){
                            listener.onNoData();
                        }
                    }
                }else{
                    if(request.getCurPage() == 0){
                        // A rejected response is also reported only for page 0; when the response
                        // is null the code and message are both "".
                        String errorMsg = response == null ? "" : response.getMsg();
                        String code = response == null ? "" : response.getCode();
                        listener.onError(code,errorMsg);
                    }
                }
                // Called for every response so the activity can stop its footer and loading
                // indicator.
                listener.onRequestComplete();

            }

            @Override
            public void onErrorResponse(HttpErrorProxy errorInfo) {
                if (listener == null) {
                    return;
                }
                if(request.getCurPage() == 0){
                    // On a first-page failure the device's network state picks the view: no
                    // network gives onNoNet, otherwise onError with the error's message and its
                    // msgcode as text.
                    boolean netOn = NetWorkUtils.hasNet(context);
                    if (!netOn) {
                        listener.onNoNet();
                    } else {
                        String errorMsg = errorInfo == null ? "" : errorInfo.getMessage();
                        String code = errorInfo == null ? "" :  ""+errorInfo.msgcode ;
                        listener.onError(code,errorMsg);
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
