/*
 * Plain data holder with name, serveDuration, img and link fields.
 */
package com.calrero.base.bean;

public class ResumeProfessorBean extends BaseBean {
    public String name;
    public String serveDuration;
    public String img;
    public String link;
}
