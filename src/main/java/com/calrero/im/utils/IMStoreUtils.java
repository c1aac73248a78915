/*
 * Stores two config beans as Gson JSON, plus a hide-input flag keyed by dialId, in SPUtils. Unlike
 * IMSPUtil, the config keys carry no user id, so every account on the device reads the same
 * values.
 */
package com.calrero.im.utils;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.calrero.base.bean.IMExpiredConfigBean;
import com.calrero.base.bean.IMInviteApplyConfigBean;
import com.calrero.td.base.utils.SPUtils;

/**
 * @desc IMStore 存储基础类库
 */
public class IMStoreUtils {
    private static final String IM_EXPIRED_CONFIG_BEAN = "KEY_IM_EXPIRED_CONFIG";

    /**
     * 获取IM 过期 配置
     */
    public static IMExpiredConfigBean getIMExpiredConfig() {
        // Returns null when the entry is missing or empty; otherwise Gson builds a new bean from
        // the stored text.
        String imExpiredConfigBean = SPUtils.getString(IM_EXPIRED_CONFIG_BEAN);
        if (TextUtils.isEmpty(imExpiredConfigBean)) {
            return null;
        }
        return new Gson().fromJson(imExpiredConfigBean, IMExpiredConfigBean.class);
    }

    /**
     * 保存IM 过期 配置
     */
    public static void saveIMExpiredConfig(IMExpiredConfigBean imExpiredConfigBean) {
        // Saving null writes the text null, which Gson reads back as null, so the getter then also
        // returns null.
        SPUtils.put(IM_EXPIRED_CONFIG_BEAN, new Gson().toJson(imExpiredConfigBean));
    }

    private static final String IM_INVITE_APPLY_CONFIG_BEAN = "KEY_IM_INVITE_APPLY_CONFIG";

    /**
     * 获取IMInviteApplyConfigBean 的对象
     */
    public static IMInviteApplyConfigBean getIMInviteApplyConfig() {
        String imExpiredConfigBean = SPUtils.getString(IM_INVITE_APPLY_CONFIG_BEAN);
        if (TextUtils.isEmpty(imExpiredConfigBean)) {
            return null;
        }
        return new Gson().fromJson(imExpiredConfigBean, IMInviteApplyConfigBean.class);
    }

    /**
     * 存储 IMInviteApplyConfigBean 的对象
     */
    public static void saveIMInviteApplyConfig(IMInviteApplyConfigBean imInviteApplyConfigBean) {
        SPUtils.put(IM_INVITE_APPLY_CONFIG_BEAN, new Gson().toJson(imInviteApplyConfigBean));
    }


    /**
     * 是否隐藏输入框的配置 key 以 dialId 为前缀
     */
    private static final String IM_HIDE_INPUT = "KEY_IM_HIDE_INPUT";

    /**
     * 获得is hide input
     */
    public static boolean isHideInput(String dialId) {
        // The flag is stored under dialId followed by the suffix, so each dialId has its own
        // setting.
        return SPUtils.getBoolean(dialId + IM_HIDE_INPUT);
    }

    /**
     * 设置is hide input
     */
    public static void setHideInput(String dialId, boolean isHideInput) {
        SPUtils.put(dialId + IM_HIDE_INPUT, isHideInput);
    }

}
