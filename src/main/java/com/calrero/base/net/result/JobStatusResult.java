/*
 * Holds the job-seeking status options as four NameCodeBean lists: social and campus, each in a
 * Chinese and an English version.
 */
package com.calrero.base.net.result;

import com.calrero.base.bean.NameCodeBean;
import com.calrero.swift.httpclient.bean.result.BaseResult;

import java.util.List;

public class JobStatusResult extends BaseResult {
    public Data data;

    public class Data {
        public List<NameCodeBean> socialResHopeChList;
        public List<NameCodeBean> socialResHopeEnList;
        public List<NameCodeBean> campusResHopeChList;
        public List<NameCodeBean> campusResHopeEnList;
    }
}
