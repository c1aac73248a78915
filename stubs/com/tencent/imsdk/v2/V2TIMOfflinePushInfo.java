// Stand-in for Tencent IM SDK (com.tencent.imsdk.v2): offline push options (no push here).
package com.tencent.imsdk.v2;

public class V2TIMOfflinePushInfo {
}
