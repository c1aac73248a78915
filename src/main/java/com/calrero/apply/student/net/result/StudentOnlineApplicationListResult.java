/*
 * Response for one page of online applications, with the items in data.datas and hasNextPage
 * marking whether more pages exist.
 */
package com.calrero.apply.student.net.result;

import com.calrero.apply.student.bean.StudentOnlineApplicationListBean;
import com.calrero.swift.httpclient.bean.result.BaseResult;

import java.util.List;

public class StudentOnlineApplicationListResult extends BaseResult {

    public Data data;


    public static class Data {

        public boolean hasNextPage;
        public List<StudentOnlineApplicationListBean> datas;
    }
}
