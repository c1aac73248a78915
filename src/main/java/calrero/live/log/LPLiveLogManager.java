/*
 * Process-wide singleton that throttles CDN player statistics before uploading them. Each report
 * adds its own timeInterval to a running total kept per taskId; once the total would reach the
 * configured interval, the entry is cleared and the report is sent through a LiveLogUploader built
 * lazily from the config.
 */
package calrero.live.log;

import java.util.HashMap;
import java.util.Map;

import calrero.live.log.request.LiveLogUploader;

public final class LPLiveLogManager {

    private static LPLiveLogManager manager = new LPLiveLogManager();

    private LPLiveLogConfig config;
    private int timeInterval = 60;//刷新网络状态监测间隔

    /**
     * Running totals per taskId; an entry is removed each time its task uploads, so counting
     * restarts from zero.
     */
    private Map<Long, Integer> taskTimeInterval = new HashMap<>();
    private LiveLogUploader uploader;

    public static LPLiveLogManager getInstance() {
        return manager;
    }

    public void setConfig(LPLiveLogConfig config) {
        // The first config wins and later calls are ignored; it must be set before the first
        // upload, because the uploader is built from it.
        if (this.config != null) return;
        this.config = config;
    }

    public void setTimeInterval(int timeInterval) {
        this.timeInterval = timeInterval;
    }

    public void onNetStatusLog(LPTXCDNPlayerNetStatusModel model) {
        boolean couldUpload = checkCouldUpload(model);
        if (couldUpload) {
            if (uploader == null) {
                uploader = new LiveLogUploader(config.getContext());
                uploader.setHost(config.getHostUrl());
                uploader.setDebug(config.isDebug());
                uploader.setLiveAuthToken(config.getLiveAuthToken());
            }
            uploader.uploadTXCDNPlayerStatusLog(model);
        }
    }

    private boolean checkCouldUpload(LPTXCDNPlayerNetStatusModel model) {
        boolean couldUpload;
        Integer i = taskTimeInterval.get(model.taskId);
        if (i == null) {
            i = 0;
        }
        // Example with the player's 2-unit reports and the default 60: totals go 2, 4, ... 58 over
        // 29 calls, and the 30th sees 58 + 2 >= 60, so one report in thirty is uploaded.
        if (i + model.timeInterval >= timeInterval) {
            taskTimeInterval.remove(model.taskId);
            couldUpload = true;
        } else {
            i = i + model.timeInterval;
            taskTimeInterval.put(model.taskId, i);
            couldUpload = false;
        }
        return couldUpload;
    }

}
