/*
 * Carries a success flag plus an image address and index, all public fields with default values
 * until set.
 */
package com.calrero.apply.event;

public class P2pUpdateImgEvent {

	public boolean isSuccess;
	public String imgUrl;/* 选图的地址 */
	public String index;/* 选图的序号 */
}
