/*
 * Response for one page of offline applications; here the items sit in data.datas and the
 * next-page flag is hasNextPage.
 */
package com.calrero.apply.student.net.result;

import com.calrero.apply.student.bean.StudentOfflineApplicationListBean;
import com.calrero.swift.httpclient.bean.result.BaseResult;

import java.util.List;

public class StudentOfflineApplicationListResult extends BaseResult {

    public Data data;


    public static class Data {

        public boolean hasNextPage;
        public List<StudentOfflineApplicationListBean> datas;

    }
}
