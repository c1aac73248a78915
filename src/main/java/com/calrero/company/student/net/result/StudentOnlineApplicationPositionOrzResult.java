/*
 * Response wrapper whose data holds a list of NameCodeBean name and code options for the Orz
 * position filter.
 */
package com.calrero.company.student.net.result;

import com.calrero.base.bean.NameCodeBean;
import com.calrero.swift.httpclient.bean.result.BaseResult;

import java.util.List;

public class StudentOnlineApplicationPositionOrzResult extends BaseResult{
    public Data data;

    public static class Data{
        public List<NameCodeBean> list;
    }
}
