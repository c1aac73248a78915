// Stand-in for Aliyun TigerTally (anti-bot request signing). The vendor signs in native code with
// device data; here the body is signed with HMAC-SHA256 keyed by the app key given to init.
package com.aliyun.TigerTally;

import android.content.Context;

import java.nio.charset.StandardCharsets;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class TigerTallyAPI {
    private static volatile SecretKeySpec signKey;
    private static volatile String packageName;

    /** Returns 0 when the key is usable, -1 otherwise (no context or an empty key). */
    public static int init(Context context, String appKey, int collectType) {
        if (context == null || appKey == null || appKey.isEmpty()) {
            return -1;
        }
        packageName = context.getPackageName();
        signKey = new SecretKeySpec(appKey.getBytes(StandardCharsets.UTF_8), "HmacSHA256");
        return 0;
    }

    /**
     * Signs data (the request body) and returns the token as lower-case hex. The package name and
     * the sign type go into the MAC too, so a token is bound to this app and this use.
     */
    public static String vmpSign(int type, byte[] data) {
        SecretKeySpec key = signKey;
        if (key == null || data == null) {
            throw new IllegalStateException("TigerTally not initialised");
        }
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(key);
            mac.update(packageName.getBytes(StandardCharsets.UTF_8));
            mac.update((byte) type);
            byte[] sig = mac.doFinal(data);
            StringBuilder sb = new StringBuilder(sig.length * 2);
            for (byte b : sig) {
                sb.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
