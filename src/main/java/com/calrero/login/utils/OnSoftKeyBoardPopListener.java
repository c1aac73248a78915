/*
 * Reports the soft keyboard height and whether the listener may be removed.
 */
package com.calrero.login.utils;

public interface OnSoftKeyBoardPopListener {

    void onSoftKeyBoardPop(int keyBoardHeight);

    boolean canRemoveListener();
}
