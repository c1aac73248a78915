// Stand-in for Tencent IM SDK (com.tencent.imsdk.v2): a group member (the sender of a group message).
package com.tencent.imsdk.v2;

public class V2TIMGroupMemberInfo {
}
