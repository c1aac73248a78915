/*
 * Bean for one background list entry: a from and to time, a title, content text and an auth flag,
 * each reached through a getter and a setter.
 */
package com.calrero.apply.model;

public class BkgListItem {
    /**
     * Times are kept as strings; nothing here parses them or checks their order.
     */
    private String fromtime;
    private String totime;
    private String title;
    /** 当前是什么认证 */
    private boolean isAuth;

    public boolean getIsAuth() {
        return isAuth;
    }

    public void setIsAuth(boolean isAuth) {
        this.isAuth = isAuth;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Declared after its accessors, but it works like the other private fields.
     */
    private String content;

    public String getFromtime() {
        return fromtime;
    }

    public void setFromtime(String fromtime) {
        this.fromtime = fromtime;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTotime() {
        return totime;
    }

    public void setTotime(String totime) {
        this.totime = totime;
    }

}
