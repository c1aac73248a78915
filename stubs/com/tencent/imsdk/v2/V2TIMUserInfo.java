// Stand-in for Tencent IM SDK (com.tencent.imsdk.v2): a user's public profile.
package com.tencent.imsdk.v2;

public class V2TIMUserInfo {
    String userID;

    public String getUserID() {
        return userID;
    }
}
