// Stand-in for the DingTalk share SDK's API interface (com.android.dingtalk.share.ddsharemodule).
package com.android.dingtalk.share.ddsharemodule;

import com.android.dingtalk.share.ddsharemodule.message.SendMessageToDD;

public interface IDDShareApi {

    boolean isDDAppInstalled();

    boolean sendReq(SendMessageToDD.Req req);
}
