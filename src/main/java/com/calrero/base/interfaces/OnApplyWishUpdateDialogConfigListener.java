/*
 * Callbacks for the dialog being shown and for a successful confirm.
 */
package com.calrero.base.interfaces;

public interface OnApplyWishUpdateDialogConfigListener {

    void onShown();

    void onConfirmSuccess();

}
