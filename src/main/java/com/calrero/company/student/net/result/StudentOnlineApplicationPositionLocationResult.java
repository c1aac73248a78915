/*
 * Response wrapper whose data holds the list of position-location options, each a name and code
 * pair from NameCodeBean.
 */
package com.calrero.company.student.net.result;

import com.calrero.base.bean.NameCodeBean;
import com.calrero.swift.httpclient.bean.result.BaseResult;

import java.util.List;

public class StudentOnlineApplicationPositionLocationResult extends BaseResult{
    public Data data;

    public static class Data{
        public List<NameCodeBean> list;
    }
}
