/*
 * Resolves module providers through LPRouter's service manager by fixed route strings and casts
 * each result to its provider interface. The getters are package-private, so only managers in this
 * package can use them; ResumeProviderManager and UserHomeProviderManager call them on every use.
 * Nothing is cached, so each lookup goes back to the router.
 */
package com.calrero.base.provider.manager;

import com.calrero.base.manager.BaseManager;
import com.calrero.base.provider.IApplyTempProvider;
import com.calrero.base.provider.ICompanyProvider;
import com.calrero.base.provider.IDiscoverProvider;
import com.calrero.base.provider.IIMProvider;
import com.calrero.base.provider.IResumeProvider;
import com.calrero.base.provider.IUserHomeProvider;
import com.calrero.router.core.LPRouter;

/**
 * 跨业务事件通知
 *
 */
public class ProviderManager extends BaseManager {
	
	/**
	 * 私有属性，单例本类
	 */
	private static ProviderManager instance = new ProviderManager();

	/**
	 * 私有构造方法, 阻止实例化
	 */
	private ProviderManager() {
		
	}

	/**
	 * 静态工厂方法
	 */
	public static ProviderManager getInstance() {
		return instance;
	}

	/**
	 * 用于应用拉手流程
	 */
	public void onApplyHandLoginSuccess() {
		// Hands the login-success event straight to ApplyProviderManager; this class does no work
		// of its own here.
		ApplyProviderManager.getInstance().onApplyHandLogin();
	}

	IApplyTempProvider getApplyTempProvider(){
		// The cast runs on whatever getBaseService returns: a null passes through as null, which
		// is why callers check for null first, while a registered service of another type would
		// throw ClassCastException here.
		return (IApplyTempProvider)LPRouter.getInstance().getServiceManager().getBaseService("/apply/lptd://lp/f/applyTempModuleLocal");
	}

	IResumeProvider getResumeProvider(){
		return (IResumeProvider)LPRouter.getInstance().getServiceManager().getBaseService("/resume/lptd://lp/f/resumeModule");
	}

	IIMProvider getIMProvider(){
		return (IIMProvider)LPRouter.getInstance().getServiceManager().getBaseService("/im/lptd://lp/f/imModule");
	}

	IUserHomeProvider getUserHomeProvider(){
		return (IUserHomeProvider)LPRouter.getInstance().getServiceManager().getBaseService("/userhome/lptd://lp/f/userHomeModule");
	}

	IDiscoverProvider getDiscoverProvider(){
		return (IDiscoverProvider)LPRouter.getInstance().getServiceManager().getBaseService("/discover/lptd://lp/f/discoverModule");
	}

	ICompanyProvider getCompanyProvider(){
		return (ICompanyProvider)LPRouter.getInstance().getServiceManager().getBaseService("/company/lptd://lp/f/companyModule");
	}
}
