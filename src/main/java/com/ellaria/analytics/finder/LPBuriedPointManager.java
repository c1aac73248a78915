/*
 * Keeps one manager for the whole process. After init has run, it holds a code filter, an event
 * view finder built on the application context, and a single-thread executor.
 */
package com.ellaria.analytics.finder;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class LPBuriedPointManager {

    private ILPEventViewFinder mEventViewFinder;
    private LPAnalyticsFilter mFilter;
    private Executor executor;

    private static LPBuriedPointManager sInstance;

    /**
     * 获取一个BuriedPointManager实例
     */
    public synchronized static LPBuriedPointManager getInstance() {
        if (sInstance == null) {
            sInstance = new LPBuriedPointManager();
        }
        return sInstance;
    }

    private LPBuriedPointManager() {

    }

    /**
     * Uses the application context so the finder does not hold on to an activity. Calling init
     * again replaces all three fields with new objects.
     */
    public void init(Context context) {
        mFilter = new LPAnalyticsFilter();
        mEventViewFinder = new LPEventViewFinder(context.getApplicationContext());
        executor = Executors.newSingleThreadExecutor();
    }


    /**
     * 发送P编码（页面编码）
     */
    public void sendPCode( Context context  ){

    }

    /**
     * 发送S编码（浮层编码）
     */
    public void sendSCode( Context context ){

    }


    /**
     * 发送View被单击时的C编码
     * @param event
     * @param view
     */
    public void sendCCode( final Context context, final View view, final MotionEvent event ){

    }

}
