/*
 * Holds a resume response for display. data pairs the resume content (ResumeForm, with nested
 * lists of education, project and work entries) with ResumeViewCtrlForm, which carries button
 * states, counters and notice texts for the card's actions. The types carry no logic of their own.
 * Every field is public and mutable, so readers must allow for data, its two members and each list
 * being null.
 */
package com.calrero.recruit.net.result;

import com.calrero.swift.httpclient.bean.result.BaseResult;

import java.util.List;

public class OtherResumeResult extends BaseResult {
    public Data data;

    public static class Data {
        public ResumeForm resume;
        public ResumeViewCtrlForm viewCtrl;
    }

    /**
     * Most values arrive as ready-made display strings, such as the Desc and Show fields. The int
     * and boolean fields, such as namePrivacyStatus, sexCode and privacyUnLock, are stored raw,
     * and nothing here maps their values to meanings.
     */
    public static class ResumeForm {
        public String portrait;
        public String userName;
        public String seekJobStatusDesc;
        public String jobPosition;
        public String compName;
        public String resId;
        public String usercId;
        public int namePrivacyStatus;
        public String phone;
        public String phoneShow;
        public String mail;
        public String projectExpDesc;
        public String workExpDesc;
        public String dqName;
        public String salaryDesc;
        public int sexCode;
        public String ageDesc;
        public String eduLevelDesc;
        public String workYearDesc;
        public String wantJobPosition;
        public String wantIndustryDesc;
        public String wantAreaName;
        public String wantSalaryDesc;
        public String selfEvaluation;
        public boolean privacyUnLock;
        public List<EduExpForm> eduExpList;
        public List<ProjectExpForm> projectExpList;
        public List<WorkExpForm> workExpList;
        public List<String> languageSkillList;
        public List<String> usercTagList;
        public String additionalInfo;
    }

    //教育经历
    public static class EduExpForm {
        public String schoolName;
        public String levelName;
        public String major;
        public String logo;
        public String timeDesc;
        public List<String> tagList;
    }

    //工作经历
    public static class WorkExpForm {
        public String compName;
        public String jobPosition;
        public String duty;
        public String workTimeDesc;
        public String workTimeLongDesc;
        public boolean hasCertify;
    }

    //项目经历
    public static class ProjectExpForm {
        public String jobPosition;
        public String projectName;
        public String timeDesc;
        public String projectTimeLong;
        public String duty;
    }

    //简历卡片操作类信息
    public static class ResumeViewCtrlForm {
        public int downloadBtn;
        public int phoneBtn;
        public String phoneBtnNotic;
        public String downloadNotic;
        public String pageTitle;
        public String colleagueBtnName;
        /**
         * Starts at 1 rather than the int default of 0. If nothing assigns it, the reply button
         * status reads 1, while every other int in this class reads 0.
         */
        public int replyBtnStatus = 1;
        public String replyBtnText;
        public int brightCnt;
        public int riskCnt;
        public int leftEliteCvCnt;
        public int chat;
        public int favorite;
        public int share;
        public int report;
        public boolean showColleagueGuide;
        public int showSimilarRes;
        public int optBtn;
        public boolean showInsightModule;
    }
}
