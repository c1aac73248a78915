// Stand-in for Tencent IM SDK (com.tencent.imsdk.v2): a user's public profile (the C2C sender).
package com.tencent.imsdk.v2;

public class V2TIMUserInfo {
}
