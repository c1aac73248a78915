// Stand-in for AMap's search SDK (com.amap.api.services.core.ServiceSettings): the privacy consent is only kept.
package com.amap.api.services.core;

import android.content.Context;

public final class ServiceSettings {
    static boolean privacyAgreed;

    public static void updatePrivacyShow(Context context, boolean shown, boolean contains) { }

    public static void updatePrivacyAgree(Context context, boolean agreed) { privacyAgreed = agreed; }
}
