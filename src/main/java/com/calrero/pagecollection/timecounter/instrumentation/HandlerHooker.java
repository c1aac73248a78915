/*
 * Installs activity lifecycle callbacks, at most once per process, that report page timing to
 * PageInstance. initActivity runs first. Each activity's pre-create then marks a create start, and
 * each resume reports the resume and then the render. The static hooked flag and the synchronized
 * doHook make later calls do nothing.
 */
package com.calrero.pagecollection.timecounter.instrumentation;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.calrero.pagecollection.PageInstance;

/**
 * 挂接Activity生命周期：创建开始、onResume、首帧渲染，交给PageInstance分发
 */
public class HandlerHooker {
    private static boolean hooked;

    public static synchronized void doHook(Application application) {
        // A null application leaves hooked false, so a later call with a real application still
        // installs the callbacks.
        if (hooked || application == null) {
            return;
        }
        hooked = true;
        PageInstance.getInstance().initActivity();
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityPreCreated(Activity activity, Bundle savedInstanceState) {
                // The platform calls onActivityPreCreated only from API 29 on, so older versions
                // report no create start.
                PageInstance.getInstance().ActivityOnCreateStart();
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                PageInstance.getInstance().ActivityOnResume(activity);
                // Render is reported from the same resume callback, right after the resume event.
                PageInstance.getInstance().ActivityOnRender(activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }
}
