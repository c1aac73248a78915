/*
 * Holds one candidate card: identity, display strings, tags, work and education lists typed from
 * HomeResumeResult, read and scene state, and a few fields used only for data conversion. Unlike
 * the result classes, it does not extend BaseResult. toString gives a one-line dump of most
 * fields.
 */
package com.calrero.recruit.net.result;

import com.calrero.recruit.net.result.home.HomeResumeResult;

import java.util.List;

public class UserCardForm {
    public String resId;
    public String userId;
    // 姓名
    public String userName;
    // 性别code
    public int sexCode;
    // 头像
    public String icon;
    // 公司名简称
    public String compName;
    // 职位名
    public String curJobPosition;
    // 地区名
    public String dqName;
    // 年龄
    public String ageDesc;
    // 学历水平
    public String eduLevelDesc;
    // 工作年限
    public String workYearDesc;
    // 月薪资水平
    public String monthSalaryDesc;
    // 薪资水平 ；这个字段在期望简历的部分是不处理的；
    public String salaryDesc;
    // 求职者标签
    public List<String> tags;
    //工作经历
    public List<HomeResumeResult.UserCardExpForm> workExpList;
    //教育经历
    public List<HomeResumeResult.UserCardExpForm> eduExpList;
    //简历更新信息
    public long time;
    //面试官三方交互需要用到   一般：常规 FIRST 校招 SECOND 其他 THIRDS
    public String viewScene;
    //手机号显示状态
    public boolean showPhone;
    //简历查看状态 0：未读 1：已读
    public int readFlag;
    //场景值【1:主动应聘|2:红包简历|3:推荐简历|4:一键投】
    public long sceneId;
    //自我评价
    public String selfAssess;
    //简历类型(0:常规简历,1:主动应聘,2:红包简历,3:推荐简历,4:一键投)
    public String resumeKind;
    /**
     * 可用字段
     */
    //显示至少有3项工作经历
    public boolean shielded;
    // 在线求职状态 枚举值
    public String onlineCode;
    // 在线求职状态 文案
    public String onlineDesc;

    //数据转换所用到，其他地方忽略
    public String headId;
    /**
     * resType starts at 1 rather than the int default of 0, so a card built without setting it
     * reports 1.
     */
    public int resType = 1;
    public String refer;

    /**
     * Lists the fields in declaration order but leaves out headId, resType and refer, so log
     * output never shows those conversion fields. tags and the experience lists are printed
     * through their own toString.
     */
    @Override
    public String toString() {
        // String values are wrapped in single quotes and the other values are not; for example,
        // userName A with sexCode 1 prints as userName='A', sexCode=1.
        return "UserCardForm{" +
                "resId='" + resId + '\'' +
                ", userId='" + userId + '\'' +
                ", userName='" + userName + '\'' +
                ", sexCode=" + sexCode +
                ", icon='" + icon + '\'' +
                ", compName='" + compName + '\'' +
                ", curJobPosition='" + curJobPosition + '\'' +
                ", dqName='" + dqName + '\'' +
                ", ageDesc='" + ageDesc + '\'' +
                ", eduLevelDesc='" + eduLevelDesc + '\'' +
                ", workYearDesc='" + workYearDesc + '\'' +
                ", monthSalaryDesc='" + monthSalaryDesc + '\'' +
                ", salaryDesc='" + salaryDesc + '\'' +
                ", tags=" + tags +
                ", workExpList=" + workExpList +
                ", eduExpList=" + eduExpList +
                ", time=" + time +
                ", viewScene='" + viewScene + '\'' +
                ", showPhone=" + showPhone +
                ", readFlag=" + readFlag +
                ", sceneId=" + sceneId +
                ", selfAssess='" + selfAssess + '\'' +
                ", resumeKind='" + resumeKind + '\'' +
                ", shielded=" + shielded +
                ", onlineCode='" + onlineCode + '\'' +
                ", onlineDesc=" + onlineDesc +
                '}';
    }
}
