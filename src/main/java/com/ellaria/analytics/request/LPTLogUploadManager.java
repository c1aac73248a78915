package com.ellaria.analytics.request;

import android.content.Context;

import com.ellaria.analytics.circle.TlogCallBack;
import com.ellaria.analytics.circle.TlogUploadCallBack;
import com.ellaria.analytics.request.inter.Request;
import com.ellaria.analytics.util.TlogThread;

/**
 * Sends batched and realtime TLog records through TLogRequest.
 */
class LPTLogUploadManager {

    /**
     * The context is not kept: TLogRequest takes the one LPAutoTLog.init put in ContextTool.
     */
    LPTLogUploadManager(Context context) {
    }

    /**
     * Reads the batch on the TLog thread; an empty batch sends nothing and calls no callback.
     */
    void startUpload(final Request request, final TlogUploadCallBack<Request> callBack) {
        TlogThread.post(new Runnable() {
            @Override
            public void run() {
                if (request.initData()) {
                    TLogRequest.getInstance().uploadData(request, callBack);
                }
            }
        });
    }

    void startUploadRealtime(LPTLogManager.TLogAutoStringRequest request,
                             TlogCallBack<LPTLogManager.TLogAutoStringRequest> callBack) {
        TLogRequest.getInstance().uploadRealTimeData(request, callBack);
    }
}
