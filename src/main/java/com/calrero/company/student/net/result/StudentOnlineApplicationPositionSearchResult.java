/*
 * Response wrapper for one page of position search results; data carries the items plus
 * hasNextPage, which tells the caller whether to request another page.
 */
package com.calrero.company.student.net.result;

import com.calrero.company.student.bean.StudentOfflineApplicationPositionBean;
import com.calrero.swift.httpclient.bean.result.BaseResult;

import java.util.List;

public class StudentOnlineApplicationPositionSearchResult extends BaseResult{
    public Data data;

    public static class Data{
        public boolean hasNextPage;
        public List<StudentOfflineApplicationPositionBean> datas;
    }
}
