/*
 * Loads the goods list for a live room through LiveModel and publishes it on
 * goodsResponseMutableLiveData. Failures go out on the same LiveData as a fresh response carrying
 * the error proxy, so observers must check for it.
 */
package com.calrero.live.widget.drawer;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.calrero.live.mvp.beans.request.GetGoodsRequest;
import com.calrero.live.mvp.beans.response.GetDetailResponse;
import com.calrero.live.mvp.beans.response.GetGoodsResponse;
import com.calrero.live.mvp.model.LiveModel;
import com.calrero.swift.httpclient.error.HttpErrorProxy;
import com.calrero.td.base.interfaces.TDRequestCallbackAdapter;

public class MyDrawerViewModel extends ViewModel {
    public MutableLiveData<GetGoodsResponse> goodsResponseMutableLiveData;
    public MutableLiveData<GetDetailResponse> detailResponseMutableLiveData;
    /**
     * Created lazily on the first fetData call and reused for later calls.
     */
    LiveModel liveModel;


    public MyDrawerViewModel() {
        goodsResponseMutableLiveData = new MutableLiveData<>();
        detailResponseMutableLiveData = new MutableLiveData<>();

    }

    public void fetData(String liveId) {

        if (liveModel == null) {
            liveModel = new LiveModel();
        }
        GetGoodsRequest request = new GetGoodsRequest();
        request.setLiveId(liveId);
        liveModel.getJobs(request, new TDRequestCallbackAdapter<GetGoodsResponse>() {
            @Override
            public void onResponse(GetGoodsResponse result) {
                goodsResponseMutableLiveData.setValue(result);
            }

            @Override
            public void onErrorResponse(HttpErrorProxy proxy) {
                // The error is wrapped in an otherwise empty response so one observer handles both
                // outcomes. It is posted rather than set, so delivery goes through the main
                // thread.
                GetGoodsResponse result = new GetGoodsResponse();
                result.setProxy(proxy);
                goodsResponseMutableLiveData.postValue(result);
            }
        });

    }



}
