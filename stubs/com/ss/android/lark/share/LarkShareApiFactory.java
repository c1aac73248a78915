// Stand-in for the Lark (Feishu) share SDK's factory; it hands out the SDK's LarkShareApi (in src).
package com.ss.android.lark.share;

import android.content.Context;

public class LarkShareApiFactory {

    public static ILarkShareApi createLarkShareApi(Context context) {
        return new LarkShareApi(context);
    }
}
