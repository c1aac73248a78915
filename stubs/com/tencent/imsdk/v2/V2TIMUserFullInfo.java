// Stand-in for Tencent IM SDK (com.tencent.imsdk.v2): the logged-in user's full profile.
package com.tencent.imsdk.v2;

public class V2TIMUserFullInfo extends V2TIMUserInfo {
}
