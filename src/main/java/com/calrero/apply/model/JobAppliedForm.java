/*
 * Serializable record of one job application as shown in an applied-for list. It carries the
 * applicant's identity and badges, the job and location details, read state and an optional nested
 * recommendation form.
 */
package com.calrero.apply.model;

import java.io.Serializable;

public class JobAppliedForm implements Serializable {
    public String ecUserId;
    public long jobId;
    public String userName;
    public String icon;
    public String companyName;
    public String title;
    public String applyDate;
    public String authKey;
    /**
     * Read state appears twice, as the boolean unRead and the integer readFlag. Only readFlag has
     * an accessor pair.
     */
    public boolean unRead;
    public int identityKind;
    public boolean isBlueV;
    public int vipLevel;
    public int sex;
    public String dqName;//职位工作地点
    public String workyear;//工作经验
    public String eduLevel;//学历
    public long applyTime;
    public String jobTitle;
    public int applySuitable;
    public MpApplyForm mpApplyInfo;
    /**
     * Read through getReadFlag and written through setReadFlag, as well as directly, since the
     * field is public.
     */
    public int readFlag;

    public int getReadFlag() {
        return readFlag;
    }

    public void setReadFlag(int readFlag) {
        this.readFlag = readFlag;
    }

    @Override
    public String toString() {
        // Lists every scalar field but leaves out mpApplyInfo. Unlike the other string fields,
        // workyear and jobTitle are printed without quotes.
        return "JobAppliedForm{" +
                "ecUserId='" + ecUserId + '\'' +
                ", jobId=" + jobId +
                ", userName='" + userName + '\'' +
                ", icon='" + icon + '\'' +
                ", companyName='" + companyName + '\'' +
                ", title='" + title + '\'' +
                ", applyDate='" + applyDate + '\'' +
                ", authKey='" + authKey + '\'' +
                ", unRead=" + unRead +
                ", identityKind=" + identityKind +
                ", isBlueV=" + isBlueV +
                ", vipLevel=" + vipLevel +
                ", sex=" + sex
                + ", dqName='" + dqName + '\''
                + ", workyear=" + workyear
                + ", eduLevel='" + eduLevel + '\''
                + ", applyTime=" + applyTime
                + ", jobTitle=" + jobTitle
                + ", applySuitable=" + applySuitable
                + ",readFlag=" + readFlag
                + "}";
    }

    /**
     * A non-static inner class, so each instance holds a reference to the JobAppliedForm that
     * created it. It groups the recommendation flag with the recommender's id, name and photo.
     */
    public class MpApplyForm implements Serializable {
        public boolean mpApply;
        public long recomUserId;
        public String recomUserName;
        public String recomUserPhoto;
    }
}
