/*
 * Interface with one no-argument method for code that reacts to the switch.
 */
package com.calrero.base.interfaces;

/**
 * 切换到求职端成功后回调
 */
public interface ISwitchToApplySuccessListener {

    void onSwitchToApplySuccess();

}
