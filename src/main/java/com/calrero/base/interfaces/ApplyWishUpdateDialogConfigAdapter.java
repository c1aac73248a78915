/*
 * Gives empty bodies to both dialog callbacks, so subclasses override only the ones they need.
 */
package com.calrero.base.interfaces;

public abstract class ApplyWishUpdateDialogConfigAdapter implements OnApplyWishUpdateDialogConfigListener {

    @Override
    public void onShown() {

    }

    @Override
    public void onConfirmSuccess() {

    }
}
