/*
 * Immutable event object carrying a payment result's integer error code.
 */
package com.calrero.td.base.sdk.weixin;

public class WeiXinPayEvent
{
	public final int errCode;

	public WeiXinPayEvent(int errCode)
	{
		this.errCode = errCode;
	}
}
