// Stand-in for AMap's map SDK (com.amap.api.maps.MapsInitializer): the privacy consent is only kept.
package com.amap.api.maps;

import android.content.Context;

public final class MapsInitializer {
    static boolean privacyAgreed;

    public static void updatePrivacyShow(Context context, boolean shown, boolean contains) { }

    public static void updatePrivacyAgree(Context context, boolean agreed) { privacyAgreed = agreed; }
}
