/*
 * Keeps the current product-guide card in one static field shared across the app: loadAd fills it
 * from the server response, and remove clears it and tells the server the card was closed. Readers
 * call getData at any time and get whatever the last request or close left there.
 */
package com.calrero.recruit.util;

import android.content.Context;

import com.calrero.recruit.RecruitApplication;
import com.calrero.recruit.net.param.home.HomeResumeParam;
import com.calrero.recruit.net.result.BusinessProductGuideResult;
import com.calrero.recruit.util.net.ENet;
import com.calrero.recruit.util.net.INet;
import com.calrero.swift.httpclient.bean.result.BaseResult;

/**
 * 首页推荐列表里的产品引导卡片: 随推荐简历一起请求, 关闭后告诉服务端不再展示.
 */
public class HomeAdManager {

    private static BusinessProductGuideResult.Data sData;

    /**
     * 当前要展示的卡片, 没有时为 null
     */
    public static BusinessProductGuideResult.Data getData() {
        return sData;
    }

    public static void loadAd(Context context, HomeResumeParam param) {
        new ENet<BusinessProductGuideResult>(context)
                .url(ConstantValue.RECOMMEND_LIST_PRODUCT_GUIDE)
                .param(param)
                .setShowToast(false)
                .doRequest(new INet.RequestCallBack<BusinessProductGuideResult>() {
                    @Override
                    public void onSuccess(BusinessProductGuideResult result) {
                        // A response without a body also clears the card, as does any failure
                        // below.
                        sData = result == null ? null : result.data;
                    }

                    @Override
                    public void onFail(BusinessProductGuideResult result) {
                        sData = null;
                    }
                });
    }

    /**
     * 用户关闭了卡片
     */
    public static void remove(HomeResumeParam param) {
        // Cleared before the request is sent, so the card disappears at once whatever the server
        // answers.
        sData = null;
        // Uses the application context, since no caller context is passed in; the response is
        // ignored.
        new ENet<BaseResult>(RecruitApplication.getContext())
                .url(ConstantValue.CLOSE_RECOMMEND_LIST_PRODUCT_GUIDE)
                .param(param)
                .setShowToast(false)
                .doRequest(new INet.RequestCallBack<BaseResult>() {
                    @Override
                    public void onSuccess(BaseResult result) {
                    }
                });
    }
}
