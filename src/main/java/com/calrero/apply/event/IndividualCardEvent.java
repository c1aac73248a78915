/*
 * Carries a username in a public field that is null until set.
 */
package com.calrero.apply.event;

public class IndividualCardEvent {
  public String username;
}
