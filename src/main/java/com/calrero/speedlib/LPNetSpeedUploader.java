/*
 * Runs one download speed test at a time and posts the resulting maximum speed to a server URL.
 * startNetSpeed sets the shared isTesting flag and builds a test manager for the configured
 * download URL. When the test finishes, uploadSpeed sends the value. The flag is cleared only when
 * that upload succeeds or fails.
 */
package com.calrero.speedlib;

import com.calrero.speedlib.listener.SpeedListener;
import com.calrero.speedlib.rquest.UploadSpeedParam;
import com.calrero.swift.application.SwiftApplication;
import com.calrero.swift.httpclient.bean.result.BaseResult;
import com.calrero.swift.httpclient.error.HttpErrorProxy;
import com.calrero.swift.httpclient.inters.impl.NetOperate;

public class LPNetSpeedUploader {
    /**
     * A single shared instance created eagerly; getSpeedUpload always returns it.
     */
    private static LPNetSpeedUploader speedUpload = new LPNetSpeedUploader();
    private boolean isTesting;

    public static LPNetSpeedUploader getSpeedUpload() {
        return speedUpload;
    }

    public void startNetSpeed(final LPNetSpeedConfig config) {
        // A call made while a test or its upload is still in progress is ignored.
        if (isTesting) {
            return;
        }
        isTesting = true;
        final String uploadUrl = config.uploadResultUrl;
        new LPNetSpeedTestManager.Builder()
                .setSpeedUrl(config.downLoadFileUrl)
                .setSpeedListener(new SpeedListener() {
                    @Override
                    public void speeding(float speed) {

                    }

                    @Override
                    public void finishSpeed(float averageSpeed, float maxSpeed, float minSpeed) {
                        uploadSpeed(uploadUrl, maxSpeed);
                    }
                })
                .builder()
                .startSpeed();
    }


    /**
     * Receives the maximum speed from finishSpeed under the name avgSpeed and sends it in string
     * form, for example 4096.0.
     */
    private void uploadSpeed(String uploadUrl, float avgSpeed) {
        UploadSpeedParam uploadSpeedParam = new UploadSpeedParam(String.valueOf(avgSpeed));
        new NetOperate<BaseResult>(SwiftApplication.getAppContext())
                .urlV1(uploadUrl)
                .param(uploadSpeedParam)
                .callBack(new NetOperate.SimpleRequestCallBack<BaseResult>() {
                    @Override
                    public void onResponse(BaseResult baseRsult) {
                        isTesting = false;
                    }

                    @Override
                    public void onErrorResponse(HttpErrorProxy httpErrorProxy) {
                        isTesting = false;
                    }
                }, BaseResult.class)
                .doRequestV1();
    }

    public static class LPNetSpeedConfig {
        public String uploadResultUrl = "";
        public String downLoadFileUrl;
    }
}
