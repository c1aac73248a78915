/*
 * Configures a custom banner through chained setters, and loads and logs its ads through a single
 * LPCusBannerAdService. refreshData loads by the OP code from setOpCode and the view's aspect
 * ratio. It sends the results to the callback from setCallBackAdListener and hands the service to
 * the base view. The show and click log methods use that same service, by position.
 */
package com.calrero.swift.ad.lp.view;

import android.content.Context;
import android.util.AttributeSet;

import com.calrero.swift.ad.base.view.banner.CusBannerAdView;
import com.calrero.swift.ad.base.view.banner.inter.CusLpBannerAdapterListener;
import com.calrero.swift.ad.lp.service.LPCusBannerAdService;

import java.util.List;

public class LPCusBannerAdView extends CusBannerAdView {

    private LPCusBannerAdService service;


    public LPCusBannerAdView(Context context) {
        super(context);
    }

    public LPCusBannerAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public <T> LPCusBannerAdView setLpBannerData(List<T> data) {
        setData(data);
        return this;
    }

    public LPCusBannerAdView setPageWidth(float pageWidth) {
        setPageWidths(pageWidth);
        return this;
    }

    public LPCusBannerAdView setCusLpBannerAdapterListener(CusLpBannerAdapterListener cusLpBannerAdapterListener) {
        setAdapterListener(cusLpBannerAdapterListener);
        return this;
    }

    public LPCusBannerAdView setOpCode(String opCode) {
        this.openCode = opCode;
        return this;
    }

    /**
     * The current value is passed to the service on each refreshData call. Setting it after a
     * refresh affects only later refreshes.
     */
    private LPCusBannerAdService.CallBackAdMessage callBackAdMessage;

    public LPCusBannerAdView setCallBackAdListener(LPCusBannerAdService.CallBackAdMessage callBackAdMessage) {
        this.callBackAdMessage = callBackAdMessage;
        return this;
    }

    /**
     * The service is made on the first call to refreshData, sendAdShowLog or sendAdClickLog and
     * then kept, so all three act on one instance.
     */
    public void refreshData() {
        if (service == null) {
            service = new LPCusBannerAdService();
        }
        service.loadData(openCode, getAspectRation(), callBackAdMessage);
        setLPCusBannerAdService(service);
    }

    public void sendAdShowLog(int position) {
        if (service == null) {
            service = new LPCusBannerAdService();
        }
        service.onAdShow(position);
    }

    public void sendAdClickLog(int position) {
        if (service == null) {
            service = new LPCusBannerAdService();
        }
        service.onAdClick(position);
    }

}
