// Stand-in for the DingTalk share SDK's web page message (com.android.dingtalk.share.ddsharemodule).
package com.android.dingtalk.share.ddsharemodule.message;

public class DDWebpageMessage implements IDDMediaObject {

    public String mUrl;
}
