/*
 * Serializable status of a re-check review: status code, tips, titles, estimated time and the
 * review categories.
 */
package com.calrero.recruit.net.result.auth;

import com.calrero.swift.httpclient.bean.result.BaseResult;

import java.io.Serializable;
import java.util.List;

public class ReCheckStatusInfo extends BaseResult {
    public Data data;

    public static class Data implements Serializable{
        public int status;//认证状态
        public List<String> reviewTips;//审核中多行提示语
        public String title;
        public String subTitle;
        public String footTips;//审核中其他信息
        public String reviewTime;//预计完成时间
        /**
         * Element type reviewType implements Serializable, like Data.
         */
        public List<reviewType> reviewTypeList;//审核大类列表
        public String reviewName;// 用户头部审核任务名
        public String telephone;
    }

    /**
     * One review category: numeric type and the name shown to the user.
     */
    public static class reviewType implements Serializable{
        public int reviewType;
        public String reviewName;//审核单用户看的名字

    }

}
