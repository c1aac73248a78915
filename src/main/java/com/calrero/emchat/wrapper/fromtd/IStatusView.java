/*
 * Contract for a page status control: a retry callback given a status code, a back-key hook for
 * its dialog, and release.
 */
package com.calrero.emchat.wrapper.fromtd;

import android.content.DialogInterface;

/**
 * 页面状态控制接口
 *
 */
public interface IStatusView {
	public interface ImRetryListener {
		void onRetry(int status);
	}
	
	public void setOnRetryListener(ImRetryListener onRetryListener);
	
	public void setOnDialogKeyBackListener(DialogInterface.OnKeyListener onKeyListener);
	
	public void destroy();
}
