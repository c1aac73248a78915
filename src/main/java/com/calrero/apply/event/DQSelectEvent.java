/*
 * Carries the selected NameCodeForm, which is null if the sender passes null.
 */
package com.calrero.apply.event;

import com.calrero.apply.model.NameCodeForm;

/**
 * DQ 选中事件
 */

public class DQSelectEvent {
  public NameCodeForm select;

  public DQSelectEvent(NameCodeForm select) {
    this.select = select;
  }
}
