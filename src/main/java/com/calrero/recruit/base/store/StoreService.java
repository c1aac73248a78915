/*
 * Counts started activities through lifecycle callbacks and saves every created model when the
 * count falls to zero, and again in onDestroy. Counting begins only after onStart registers the
 * callbacks.
 */
package com.calrero.recruit.base.store;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * 随应用启停: 应用退到后台(最后一个页面停止)和结束时保存 Store 里的 Model.
 */
public class StoreService {

    private final Application mApplication;
    private int mStartedCount;

    private final Application.ActivityLifecycleCallbacks mCallbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
            mStartedCount++;
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
            mStartedCount--;
            if (mStartedCount <= 0) {
                // Clamping keeps stops of activities started before registration from leaving the
                // count negative. At -2, for example, two starts would give 0 and the first stop
                // would save while an activity is still started.
                mStartedCount = 0;
                Store.get().saveAll();
            }
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    };

    public StoreService(Application application) {
        mApplication = application;
    }

    public void onStart() {
        mApplication.registerActivityLifecycleCallbacks(mCallbacks);
    }

    public void onDestroy() {
        mApplication.unregisterActivityLifecycleCallbacks(mCallbacks);
        Store.get().saveAll();
    }
}
