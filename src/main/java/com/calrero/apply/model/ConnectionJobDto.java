package com.calrero.apply.model;

import java.util.List;

public class ConnectionJobDto {
    /**
     * auditStatus is compared against these string values, not ints.
     */
    public static final String VERIFY_STATUS_UN_VERIFY = "0";
    public static final String VERIFY_STATUS_PASS = "1";
    public static final String VERIFY_STATUS_NOT_PASS = "2";
    public static final int STATUS_EXPIRE = 0;// 过期
    public static final int STATUS_UN_EXPIRE = 1;// 未过期
    public boolean mpJob;//true=是mp职位
    public long jobId; //职位id
    public String jobName; // 职位名称
    public String companyName;//公司名称
    public String dqName;//地区名称

    public int applyCnt;//投递数量
    public int applyUnreadCnt;//投递未读数量
    public int degree;//几度人脉
    public String requrieWorkYear;//1-3年工作经验
    public String requiredEduLevel;//本科学历
    public String yearSalaryName;//2-3万
    public int readCnt;//浏览数量
    public long publishTime;//发布时间
    public long refreshTime;//刷新时间

    public String auditStatus;//审核状态（0：未审核，1：审核通过，2：审核失败）
    public boolean browseNoReadFlag;//true=有浏览  未读人脉
    public String userName;//用户名称
    public int applyStatus;//应聘状态(1:海聘,2:内推,3:领聘)
    /**
     * -1 is neither STATUS_EXPIRE nor STATUS_UN_EXPIRE and means unknown.
     */
    public int jobStatus = -1;//是否过期
    public List<String> sellingPointList;//卖点


}
