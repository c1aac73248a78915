/*
 * Holds the NameCodeForm list handed to the constructor.
 */
package com.calrero.apply.event;

import com.calrero.apply.model.NameCodeForm;

import java.util.List;

/**
 * DQ 省市 事件
 */

public class DQProvinceEvent {

  public List<NameCodeForm> data;

  public DQProvinceEvent(List<NameCodeForm> data) {
    this.data = data;
  }
}
