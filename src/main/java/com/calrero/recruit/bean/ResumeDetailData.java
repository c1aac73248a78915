/*
 * Serializable holder for an image URL, a name, a company, a position and a gender value.
 */
package com.calrero.recruit.bean;

import java.io.Serializable;

public class ResumeDetailData implements Serializable {
    // 头像
    public String imageUrl;
    // 名字
    public String txName;
    // 公司
    public String txCP;
    // 职位
    public String txPosition;

    // 性别
    public int gender;

    /**
     * Declared void, so this is an ordinary method and not a constructor: new ResumeDetailData()
     * does not run it. It must be called on an existing object to set the four fields, and it
     * leaves gender untouched.
     */
    public void ResumeDetailData(String imageUrl, String txName, String txCP, String txPosition) {
        this.imageUrl = imageUrl;
        this.txName = txName;
        this.txCP = txCP;
        this.txPosition = txPosition;
    }

}
