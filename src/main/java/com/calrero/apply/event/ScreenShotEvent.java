/*
 * Wraps one ScreenShotEventObserver.ScreenShotInfo set in the constructor. With no setter,
 * receivers can only read it through getScreenShotInfo.
 */
package com.calrero.apply.event;

import com.calrero.td.base.manager.ScreenShotEventObserver;

public class ScreenShotEvent {

  private ScreenShotEventObserver.ScreenShotInfo screenShotInfo;

  public ScreenShotEvent(ScreenShotEventObserver.ScreenShotInfo screenShotInfo) {
    this.screenShotInfo = screenShotInfo;
  }

  public ScreenShotEventObserver.ScreenShotInfo getScreenShotInfo() {
    return screenShotInfo;
  }
}
