/*
 * Holds the server's report on which profile items a user still has to fill in or verify, along
 * with current work, education and salary values. The need flags are public booleans that default
 * to false. The only logic is isNeedCompleteBaseInfo, which reads one of those flags, and
 * toString, which renders most of the fields for logging.
 */
package com.calrero.base.bean.userinfo;

import java.io.Serializable;

public class UserInfoStatusBean implements Serializable {

    public boolean needWorkExp;
    public boolean needEduExp;
    public boolean needUserCard;
    public String company;
    public String industry;
    public String industryName;
    public String jobCode;
    public String jobName;
    public String email;
    public String eduLevel;
    public String eduLevelName;
    //用户年收入
    public int salary;
    /**
     * perfectInfo and recruitPerfectInfo are two separate completeness values; neither is derived
     * from the other here.
     */
    public int perfectInfo;
    public boolean needDq; // 是否需要填写期望所在地（true/false）
    public boolean needTel; // 是否需要填写固定电话（true/false）
    public boolean telVerified; // 手机号是否需要重新验证（true/false）
    public int recruitPerfectInfo; // 完善度
    public int birthYear;
    public boolean needJobWant; //是否需要填写意向（true/false）
    public boolean needSelfDescr; // 是否需要填写个人描述（true/false）
    public long workId;

    /**
     * An int status, unlike the boolean cert flags next to it, so it can hold more than two
     * states.
     */
    public int idCardCertStatus;
    public boolean userDataCertStatus;
    public boolean incumbencyCertPass;
    // 是否是优享求职者
    public boolean priorityRecruiter;

    public boolean needStartJob; // 开始工作时间
    public boolean needWorkStatus; // 工作状态
    public boolean needGuide; // 是否需要引导填写期望所在地
    //简历解析用
    public boolean showParse;
    public int parseStatus;
    public boolean showLabel;
    public boolean showNewFiveStep;

    /**
     * Set apart from needWorkExp; nothing here links the two, and toString leaves this one out.
     */
    public boolean needWorkExp4SwitchRole;


    /**
     * Reports only needUserCard; needWorkExp, needEduExp and the other need flags play no part in
     * the result.
     */
    public boolean isNeedCompleteBaseInfo() {
        return needUserCard;
    }


    /**
     * Lists every field except needWorkExp4SwitchRole, in declaration order, with string fields in
     * quotes; for example, a null company prints as company='null'.
     */
    @Override
    public String toString() {
        return "UserInfoStatusBean{" +
                "needWorkExp=" + needWorkExp +
                ", needEduExp=" + needEduExp +
                ", needUserCard=" + needUserCard +
                ", company='" + company + '\'' +
                ", industry='" + industry + '\'' +
                ", industryName='" + industryName + '\'' +
                ", jobCode='" + jobCode + '\'' +
                ", jobName='" + jobName + '\'' +
                ", email='" + email + '\'' +
                ", eduLevel='" + eduLevel + '\'' +
                ", eduLevelName='" + eduLevelName + '\'' +
                ", salary=" + salary +
                ", perfectInfo=" + perfectInfo +
                ", needDq=" + needDq +
                ", needTel=" + needTel +
                ", telVerified=" + telVerified +
                ", recruitPerfectInfo=" + recruitPerfectInfo +
                ", birthYear=" + birthYear +
                ", needJobWant=" + needJobWant +
                ", needSelfDescr=" + needSelfDescr +
                ", workId=" + workId +
                ", idCardCertStatus=" + idCardCertStatus +
                ", userDataCertStatus=" + userDataCertStatus +
                ", incumbencyCertPass=" + incumbencyCertPass +
                ", priorityRecruiter=" + priorityRecruiter +
                ", needStartJob=" + needStartJob +
                ", needWorkStatus=" + needWorkStatus +
                ", needGuide=" + needGuide +
                ", showParse=" + showParse +
                ", parseStatus=" + parseStatus +
                ", showLabel=" + showLabel +
                ", showNewFiveStep=" + showNewFiveStep +
                '}';
    }
}
