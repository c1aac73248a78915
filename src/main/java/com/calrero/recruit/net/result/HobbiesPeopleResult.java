/*
 * Holds a list of UserCardSimilarForm cards, each with a user's display strings plus
 * recommendation text, resume view scene, resId and headId.
 */
package com.calrero.recruit.net.result;

import com.calrero.swift.httpclient.bean.result.BaseResult;

import java.util.List;

public class HobbiesPeopleResult extends BaseResult {

    public Data data;

    public static class Data {
        public List<UserCardSimilarForm> similarUsers;
    }

    public static class UserCardSimilarForm {
        public String userId;
        public String userName;
        public String ageDesc;  // 年龄
        public String workYearDesc;  // 工龄
        public String eduLevelDesc; // 学历
        public String compName;  // 公司
        public String curJobPosition;  // 职位
        public String dqName;  // 所在地
        public String salaryDesc;  // 期望薪资
        public String icon;
        /**
         * An int, so it reads 0 when unset, while every other field here is a String that reads
         * null.
         */
        public int sexCode;
        public String recommendText;  // 推荐文案
        public String viewScene;   // 简历查看场景
        public String resId;
        public String headId;
    }
}
