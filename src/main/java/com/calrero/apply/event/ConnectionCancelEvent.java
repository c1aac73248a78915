/*
 * Holds only the job id, a public field that stays 0 until set.
 */
package com.calrero.apply.event;

/**
 * 取消沟通的事件
 */

public class ConnectionCancelEvent {
  public long jobId;
}
