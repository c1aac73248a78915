// Stand-in for the Aliyun face verify SDK's factory (com.aliyun.aliyunface.api).
package com.aliyun.aliyunface.api;

import android.content.Context;

public class ZIMFacadeBuilder {

    public static ZIMFacade create(Context context) {
        return new ZIMFacade();
    }
}
