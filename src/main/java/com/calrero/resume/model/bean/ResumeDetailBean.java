/*
 * Holds the full detail of one resume as a serializable data object: text sections, lists of work,
 * project, education and language entries, job intentions, display flags and status values. Most
 * members are public fields read and written directly, while the four completion lists are private
 * with getters and no setters in this class. The per-section completion lists sit beside four
 * boolean completed flags, and nothing here keeps the two in step.
 */
package com.calrero.resume.model.bean;

import com.calrero.base.bean.ApplyWishInfoBean;
import com.calrero.base.bean.EduExperience;
import com.calrero.base.bean.Language;
import com.calrero.base.bean.PartnerCertiSkillBean;
import com.calrero.base.bean.PortfolioDtoBean;
import com.calrero.base.bean.PortfolioFileDtoBean;
import com.calrero.base.bean.ProjectInfoBean;
import com.calrero.base.bean.UserInfoBean;
import com.calrero.base.bean.WorkExperienceBean;
import com.calrero.base.bean.WorkStatusBean;
import com.calrero.td.base.model.BaseBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * <简述>简历详情
 */
public class ResumeDetailBean extends BaseBean implements Serializable {

    public String selfDescr; // 自我描述

    public ArrayList<WorkExperienceBean> workExperiences; // 工作经历

    /**
     * Private with a getter only and no initializer, so it reads as null until assigned.
     */
    private List<WorkCompletionBean> workCompletions;

    public ArrayList<ProjectInfoBean> projectExperiences;  // 项目经验列表

    private List<ProjectCompletionBean> projectCompletions;

    private List<EducationCompletionBean> eduCompletions;

    public List<PartnerCertiSkillBean> chosenPartnerCertiSkills; // 技能认证

    /**
     * The only collection field with an initializer, so a new instance starts with an empty list
     * here but null in every other list field.
     */
    public ArrayList<SkillTagBean> labels = new ArrayList<>(); // 标签

    public List<ApplyWishInfoBean> jobWants; // 求职意向

    public String additionalInfo; // 附加信息

    public ArrayList<EduExperience> eduExperiences; // 教育经历

    public List<String> grayKind; // 简历中心，显示图标等，返回灰色图标

    public boolean isDefaultRes; // 默认简历标示
    public boolean showCvBatchSend; // 是否显示超级投递
    public boolean showCvStiky; // 是否显示粘性简历超投
    public boolean showCertiSkill; // 认证技能

    public String resId; // 简历id

    public UserInfoBean baseInfo; // 个人信息

    /**
     * An int that defaults to 0 until set.
     */
    public int idCardCertStatus; // 实名认证状态

    public boolean userDataCertStatus; // 用户资料服务认证状态

    public PortfolioDtoBean portfolio;

    public boolean isEnglish; // 英文简历

    public ArrayList<Language> languages; // 自定义语种

    public WorkStatusBean workStatus; // 我目前的状态

    private List<JobWantCompletionBean> jobWantCompletions;

    public PortfolioFileDtoBean attachmentResume;

    public int creditScore; // 信用分

    public List<JobWantCompletionBean> getJobWantCompletions() {
        return jobWantCompletions;
    }

    public List<WorkCompletionBean> getWorkCompletions() {
        return workCompletions;
    }

    public List<EducationCompletionBean> getEduCompletions() {
        return eduCompletions;
    }

    public List<ProjectCompletionBean> getProjectCompletions() {
        return projectCompletions;
    }

    /**
     * Plain public flags that default to false until set.
     */
    public boolean jobWantCompleted;
    public boolean workCompleted;
    public boolean eduCompleted;
    public boolean baseCompleted;
}
