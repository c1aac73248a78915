package com.calrero.resume.model.bean;

/**
 * Campus award entry. rewardDate is a plain string, not parsed.
 */
public class SchoolRewardBean {

    public String rewardName; // 奖项名称 【必填】

    public String rewardRank; // 奖项排名

    public String rewardGrade; // 奖项等级 【必填】

    public String rewardDate; // 获奖时间

}
