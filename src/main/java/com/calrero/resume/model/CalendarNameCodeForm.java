/*
 * Plain holder pairing a year's numeric value with its display name.
 */
package com.calrero.resume.model;

public class CalendarNameCodeForm {
    public String yearName;
    public int year;
}
