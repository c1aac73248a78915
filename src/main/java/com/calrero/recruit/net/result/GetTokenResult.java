/*
 * Holds usercId, usercName and usercPortrait, a recruiter name, an interview time and an
 * AgoraTokenForm of token, channel, appId and uid.
 */
package com.calrero.recruit.net.result;

import com.calrero.swift.httpclient.bean.result.BaseResult;

public class GetTokenResult extends BaseResult {

    public Data data;

    public static class Data {
        public String usercId;  // 求职者id
        public AgoraTokenForm tokenForm;  // token
        public String usercName;
        public String usercPortrait;
        public String recruiterName; // 发布人名称，拼在随机头像上
        public String interviewTime;  // 面试邀约的时间
    }

    /**
     * Same fields as GetAudioTokenResult.Data but a distinct type, so neither can be assigned to
     * the other.
     */
    public static class AgoraTokenForm {
        public String token;
        public String channel;
        public String appId;
        public int uid;
    }

}
