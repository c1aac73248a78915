/*
 * Home page recommended candidates: two lists of UserCardForm, a business log id and a homeMatch
 * flag.
 */
package com.calrero.recruit.net.result.home;

import com.calrero.recruit.net.result.UserCardForm;
import com.calrero.swift.httpclient.bean.result.BaseResult;

import java.util.List;

public class HomeResumeResult extends BaseResult {
    public Data data;

    public static class Data {
        public List<UserCardForm> recmdUsers;
        public List<UserCardForm> addRcmdUsers;
        public String bizLogId;
        public boolean homeMatch;
    }

    /**
     * Experience line for a user card: heading, place, role and time range.
     */
    public static class UserCardExpForm {
        public String expTitle;//近期就职经历,教育经历
        public String expSubTitle;//公司名,学校
        public String expName;//职位,专业
        public String timeLongDesc;//时间范围
    }
}
