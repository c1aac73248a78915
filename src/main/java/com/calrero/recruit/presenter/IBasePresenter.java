/*
 * Common contract for presenters that must release what they hold when they are destroyed.
 */
package com.calrero.recruit.presenter;

public interface IBasePresenter {
	
	/**
	 * 销毁presenter的持有的比如handler
	 */
	void onDestroy();
}
