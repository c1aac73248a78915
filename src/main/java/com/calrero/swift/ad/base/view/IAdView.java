/*
 * Contract for an ad view: load results, its OP code and aspect ratio.
 */
package com.calrero.swift.ad.base.view;

/**
 * 广告的view的统一接口
 *
 */
public interface IAdView {
	
	void notifyDataSuccess();
	void notifyDataFailed(String errorCode, String errorMsg);
	String getOPCode();

	/**
	 * 高宽比
	 */
	double getAspectRation();

}
