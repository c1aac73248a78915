package com.calrero.safe;

import android.app.Activity;
import android.content.Context;

/**
 * 处理各个按钮的按钮点击事件
 */
public interface SafeAlertCallback {
    /**
     * 描述： 〈SafeAlert中的按钮点击事件〉
     *
     * @param b    按钮{@link BtnCode}
     * @param pageName  当前页面 {@link Context}
     */
    void onSafeAlertBtnClick(Context pageName, BtnCode b);
    /**
     * 描述： 〈SafeWebViewActivity中的按钮点击事件〉
     */
    void onSafeAlertBtnClickFromH5(Activity activity, String alertId);
}
