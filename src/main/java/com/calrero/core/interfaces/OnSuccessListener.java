package com.calrero.core.interfaces;

/**
 * 成功监听器
 */
public interface OnSuccessListener {

	/**
	 * 成功回调
	 */
	void onSuccess();

}
