/*
 * Pages through messages using an int isHaveNext flag instead of a boolean. Each entry holds ids,
 * a linkType with its description and URL, a statistics code, createTime as a long, a title and a
 * free-form string-to-string message map.
 */
package com.calrero.recruit.net.result;

import com.calrero.swift.httpclient.bean.result.BaseResult;

import java.util.HashMap;
import java.util.List;

public class SecretaryMessageResult extends BaseResult {
    public Data data;

    public static class Data {
        public int isHaveNext;
        public List<RecruitSecretaryForm> datas;
    }

    public static class RecruitSecretaryForm {
        public long id;
        public int linkType;
        public String linkDesc;
        public String linkUrl;
        public String statisticsCode;
        public long userId;
        public int type;
        public long createTime;
        public String title;
        public HashMap<String,String> message;
    }

}
