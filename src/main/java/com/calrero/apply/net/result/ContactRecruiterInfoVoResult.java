/*
 * Pages ContactRecruiterInfoVoBean items in data.list; hasNext is a boxed Boolean, so check it for
 * null before unboxing.
 */
package com.calrero.apply.net.result;

import com.calrero.apply.model.bean.ContactRecruiterInfoVoBean;
import com.calrero.swift.httpclient.bean.result.BaseResult;

import java.util.List;

public class ContactRecruiterInfoVoResult extends BaseResult {

    public Data data;

    public static class Data {
        public List<ContactRecruiterInfoVoBean> list;
        public Boolean hasNext;
    }

}
