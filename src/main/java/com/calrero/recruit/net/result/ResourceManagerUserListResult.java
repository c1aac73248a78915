/*
 * Holds one page of account users, paged by data.curPage and hasMore. list carries one UserDao per
 * account, and every field in it is a string.
 */
package com.calrero.recruit.net.result;

import com.calrero.swift.httpclient.bean.result.BaseResult;

import java.util.List;

public class ResourceManagerUserListResult extends BaseResult {
    public Data data;

    public static class Data {
        public int curPage;
        public boolean hasMore;
        public List<UserDao> list;
    }

    public static class UserDao {
        public String usereId;     // 编码
        public String loginName;     // 登陆名编码
        public String usereName;     // 账号名
        public String email;     // 邮箱
        public String tel;     // 电话
        /**
         * status, authStatus and lastLoginTime arrive as plain strings, so any comparison or date
         * parsing has to happen in the code that reads them.
         */
        public String status;     // 状态
        public String authStatus;     // 认证状态
        public String photo;     // 头像
        public String jobTitle;     // 职位
        public String compGroupName;     // 所属子账号组
        public String lastLoginTime;     // 上次登陆时间
    }
}
