/*
 * Log parameters for resume file uploads under the "TDResume" business id, recording the scene and
 * a file detail string. The setters return this so calls can be chained.
 */
package com.calrero.base.bean;

import com.calrero.td.base.sdk.logdisk.LogParamBaseBean;

/**
 * 各种简历昨rescene的参数
 *
 */
public class ResumeLogParam extends LogParamBaseBean {
    public final static int SENCE_FILE = 1;
    public  static final int SENCE_PORTFOLIO = 2;
    public static final int TYPE_TOO_LARGE = 1;
    public static final int TYPE_TYPE_NOT_VALID = 2;

    public int getSence() {
        return sence;
    }

    public ResumeLogParam setSence(int sence) {
        this.sence = sence;
        return this;
    }

    public String getFileDetail() {
        return fileDetail;
    }

    public ResumeLogParam setFileDetail(String fileDetail) {
        this.fileDetail = fileDetail;
        return this;
    }

    //1一般文件 2作品
    private int sence;
    private String fileDetail;

    public ResumeLogParam() {
    }
    public ResumeLogParam(String logUid) {
        super(logUid);
    }

    @Override
    public String onBizId() {
        return "TDResume";
    }

    //0文件类型，1作品 相一返给对应的数相
    public static int getSenceForType(int fileType){
        // Maps fileType 0 to SENCE_FILE (1) and 1 to SENCE_PORTFOLIO (2); every other value falls
        // back to 1, so unknown types are logged as plain files.
        if(fileType == 0){
            return 1;
        }else if(fileType == 1){
            return 2;
        }else{
           return 1;
        }
    }
}
