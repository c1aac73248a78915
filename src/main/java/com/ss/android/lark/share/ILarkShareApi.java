package com.ss.android.lark.share;

import com.ss.android.lark.share.message.BaseReq;

public interface ILarkShareApi {
    /**
     * 发送分享请求
     * @param req 分享内容
     * @return true if the request passed the checks and was handed to Lark, false otherwise
     */
    boolean sendReq(BaseReq req);
    /**
     * True when the Lark package is installed, whatever its version.
     */
    boolean isLarkAppInstalled();
}
