/*
 * Base activity that fixes the order of setup. hookSystemOnCreate runs before the superclass
 * onCreate. After it come a white status bar with dark icons, the content view from onLayoutId,
 * then hookInitView, initView, hookInitData and initData in that order. Each lifecycle override
 * calls its empty hook before the superclass method. The activity registers itself as the safety
 * monitor listener and forwards the two page callbacks to analytics logging. Subclasses must
 * supply the layout id, initView and initData.
 */
package com.calrero.core.ui.activity;

import android.graphics.Color;
import android.os.Bundle;

import com.calrero.core.utils.LPStatusBarUtils;
import com.calrero.swift.activity.SafetyMonitorListener;
import com.calrero.widget.Utils.statusbar.StatusBarCompat;
import com.ellaria.analytics.LPAnalytics;
import com.ellaria.analytics.widget.activity.AutoTLogSwiftActivity;

/**
 * <p/>描述       ：  基础页面
 * <p/>
 **/
public abstract class LPBaseActivity extends AutoTLogSwiftActivity implements SafetyMonitorListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Runs before super.onCreate, so anything done here happens ahead of all base setup.
		hookSystemOnCreate(savedInstanceState);
		super.onCreate(savedInstanceState);
		init(savedInstanceState);
	}

	/**
	 * 初始化
	 * @param savedInstanceState Bundle
	 */
	private void init(Bundle savedInstanceState) {

		// 添加页面生命周期监听
		setSafetyMonitorListener(this);

		initStatusBar();

		// The content view is set before the view hooks, so hookInitView and initView can look up
		// views in this layout.
		initContentView();

		hookInitView();
		initView(savedInstanceState);
		hookInitData();
		initData(savedInstanceState);
	}

	/**
	 * 初始化状态栏
	 */
	private void initStatusBar() {
		StatusBarCompat.setStatusBarColor(this, Color.WHITE);
		StatusBarCompat.setLightStatusBar(getWindow(), true);
	}

	/**
	 * 初始化ContentView，子类可以不复写
	 */
	private void initContentView() {
		int layId = onLayoutId();
		// A layout id of 0 or a negative value skips setContentView, leaving the subclass to set
		// its own content.
		if (layId > 0) {
			setContentView(layId);
		}
	}

	@Override
	protected void onStart() {
		// In every lifecycle override the hook runs before the superclass method, not after.
		hookSystemOnStart();
		super.onStart();
	}

	@Override
	protected void onResume() {
		hookSystemOnResume();
		super.onResume();
	}

	@Override
	protected void onRestart() {
		hookSystemOnRestart();
		super.onRestart();
	}

	@Override
	protected void onPause() {
		hookSystemOnPause();
		super.onPause();
	}

	@Override
	protected void onStop() {
		hookSystemOnStop();
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		hookSystemOnDestroy();
		super.onDestroy();
	}

	public void hookSystemOnCreate(Bundle savedInstanceState) {
		// 供子类选择复写
	}

	public void hookSystemOnStart() {
		// 供子类选择复写
	}

	public void hookSystemOnResume() {
		// 供子类选择复写
	}

	public void hookSystemOnRestart() {
		// 供子类选择复写
	}

	public void hookSystemOnPause() {
		// 供子类选择复写
	}

	public void hookSystemOnStop() {
		// 供子类选择复写
	}

	public void hookSystemOnDestroy() {
		// 供子类选择复写
	}


	public void hookInitView() {
		// 供子类选择复写
	}

	public void hookInitData() {
		// 供子类选择复写
	}


	/**
	 * Activity显示时调用 落日志
	 */
	@Override
	public void onSuccessFromMove() {
		// Forwards the display callback to analytics as a log entry for this activity.
		LPAnalytics.addLogRequestMForSafty(this);
	}


	/**
	 * Activity进入时页面采集初始化成功回调，落P日志
	 */
	@Override
	public void onSuccessFromPageInit() {
		// Forwards the page-initialization callback to analytics as a separate log entry.
		LPAnalytics.addLogRequestPForSafty(this);
	}


	/**
	 * 设置页面内容ID
	 * @return 返回页面内容ID,0或者负数表示内容ID不需要初始化
	 */
	protected abstract int onLayoutId();


	/**
	 * 初始化View
	 * @param savedInstanceState Bundle
	 */
	protected abstract void initView(Bundle savedInstanceState);

	/**
	 * 初始化数据
	 * @param savedInstanceState Bundle
	 */
	protected abstract void initData(Bundle savedInstanceState);


	/**
	 * 隐藏状态栏
	 */
	public void hideStatusBar() {
		LPStatusBarUtils.hideStatusBar(getWindow());
	}

}
