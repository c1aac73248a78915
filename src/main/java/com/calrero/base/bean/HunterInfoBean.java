/*
 * Plain data for a headhunter card: photo, name, link, industries, reply data and user id.
 */
package com.calrero.base.bean;

public class HunterInfoBean extends BaseBean {
    public String photo;
    public String name;
    public String link;
    public String industryNames;
    public String replyData;
    public String ecUserId;

}
