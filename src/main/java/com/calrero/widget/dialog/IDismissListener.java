package com.calrero.widget.dialog;

/**
 * Told when a dialog fragment is dismissed.
 */
public interface IDismissListener {
    void onDismiss();
}
