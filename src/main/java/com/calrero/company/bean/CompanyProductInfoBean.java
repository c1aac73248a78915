/*
 * Describes one company product as an image id and a text description.
 */
package com.calrero.company.bean;

public class CompanyProductInfoBean extends CompanyModuleBaseBean {
    private String imgId;
    private String desc;

    public String getImgId() {
        return imgId;
    }

    public String getDesc() {
        return desc;
    }
}
