/*
 * Field-less signal event; the type itself is the message.
 */
package com.calrero.apply.event;

/**
 * 更新时通知关闭页面
 */

public class UpdateCloseEvent {

  public UpdateCloseEvent() {
  }
}
