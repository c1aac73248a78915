/*
 * Describes one hot recruiter by encoded user id, job count, avatar image id and display name, as
 * read by the recruiter adapter.
 */
package com.calrero.company.bean;

public class CompanyRecruiterInfoBean extends CompanyModuleBaseBean {
    private String userIdEncode;
    private int jobNum;
    private String userImg;
    private String userShowName;

    /**
     * Returns the encoded id field; the getter's name leaves out the "Encode" part.
     */
    public String getUserId() {
        return userIdEncode;
    }

    public int getJobNum() {
        return jobNum;
    }

    public String getUserImg() {
        return userImg;
    }

    public String getUserShowName() {
        return userShowName;
    }
}
