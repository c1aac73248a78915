/*
 * Base for components that follow the application. onCreate keeps the Application and hands it to
 * init, which registers this object for activity lifecycle callbacks (the inherited logging) and
 * for foreground/background changes from LPActivityStackManager. It also offers a main-thread
 * Handler and a single-thread executor, both created with the instance. Every application and
 * app-state hook is left empty for subclasses.
 */
package com.calrero.td.base.interfaces;

import android.app.Activity;
import android.app.Application;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;

import com.calrero.core.manager.LPActivityStackManager;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * description： application生命周期方法及前后台切换方法默认实现
 */
public abstract class DefaultApplicationLifeListenerImpl extends ActivityLifecycleCallbackAdapter implements IAppStateChangeListener, IApplicationLifeListener {

    private Application application;
    /** 主线程handler */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /** 非延时线程池 */
    private final ExecutorService singleThreadExecutor = Executors.newSingleThreadExecutor();

    @Override
    public void onCreate(Application application) {
        // Stored before init, so getApplication already returns it inside init; before onCreate it
        // returns null.
        this.application = application;
        init(application);
    }

    public void init(Application application) {
        // Calling init again registers this object a second time with the Application.
        application.registerActivityLifecycleCallbacks(DefaultApplicationLifeListenerImpl.this);
        //添加前后台切换状态回调
        LPActivityStackManager.getInstance().addAppStateChangeListener(DefaultApplicationLifeListenerImpl.this);
    }

    public Application getApplication() {
        return application;
    }

    /**
     * 获取非延时的线程池
     */
    public ExecutorService getSingleThreadExecutor() {
        return singleThreadExecutor;
    }

    /**
     * 获取主线程handle
     */
    public Handler getMainHandler() {
        return mainHandler;
    }

    /**
     * 切换到主线程
     */
    public void switchToMainThread(final OnSwitchToMainThreadListener listener) {
        // Always posts, even when already on the main thread, so the listener runs on a later loop
        // pass; the null check is made then, on the main thread.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onSwitchToMainThread();
                }
            }
        });
    }

    /**
     * 应用是否处于前台
     */
    public boolean isAppOnForeground() {
        return LPActivityStackManager.getInstance().isAppOnForeground();
    }

    /**
     * 应用是否处于后台
     */
    public boolean isAppOnBackground() {
        return LPActivityStackManager.getInstance().isAppOnBackground();
    }

    @Override
    public void onAppToForeground(Activity activity) {

    }

    @Override
    public void onAppToBackground(Activity activity) {

    }

    @Override
    public void onTerminate() {

    }

    @Override
    public void onLowMemory() {

    }

    @Override
    public void onTrimMemory(int level) {

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {

    }

}
