/*
 * Base activity that reports its create, resume, pause and destroy steps to a static
 * ActivityManager shared by every instance, so the static helpers can return the top activity,
 * list activities or finish them all. transferActivity starts another activity; when a listener is
 * given it gets a fresh request code stored in listenerMap, and onActivityResult hands the
 * matching result to it once. A SafetyMonitorListener, if set, hears about the first resume after
 * onCreate that finds it set, and about every touch release. Subclasses can take over the back key
 * through onHandleBackPressed.
 */
package com.calrero.swift.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.MotionEvent;

import com.calrero.swift.widget.swipeback.SwipeBackActivity;

import java.util.List;

/**
 * 基础Activity
 * 用于管理APP的Activities栈，实现统一退出等
 */
public class SwiftActivity extends SwipeBackActivity {
    private SafetyMonitorListener safetyMonitorListener;
    /**
     * Pending result listeners keyed by request code; each entry is removed once its result
     * arrives.
     */
    private final SparseArray<ActivityResultListener> listenerMap = new SparseArray<>();
    /**
     * Feeds generateRequestCode, so codes given out are 0, 1, 2 and so on, one per listener-backed
     * start.
     */
    private int count = 0;//ActivityResult的标识，默认为0
    /**
     * Stays true after onCreate until a resume finds a safety listener set, so the page-init
     * callback fires at most once per creation.
     */
    private boolean initPage = false;
    private static ActivityManager sManager = ActivityManager.getInstance();

    /**
     * 获取Activity栈顶Activity
     */
    public static Activity getTopActivity() {
        return sManager.getTopActivity();
    }

    /**
     * 获取Activity列表
     */
    public static List<Activity> getActivities() {
        return sManager.getActivities();
    }

    /**
     * 结束所有Activity
     */
    public static void finishAllActivities() {
        sManager.finishAllActivities();
    }

    public SafetyMonitorListener getSafetyMonitorListener() {
        return safetyMonitorListener;
    }

    public void setSafetyMonitorListener(SafetyMonitorListener safetyMonitorListener) {
        this.safetyMonitorListener = safetyMonitorListener;
    }

    public static String getAplicationInBackgroundFlag() {
        return sManager.getAplicationInBackgroundFlag();
    }

    /**
     * With a null listener the activity starts plainly and no result is routed; otherwise the
     * first call, for example, stores the listener under code 0 and starts for result.
     */
    public void transferActivity(Intent intent, ActivityResultListener listener) {
        if (listener == null) {
            startActivity(intent);
        } else {
            final int requestCode = generateRequestCode();
            // Codes only grow, so append always adds after the existing keys.
            listenerMap.append(requestCode, listener);
            startActivityForResult(intent, requestCode);
        }//end if-else

    }

    public void transferActivity(Class<?> cls, ActivityResultListener listener) {
        Intent intent = new Intent(getApplicationContext(), cls);
        transferActivity(intent, listener);
    }

    public void transferActivity(Activity activity, ActivityResultListener listener) {
        // Only the class of the given activity is used, in a new intent built on the application
        // context.
        Intent intent = new Intent(getApplicationContext(), activity.getClass());
        transferActivity(intent, listener);
    }

    public void transferActivity(Intent intent) {
        transferActivity(intent, (ActivityResultListener) null);
    }

    public void transferActivity(Activity activity) {
        transferActivity(activity, (ActivityResultListener) null);
    }

    /**
     * Results whose code has no stored listener are ignored, and removing the entry after the call
     * means each listener runs at most once.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        ActivityResultListener listener = listenerMap.get(requestCode);
        if (listener != null) {
            listener.onActivityResult(resultCode, data);
            listenerMap.remove(requestCode);
        }//if
    }

    @Override
    protected void onPause() {
        super.onPause();
        sManager.onPause(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sManager.onCreate(this);
        initPage = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        sManager.onResume(this);
        // If no listener is set yet, the flag stays true and a later resume that finds one still
        // fires the callback.
        if (initPage) {
            if (safetyMonitorListener != null) {
                initPage = false;
                safetyMonitorListener.onSuccessFromPageInit();
            }

        }


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        sManager.onDestroy(this);

    }


    @Override
    public void onBackPressed() {
        // Returning true from a subclass stops the default back handling from running.
        if (onHandleBackPressed()) {
            return;
        }
        super.onBackPressed();
    }

    /**
     * 由子类实现， 开放 onHandleBack接口给子类使用
     *
     * @return 返回true表示已处理返回键
     */
    protected boolean onHandleBackPressed() {
        return false;
    }

    /**
     * 换肤回调，由子类按需重写
     */
    protected void onRefreshSkin() {

    }

    /**
     * Post-increment hands out the current value, then advances the counter.
     */
    private int generateRequestCode() {
        return count++;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_UP notifies the listener; every event is still passed on to the superclass.
        if (ev.getAction() == MotionEvent.ACTION_UP)
            if (safetyMonitorListener != null) {
                safetyMonitorListener.onSuccessFromMove();
            }
        return super.dispatchTouchEvent(ev);
    }


    public interface ActivityResultListener {
        void onActivityResult(int resultCode, Intent data);
    }


}
