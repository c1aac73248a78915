/*
 * Loads a single NPS survey entry for a view and submits its answer. Both go through the AdRequest
 * singleton and report results back to the IAdView. A private isDataLoading flag is shared by both
 * calls. While either request is in flight, the other call and a repeat of the same one return at
 * once without sending a request. Each callback clears the flag before it reports, on success and
 * on failure.
 */
package com.calrero.swift.ad.lp.service;

import com.calrero.swift.ad.base.service.NpsService;
import com.calrero.swift.ad.base.view.IAdView;
import com.calrero.swift.ad.lp.bean.LPNpsInfo;
import com.calrero.swift.ad.lp.request.AdRequest;
import com.calrero.swift.ad.lp.request.DataCallback;
import com.calrero.swift.ad.lp.request.param.NpsParam;
import com.calrero.swift.ad.lp.request.result.AdResult;
import com.calrero.swift.ad.lp.util.Utils;
import com.calrero.swift.httpclient.bean.result.BaseResult;

public class LPNpsService extends NpsService<LPNpsInfo>{

    /**
     * Set before a request starts and cleared first thing in every callback. One flag guards both
     * confirmAnswer and loadData, so the two calls can never overlap.
     */
    private boolean isDataLoading;

    public LPNpsService(IAdView view) {
        super(view);
    }

    @Override
    public void confirmAnswer(String answer, long iTemid, String attaCh) {
        if(isDataLoading){
            return;
        }
        isDataLoading = true;

        // Only a flag other than 1 reaches the view, as notifyDataFailed with the server's code
        // and message. A flag of 1 produces no call on the view at all.
        AdRequest.getInstance().confirmAnswer(new NpsParam(answer, iTemid,attaCh), new DataCallback<BaseResult>() {
            @Override
            public void onSuccess(BaseResult result) {
                isDataLoading = false;
                int flag = result.flag;
                if (flag != 1) {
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

    @Override
    public void loadData() {
        if(isDataLoading){
            return;
        }
        isDataLoading = true;
        AdRequest.getInstance().loadAdInfo(getIAdView().getOPCode(), getIAdView().getAspectRation(), new DataCallback<AdResult>() {
            @Override
            public void onSuccess(AdResult result) {
                isDataLoading = false;
                if (result.flag == 1) {
                    // A missing data block, a null adList or an empty adList is reported as error
                    // -10013, before the opType check runs.
                    if (result.data == null || result.data.adList == null || result.data.adList.size() <= 0) {
                        getIAdView().notifyDataFailed("-10013", "广告为空");
                    } else {
                        // Only the first NPS entry is stored through setLoadData, and then the
                        // view is told the data succeeded. Any non-NPS opType gives error -10018
                        // instead.
                        if(Utils.isNps(result.data.opType)) {
                            if (result.getNpsInfo().isEmpty()) {
                                getIAdView().notifyDataFailed("-10013", "广告为空");
                                return;
                            }
                            setLoadData(result.getNpsInfo().get(0));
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
