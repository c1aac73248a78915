/*
 * Single no-argument callback that an implementer runs through execute().
 */
package com.calrero.apply.listener;

public interface OnDialogListener {
    void execute();
}
