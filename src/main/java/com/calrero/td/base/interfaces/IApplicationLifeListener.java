package com.calrero.td.base.interfaces;

import android.app.Application;
import android.content.res.Configuration;

/**
 * description： application生命周期方法
 */
public interface IApplicationLifeListener {

    /** 创建时 */
    void onCreate(Application application);

    /** 低内存 */
    void onLowMemory();

    /** 修整内存 */
    void onTrimMemory(int level);

    /** 终结 */
    void onTerminate();

    /** 配置改变 */
    void onConfigurationChanged(Configuration newConfig);

}
