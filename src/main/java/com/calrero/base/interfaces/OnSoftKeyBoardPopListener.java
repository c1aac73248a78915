/*
 * Reports the soft keyboard height and whether the listener may be removed.
 */
package com.calrero.base.interfaces;

public interface OnSoftKeyBoardPopListener {

    void onSoftKeyBoardPop(int softKeyBoardHeight);

    boolean canRemoveListener();

}
