/*
 * Collects the parameters logged for a recruiter's detail page: owner id, owner role, as_from
 * source and abtest_flag.
 */
package com.calrero.base.bean;

import java.io.Serializable;

/**
 * 猎头详情页LOGparam
 */
public class RecruiterHomePageTLogBean extends BaseBean implements Serializable {
    private String owner_id;
    /**
     * Defaults to "recruiter"; neither constructor changes it, so only setOwner_role sets another
     * role.
     */
    private String owner_role = "recruiter";
    private String as_from;
    private String abtest_flag;

    /**
     * Leaves as_from and abtest_flag null; use the three-argument constructor or the setters to
     * fill them.
     */
    public RecruiterHomePageTLogBean(String owner_id) {
        this.owner_id = owner_id;
    }

    public RecruiterHomePageTLogBean(String owner_id, String as_from, String abtest_flag) {
        this.owner_id = owner_id;
        this.as_from = as_from;
        this.abtest_flag = abtest_flag;
    }

    public String getOwner_id() {
        return owner_id;
    }

    public void setOwner_id(String owner_id) {
        this.owner_id = owner_id;
    }

    public String getOwner_role() {
        return owner_role;
    }

    public void setOwner_role(String owner_role) {
        this.owner_role = owner_role;
    }

    public String getAs_from() {
        return as_from;
    }

    public void setAs_from(String as_from) {
        this.as_from = as_from;
    }

    public String getAbtest_flag() {
        return abtest_flag;
    }

    public void setAbtest_flag(String abtest_flag) {
        this.abtest_flag = abtest_flag;
    }
}
