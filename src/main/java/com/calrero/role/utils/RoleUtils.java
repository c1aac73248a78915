/*
 * Small helpers for the role module: a string comparison in which null and empty count as equal, a
 * switch parameter for moving to the apply role, a shortcut that brings the app to the front, and
 * parsing of a push message's JSON payload into a PushInfoBean.
 */
package com.calrero.role.utils;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.calrero.core.utils.LPPackageUtils;
import com.calrero.role.bean.PushInfoBean;
import com.calrero.role.net.MajorRoleSwitchParam;
import com.calrero.td.base.been.PushMsgBean;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;

public class RoleUtils {

    /**
     * 两个都为空时视为相等
     */
    public static boolean equals(CharSequence first, CharSequence second) {
        // For example equals(null, "") is true here, while TextUtils.equals alone would return
        // false.
        if (TextUtils.isEmpty(first) && TextUtils.isEmpty(second)) {
            return true;
        }
        return TextUtils.equals(first, second);
    }

    public static void moveAppToFront(Context context) {
        LPPackageUtils.moveAppToFront(context);
    }

    public static MajorRoleSwitchParam getToApplyParam() {
        // Builds a MajorRoleSwitchParam with its flag set to false.
        return new MajorRoleSwitchParam(false);
    }

    public static boolean isPushMsgValid(PushMsgBean message) {
        return message != null && !TextUtils.isEmpty(message.getPayload());
    }

    /**
     * Created on the first parse and reused for later ones.
     */
    private static Gson gson;

    /**
     * 解析原始推送
     */
    public static PushInfoBean getPushInfoFromPushMsg(PushMsgBean message) {
        // A null message or an empty payload returns null without parsing.
        if (!isPushMsgValid(message)) {
            return null;
        }
        if (gson == null) {
            gson = new Gson();
        }
        String payload = message.getPayload();
        PushInfoBean pushInfoBean = NBSGsonInstrumentation.fromJson(gson, payload, PushInfoBean.class);
        return pushInfoBean;
    }

}
