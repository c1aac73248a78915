/*
 * Mutable holder pairing an image URL with the boolean flag described above; both start unset, as
 * null and false.
 */
package com.calrero.recruit.bean;

/**
 * 简历里个人作品的一张图片; tag 为 true 的那张显示剩余张数
 */
public class PersonalImageWorkBean {
    private String url;
    private boolean tag;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public boolean isTag() {
        return tag;
    }

    public void setTag(boolean tag) {
        this.tag = tag;
    }
}
