/*
 * Sends analytics log events, choosing the p, c or s sender from the first letter of the event id.
 * It also forwards login and logout state changes to LPAutoTLog. View exposure tracking and click
 * data are bound through AutoTlogHelper.
 */
package com.calrero.td.base.sdk.tlog;

import android.text.TextUtils;
import android.view.View;

import com.ellaria.analytics.LPAutoTLog;
import com.ellaria.analytics.request.LPTLogManager;
import com.ellaria.analytics.view.AutoTlogHelper;

public class TLogManager {
    private static final TLogManager instance = new TLogManager();

    private TLogManager() {
    }

    public static TLogManager getInstance() {
        return instance;
    }

    public void sendTLog(String eventId) {
        if (TextUtils.isEmpty(eventId)) {
            return;
        }

        // The first character is compared case-insensitively, so "Pxx" and "pxx" both go to
        // sendTlogP. An id starting with any other letter is dropped without notice.
        String pre = eventId.substring(0, 1);
        if ("p".equalsIgnoreCase(pre)) {
            // The event id is the first argument for the p sender but the third for the c and s
            // senders; the remaining arguments are empty strings.
            LPTLogManager.getInstance().sendTlogP(eventId, "", "");
        } else if ("c".equalsIgnoreCase(pre)) {
            LPTLogManager.getInstance().sendTlogC("", "", eventId, "");
        } else if ("s".equalsIgnoreCase(pre)) {
            LPTLogManager.getInstance().sendTlogS("", "", eventId, "");
        }
    }

    /**
     * @param eventId 根据首字符发送p\c\s类型的日志
     * @param data    跟随事件上报的内容
     */
    public void sendTLog(String eventId, Object data) {
        if (TextUtils.isEmpty(eventId)) {
            return;
        }

        // Same dispatch as the one-argument overload, except that data replaces the last
        // empty-string argument.
        String pre = eventId.substring(0, 1);
        if ("p".equalsIgnoreCase(pre)) {
            LPTLogManager.getInstance().sendTlogP(eventId, "", data);
        } else if ("c".equalsIgnoreCase(pre)) {
            LPTLogManager.getInstance().sendTlogC("", "", eventId, data);
        } else if ("s".equalsIgnoreCase(pre)) {
            LPTLogManager.getInstance().sendTlogS("", "", eventId, data);
        }
    }

    /**
     * 用于登录完成之后调用
     */
    public void notifyLogin() {
        LPAutoTLog.getInstance().notifyLoginState(LPAutoTLog.LOGIN_STATE_LOGIN);
    }

    /**
     * 用于登出时调用
     */
    public void notifyLogout() {
        LPAutoTLog.getInstance().notifyLoginState(LPAutoTLog.LOGIN_STATE_LOGOUT);
    }

    /**
     * 自动曝光打点
     *
     * @param view 设置曝光的view
     */
    public void enableExposure(View view, Object dataInfo) {
        // Uses the default 1500 ms threshold before the view counts as exposed.
        this.enableExposure(view, dataInfo, 1500);
    }

    /**
     * @param view    设置曝光的view
     * @param limited 曝光的触发时间 单位ms 默认是1500ms
     */
    private void enableExposure(View view, Object dataInfo, long limited) {
        AutoTlogHelper.enableExposure(view, dataInfo, limited);
    }

    /**
     * 设置点击扩展位
     *
     * @param view     点击view
     * @param userData 点击后携带的信息 由开发者传
     */
    public void setClickDataInfo(View view, Object userData) {
        AutoTlogHelper.setClickDataInfo(view, userData);
    }

}
