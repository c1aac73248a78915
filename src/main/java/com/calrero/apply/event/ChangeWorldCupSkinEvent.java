/*
 * Mutable holder for four int version values, each with a getter and a setter. Any value never set
 * reads as 0, and nothing here links one value to another.
 */
package com.calrero.apply.event;

public class ChangeWorldCupSkinEvent {
  private int appRecVersion;

  private int appTabVersion;

  private int stRecVersion;

  private int stTabVersion;

  public int getAppRecVersion() {
    return appRecVersion;
  }

  public void setAppRecVersion(int appRecVersion) {
    this.appRecVersion = appRecVersion;
  }

  public int getAppTabVersion() {
    return appTabVersion;
  }

  public void setAppTabVersion(int appTabVersion) {
    this.appTabVersion = appTabVersion;
  }

  public int getStRecVersion() {
    return stRecVersion;
  }

  public void setStRecVersion(int stRecVersion) {
    this.stRecVersion = stRecVersion;
  }

  public int getStTabVersion() {
    return stTabVersion;
  }

  public void setStTabVersion(int stTabVersion) {
    this.stTabVersion = stTabVersion;
  }
}
