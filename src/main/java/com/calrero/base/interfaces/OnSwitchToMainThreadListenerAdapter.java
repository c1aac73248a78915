/*
 * Marker subinterface that adds nothing to the switch-to-main-thread listener.
 */
package com.calrero.base.interfaces;

import com.calrero.td.base.interfaces.OnSwitchToMainThreadListener;

public interface OnSwitchToMainThreadListenerAdapter extends OnSwitchToMainThreadListener {

}
