/*
 * Holds the full detail of one position: job fields, a nested company block, a nested apply state
 * and display extras such as tags, map coordinates, recruiter and operation-card data. Most fields
 * are private with getters. The apply-button flag, the recruiter data and the chat-related fields
 * are public and read directly. tLogBean is the only field with a setter, so it can be attached
 * after the rest is filled.
 */
package com.calrero.apply.student.bean;

import com.calrero.apply.model.bean.HrDto;
import com.calrero.apply.model.bean.OperationCardDto;
import com.calrero.base.bean.positiontlog.LPJobDetailModel;

import java.util.List;

/**
 * @Description 职位详情
 */

public class StudentPositionDetailBean extends StudentBaseBean {
    private String applyFormEditUrl;
    private StudentPositionCompanyBean ecompDto;
    /**
     * Apply state for this job; StudentApplyStatusBean.isApplyUpToLimit works out the campus limit
     * from it.
     */
    private StudentApplyStatusBean applyInfo;

    private long jobId;
    private String title;
    private String salaryName;
    private String jobKind;
    private String dqName;
    private String jobTypeName;
    private String jobDuty;
    private String workArea;
    private List<String> skillTags;
    private String xyProjectImg;
    private String xyProjectUrl;
    private boolean favorite;
    /**
     * Coordinates are held as strings, so callers must parse them before using them as numbers.
     */
    private String ecompLng;
    private String ecompLat;
    private List<String> jobCardTags;
    private LPJobDetailModel tLogBean;
    private List<String> welfareList;//职位福利标签
    private boolean published;//职位失效状态
    private String becomeRegular;

    public String getBecomeRegular() {
        return becomeRegular;
    }

    public List<String> getWelfareList() {
        return welfareList;
    }

    /**
     * True only for the value 0. An unset int also holds 0, so a missing value still counts as
     * showing the button.
     */
    public boolean isShowApplyButtonType(){ return showApplyButtonType==0;}
    public int showApplyButtonType;//showApplyButton 0 显示

    public boolean acceptStudentApply;

    public OperationCardDto operationCard;
    public HrDto recruiterInfo;
    public boolean hasStrongRelation;
    public String replyHotLevel;
    public String imOnlineTime;
    public boolean online;
    public String warningMsg;
    private String urlPc;
    private String urlH5;

    public long getJobId() {
        return jobId;
    }

    public String getTitle() {
        return title;
    }

    public String getSalaryName() {
        return salaryName;
    }

    public String getJobTypeName() {
        return jobTypeName;
    }

    public String getJobKind() {
        return jobKind;
    }

    public String getDqName() {
        return dqName;
    }

    public boolean isPublished() {
        return published;
    }

    public String getApplyFormEditUrl() {
        return applyFormEditUrl;
    }

    public String getJobDuty() {
        return jobDuty;
    }

    public String getWorkArea() {
        return workArea;
    }

    public String getXyProjectImg() {
        return xyProjectImg;
    }

    public String getXyProjectUrl() {
        return xyProjectUrl;
    }

    public boolean isFavorite() {
        return favorite;
    }

    public StudentPositionCompanyBean getEcompDto() {
        return ecompDto;
    }

    public StudentApplyStatusBean getApplyInfo() {
        return applyInfo;
    }

    public String getEcompLng() {
        return ecompLng;
    }

    public String getEcompLat() {
        return ecompLat;
    }

    public List<String> getJobCardTags() {
        return jobCardTags;
    }

    public List<String> getSkillTags() {
        return skillTags;
    }

    public LPJobDetailModel getTLogBean() {
        return tLogBean;
    }

    /**
     * The getter and setter use the TLogBean spelling for the tLogBean field.
     */
    public void setTLogBean(LPJobDetailModel tLogBean) {
        this.tLogBean = tLogBean;
    }

    public String getUrlPc() {
        return urlPc;
    }

    public String getUrlH5() {
        return urlH5;
    }
}
