/*
 * Shows and hides the soft keyboard through the input method service, which it gets from the
 * application-wide context, so callers pass only a view. Showing makes the view focusable and
 * focused, sends a show request, and toggles input again when the service reports result code 1 or
 * 3. Hiding works from the view's window token.
 */
package com.calrero.base.utils;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.calrero.base.application.BaseApplication;

public class KeyBoardUtils {

    /**
     * Passes flag 0, the only flag that the public show path uses.
     */
    public static  void showSoftInput(View view){
        showSoftInput(view, 0);
    }

    /******************************************************************************
     *                        显示软键盘的正确姿势
     *******************************************************************************/
    private static void showSoftInput(View view, int flag) {
        InputMethodManager imm = (InputMethodManager) BaseApplication.getGlobalContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            return;
        }
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        // 这是为了触摸的时候有焦点，因为有的控件默认没有焦点
        // 只有这样才能获取到焦点，才能接收键盘信息
        view.requestFocus();
        // The Handler is built with no Looper argument, so the calling thread must have a Looper,
        // and onReceiveResult runs on that thread.
        imm.showSoftInput(view, flag, new ResultReceiver(new Handler()) {
            @Override
            protected void onReceiveResult(int resultCode, Bundle resultData) {
                if (resultCode == 1 || resultCode == 3) {
                    toggleSoftInput();
                }
            }
        });
        // Runs straight after the show request and does not wait for the receiver's result.
        imm.toggleSoftInput(2, 1);
    }

    private static void toggleSoftInput() {
        InputMethodManager imm = (InputMethodManager) BaseApplication.getGlobalContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            return;
        }
        // Called only from the result callback in showSoftInput.
        imm.toggleSoftInput(0, 0);
    }

    /**
     * 隐藏软键盘的正确姿势
     */
    public static void hideSoftInput(View view) {
        InputMethodManager imm = (InputMethodManager) BaseApplication.getApplication().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            return;
        }
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
