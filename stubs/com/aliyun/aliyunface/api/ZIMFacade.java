// Stand-in for the Aliyun face verify SDK (com.aliyun.aliyunface.api): the vendor service can't
// be had, so there is no device meta info and a verification ends as cancelled.
package com.aliyun.aliyunface.api;

import android.content.Context;

public class ZIMFacade {

    /** The real SDK's code for a verification the user cancelled. */
    public static final int CODE_CANCELLED = 1003;

    public static void install(Context context) {
    }

    /** Empty: without the SDK there is no device environment to report. */
    public static String getMetaInfos(Context context) {
        return "";
    }

    public void verify(String certifyId, boolean useMsgBox, ZIMCallback callback) {
        ZIMResponse response = new ZIMResponse();
        response.code = CODE_CANCELLED;
        response.reason = "unavailable";
        response.msg = "face verification is not available";
        callback.response(response);
    }
}
