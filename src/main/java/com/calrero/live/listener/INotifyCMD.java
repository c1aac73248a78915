/*
 * Single-method callback that hands an LPLiveMessage to whoever implements it.
 */
package com.calrero.live.listener;

import calrero.live.room.LPLiveMessage;

public interface INotifyCMD {
    void notifyCMD(LPLiveMessage lpLiveMessage);
}
