/*
 * Exposes login actions and flags as a singleton and forwards each one to the
 * BridgeLoginProviderManager singleton. It adds no logic and caches nothing. The after-login hook
 * is an intentional empty method.
 */
package com.calrero.base.provider.manager;

import android.app.Activity;

import com.calrero.base.manager.BaseManager;
import com.calrero.lovebridge.manager.BridgeLoginProviderManager;

public class LoginProviderManager extends BaseManager {

	/**
	 * 私有属性，单例本类
	 */
	private static LoginProviderManager instance = new LoginProviderManager();

	/**
	 * 私有构造方法, 阻止实例化
	 */
	private LoginProviderManager() {
		super();
	}

	/**
	 * 静态工厂方法
	 * @return single instance
	 */
	public static LoginProviderManager getInstance() {
		// The only way to reach this class; the instance is created eagerly when the class is
		// initialised.
		return instance;
	}

	/**
	 * 登录成功后的回调，此处不做处理
	 */
	public void onRunAloneAfterLoginSuccess(Activity activity) {
	}
	public void startOneKeyLoginPage() {
		BridgeLoginProviderManager.getInstance().startOneKeyLoginPage();
	}

	/**
	 * Both name getters return activity names as plain strings, not Class or Intent objects, so
	 * callers must resolve them before launching.
	 */
	public String getLoginByPasswordActivityName() {
		return BridgeLoginProviderManager.getInstance().getLoginByPasswordActivityName();
	}

	public String getLoginAndRegisterActivityName() {
		return BridgeLoginProviderManager.getInstance().getLoginAndRegisterActivityName();
	}

	public boolean isNewUser() {
		return BridgeLoginProviderManager.getInstance().isNewUser();
	}

	/**
	 * No copy is kept here; isNewUser asks the bridge again on each call, so reads reflect
	 * whatever the bridge holds at that moment.
	 */
	public void setNewUser(boolean isNewUser) {
		BridgeLoginProviderManager.getInstance().setNewUser(isNewUser);
	}

	public void hideOneKeyLoginLoadingDialog() {
		BridgeLoginProviderManager.getInstance().hideOneKeyLoginLoadingDialog();
	}

	public String getLoginName(){
		return BridgeLoginProviderManager.getInstance().getLoginName();
	}

}
