/*
 * Reads the device UUID, and reads and sets a show-once flag for the WeChat follow hint, using two
 * different preference helpers.
 */
package com.calrero.base.utils;

import com.calrero.swift.httpclient.inters.ParamHandler;
import com.calrero.swift.util.SharedPreferencesManager;
import com.calrero.td.base.utils.SPUtils;

public class BaseSPUtils {

     /**
     * 设备唯一id
     */
    public static String getUUID(){
        return SharedPreferencesManager.getString(ParamHandler.DEVICE_UUID,"");
    }

    /**
     * 首页进入"我的"页面微信关注公众号界面是否提示
     * @return true: 该提示显示
     */
    public static boolean getSettingWeChatHint()
    {
        // Returns true until setSettingWeChatHint stores false under the same key.
        return SPUtils.getBoolean("setting_we_chat", true);
    }

    /**
     * 首页进入"我的"页面微信关注公众号界面显示提示后, 状态改变为false
     */
    public static void  setSettingWeChatHint()
    {
        SPUtils.put("setting_we_chat", false);
    }
}
