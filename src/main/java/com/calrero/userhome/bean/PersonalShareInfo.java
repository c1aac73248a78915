/*
 * Serializable bean holding a user's share card: link, ids, names, avatar, title, company and
 * industry, plus the user type and H5 role. Every field has a getter and a setter; getDesc derives
 * the share description from the company and the title.
 */
package com.calrero.userhome.bean;

import java.io.Serializable;

/**
 * 个人主页名片分享信息
 */
public class PersonalShareInfo implements Serializable {

    private String url;
    private String userId;
    private String userName;
    private String userEnName;
    private String userIco;
    private String userTitle;
    private String companyName;
    private String industryDesc;
    // 用户类型
    private String userType;
    // H5 角色："a" 求职者名片，"l" 猎头名片
    private String userH5Role;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserEnName() {
        return userEnName;
    }

    public void setUserEnName(String userEnName) {
        this.userEnName = userEnName;
    }

    public String getUserIco() {
        return userIco;
    }

    public void setUserIco(String userIco) {
        this.userIco = userIco;
    }

    public String getUserTitle() {
        return userTitle;
    }

    public void setUserTitle(String userTitle) {
        this.userTitle = userTitle;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getIndustryDesc() {
        return industryDesc;
    }

    public void setIndustryDesc(String industryDesc) {
        this.industryDesc = industryDesc;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public String getUserH5Role() {
        return userH5Role;
    }

    public void setUserH5Role(String userH5Role) {
        this.userH5Role = userH5Role;
    }

    /**
     * 分享描述：公司与职位
     */
    public String getDesc() {
        StringBuilder desc = new StringBuilder();
        // Null and empty are both skipped, so a blank company adds nothing.
        if (companyName != null && companyName.length() > 0) {
            desc.append(companyName);
        }
        if (userTitle != null && userTitle.length() > 0) {
            // The separator goes in only when a company came first: company "C" with title "T"
            // gives "C | T", title alone gives "T", company alone gives "C".
            if (desc.length() > 0) {
                desc.append(" | ");
            }
            desc.append(userTitle);
        }
        // With both missing the result is an empty string, never null.
        return desc.toString();
    }
}
