// Stand-in for TalkingData AppCpa (ad attribution). Nothing leaves the device: the calls are kept
// as local records. There is no OAID provider (MSA) here, so getOAID gives an empty string.
package com.tendcloud.appcpa;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class TalkingDataAppCpa {
    static String appId;
    static String channelId;
    static int disabledConfigs;
    static final List<String> registeredAccounts = new ArrayList<String>();

    public static synchronized void init(Context context, String appId, String channelId) {
        TalkingDataAppCpa.appId = appId;
        TalkingDataAppCpa.channelId = channelId;
    }

    public static synchronized void onRegister(String accountId) {
        if (appId != null) {
            registeredAccounts.add(accountId);
        }
    }

    /** Turns off collection of the given kinds (a bit mask, e.g. 3 = cell and wifi data). */
    public static synchronized void setConfigurationDisable(int mask) {
        disabledConfigs |= mask;
    }

    public static String getOAID(Context context) {
        return "";
    }
}
