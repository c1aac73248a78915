// Stand-in for the DingTalk share SDK's send request (com.android.dingtalk.share.ddsharemodule).
package com.android.dingtalk.share.ddsharemodule.message;

public class SendMessageToDD {

    public static class Req {

        public DDMediaMessage mMediaMessage;
    }
}
