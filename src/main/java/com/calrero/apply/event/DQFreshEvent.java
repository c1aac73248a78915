package com.calrero.apply.event;

/**
 * DQ 刷新 事件
 */

public class DQFreshEvent {
  /**
   * Holds the refresh type as given; no values are checked here.
   */
  public int type;

  public DQFreshEvent(int type) {
    this.type = type;
  }
}
