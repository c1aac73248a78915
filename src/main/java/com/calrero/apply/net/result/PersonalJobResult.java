/*
 * Holds one job's details for a response. The outer class extends BaseResult and adds no fields,
 * so the payload lives in the static nested ConnectionJobDetailDto. That DTO keeps everything in
 * public mutable fields with no setters, so any holder of the object can change them. Primitive
 * fields read 0 or false when never set, while the wrapper fields (applyCnt, viewUnreadCnt,
 * degree, applyUnreadCnt) stay null. toString gives a one-line dump for logs.
 */
package com.calrero.apply.net.result;

import com.calrero.swift.httpclient.bean.result.BaseResult;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class PersonalJobResult extends BaseResult {

    /**
     * Static, so it can be created without a PersonalJobResult instance. Implementing Serializable
     * lets it go through Java serialization only while every non-null field value it holds is
     * serializable as well.
     */
    public static class ConnectionJobDetailDto implements Serializable {
        public long jobId;//职位id
        public int jobStatus;
        public String jobName;//职位名
        /**
         * Each element is a plain string-to-string map. No key names are enforced here, so readers
         * must handle keys that are absent.
         */
        public List<Map<String, String>> dps;
        public String dqName;//城市
        public String companyName;//公司名
        public boolean showFitFriendsEntry;//瞄一眼-是否有同事对职位匹配
        /**
         * With hasUnreadViewedLog below, this is a primitive, so a response without it reads as 0
         * and cannot be told apart from a real zero.
         */
        public int viewedCnt;// 瞄一眼 被查看次数
        public boolean hasUnreadViewedLog;// 瞄一眼 有新的新的浏览记录
        public List<String> sellingPointList;//职位标签
        public String yearSalaryCode;
        public String yearSalaryName;//年薪
        /**
         * salaryLow and salaryHigh default to 0 when never set, so 0 to 0 can mean either no
         * salary given or a real zero.
         */
        public int salaryLow;//月薪
        public int salaryHigh;//月薪
        public boolean negotiated;
        public List<Map<String, String>> jobTitles;//职能
        public List<Map<String, String>> industrys;//所属行业
        public String userName;//联系人姓名
        public String auditStatus;//招聘职位审核状态
        public int gender;//1男，2女
        public int identityKind;//身份的kind Id
        public String subwayStation;//地铁信息
        public boolean pauseStatus;//暂停招聘状态
        /**
         * Integer rather than int, so it can be null. Unboxing it into an int, as in int n =
         * applyCnt, throws NullPointerException in that case.
         */
        public Integer applyCnt;//投递人数
        public Integer viewUnreadCnt;//查看人数
        public long publishTime;//发布的时间
        public long refreshTime;//刷新时间
        public String timeDescr;//时间戳描述
        public String requrieWorkYear;//文字
        public String requiredEduLevel;//文字
        /**
         * This work-year code is an int while requiredEduLevelCode is a String, so the two codes
         * must be compared in different ways.
         */
        public int requrieWorkYearCode;
        public String requiredEduLevelCode;
        public String ecompLogo; //公司的图标
        public String ecompScale; //员工数
        public String ecompShortName; //公司简称
        public long ecompId; //公司ID
        public String ecompScaleCode;//公司人数scale
        public List<Map<String, String>> ecompIndustrys;//公司的行业
        public String keyForShare;//分享的key

        public boolean showReward;
        public boolean rewardJob;//是否是内推悬赏的职位
        public RewardInfo rewardInfo;//内推悬赏职位信息

        public String userTitle;
        public String companyEmail;
        public String userCompanyName;
        public int isDelete;


        /**
         * Non-static, so each instance keeps a reference to an enclosing ConnectionJobDetailDto
         * and is created as dto.new RewardInfo(). Serializing it also writes that enclosing DTO.
         */
        public class RewardInfo implements Serializable {

        }

        public String userIcon;//联系人头像

        public Integer degree;

        /**
         * Returns the same value as reading the public ecUserId field directly; no copy or check
         * is made.
         */
        public String getEcUserId() {
            return ecUserId;
        }

        public String ecUserId;//联系人id

        public String compAddr;

        public String jobDesc;

        public boolean compPageExist;// 公司主页是否存在

        public boolean imOnline;//IM是否在线

        public String imOnlineTime;

        public Integer applyUnreadCnt;

        /**
         * Plain concatenation never throws on null fields. A null jobName prints as
         * jobName='null', and lists print through their own toString. rewardInfo prints as a class
         * name plus hash, because RewardInfo has no toString. Fields are listed by hand, so a
         * newly added field shows up here only if it is appended.
         */
        @Override
        public String toString() {
            return "ConnectionJobDetailDto{" +
                    "jobId=" + jobId +
                    ", jobName='" + jobName + '\'' +
                    ", dps=" + dps +
                    ", dqName='" + dqName + '\'' +
                    ", companyName='" + companyName + '\'' +
                    ", showFitFriendsEntry=" + showFitFriendsEntry +
                    ", viewedCnt=" + viewedCnt +
                    ", hasUnreadViewedLog=" + hasUnreadViewedLog +
                    ", sellingPointList=" + sellingPointList +
                    ", yearSalaryCode='" + yearSalaryCode + '\'' +
                    ", yearSalaryName='" + yearSalaryName + '\'' +
                    ", salaryLow=" + salaryLow +
                    ", salaryHigh=" + salaryHigh +
                    ", negotiated=" + negotiated +
                    ", jobTitles=" + jobTitles +
                    ", industrys=" + industrys +
                    ", userName='" + userName + '\'' +
                    ", jobStatus=" + jobStatus +
                    ", applyStatus=" + applyStatus +
                    ", auditStatus='" + auditStatus + '\'' +
                    ", ecUserId='" + ecUserId + '\'' +
                    ", userIcon='" + userIcon + '\'' +
                    ", degree=" + degree +
                    ", userTitle='" + userTitle + '\'' +
                    ", userCompanyName='" + userCompanyName + '\'' +
                    ", compAddr='" + compAddr + '\'' +
                    ", subwayStation='" + subwayStation + '\'' +
                    ", jobDesc='" + jobDesc + '\'' +
                    ", companyEmail='" + companyEmail + '\'' +
                    ", pauseStatus=" + pauseStatus +
                    ", applyCnt=" + applyCnt +
                    ", applyUnreadCnt=" + applyUnreadCnt +
                    ", viewUnreadCnt=" + viewUnreadCnt +
                    ", gender=" + gender +
                    ", identityKind=" + identityKind +
                    ", bvEcompId=" + bvEcompId +
                    ", publishTime=" + publishTime +
                    ", refreshTime=" + refreshTime +
                    ", timeDescr='" + timeDescr + '\'' +
                    ", requrieWorkYear='" + requrieWorkYear + '\'' +
                    ", requiredEduLevel='" + requiredEduLevel + '\'' +
                    ", requrieWorkYearCode=" + requrieWorkYearCode +
                    ", requiredEduLevelCode='" + requiredEduLevelCode + '\'' +
                    ", ecompLogo='" + ecompLogo + '\'' +
                    ", ecompScale='" + ecompScale + '\'' +
                    ", ecompShortName='" + ecompShortName + '\'' +
                    ", ecompId=" + ecompId +
                    ", ecompScaleCode='" + ecompScaleCode + '\'' +
                    ", ecompIndustrys=" + ecompIndustrys +
                    ", keyForShare='" + keyForShare + '\'' +
                    ", showReward=" + showReward +
                    ", rewardJob=" + rewardJob +
                    ", rewardInfo=" + rewardInfo +
                    ", compWelfareList=" + compWelfareList +
                    ", customWelfareList=" + customWelfareList +
                    ", industryName='" + industryName + '\'' +
                    ", functionName='" + functionName + '\'' +
                    ", isDelete=" + isDelete +
                    ", imOnline=" + imOnline +
                    ", imOnlineTime='" + imOnlineTime + '\'' +
                    ", certed=" + certed +
                    '}';
        }

        /**
         * Declared after toString yet read by it; Java lets a method use instance fields declared
         * anywhere in the class.
         */
        public long bvEcompId;

        public boolean certed;

        /**
         * Both welfare lists stay null when unset, and toString then prints them as null.
         */
        public List<String> compWelfareList;
        public List<String> customWelfareList;

        public String industryName;
        public String functionName;

        /**
         * Defaults to 0 when absent. toString prints it right after jobStatus, even though it is
         * declared last.
         */
        public int applyStatus;

    }
}
