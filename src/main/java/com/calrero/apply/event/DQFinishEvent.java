/*
 * Holds the confirmed NameCodeForm selections, stored as the same list reference the constructor
 * receives.
 */
package com.calrero.apply.event;

import com.calrero.apply.model.NameCodeForm;

import java.util.ArrayList;

/**
 * DQ 确定选中 事件
 */

public class DQFinishEvent {
  public ArrayList<? extends NameCodeForm> data;

  public DQFinishEvent(ArrayList<? extends NameCodeForm> data) {
    this.data = data;
  }
}
