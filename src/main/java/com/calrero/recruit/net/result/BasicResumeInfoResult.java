/*
 * Wraps one candidate's basic resume summary under data.resumeInfo. Its fields are ready for
 * display: portrait, sex code, name, age description, company, position, region, education and
 * work-years descriptions.
 */
package com.calrero.recruit.net.result;

import com.calrero.swift.httpclient.bean.result.BaseResult;

import java.io.Serializable;

/**
 * Exp  : 基础简历接口
 */
public class BasicResumeInfoResult extends BaseResult {

    public Data data;

    /**
     * Declares Serializable on its own, separate from its enclosing Data, and its fields are plain
     * Strings and one int.
     */
    public static class ResumeForm implements Serializable {
        /**
         * 头像
         */
        public String portrait;
        /**
         * 性别
         */
        public int sexCode;
        /**
         * 姓名
         */
        public String userName;
        /**
         * 年龄描述
         */
        public String ageDesc;
        /**
         * 目前所在单位名称
         */
        public String compName;
        /**
         * 任职名称
         */
        public String curJobPosition;
        /**
         * 地区
         */
        public String dqName;

        public String eduLevelDesc;

        /**
         * 工作年限及描述
         */
        public String workYearDesc;
    }

    public static class Data {
        public ResumeForm resumeInfo;
    }
}
