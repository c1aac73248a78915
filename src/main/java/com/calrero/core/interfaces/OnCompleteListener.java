/*
 * Declares a callback with no arguments, run when an operation completes.
 */
package com.calrero.core.interfaces;

public interface OnCompleteListener {

	void onComplete();

}
