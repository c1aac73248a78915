/*
 * Holds the values of a resume-detail request: user and resume ids, a nullable scene id, a view
 * scene string and a nested BsDataForm of job and search context. It can be filled through the
 * public fields or setters, or copied in one step from a ResumeCardBean's param object. The nested
 * form also has bsSource and bsInfo, which the copy step does not touch, so they stay null unless
 * set afterwards.
 */
package com.calrero.recruit.net.param;

import com.calrero.recruit.bean.ResumeCardBean;
import com.calrero.swift.httpclient.bean.param.BaseParamBean;
import com.calrero.swift.httpclient.bean.param.Parma;

/**
 * <pre>
 *
 *     desc   : 简历详情请求
 *
 * </pre>
 */

public class ResumeDetailParam extends BaseParamBean {

    @Parma
    public String usercId;
    @Parma
    public String resId;
    @Parma
    public Long sceneId;
    @Parma
    public String viewScene;
    @Parma
    public BsDataForm bsData;

    /**
     * Leaves every field null, including bsData, which stays null until setBsData or a direct
     * assignment gives it a form.
     */
    public ResumeDetailParam() {
    }

    /**
     * Reads bean.param and bean.param.bsData with no null checks, so a null bean, param or bsData
     * throws NullPointerException. It builds a new BsDataForm and copies four values into it, so
     * later changes to this form do not reach the card.
     */
    public ResumeDetailParam(ResumeCardBean bean) {
        usercId = bean.param.usercId;
        resId = bean.param.resId;
        sceneId = bean.param.sceneId;
        viewScene = bean.param.viewScene;

        bsData = new ResumeDetailParam.BsDataForm();
        bsData.jobId = bean.param.bsData.jobId;
        bsData.jobKind = bean.param.bsData.jobKind;
        bsData.searchDqCode = bean.param.bsData.searchDqCode;
        bsData.searchWord = bean.param.bsData.searchWord;
    }

    public String getUsercId() {
        return usercId;
    }

    public void setUsercId(String usercId) {
        this.usercId = usercId;
    }

    public String getResId() {
        return resId;
    }

    public void setResId(String resId) {
        this.resId = resId;
    }

    /**
     * sceneId is a boxed Long and may be null, so unboxing the result into a long throws
     * NullPointerException.
     */
    public Long getSceneId() {
        return sceneId;
    }

    public void setSceneId(Long sceneId) {
        this.sceneId = sceneId;
    }

    public String getViewScene() {
        return viewScene;
    }

    public void setViewScene(String viewScene) {
        this.viewScene = viewScene;
    }

    public BsDataForm getBsData() {
        return bsData;
    }

    public void setBsData(BsDataForm bsData) {
        this.bsData = bsData;
    }

    @Override
    public String toString() {
        return "ResumeDetailParam{" +
                "usercId='" + usercId + '\'' +
                ", resId='" + resId + '\'' +
                ", sceneId=" + sceneId +
                ", viewScene='" + viewScene + '\'' +
                ", bsData=" + bsData +
                '}';
    }

    /**
     * Job and search context nested under bsData; jobId is a boxed Long, so it can be null as the
     * note below lists.
     */
    public static class BsDataForm {
        /**
         * jobId : null
         * jobKind :
         * searchDqCode : null
         * searchWord : null
         */
        @Parma
        public Long jobId;
        @Parma
        public String jobKind;
        @Parma
        public String searchDqCode;
        @Parma
        public String searchWord;

        /**
         * bsSource and bsInfo are not filled by the ResumeCardBean constructor and stay null until
         * set here.
         */
        @Parma
        public String bsSource;
        @Parma
        public String bsInfo;

        public Long getJobId() {
            return jobId;
        }

        public void setJobId(Long jobId) {
            this.jobId = jobId;
        }

        public String getJobKind() {
            return jobKind;
        }

        public void setJobKind(String jobKind) {
            this.jobKind = jobKind;
        }

        public String getSearchDqCode() {
            return searchDqCode;
        }

        public void setSearchDqCode(String searchDqCode) {
            this.searchDqCode = searchDqCode;
        }

        public String getSearchWord() {
            return searchWord;
        }

        public void setSearchWord(String searchWord) {
            this.searchWord = searchWord;
        }

        public String getBsSource() {
            return bsSource;
        }

        public void setBsSource(String bsSource) {
            this.bsSource = bsSource;
        }

        public String getBsInfo() {
            return bsInfo;
        }

        public void setBsInfo(String bsInfo) {
            this.bsInfo = bsInfo;
        }

        /**
         * Lists only jobId, jobKind, searchDqCode and searchWord; bsSource and bsInfo are not
         * printed.
         */
        @Override
        public String toString() {
            return "BsDataForm{" +
                    "jobId=" + jobId +
                    ", jobKind='" + jobKind + '\'' +
                    ", searchDqCode='" + searchDqCode + '\'' +
                    ", searchWord='" + searchWord + '\'' +
                    '}';
        }
    }
}
