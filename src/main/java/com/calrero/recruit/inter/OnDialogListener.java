/*
 * Single no-argument action, run by calling execute.
 */
package com.calrero.recruit.inter;

public interface OnDialogListener {
    void execute();
}
