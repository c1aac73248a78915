/*
 * Describes one company manager for display by name, image id, job title and description, read
 * through getters only.
 */
package com.calrero.company.bean;

public class CompanyManagerInfoBean extends CompanyModuleBaseBean {
    private String name;
    private String imgId;
    private String jobTitle;
    private String desc;

    public String getName() {
        return name;
    }

    public String getImgId() {
        return imgId;
    }

    public String getJobTitle() {
        return jobTitle;
    }

    public String getDesc() {
        return desc;
    }
}
