/*
 * Contract for a view that shows loading dialogs and error or no-network states, with overloads
 * for icon, text, button label and a back control. It reports retries through a listener and is
 * torn down with destroy.
 */
package com.calrero.recruit.util.imwapper.fromtd;

import android.app.Dialog;

public interface IStatusView {

	/**
	 * ERROR shares value 1 with LOADING_OTHER, and NO_NETWORK and LOADING_MAIN_FULL share 2, so
	 * code that switches on the int treats each pair as one case.
	 */
	interface Type {
		int LOADING_MAIN = 0;
		int LOADING_OTHER = 1;
		int ERROR = 1;
		int NO_NETWORK = 2;
		// 主体全屏遮罩
		int LOADING_MAIN_FULL = 2;
	}

	interface ImRetryListener {
		/**
		 * Receives one of the Type values to say which state the retry came from.
		 */
		void onRetry(int type);
	}

	/**
	 * Returns the Dialog so the caller can dismiss it; width, height, gravity and animStyleId
	 * shape its window.
	 */
	Dialog showLoadingView(final int type, final String loadingInfo, int width, int height, int gravity, int animStyleId);

    Dialog showLoadingView(final int type, final String loadingInfo);

    void showNoNetwork();

    void showError();

    void showNoNetwork(boolean showLeftBack);

	void showError(boolean showLeftBack);

    void showNoNetwork(int resId, CharSequence message, String btnText);

	void showError(int resId, CharSequence message, String btnText);

    void showNoNetwork(int resId, CharSequence message, String btnText, boolean showLeftBack);

	void showError(int resId, CharSequence message, String btnText, boolean showLeftBack);

    void setOnRetryListener(ImRetryListener onRetryListener);

    void destroy();


}
