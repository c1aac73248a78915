/*
 * Response for one page of online applications: data.list holds the items, and data.hasNext tells
 * whether another page follows.
 */
package com.calrero.apply.student.net.result;

import com.calrero.apply.student.bean.MyOnlineApplicationListBean;
import com.calrero.swift.httpclient.bean.result.BaseResult;

import java.util.List;

public class MyOnlineApplicationListResult extends BaseResult {

    public Data data;


    public static class Data {

        public boolean hasNext;
        public List<MyOnlineApplicationListBean> list;

    }
}
