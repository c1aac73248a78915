/*
 * Describes one company tag as a display name and an image id.
 */
package com.calrero.company.bean;

public class CompanyTagInfoBean extends CompanyModuleBaseBean {
    private String name;
    private String imgId;

    public String getImgId() {
        return imgId;
    }

    public String getName() {
        return name;
    }
}
