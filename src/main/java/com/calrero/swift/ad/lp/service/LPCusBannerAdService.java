/*
 * Loads banner ads for a caller-given opCode and aspect ratio without an ad view. It stores the
 * converted list in the base service and reports through a CallBackAdMessage instead of a view.
 * The no-argument loadData does nothing, so requests must go through the three-argument overload.
 * When the callback is null every report is skipped, though on success the list is still stored.
 */
package com.calrero.swift.ad.lp.service;

import com.calrero.swift.ad.base.service.BannerAdService;
import com.calrero.swift.ad.lp.bean.LPAdInfo;
import com.calrero.swift.ad.lp.request.AdRequest;
import com.calrero.swift.ad.lp.request.DataCallback;
import com.calrero.swift.ad.lp.request.result.AdResult;
import com.calrero.swift.ad.lp.util.Utils;

import java.util.List;

public class LPCusBannerAdService extends BannerAdService<LPAdInfo> {
    private boolean isDataLoading;

    /**
     * No view is passed to the base class; opCode and aspect ratio come from loadData's arguments
     * instead.
     */
    public LPCusBannerAdService() {
        super(null);
    }

    @Override
    @Deprecated
    public final void loadData() {
    }

    /**
     * Returns at once, without calling back, while an earlier request is pending; both callbacks
     * clear the flag before anything else.
     */
    public void loadData(String opCode, double aspectRatio, final CallBackAdMessage callBackAdMessage) {

        //如果正在加载数据则返回
        if(isDataLoading) return;

        isDataLoading = true;
        AdRequest.getInstance().loadAdInfo(opCode,aspectRatio, new DataCallback<AdResult>() {
            @Override
            public void onSuccess(AdResult new_result) {

                isDataLoading = false;
                if (new_result.flag == 1) {
                    if (new_result.data != null && new_result.data.adList != null && new_result.data.adList.size() > 0) {
                        if (Utils.isBannerAd(new_result.data.opType)) {
                            setDataLoadSuccess(new_result.getLPAdInfo());
                            if(callBackAdMessage!= null){
                                // The callback receives a second, freshly built list whose beans
                                // are separate objects from those just stored, though both come
                                // from the same entries.
                                callBackAdMessage.notifyDataSuccess(new_result.getLPAdInfo());
                            }
                        } else{
                            if(callBackAdMessage!= null){
                                // Local codes mirror the view-based banner service: "-10018" for a
                                // non-banner opType, "-10013" for an empty adList.
                                callBackAdMessage.notifyDataFailed("-10018","广告类型不匹配");
                            }
                        }
                    } else {
                        if(callBackAdMessage!= null){
                            callBackAdMessage.notifyDataFailed("-10013","广告列表为空");
                        }
                    }
                } else{
                    if(callBackAdMessage!= null){
                        callBackAdMessage.notifyDataFailed(new_result.code,new_result.msg);
                    }
                }

            }

            @Override
            public void onFailed(String code, String msg) {
                isDataLoading = false;
                if(callBackAdMessage!= null){
                    callBackAdMessage.notifyDataFailed(code,msg);
                }
            }
        });
    }

    /**
     * 自定义
     */
    public interface CallBackAdMessage{

        void notifyDataSuccess(List<LPAdInfo> adInfoList);

        void notifyDataFailed(String code,String msg);
    }
}
