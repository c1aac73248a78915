/*
 * Plain holder for work-year and education fields; the two int fields default to 0.
 */
package com.calrero.recruit.bean;

public class JobCorrectingBean {
    public String workYear;
    public int workLow;
    public int workHigh;
    public String eduCode;
    public String eduName;
}
