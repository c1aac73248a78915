/*
 * Groups the option lists for each search filter. radiusCondition uses the plain NameCodeBean
 * type, while every other list holds SearchCodeBean.
 */
package com.calrero.base.bean;

import java.util.List;

/**
 * 对参数进行整理
 */

public class SearchConditions {
    public List<SearchCodeBean> jobKindCondition;//工作类型
    public List<SearchCodeBean> salaryCondition;//薪酬待遇
    public List<SearchCodeBean> educationCondition;//学历要求
    public List<SearchCodeBean> workExpCondition;//工作经验
    public List<SearchCodeBean> refreshCondition;//发布时间
    public List<SearchCodeBean> compKindCondition;//公司类型
    public List<SearchCodeBean> scaleCondition;//公司规模
    public List<SearchCodeBean> stageCondition;//公司融资阶段
    public List<NameCodeBean> radiusCondition;//所在区域
    public List<SearchCodeBean> campusJobKindCondition;//工作类型
}
