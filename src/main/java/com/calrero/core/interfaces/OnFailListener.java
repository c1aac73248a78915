/*
 * Declares a callback that reports a failure with a message string.
 */
package com.calrero.core.interfaces;

public interface OnFailListener {

	void onFail(String msg);

}
