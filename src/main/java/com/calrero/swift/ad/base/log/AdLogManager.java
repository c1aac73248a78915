/*
 * Reads stored ad logs in batches each time its AdPolicyRunner ticks. init builds the singleton,
 * which owns the log database, a started HandlerThread and a runner posting to that thread's
 * Handler. Each tick reads up to 20 rows and copies their fields into LogInfo objects, and an
 * empty batch stops the runner.
 */
package com.calrero.swift.ad.base.log;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;

import com.calrero.swift.ad.lp.request.param.LogInfo;
import com.calrero.swift.ad.lp.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 广告统计
 */
@Deprecated
public final class AdLogManager implements AdPolicyRunner.OnPolicyTickerListener {

    private AdLogDatabase database;
    private AdPolicyRunner runner;
    private Handler threadHandler;
    private static AdLogManager manager;
    private final int maxUploadCount = 20;

    private AdLogManager(Context context) {
        database = new AdLogDatabase(context);
        HandlerThread thread = new HandlerThread("ad_log_thread");
        thread.start();
        threadHandler = new Handler(thread.getLooper());
        // The runner is set before start because start calls onPolicyTicker at once on this
        // thread, which calls runner.stop() on an empty table; state then goes to 3 and back to 1,
        // so one delayed tick still runs 15000 ms later.
        runner = new AdPolicyRunner(threadHandler, this);
        runner.start();
    }

    public static void init(Context context) {
        manager = new AdLogManager(context);
    }


    @Override
    public void onPolicyTicker() {
        List<AdLogInfo> logs = database.getLogs(maxUploadCount);
        if (logs.isEmpty()) {
            if (LogUtil.isDebug()) {
                LogUtil.showLog("uploadLog # logSize = 0");
            }
            runner.stop();
            return;
        }
        List<LogInfo> logInfoList = new ArrayList<>();
        for (AdLogInfo info : logs) {
            LogInfo logInfo = new LogInfo();
            logInfo.adId = info.adId;
            logInfo.opCode = info.opCode;
            logInfo.timeSamp = info.timeSamp;
            logInfo.type = info.type;
            logInfo.userId = info.userId;
            logInfoList.add(logInfo);
        }
    }
}
