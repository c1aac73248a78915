/*
 * Result listing a company's managers, split into super managers and other managers, with a title
 * and username.
 */
package com.calrero.recruit.net.result.auth;

import com.calrero.swift.httpclient.bean.result.BaseResult;

import java.util.List;

public class EnterpriseManagerResult extends BaseResult {
    public Data data;

    public static class Data {
        public List<ManagerItem> superManagerList;
        public List<ManagerItem> otherManagerList;
        public String title;
        public String username;
    }

    /**
     * One manager row: display name, encoded id and content text.
     */
    public static class ManagerItem {
        public String managerName;
        public String managerEncodeId;
        public String managerContent;
    }
}
