/*
 * Profile edit data: userInfo with name, company, position, photo, sex and industry fields, plus a
 * flag for editing the position, a flag for photo review and an int sample photo style.
 */
package com.calrero.recruit.net.result;

import com.calrero.swift.httpclient.bean.result.BaseResult;

public class MyInfoResult extends BaseResult {

    public Data data;
    public static class Data {

        public RecruitUserInfoForm userInfo;
        public boolean canEditJobPosition;
        /**
         * 是否正在审核照片
         */
        public boolean isChecking;
        public int samplePhotoStyle; //0 original   1 GIF

    }

    /**
     * Same simple name as MineInfo.RecruitUserInfoForm but a different class with its own fields.
     */
    public static class RecruitUserInfoForm {

        public String userName;
        public String curCompany;
        public String curJobPosition;
        /**
         * auditJobPosition is a separate string from curJobPosition; the class keeps no link
         * between them.
         */
        public String auditJobPosition;
        public String userPhoto;
        public String sexCode;
        public String sexName;
        public boolean haveValidPhoto;
        public String industryCode;
        public String industryName;
        public String mainIndustryCode;
        public String weixin;

        public String userNameShow;
    }
}
