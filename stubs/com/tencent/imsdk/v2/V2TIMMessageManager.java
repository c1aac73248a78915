// Stand-in for Tencent IM SDK (com.tencent.imsdk.v2): creates and sends custom messages through V2TIMManager.
package com.tencent.imsdk.v2;

public class V2TIMMessageManager {

    public V2TIMMessage createCustomMessage(byte[] data) {
        V2TIMMessage message = new V2TIMMessage();
        message.data = data;
        return message;
    }

    /** To a user (receiver) or a group (groupID); delivered in this process by V2TIMManager. */
    public String sendMessage(V2TIMMessage message, String receiver, String groupID, int priority,
                              boolean onlineUserOnly, V2TIMOfflinePushInfo offlinePushInfo,
                              V2TIMSendCallback<V2TIMMessage> callback) {
        return V2TIMManager.getInstance().deliver(message, receiver, groupID, callback);
    }
}
