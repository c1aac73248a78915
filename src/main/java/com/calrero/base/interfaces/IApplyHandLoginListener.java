/*
 * Callback interface whose one method reports a successful apply hand login.
 */
package com.calrero.base.interfaces;

public interface IApplyHandLoginListener {

    void onApplyHandLoginSuccess();

}
