package com.calrero.recruit.bean;

import java.util.List;

/**
 * jobKind is a String here but an int in ShareInfo. time is a long counted as days from today,
 * with a minimum display of 1 day, so any age under a day shows as 1.
 */
public class UserCardItemBean {
    public String userName; // 姓名
    public String userId; // 用户编码
    public String compName; // 公司名称
    public long jobId; // 工作职位编码
    public String jobName; // 工作职位名称
    public String jobKind; // 职位类型
    public String cardBottomText; // 卡片下方区域文本
    public long time; // 卡片下方区域时间 将使用 to_days 规则来展示。即距离今天的天数。不足1天时显示为1天
    public String timeDesc; // 卡片下方区域时间的描述
    public String resumeKind; // 简历类型。即投递通道
    public int sexCode; // 性别
    public String icon; // 图标,后台服务提供默认头像
    public String dqName; // 所在地描述
    public String salaryDesc; // 薪水区间
    public String curJobPosition; // 求职意向
    public String workYearDesc; // 工作时长
    public String eduLevelDesc; // 教育程度
    public String ageDesc; // 年纪
    public String resId; // 简历编号
    public String headId; // 头像编号
    public String recommendText; // 推荐语
    public int readFlag; // 是否已经查看过简历
    public String activeStatus; // 活跃状态
    public String viewScene; // 查看场景
    public boolean shielded; // 标识推荐简历（或者推荐人），是否可点击
    public List<String> tags; // 通用标签或者求职身份列表

}
