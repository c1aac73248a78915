// Stand-in for the DingTalk share SDK's API (com.android.dingtalk.share.ddsharemodule.IDDShareApi):
// asks whether DingTalk is installed and hands a message to it.
package com.android.dingtalk.share.ddsharemodule;

import com.android.dingtalk.share.ddsharemodule.message.SendMessageToDD;

public interface IDDShareApi {

    boolean isDDAppInstalled();

    /**
     * @return false when DingTalk is missing or the message lacks what its kind needs
     */
    boolean sendReq(SendMessageToDD.Req req);
}
