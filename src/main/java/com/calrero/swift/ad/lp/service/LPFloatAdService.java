/*
 * Loads a floating ad for the view's opCode and aspect ratio, keeps the first converted LPAdInfo
 * in the base service and notifies the view. Server errors pass on with their code and msg. Local
 * code "-10013" covers an empty adList or no entry with material, and "-10018" an opType that is
 * not a float type.
 */
package com.calrero.swift.ad.lp.service;

import com.calrero.swift.ad.base.service.FloatAdService;
import com.calrero.swift.ad.base.view.IAdView;
import com.calrero.swift.ad.lp.bean.LPAdInfo;
import com.calrero.swift.ad.lp.request.AdRequest;
import com.calrero.swift.ad.lp.request.DataCallback;
import com.calrero.swift.ad.lp.request.result.AdResult;
import com.calrero.swift.ad.lp.util.Utils;

public class LPFloatAdService extends FloatAdService<LPAdInfo> {
    public LPFloatAdService(IAdView iAdView) {
        super(iAdView);
    }
    /**
     * Blocks overlapping requests: a call made while one is pending returns with no callback, and
     * both callbacks clear the flag first.
     */
    private boolean isDataLoading;

    @Override
    public void loadData() {
        //如果正在加载数据则返回
        if (isDataLoading) return;

        isDataLoading = true;
        AdRequest.getInstance().loadAdInfo(getIAdView().getOPCode(), getIAdView().getAspectRation(), new DataCallback<AdResult>() {


            @Override
            public void onSuccess(AdResult new_result) {

                isDataLoading = false;
                if (new_result.flag == 1) {
                    if (new_result.data != null && new_result.data.adList != null && new_result.data.adList.size() > 0) {
                        if (Utils.isFloatAd(new_result.data.opType)) {
                            if (new_result.getLPAdInfo().isEmpty()) {
                                getIAdView().notifyDataFailed("-10013","广告为空");
                                // Returning here keeps get(0) below from running on an empty list;
                                // that call converts adList again, since getLPAdInfo rebuilds its
                                // list each time.
                                return;
                            }
                            setLoadData(new_result.getLPAdInfo().get(0));
                            getIAdView().notifyDataSuccess();
                        } else{
                            getIAdView().notifyDataFailed("-10018","广告类型不匹配");
                        }
                    } else {
                        getIAdView().notifyDataFailed("-10013","广告为空");
                    }
                } else{
                    getIAdView().notifyDataFailed(new_result.code,new_result.msg);
                }
            }

            @Override
            public void onFailed(String code, String msg) {
                isDataLoading = false;
                getIAdView().notifyDataFailed(code,msg);
            }
        });
    }
}
