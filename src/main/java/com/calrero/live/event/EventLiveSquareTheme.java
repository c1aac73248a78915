/*
 * Holds one LiveSquareThemeBean, set once in the constructor and read back through the getter; no
 * method changes it afterwards.
 */
package com.calrero.live.event;

import com.calrero.live.bean.LiveSquareThemeBean;

public class EventLiveSquareTheme {

    private LiveSquareThemeBean themeBean;

    public EventLiveSquareTheme(LiveSquareThemeBean themeBean) {
        this.themeBean = themeBean;
    }

    public LiveSquareThemeBean getThemeBean() {
        return themeBean;
    }
}
