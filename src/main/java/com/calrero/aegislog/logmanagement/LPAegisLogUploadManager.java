/*
 * Uploads stored log entries to the server on a timer and also sends single batches for the cache
 * manager. The poll message on the handler thread re-arms itself and then reads up to
 * uploadDataCount entries from the database. After each successful upload the listener fetches the
 * next batch and uploads again until none is left, and a failed batch is written back to the
 * database. Each request wraps the stored JSON strings in a data array.
 */
package com.calrero.aegislog.logmanagement;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.calrero.aegislog.base.LPAegisLogDBData;
import com.calrero.aegislog.base.LPAegisLogListDB;
import com.calrero.aegislog.logmanagement.inter.HandlerListener;
import com.calrero.aegislog.logmanagement.net.ILogNet;
import com.calrero.aegislog.logmanagement.net.LogNet;
import com.calrero.aegislog.utils.AesigLogHandlerThreadUtil;
import com.calrero.aegislog.utils.LogUtils;
import com.calrero.aegislog.utils.NetUtils;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class LPAegisLogUploadManager {

    String LOGS = "logs";
    LPAegisLogDBManager logDB;
    Handler handler;

    /**
     * Defaults: poll every 30 s, at most 200 entries per batch, and the first poll 3 s after
     * runPollingSyncServer.
     */
    int uploadDataPollTime = 30 * 1000;//上传轮询间隔
    int uploadDataCount = 200;
    int firstDelay = 3*1000;
    public LPAegisLogUploadManager setUploadDataPollTime(int uploadDataPollTime){
        this.uploadDataPollTime = uploadDataPollTime;
        return this;
    }

    public LPAegisLogUploadManager setUploadDataCount(int uploadDataCount){
        this.uploadDataCount = uploadDataCount;
        return this;
    }

    private LPAegisLogUploadManager() {
        if (null == handler) {
            logDB = LPAegisLogDBManager.getInstance();
            HandlerThread handerThread = AesigLogHandlerThreadUtil.getInstance().getHanderThread();
            handler = new Handler(handerThread.getLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    if (msg.what == AesigLogHandlerThreadUtil.getInstance().getDbUploadPollWhat()) {
                        // Each poll schedules the next one before uploading, so the loop keeps its
                        // period whatever the upload does.
                        handler.sendEmptyMessageDelayed(AesigLogHandlerThreadUtil.getInstance().getDbUploadPollWhat(), uploadDataPollTime);
                        startUpload();
                    }
                }
            };
        }

    }

    public static LPAegisLogUploadManager getInstance() {
        return LogUploadManagerHandler.logUploadManager;
    }


    public void stopPollingSyncServer() {
        if (null == handler) {
            return;
        }
        handler.removeMessages(AesigLogHandlerThreadUtil.getInstance().getDbUploadPollWhat());
    }

    /**
     * Clearing any pending poll first keeps a single loop; the first upload comes after
     * firstDelay, later ones every uploadDataPollTime.
     */
    public void runPollingSyncServer() {
        if (null == handler) {
            return;
        }
        LogUtils.LogStartSyncServer(uploadDataPollTime);
        handler.removeMessages(AesigLogHandlerThreadUtil.getInstance().getDbUploadPollWhat());
        handler.sendEmptyMessageDelayed(AesigLogHandlerThreadUtil.getInstance().getDbUploadPollWhat(), firstDelay);
    }

    private void startUpload() {

        try {
            // Offline polls do nothing and leave the entries in the database.
            if (!NetUtils.getNetworkState(LogManagerImpl.getInstance().getContext())) {
                return;
            }
            final LPAegisLogListDB datas = logDB.canUpLoadList(uploadDataCount);
            if (datas.isCanUpLoad) {
                LogUtils.startTimeUpLoad();
                HandlerListener listener = new HandlerListener() {
                    // Tracks the batch in flight so onFail rewrites the right one after the
                    // listener has moved on to a later batch.
                    List<LPAegisLogDBData> currentBatch = datas.lpAegisLogDBData;

                    @Override
                    public void onSuccess() {
                        LogUtils.endTimeUpLoad();
                        // Chains uploads: each success pulls the next batch with
                        // retryCanUpLoadList and reuses this listener, so a backlog drains within
                        // one poll.
                        LPAegisLogListDB currentDatas = LPAegisLogUploadManager.this.logDB.retryCanUpLoadList(uploadDataCount);
                        if(currentDatas.isCanUpLoad){
                            currentBatch = currentDatas.lpAegisLogDBData;
                            uploadLogsToServer(currentDatas.lpAegisLogDBData,this);
                        }
                    }

                    @Override
                    public void onFail() {
                        //上传不成功 数据重新插入db
                        LPAegisLogUploadManager.this.logDB.insterLogsToDB(currentBatch);
                    }
                };
                uploadLogsToServer(datas.lpAegisLogDBData, listener);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    public void uploadLogsToServer(List<LPAegisLogDBData> lpAegisLogDBData, final HandlerListener listener) {
        // A null or empty list returns without calling the listener, so neither onSuccess nor
        // onFail runs.
        if (null == lpAegisLogDBData || lpAegisLogDBData.size() == 0) {
            return;
        }
        String requestData = getRequestJson(lpAegisLogDBData);
        LogNet logNet = new LogNet();

        logNet.getEMessage(requestData, new ILogNet() {
            @Override
            public void onSuccess() {
                if (null != listener) {
                    listener.onSuccess();
                }
            }

            @Override
            public void onFailure() {
                if (null != listener) {
                    listener.onFail();
                }
            }
        });
    }

    private String getRequestJson(List<LPAegisLogDBData> list) {
        JSONObject object = new JSONObject();
        JSONArray array = new JSONArray();
        for (int i = 0; i < list.size(); i++) {
            try {
                JSONObject item = new JSONObject(list.get(i).getData());
                // Each item gets a logTraceId of "ap." plus the current time in ms, so entries in
                // one request can share the same id.
                item.put("logTraceId", "ap." + System.currentTimeMillis());
                array.put(i, item);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        try {
            object.put("data", array);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // object is always a JSONObject, so the instrumented toString is the branch taken.
        return !(object instanceof JSONObject) ? object.toString() : NBSJSONObjectInstrumentation.toString(object);
    }

    /**
     * Holder class that creates the single instance on the first getInstance call.
     */
    private static final class LogUploadManagerHandler {
        private static final LPAegisLogUploadManager logUploadManager = new LPAegisLogUploadManager();
    }

}
