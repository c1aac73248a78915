/*
 * Eagerly built singleton whose three forwarding methods each call straight into
 * BridgeAppProviderManager's singleton. It has no null checks and no state of its own, so
 * start-node configuration, node completion and splash closing all live in the bridge layer.
 */
package com.calrero.base.provider.manager;

import com.calrero.base.manager.BaseManager;
import com.calrero.lovebridge.manager.BridgeAppProviderManager;
import com.calrero.td.base.interfaces.IAppStartNodeWholeConfig;

public class AppProviderManager extends BaseManager {
	private static AppProviderManager instance = new AppProviderManager() ;
	private AppProviderManager() {}
	public static AppProviderManager getInstance() {
		return instance	;
	}

	public void setAppStartNodeWholeConfig(IAppStartNodeWholeConfig iAppStartNodeWholeConfig) {
		BridgeAppProviderManager.getInstance().setAppStartNodeWholeConfig(iAppStartNodeWholeConfig);
	}

	public void completeItemAppStartNode(String pItemName, Object pObject) {
		BridgeAppProviderManager.getInstance().completeItemAppStartNode(pItemName, pObject);
	}

	public void closeSplashPage() {
		BridgeAppProviderManager.getInstance().closeSplashPage();
	}

}
