/*
 * Response bean with three title strings and a mobilePic image address inside a nested Data
 * object.
 */
package com.calrero.resume.net.result;

import com.calrero.swift.httpclient.bean.result.BaseResult;

/**
 * 简历隐私配图获取结果
 */
public class ResumePrivacyTitleResult extends BaseResult {
    /**
     * data : {"title2":"开启后，HR等联系人只能通过APP与您沟通（邮箱、聊聊等）TA将无法获得你的手机号码，防止骚扰","title3":"虚拟私密号码1年有效期满或用户注销手机保护将无法生效；","title1":"开启后，保障在求职过程中手机号码和表情信息不外泄，保护用户隐私后顾无忧","mobilePic":""}
     */

    public Data data;

    public static class Data {
        /**
         * title2 : 开启后，HR等联系人只能通过APP与您沟通（邮箱、聊聊等）TA将无法获得你的手机号码，防止骚扰
         * title3 : 虚拟私密号码1年有效期满或用户注销手机保护将无法生效；
         * title1 : 开启后，保障在求职过程中手机号码和表情信息不外泄，保护用户隐私后顾无忧
         * mobilePic : 配图地址
         */
        public String title2;
        public String title3;
        public String title1;
        /**
         * mobilePic is empty in the sample, so code reading it must tolerate a blank value.
         */
        public String mobilePic;
    }
}
