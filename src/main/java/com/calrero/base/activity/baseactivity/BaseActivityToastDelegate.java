/*
 * Shows each toast message in LPToast's normal style.
 */
package com.calrero.base.activity.baseactivity;

import com.calrero.widget.toast.LPToast;

public class BaseActivityToastDelegate {

    public void toast(String message) {
        LPToast.normal(message);
    }

}
