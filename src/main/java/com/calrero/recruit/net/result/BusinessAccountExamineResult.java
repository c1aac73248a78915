/*
 * One page of business accounts under review, with paging fields, a long totalCount and each
 * account's contact fields plus an encodeId.
 */
package com.calrero.recruit.net.result;

import com.calrero.swift.httpclient.bean.result.BaseResult;

import java.util.List;

public class BusinessAccountExamineResult extends BaseResult {

    public Data data;

    /**
     * Data and AccountData are non-static inner classes, so each instance holds a reference to an
     * enclosing result.
     */
    public class Data {
        public boolean hasNextPage;
        public long totalCount;
        public List<AccountData> list;
    }

    public class AccountData {
        public String userName;
        public String department;
        public String compMail;
        public String position;
        public String tel;
        public String photo;
        public String encodeId;
    }
}
