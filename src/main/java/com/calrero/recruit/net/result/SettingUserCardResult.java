/*
 * Returns one user's card under data.user. It holds id, name, icon and title strings, an int
 * gender that is 0 when absent, and company, work-year, education and Dq description strings.
 */
package com.calrero.recruit.net.result;

import com.calrero.swift.httpclient.bean.result.BaseResult;

public class SettingUserCardResult extends BaseResult {
    public Data data;

    public static class Data {
        public UserInfo user;
    }

    public static class UserInfo {
        public String userId;
        public String userName;
        public String userIcon;
        public int gender;
        public String userTitle;
        public String ecompName;
        public String workYearDesc;
        public String eduLevelDesc;
        public String dqName;
    }
}
