package com.calrero.base.bean;

import java.util.List;

/**
 * 职位DTO
 */
public class PositionBean extends BaseBean {
    /**
     * Defaults to 0 when absent.
     */
    public long jobId;//职位ID
    public String jobKind;//职位类别
    public String jobName;//职位名称
    public String salaryName;//薪资名称
    public String dqName;//城市名称
    public String compName;//公司名称
    public String compAddr;//公司地点
    public String eduLevelName;//学历要求名称
    public String requiredWorkYear;//工作年限要求
    /**
     * Null until assigned; there is no empty list default.
     */
    public List<String> tags; //职位标签
}
