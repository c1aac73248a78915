/*
 * Carries a job-position card's data, optionally with the resume of the user it concerns in
 * resumeInfo. Validity depends only on jobId and jobKind being non-empty; every other field may be
 * absent. Info is compared by userId alone, so two resumes from the same user count as one in sets
 * or maps, and its work and education lists hold the nested ExpItem and EduItem entries.
 */
package com.calrero.recruit.widget.type47.ext_bean;

import android.text.TextUtils;

import com.calrero.recruit.util.imwapper.bean.bizdata.BaseIMBizDataBean;

import java.util.List;
import java.util.Objects;

/**
 * 职位信息卡片结构
 */

public class PositionBizExt extends BaseIMBizDataBean {
    public String jobId;
    public String jobKind;
    public String jobCompany;
    public String isShowResume;
    public String jobTitle;
    public String jobSalary;
    public String jobDqName;
    public String msgDesc;
    public String sendJobTitle;
    public String reqEdu;
    public String reqWorkYear;
    public String compStage;
    public Info resumeInfo;

    @Override
    public boolean isParamValid() {
        // TextUtils.isEmpty treats null and "" alike, so a card missing either id, or with an
        // empty one, is rejected.
        return !TextUtils.isEmpty(jobId) && !TextUtils.isEmpty(jobKind);
    }

    /**
     * 用户个人信息
     */
    public static class Info {
        public String topTitle;
        public String nowStatus;
        public String userId;
        public String photo;
        public String name;
        public String workYear;
        public String dq;
        public String wantJob;
        public String title;
        public String company;
        public String edu;
        public List<ExpItem> workExps;
        public List<EduItem> eduExps;
        public List<String> labels;

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            Info info = (Info) o;
            // Only userId is compared, so two Info objects with differing profiles but the same
            // userId, or both with a null userId, are equal.
            return Objects.equals(userId, info.userId);
        }

        @Override
        public int hashCode() {
            return Objects.hash(userId);
        }
    }

    public static class ExpItem {
        public String compName;
        public String title;
        public String workTime;
    }

    public static class EduItem {
        public String eduName;
        public String eduTime;
        public String eduTitle;
    }
}
