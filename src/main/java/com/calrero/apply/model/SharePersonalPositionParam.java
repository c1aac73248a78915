package com.calrero.apply.model;

import java.io.Serializable;

/**
 * This class is Serializable. jobId is a primitive long, so a missing value reads as 0 rather than
 * null.
 */
public class SharePersonalPositionParam implements Serializable {
    public String userAvatar;//头像
    public String userName;//用户名称
    public String userID;//用户id
    public String userCompanyName;//用户公司名称
    public String userCompanyNameSimple;
    public String publisherJobTitle;//发布人职位头衔
    public long jobId;//职位id
    public String jobName;//职位名称
    public String city;//城市
    public String dqName;//大区名称
    public String yearSalaryName;//薪资
    public String desc;// 补充描述
    public String experience; // 工作经验要求
    public String education; // 学历要求
}
