/*
 * Carries what a fast-interview share needs, all as strings under data: the share link, the share
 * title and the WeChat mini program id.
 */
package com.calrero.recruit.net.result.interviewfast;

import com.calrero.swift.httpclient.bean.result.BaseResult;

public class InterviewFastShareResult extends BaseResult {

    public Data data;

    public static class Data {
        public String shareUrl;                             //	string	分享链接
        public String shareTitle;                           //	string	分享标题
        public String wxMiniId;                             //	string	微信小程序Id
    }
}
