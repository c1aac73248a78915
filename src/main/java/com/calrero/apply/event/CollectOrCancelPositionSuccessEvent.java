/*
 * Field-less signal event; its arrival alone conveys the outcome.
 */
package com.calrero.apply.event;

public class CollectOrCancelPositionSuccessEvent {
  public CollectOrCancelPositionSuccessEvent() {
    super();
  }
}
