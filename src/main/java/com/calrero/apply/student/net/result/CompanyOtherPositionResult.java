/*
 * Response holding a company's other positions as a list of StudentPositionBean under data.jobs.
 */
package com.calrero.apply.student.net.result;

import com.calrero.apply.student.bean.StudentPositionBean;
import com.calrero.swift.httpclient.bean.result.BaseResult;

import java.util.List;

/**
 * 校园招聘职位_其它列表
 */
public class CompanyOtherPositionResult extends BaseResult {

    public Data data;

    public static class Data {
        public List<StudentPositionBean> jobs;

    }
}
