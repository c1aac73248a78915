// Stand-in for Tencent IM SDK (com.tencent.imsdk.v2): a custom message (bytes) and its id.
package com.tencent.imsdk.v2;

public class V2TIMMessage {
    String msgID;
    byte[] data;
}
