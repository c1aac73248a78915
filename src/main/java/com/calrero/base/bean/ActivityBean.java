/*
 * Holds an activity entry as public fields (title, address, time, image and link), serializable
 * through BaseBean.
 */
package com.calrero.base.bean;

public class ActivityBean extends BaseBean {
    public String title;
    public String address;
    public long time;
    public String img;
    public String link;
}
