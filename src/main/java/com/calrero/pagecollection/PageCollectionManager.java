/*
 * Static entry point for page lifecycle collection: init installs the HandlerHooker, and the
 * register methods add listeners to the shared PageInstance singleton.
 */
package com.calrero.pagecollection;

import android.app.Application;

import com.calrero.pagecollection.inter.PageCollectionListener;
import com.calrero.pagecollection.inter.PageFragmentCollectionListener;
import com.calrero.pagecollection.timecounter.instrumentation.HandlerHooker;

public class PageCollectionManager {

    public static void init(Application context) {
        //采集页面的一系列生命周期 例如，onCreate，onResume生命周期
        HandlerHooker.doHook(context);
    }


    //注册Activity事件监听
    public static void registerActivityListener(PageCollectionListener listener) {
        // Registration only adds to the singleton's list and does not depend on init, so listeners
        // may be added before or after it.
        PageInstance.getInstance().registerActivityListener(listener);
    }


    //注册fragment事件监听
    public static void registerFragmentListener(PageFragmentCollectionListener listener) {
        PageInstance.getInstance().registerFragmentListener(listener);
    }
}
