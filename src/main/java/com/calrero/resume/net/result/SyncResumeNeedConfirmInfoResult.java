/*
 * Response bean returning synced resume parts: one self-assessment bean, lists of project and work
 * experiences, and an encryResId string.
 */
package com.calrero.resume.net.result;

import com.calrero.base.bean.SyncResumeProjectExperiencesBean;
import com.calrero.base.bean.SyncResumeSelfAssessmentBean;
import com.calrero.base.bean.SyncResumeWorkExperiencesBean;
import com.calrero.swift.httpclient.bean.result.BaseResult;

import java.util.ArrayList;

/**
 * 同步简历返还信息
 */
public class SyncResumeNeedConfirmInfoResult extends BaseResult {
    /**
     * data : {"projectExperiences":[],"selfAssessment":{},"workExperiences":[]}
     */

    public Data data;

    public static class Data {
        public SyncResumeSelfAssessmentBean selfAssessment;
        /**
         * Declared as ArrayList rather than List, so any assignment must supply that concrete
         * type; the sample shows both lists may be empty.
         */
        public ArrayList<SyncResumeProjectExperiencesBean> projectExperiences;
        public ArrayList<SyncResumeWorkExperiencesBean> workExperiences;
        public String encryResId;
    }
}
