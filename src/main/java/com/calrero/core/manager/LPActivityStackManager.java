/*
 * Keeps a list of the app's live activities and tracks whether the app is in the foreground or the
 * background, using lifecycle callbacks that init registers on the Application. Created activities
 * are appended and destroyed ones removed, so the last entry is the most recently created live
 * activity. A counter rises on each start and falls on each stop. A start that brings it to 1
 * means the app came to the foreground, and a stop that brings it to 0 means it went to the
 * background. Registered listeners are told of both, except the first foreground entry after init.
 * Nothing is tracked until init runs.
 */
package com.calrero.core.manager;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.calrero.swift.util.ListUtils;
import com.calrero.td.base.interfaces.ActivityLifecycleCallbackAdapter;
import com.calrero.td.base.interfaces.IAppStateChangeListener;
import com.calrero.td.base.utils.LPLog;

import java.util.ArrayList;
import java.util.List;

/**
 * <p/>描述       ：  应用Activity栈管理
 * <p/>【说明】   ：  1、添加和删除Activity
 * <p/>               2、查找指定Activity
 * <p/>               3、打印当前栈Activity
 * <p/>
 **/
public class LPActivityStackManager extends LPBaseManager {

	private static final String TAG = LPActivityStackManager.class.getSimpleName();
	/**
	 * Eager singleton; the private constructor forces callers through getInstance.
	 */
	private static final LPActivityStackManager instance = new LPActivityStackManager();
	/** Activity集合 */
	private final List<Activity> activityList = new ArrayList<>();
	/** APP状态监听 */
	private final List<IAppStateChangeListener> appStateListenerList = new ArrayList<>();
	/** 是否已经初始化 */
	private boolean hasInit;
	/** 活跃的Activity计数 */
	private int activityStartedCount;
	/** 首次进入前台 */
	private boolean isFirstToForeground = true;

	private LPActivityStackManager() {

	}

	public static LPActivityStackManager getInstance() {
		return instance;
	}

	/**
	 * 初始化
	 * @param application application
	 */
	public synchronized void init(Application application) {

		// Repeat calls return here, so the callbacks are registered only once; a second
		// registration would count every start and stop twice.
		if (hasInit) {
			return;
		}

		hasInit = true;

		activityList.clear();

		// 处理Activity
		application.registerActivityLifecycleCallbacks(new ActivityLifecycleCallbackAdapter() {

			@Override
			public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
				super.onActivityCreated(activity, savedInstanceState);
				// The contains check keeps an activity from being listed twice if the callback
				// repeats for it.
				if (!activityList.contains(activity)) {
					activityList.add(activity);
				}
			}

			@Override
			public void onActivityStarted(Activity activity) {
				super.onActivityStarted(activity);
				// The counter must change before afterActivityStart reads it: the first start
				// moves it from 0 to 1, and afterActivityStart then sees 1 and treats this as a
				// foreground entry.
				whenActivityStart();
				afterActivityStart(activity);
			}

			@Override
			public void onActivityStopped(Activity activity) {
				super.onActivityStopped(activity);
				// Same order as on start: a stop that moves the counter from 1 to 0 lets
				// afterActivityStop see 0 and report the background.
				whenActivityStop();
				afterActivityStop(activity);
			}

			@Override
			public void onActivityDestroyed(Activity activity) {
				super.onActivityDestroyed(activity);
				activityList.remove(activity);
			}
		});

	}


	/**
	 * Activity start时触发
	 */
	private void whenActivityStart() {
		activityStartedCount++;
	}


	/**
	 * Activity stop时触发
	 */
	private void whenActivityStop() {
		activityStartedCount--;
	}

	/**
	 * Activity start后触发
	 * @param activity 当前取到的Activity
	 */
	private void afterActivityStart(Activity activity) {

		// Only the 0-to-1 transition passes. When moving from activity A to B, B starts (count 2)
		// before A stops (count 1), so no foreground or background event fires.
		if (!isAppOnForegroundInner()) {
			return;
		}

		log("app to foreground, but isFirstToForeground is " + isFirstToForeground);

		// The first foreground entry after init, which is app launch, notifies nobody. The flag is
		// cleared below, so every later return, such as coming back after the home button, calls
		// onAppToForeground.
		if (!isFirstToForeground) {
			// 不是第一次
			log("app to foreground is true");
			if (!ListUtils.isEmpty(appStateListenerList)) {
				for (IAppStateChangeListener listener : appStateListenerList) {
					if (null != listener) {
						listener.onAppToForeground(activity);
					}
				}
			}
		}

		// 首次进入前台
		isFirstToForeground = false;

	}


	/**
	 * Activity stop后触发
	 * @param activity 当前取到的Activity
	 */
	private void afterActivityStop(Activity activity) {

		// Only a stop that leaves no started activity, count 0, notifies the background listeners.
		if (!isAppOnBackground()) {
			return;
		}

		log("app to background");

		if (!ListUtils.isEmpty(appStateListenerList)) {
			for (IAppStateChangeListener listener : appStateListenerList) {
				if (null != listener) {
					listener.onAppToBackground(activity);
				}
			}
		}

	}

	/**
	 * 是否应用在前台
	 * @return boolen
	 */
	public boolean isAppOnForeground() {
		return activityStartedCount > 0;
	}

	/**
	 * 是否应用在后台
	 * @return boolen
	 */
	public synchronized boolean isAppOnBackground() {
		return activityStartedCount == 0;
	}

	private boolean isAppOnForegroundInner() {
		// Unlike isAppOnForeground (count > 0), this is true only at exactly one started activity,
		// which marks the moment of entering the foreground.
		return activityStartedCount == 1;
	}


	/**
	 * 添加 App状态监听
	 * @param listener IAppStateChangeListener
	 */
	public void addAppStateChangeListener(IAppStateChangeListener listener) {
		// Adding the same listener twice has no effect, so it is notified once per event.
		if (!appStateListenerList.contains(listener)) {
			appStateListenerList.add(listener);
		}
	}

	/**
	 * 移除 App状态监听
	 * @param listener IAppStateChangeListener
	 */
	public void removeAppStateChangeListener(IAppStateChangeListener listener) {
		appStateListenerList.remove(listener);
	}

	// 以下是Activity相关接口

	/**
	 * 获取栈顶activity
	 * @return currActivity
	 */
	public Activity getTopActivity() {
		// Returns the most recently created activity that has not been destroyed, or null when
		// none is tracked.
		return ListUtils.isEmpty(activityList) ? null : activityList.get(activityList.size() - 1);
	}

	/**
	 * 返回Activity数量
	 * @return int
	 */
	public int getActivityCount() {
		return ListUtils.isEmpty(activityList) ? 0 : activityList.size();
	}

	/**
	 * 活动栈是否为空
	 * @return boolen
	 */
	public boolean isEmpty() {
		return ListUtils.isEmpty(activityList);
	}


	/**
	 * 结束所有Activity
	 */
	public void finishAllActivity() {

		if (ListUtils.isEmpty(activityList)) {
			return;
		}

		// Entries are not removed here; each leaves the list only through onActivityDestroyed.
		for (Activity activity : activityList) {
			if (activity != null) {
				activity.finish();
			}
		}

	}


	/**
	 * 结束自定Activity
	 * @param activityClazz Class<? extends Activity>
	 */
	public void finishActivityByClass(Class<? extends Activity> activityClazz) {

		if (ListUtils.isEmpty(activityList)) {
			return;
		}

		for (Activity activity : activityList) {
			// Matches the exact class only, so subclasses of activityClazz are not finished; every
			// instance of that class is.
			if (activity != null && activity.getClass().equals(activityClazz)) {
				activity.finish();
			}
		}

	}


	/**
	 * 是否存在自定Activity
	 * @param activityClazz Class<? extends Activity>
	 * @return boolen
	 */
	public boolean hasActivity(Class<? extends Activity> activityClazz) {

		if (ListUtils.isEmpty(activityList)) {
			return false;
		}

		for (Activity activity : activityList) {
			// Identity comparison of Class objects, with the same exact-class rule as
			// finishActivityByClass.
			if (null != activity && activity.getClass() == activityClazz) {
				return true;
			}
		}

		return false;
	}


	/**
	 * 获取指定的Activity
	 * @param cls 指定的Activity类
	 * @return 返回指定的Activity
	 */
	public Activity findActivityByClass(Class<? extends Activity> cls) {

		if (ListUtils.isEmpty(activityList)) {
			return null;
		}

		for (Activity activity : activityList) {
			// Returns the oldest matching instance when several exist.
			if (activity != null && activity.getClass().equals(cls)) {
				return activity;
			}
		}

		return null;
	}


	/**
	 * 打印活动的Activity列表
	 * @param tag 自定TAG
	 */
	public void printActivityList(String tag) {

		if (ListUtils.isEmpty(activityList)) {
			log(tag + "：当前Activity栈是空的");
			return;
		}
		for (Activity activity : activityList) {
			if (activity != null) {
				log(tag + "：Activity路径：" + activity.getClass().getName());
			}
		}

	}

	/**
	 * 打印日志
	 * @param msg 日志内容
	 */
	private void log(String msg) {
		LPLog.i(TAG, msg);
	}

}
