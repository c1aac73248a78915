/*
 * Carries one boolean, enable, set at construction.
 */
package com.calrero.apply.event;

/**
 * DQ 选中事件，用于保存按钮是否可选状态
 */

public class DQSaveBtnEvent {
  public boolean enable;

  public DQSaveBtnEvent(boolean enable) {
    this.enable = enable;
  }
}
