/*
 * Keeps a cached copy of a batch of constants from the server, stored as JSON along with the
 * version it was fetched under. request runs as a version task and refreshes only when the
 * advertised batchTinyConst version is higher than the saved one. get(context, sendServer,
 * listener) answers from the cache when allowed and otherwise fetches, reporting the result or an
 * error to an optional listener.
 */
package com.calrero.recruit.util;

import android.content.Context;

import com.google.gson.Gson;
import com.calrero.recruit.net.result.BatchTinyResult;
import com.calrero.recruit.util.net.ENet;
import com.calrero.recruit.util.net.INet;
import com.calrero.recruit.util.version.AppInterfaceVersionConfigManager;
import com.calrero.recruit.util.version.VersionTask;
import com.calrero.swift.httpclient.error.HttpErrorProxy;
import com.calrero.td.base.utils.SPUtils;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;

public class BatchTinyConstsManager implements VersionTask {

    private static final String SP_FILE_NAME = "BATCH_TINY_CONSTS";
    private static final String BATCH_TINY_CONSTS_CODE = "BATCH_TINY_CONSTS_CODE";

    @Override
    public void request(Context context) {
        // The saved version defaults to -1, so any advertised version of 0 or more triggers a
        // first fetch; after a successful fetch at version 3, a later advertised 3 is skipped.
        if (AppInterfaceVersionConfigManager.getData().batchTinyConst > getDataVersion()) {
            get(context, true, null);
        }
    }

    /**
     * Returns null when nothing has been cached yet.
     */
    public static BatchTinyResult get() {
        String json = getData();
        if (json == null) {
            return null;
        }
        return GsonUtils.jsonToBean(json, BatchTinyResult.class);
    }

    public static void get(Context context, boolean sendServer, final BatchTinyConstsManagerListener listener) {
        // With sendServer false a cached result skips the request; an empty cache falls through to
        // the network.
        if (!sendServer) {
            BatchTinyResult result = get();
            if (result != null) {
                if (listener != null) {
                    listener.loadComplete(result);
                }
                return;
            }
        }

        new ENet<BatchTinyResult>(context).url("/api/com.calrero.future.const.batch-tiny-consts").doRequest(new INet.RequestCallBack<BatchTinyResult>() {
            @Override
            public void onSuccess(BatchTinyResult data) {
                saveData(data);
                // The version saved is the advertised one read at success time, not a value from
                // the response.
                saveDataVersion(AppInterfaceVersionConfigManager.getData().batchTinyConst);
                if (listener != null) {
                    listener.loadComplete(data);
                }
            }

            @Override
            public void noNet(HttpErrorProxy httpErrorProxy) {
                super.noNet(httpErrorProxy);
                if (listener != null) {
                    listener.loadError();
                }
            }

            @Override
            public void onFail(BatchTinyResult data) {
                super.onFail(data);
                if (listener != null) {
                    listener.loadError();
                }
            }
        });
    }

    private static String getData() {
        return SPUtils.getString(SP_FILE_NAME, "data", null);
    }

    private static void saveData(BatchTinyResult result) {
        SPUtils.put(SP_FILE_NAME, "data", NBSGsonInstrumentation.toJson(new Gson(), result));
    }

    /**
     * Written with the two-argument put, unlike the data, which goes to the SP_FILE_NAME file.
     */
    private static void saveDataVersion(int version) {
        SPUtils.put(BATCH_TINY_CONSTS_CODE, version);
    }

    private static int getDataVersion() {
        return SPUtils.getInt(BATCH_TINY_CONSTS_CODE, -1);
    }

    public interface BatchTinyConstsManagerListener {
        void loadComplete(BatchTinyResult result);

        void loadError();
    }

}
