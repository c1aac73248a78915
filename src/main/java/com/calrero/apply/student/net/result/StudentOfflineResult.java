/*
 * Response whose data.list carries StudentOfflineNameCode entries, each a name with its code.
 */
package com.calrero.apply.student.net.result;

import com.calrero.swift.httpclient.bean.result.BaseResult;

import java.util.List;

public class StudentOfflineResult extends BaseResult {

    public Data data;

    public static class Data {
        public List<StudentOfflineNameCode> list;
    }
}
