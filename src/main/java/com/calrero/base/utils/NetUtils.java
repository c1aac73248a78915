/*
 * Reports connectivity by passing the application-wide context from BaseApplication to LPNetUtils,
 * so callers need no Context of their own.
 */
package com.calrero.base.utils;

import com.calrero.base.application.BaseApplication;
import com.calrero.core.utils.LPNetUtils;

/**
 * 网络状态（使用应用 Context）
 */
public class NetUtils {

    public static boolean isConnected() {
        return LPNetUtils.isConnected(BaseApplication.getGlobalContext());
    }
}
