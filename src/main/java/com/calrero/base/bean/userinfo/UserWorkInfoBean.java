/*
 * Holds a user's current work details: company, start year, city, position, industry and job title
 * as code/name pairs, education level, desired location, and years of work.
 */
package com.calrero.base.bean.userinfo;

import com.calrero.td.base.model.BaseBean;

public class UserWorkInfoBean extends BaseBean {
//用户工作经历
    public String curCompany;
    public int startWorkYear;

    public String cityCode;
    public String cityName;
    public String curJobPosition;

    public String industryCode;   //目前行业id
    public String industryName;   //目前行业名称

    public String jobTitleCode;     //目前职位id
    public String jobTitleName;     //目前职位名称
    public String edulevel;
    public String edulevelName;

    public String dqCode;
    public String dqName; //求职期望所在地

    /**
     * Stored apart from startWorkYear; nothing here derives either value from the other.
     */
    public int workYears;
    public String mainIndustryCode;
}
