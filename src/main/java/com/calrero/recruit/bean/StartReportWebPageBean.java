/*
 * Holds the resume id and user id used to open a report web page.
 */
package com.calrero.recruit.bean;

public class StartReportWebPageBean {
    public String resId;
    public String userId;
}
