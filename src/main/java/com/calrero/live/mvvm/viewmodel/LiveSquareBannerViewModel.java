/*
 * Wraps one live card for a banner and books the live for the user. orderLive returns at once when
 * there is no card or it is already booked. On success it marks the same card object as booked,
 * posts it again so observers refresh, and shows a reminder toast. On a failed status it shows the
 * server message only when that message is not empty.
 */
package com.calrero.live.mvvm.viewmodel;

import android.app.Application;
import android.text.TextUtils;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.calrero.live.bean.LiveSquareLiveCardBean;
import com.calrero.live.mvp.model.LiveModel;
import com.calrero.live.net.param.OrderParam;
import com.calrero.swift.httpclient.bean.result.BaseResult;
import com.calrero.td.base.LPBaseApplication;
import com.calrero.td.base.interfaces.TDRequestCallbackAdapter;
import com.calrero.td.base.utils.BaseUtils;
import com.calrero.widget.toast.LPToast;

public class LiveSquareBannerViewModel extends AndroidViewModel {
    public MutableLiveData<LiveSquareLiveCardBean> liveCardBeanLiveData;
    private LiveModel mLiveModel;


    public LiveSquareBannerViewModel(Application application, LiveSquareLiveCardBean liveCardBean) {
        super(application);
        mLiveModel = new LiveModel();
        liveCardBeanLiveData = new MutableLiveData<>(liveCardBean);
    }

    public void orderLive() {
        LiveSquareLiveCardBean liveCardBean = this.liveCardBeanLiveData.getValue();
        // The isOrdered check stops a second booking request for a card that is already booked.
        if (liveCardBean == null || liveCardBean.isOrdered()) {
            return;
        }


        mLiveModel.order(new OrderParam(liveCardBean.getLiveId()), new TDRequestCallbackAdapter<BaseResult>() {
            @Override
            public void onResponse(BaseResult result) {
                if (BaseUtils.handleStatus(LPBaseApplication.getApplication(), result)) {
                    // Changes the card taken before the request, so observers get that same object
                    // back marked as booked.
                    liveCardBean.setOrdered(true);
                    liveCardBeanLiveData.postValue(liveCardBean);
                    LPToast.normal("预约成功，开播前10分钟提醒你");
                } else if (!TextUtils.isEmpty(result.msg)) {
                    LPToast.normal(result.msg);
                }
            }
        });
    }

}
