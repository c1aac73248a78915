/*
 * Has the same four lists as JobStatusResult (social and campus, Chinese and English), but each
 * entry is a NameCodeTagBean.
 */
package com.calrero.base.net.result;

import com.calrero.base.bean.NameCodeTagBean;
import com.calrero.swift.httpclient.bean.result.BaseResult;

import java.util.List;

public class JobStatusV1Result extends BaseResult {
    public Data data;

    public class Data {
        public List<NameCodeTagBean> socialResHopeChList;
        public List<NameCodeTagBean> socialResHopeEnList;
        public List<NameCodeTagBean> campusResHopeChList;
        public List<NameCodeTagBean> campusResHopeEnList;
    }
}
