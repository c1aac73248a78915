/*
 * Carries the Property list given to the constructor.
 */
package com.calrero.apply.event;

import com.calrero.apply.model.Property;

import java.util.ArrayList;

public class IndustryEvent {
  public ArrayList<Property> mData;

  public IndustryEvent(ArrayList<Property> data) {
    this.mData = data;
  }
}
