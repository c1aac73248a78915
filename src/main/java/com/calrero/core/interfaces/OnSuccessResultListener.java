package com.calrero.core.interfaces;

/**
 * 成功监听器
 * @param <T> 返回对象
 */
public interface OnSuccessResultListener<T> {

	/**
	 * 成功回调
	 * @param result 返回对象
	 */
	void onSuccess(T result);

}
