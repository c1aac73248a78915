/*
 * Single no-argument callback, onDismiss, with nothing passed in.
 */
package com.calrero.recruit.widget.select;

public interface IDismissListener {

    void onDismiss();
}
