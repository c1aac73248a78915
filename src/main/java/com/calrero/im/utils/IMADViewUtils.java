/*
 * Decides what fills the conversation list's top tip bar. It shows a notification-permission
 * prompt when needShowPushGuide says one is due, and otherwise shows an ad loaded asynchronously
 * through JobLPTipAdView. The tip view's String tag, "PUSH" or "BZ", records which style it
 * currently shows, and checkPushGuide reads that tag through isBZMode. So a later check hides a
 * prompt that is no longer due but leaves an ad on screen. Closing the prompt stores the current
 * time under the key "chat", the same key needShowPushGuide passes with its three-day window.
 */
package com.calrero.im.utils;

import com.calrero.base.ad.JobLPADManager;
import com.calrero.base.ad.JobLPTipAdView;
import com.calrero.base.utils.BaseUtils;
import com.calrero.base.utils.SpannableStringUtils;
import com.calrero.im.widget.IMConversationTipView;
import com.calrero.swift.ad.lp.bean.LPTipAdInfo;
import com.calrero.swift.ad.lp.util.Utils;
import com.calrero.td.base.utils.SPUtils;

/**
 * Desc: 广告工具类
 */
public class IMADViewUtils {
    /**
     * 检查推送引导
     */
    public static void checkPushGuide(IMConversationTipView tipView) {
        if (tipView == null) return;
        if (needShowPushGuide()) {
            showPushStyle(tipView);
        } else {
            // When no prompt is due, the bar is hidden only if it isn't showing an ad. A null tag
            // or a tag that isn't a String counts as not an ad.
            if (!isBZMode(tipView)) tipView.show(false);
        }
    }


    public static void checkConversationTopTip(IMConversationTipView tipView) {
        if (tipView == null) return;
        if (needShowPushGuide()) {
            showPushStyle(tipView);
        } else {
            showBZStyle(tipView);
        }
    }

    /**
     * 展示推送样式
     */
    private static void showPushStyle(IMConversationTipView tipView) {
        tipView
                .show(true)
                .setTipContent(SpannableStringUtils.getHighLightText("开启消息通知，第一时间获取HR/猎头回复、投递进展等通知 立即开启>", "立即开启>"))
                .exposure()
                .setClickListener(new IMConversationTipView.TipLayoutClickListenerAdapter() {
                    @Override
                    public void onClickContent() {
                        super.onClickContent();
                        BaseUtils.openNotification(BaseUtils.getTopActivity());
                    }

                    @Override
                    public void onClickCloseIcon() {
                        super.onClickCloseIcon();
                        // The dismissal time is saved under "chat", the key passed to
                        // isShowNotification in needShowPushGuide.
                        SPUtils.put("chat", System.currentTimeMillis());
                    }
                })
                .setTag("PUSH");
    }

    /**
     * 展示广告样式
     */
    private static void showBZStyle(IMConversationTipView tipView) {
        // Nothing here adds this view to a layout. It serves to load ad data, which the success
        // callback copies into tipView.
        JobLPTipAdView tipADView = new JobLPTipAdView(BaseUtils.getTopActivity());
        tipADView.setOPCode("lp_c_20220824");
        tipADView.setJobTipAdListener(new JobLPTipAdView.JobLPTipAdListener() {
            @Override
            public void adDidLoadSuccess(JobLPTipAdView tipAdView, LPTipAdInfo lpTipAdInfo) {
                super.adDidLoadSuccess(tipAdView, lpTipAdInfo);
                //曝光
                Utils.sendLog("1",lpTipAdInfo);
                // The bar appears and its tag becomes "BZ" only once the ad has loaded, not when
                // showBZStyle is called.
                tipView
                        .show(true)
                        .setTipContent(SpannableStringUtils.getHighLightText(lpTipAdInfo.content + " 立即开启>", "立即开启>"))
                        .exposure()
                        .setClickListener(new IMConversationTipView.TipLayoutClickListenerAdapter() {

                            @Override
                            public void onClickContent() {
                                super.onClickContent();
                                // The bar is hidden before JobLPADManager handles the click, and
                                // the click log is sent between the two.
                                tipView.show(false);
                                Utils.sendLog("2",lpTipAdInfo);
                                JobLPADManager.click(lpTipAdInfo, BaseUtils.getTopActivity());
                            }

                            @Override
                            public void onClickCloseIcon() {
                                super.onClickCloseIcon();
                                Utils.sendLog("3",lpTipAdInfo);
                            }
                        })
                        .setTag("BZ");
            }
        }, BaseUtils.getTopActivity());
        // This starts the load, and adDidLoadSuccess above runs later when the ad arrives.
        tipADView.refreshData();
    }

    /**
     * 需要展示推送引导
     */
    private static boolean needShowPushGuide() {
        // 3 * 24 * 60 * 60 * 1000L is three days in milliseconds, which is 259,200,000.
        return BaseUtils.isShowNotification("102", "chat", 3 * 24 * 60 * 60 * 1000L);
    }

    /**
     * 当前是否为广告样式
     */
    private static boolean isBZMode(IMConversationTipView tipView) {
        if (tipView == null) return false;
        if (tipView.getTag() instanceof String) {
            return BaseUtils.equals("BZ", (String) tipView.getTag());
        }
        return false;
    }
}
