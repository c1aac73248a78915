/*
 * Loads the live square page and reports progress to an ILiveSquareView. showPtr tells a
 * pull-to-refresh apart from a first load. A first load shows a loading state and full error
 * screens, while a refresh only ends its refresh indicator. Each outcome, including no network,
 * passes through onRequestLiveSquareDetailCompleted before any error screen is shown. Data is
 * posted on success even when the view is gone.
 */
package com.calrero.live.mvvm.viewmodel;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.calrero.live.bean.LiveSquareDetailBean;
import com.calrero.live.mvp.model.LiveModel;
import com.calrero.live.mvvm.view.ILiveSquareView;
import com.calrero.live.net.param.LiveSquareDetailParam;
import com.calrero.live.net.result.LiveSquareDetailResult;
import com.calrero.swift.httpclient.error.HttpErrorProxy;
import com.calrero.swift.util.NetWorkUtils;
import com.calrero.td.base.LPBaseApplication;
import com.calrero.td.base.interfaces.TDRequestCallbackAdapter;
import com.calrero.td.base.utils.BaseUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Locale;

public class LiveSquareViewModel extends AndroidViewModel {
    public MutableLiveData<LiveSquareDetailBean> liveSquareDetailLiveData = new MutableLiveData<>();

    private LiveModel mLiveModel;
    private ILiveSquareView mView;

    public LiveSquareViewModel(Application application, ILiveSquareView view) {
        super(application);
        mView = view;
        mLiveModel = new LiveModel();
    }

    public void getLiveSquareDetail(boolean showPtr) {
        // With no network nothing is requested; a refresh just ends, while a first load also shows
        // the network error screen.
        if (!NetWorkUtils.hasNet(getApplication())) {
            if (mView != null) {
                onRequestLiveSquareDetailCompleted(false, showPtr);
                if (!showPtr) {
                    mView.showNetError();
                }
            }

            return;
        }
        // The loading state appears only for a first load, because a refresh has its own
        // indicator.
        if (!showPtr && mView != null) {
            mView.showLoading();
        }
        mLiveModel.getLiveSquareDetail(new LiveSquareDetailParam(), new TDRequestCallbackAdapter<LiveSquareDetailResult>() {
            @Override
            public void onResponse(LiveSquareDetailResult searchResult) {
                super.onResponse(searchResult);
                if (BaseUtils.handleStatus(LPBaseApplication.getApplication(), searchResult)) {
                    if (mView != null) {
                        onRequestLiveSquareDetailCompleted(true, showPtr);
                    }
                    // Posted even after onCleared has set mView to null, because the view checks
                    // above only guard the view calls.
                    liveSquareDetailLiveData.postValue(searchResult.data);
                } else {
                    if (mView != null) {
                        onRequestLiveSquareDetailCompleted(false, showPtr);
                        if (!showPtr) {
                            mView.showRequestError(searchResult.msg);
                        }
                    }
                }
            }

            @Override
            public void onErrorResponse(HttpErrorProxy error) {
                super.onErrorResponse(error);
                if (mView != null) {
                    onRequestLiveSquareDetailCompleted(false, showPtr);
                    if (!showPtr) {
                        mView.showRequestError(null);
                    }
                }
            }
        });


    }

    /**
     * Always dismisses loading. The "updated" text is given only when a refresh succeeds, and
     * every other case passes an empty string.
     */
    private void onRequestLiveSquareDetailCompleted(boolean success, boolean showPtr) {
        if (mView == null) {
            return;
        }
        mView.dismissLoading();
        if (success & showPtr) {
            mView.onRefreshComplete("页面内容已更新");
        } else {
            mView.onRefreshComplete("");
        }
    }

    /**
     * 获取格式化后的直播间热门数
     *
     * @param liveHot 直播间热门数
     * @return 格式化后的直播间热门数
     */
    public static String getFormattedLiveHot(Long liveHot) {
        // Null counts as "0". Values below 10000 are shown as they are, so 10000 itself gives
        // "1.0W" and 15550 becomes 1.555, rounds half up to 1.6 and gives "1.6W".
        if (liveHot == null) {
            return "0";
        } else if (liveHot < 10000) {
            return String.valueOf(liveHot);
        } else {
            BigDecimal bigDecimal = BigDecimal.valueOf(liveHot).divide(BigDecimal.valueOf(10000));
            return String.format(Locale.getDefault(), "%.1fW", bigDecimal.setScale(1, RoundingMode.HALF_UP).floatValue());
        }
    }

    @Override
    protected void onCleared() {
        // Clearing the view makes late request callbacks skip every view call.
        mView = null;
        super.onCleared();
    }
}
