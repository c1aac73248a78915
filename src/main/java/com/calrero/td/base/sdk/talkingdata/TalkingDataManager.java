/*
 * Wraps the TalkingData attribution SDK in one eagerly created instance. initTalkingData starts
 * the SDK, sets an init flag through SDKSafeSpUtils and records the init time. register,
 * setLocationAndWifiDataDisable and getOAIDAsync each check that flag first, so before
 * initialization they do nothing or report an empty OAID. OAID reads are timed against initTime:
 * inside the first 5000 ms the first request waits on a one-shot Timer for the remainder, and
 * requests after that read directly.
 */
package com.calrero.td.base.sdk.talkingdata;

import android.text.TextUtils;

import com.calrero.core.utils.LPPackageUtils;
import com.calrero.td.base.LPBaseApplication;
import com.calrero.td.base.TbBaseAppDelegate;
import com.calrero.td.base.interfaces.ICommonCallback;
import com.calrero.td.base.sdk.SDKSafeSpUtils;
import com.calrero.td.base.utils.TDLogUtils;
import com.tendcloud.appcpa.TalkingDataAppCpa;

import java.util.Timer;
import java.util.TimerTask;

public class TalkingDataManager {
    private static TalkingDataManager instance = new TalkingDataManager();
    /**
     * Stays 0 until initTalkingData runs; getOAIDAsync measures its gap against this value.
     */
    private long initTime;
    /**
     * Set to true on the timer thread once a delayed read has finished; after that, reads inside
     * the 5000 ms window skip the wait.
     */
    private boolean hasWait;

    private TalkingDataManager() {

    }

    public static TalkingDataManager getInstance() {
        return instance;
    }

    public TalkingDataManager initTalkingData() {
        TalkingDataAppCpa.init(TbBaseAppDelegate.getAppContext(), "YOUR_TALKINGDATA_APP_ID", getChannel());
        SDKSafeSpUtils.setTalkingDataInit();
        initTime = System.currentTimeMillis();
        return this;
    }

    /**
     * Falls back to "Unknown" when the channel code is null or empty.
     */
    private String getChannel() {
        String channel = LPPackageUtils.getChannelCode(LPBaseApplication.getApplication());
        if (TextUtils.isEmpty(channel)) {
            channel = "Unknown";
        }
        return channel;
    }

    public void register(String loginData) {
        if (!SDKSafeSpUtils.hasInitTalkingData()) {
            return;
        }
        TalkingDataAppCpa.onRegister(loginData);
    }


    /**
     * 关闭基站和wifi采集
     */
    public TalkingDataManager setLocationAndWifiDataDisable() {
        if (SDKSafeSpUtils.hasInitTalkingData()) {
            TalkingDataAppCpa.setConfigurationDisable(3);
        }
        return this;
    }

    /**
     * 获取oaid的值，距离初始化不足5000ms时，延迟到满5000ms后再异步获取
     *
     * @param listener oaid回调
     */
    public synchronized void getOAIDAsync(final ICommonCallback<String> listener) {
        if (!SDKSafeSpUtils.hasInitTalkingData()) {
            TDLogUtils.i("getOAIDAsync：用户没有授权，不能获取 game over");
            // Even without init the listener still gets one callback, with an empty string, so
            // callers never wait forever.
            listener.onCommonCallback("");
            return;
        }
        // Example: a call 1200 ms after init gives gap 1200, which takes the Timer branch with a
        // 3800 ms delay.
        final long gap = System.currentTimeMillis() - initTime;
        TDLogUtils.i("getOAIDAsync：距离init操作间隔：" + gap + "毫秒");
        if (gap >= 5000) {
            String oaid = TalkingDataAppCpa.getOAID(LPBaseApplication.getApplication());
            TDLogUtils.i("getOAIDAsync：超过了5000毫秒，可直接获取：oaid：" + oaid);
            listener.onCommonCallback(oaid);
        } else {
            // hasWait only flips when a task runs, so a second call that arrives while a timer is
            // still pending schedules its own timer.
            if (hasWait) {
                String oaid = TalkingDataAppCpa.getOAID(LPBaseApplication.getApplication());
                TDLogUtils.i("getOAIDAsync：已经等待过了，可直接获取：oaid：" + oaid);
                listener.onCommonCallback(oaid);
            } else {
                final Timer timer = new Timer();
                TimerTask task = new TimerTask() {
                    @Override
                    public void run() {
                        String oaid = TalkingDataAppCpa.getOAID(LPBaseApplication.getApplication());
                        TDLogUtils.i("getOAIDAsync：等待" + (5000 - gap) + "毫秒结束，oaid：" + oaid);
                        hasWait = true;
                        // Cancelling after the single run ends the Timer's background thread.
                        timer.cancel();
                        listener.onCommonCallback(oaid);
                    }
                };
                // In this branch gap is below 5000, so gap 4999 gives a delay of 1; the max keeps
                // the delay from ever dropping below 1 ms.
                long delay = Math.max(5000 - gap, 1);
                timer.schedule(task, delay);
            }
        }

    }

}
