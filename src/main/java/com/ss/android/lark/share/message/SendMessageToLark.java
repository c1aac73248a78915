/*
 * Holds the request that sends a LarkMediaMessage to a chat. It takes its type, validation and
 * required version from that message. It adds the message's Bundle and a scene value to the base
 * fields.
 */
package com.ss.android.lark.share.message;

import android.os.Bundle;
import android.util.Log;

public class SendMessageToLark {
    public static class Req extends BaseReq {

        /**
         * Fixed at 0, since nothing here assigns it.
         */
        private int mScene = 0;

        public LarkMediaMessage mMediaMessage;

        public Req() {

        }

        @Override
        public int getType() {
            // Throws if mMediaMessage is null. sendReq calls checkArgs, which rejects null, before
            // toBundle reaches this.
            return mMediaMessage.getType();
        }

        @Override
        public void toBundle(Bundle data) {
            super.toBundle(data);
            if (data != null) {
                // putAll places the message keys after the base type and transaction keys.
                data.putAll(LarkMediaMessage.Builder.toBundle(mMediaMessage));
                data.putInt("android.intent.lark.EXTRA_SEND_MESSAGE_SCENE", mScene);
            }
        }

        @Override
        public final boolean checkArgs() {
            if (mMediaMessage == null) {
                Log.e("SendMessageToLark.Req","checkArgs fail,message is null");
                return false;
            }

            return mMediaMessage.checkArgs();
        }

        @Override
        public int getSupportVersion() {
            return mMediaMessage == null ? Integer.MAX_VALUE : mMediaMessage.getSupportVersion();
        }
    }
}
