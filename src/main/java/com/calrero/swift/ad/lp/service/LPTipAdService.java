/*
 * Loads one tip ad for a view through the AdRequest singleton and reports success or a coded
 * failure back to the IAdView. It makes the same emptiness checks as the NPS service, but accepts
 * a response only when opType is the string "5". A private isDataLoading flag drops repeat calls
 * until the current request answers.
 */
package com.calrero.swift.ad.lp.service;

import com.calrero.swift.ad.base.service.TipAdService;
import com.calrero.swift.ad.base.view.IAdView;
import com.calrero.swift.ad.lp.bean.LPTipAdInfo;
import com.calrero.swift.ad.lp.request.AdRequest;
import com.calrero.swift.ad.lp.request.DataCallback;
import com.calrero.swift.ad.lp.request.result.AdResult;

public class LPTipAdService extends TipAdService<LPTipAdInfo>{

    private boolean isDataLoading;

    public LPTipAdService(IAdView view) {
        super(view);
    }

    @Override
    public void loadData() {
        if(isDataLoading){
            return;
        }
        // Both callbacks clear the flag before they notify the view. A listener that calls
        // loadData again from inside a notification is therefore not blocked.
        isDataLoading = true;

        AdRequest.getInstance().loadAdInfo(getIAdView().getOPCode(), getIAdView().getAspectRation(), new DataCallback<AdResult>() {
            @Override
            public void onSuccess(AdResult result) {
                isDataLoading = false;
                if (result.flag == 1) {
                    if (result.data == null || result.data.adList == null || result.data.adList.size() <= 0) {
                        getIAdView().notifyDataFailed("-10013", "广告为空");
                    } else {
                        // The "5".equals form sends a null opType to the -10018 branch instead of
                        // throwing.
                        if("5".equals(result.data.opType)) {
                            // Data with a matching type but no tip entries still yields -10013.
                            // Otherwise only the first entry is stored.
                            if (result.getTipInfo().isEmpty()) {
                                getIAdView().notifyDataFailed("-10013", "广告为空");
                                return;
                            }
                            setLoadData(result.getTipInfo().get(0));
                            getIAdView().notifyDataSuccess();
                        } else {
                            getIAdView().notifyDataFailed("-10018", "\u5e7f\u544a\u7c7b\u578b\u4e0d\u5339\u914d");
                        }
                    }
                } else {
                    getIAdView().notifyDataFailed(result.code, result.msg);
                }
            }

            @Override
            public void onFailed(String code, String msg) {
                isDataLoading = false;
                getIAdView().notifyDataFailed(code, msg);
            }

        });
    }
}
