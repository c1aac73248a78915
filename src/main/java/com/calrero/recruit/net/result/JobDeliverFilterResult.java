/*
 * Describes filter choices for applications: each listModel names an option and lists
 * AppluStatusVo entries that pair a label with an int status. Both entry types implement
 * Serializable, so they can go through Java serialization.
 */
package com.calrero.recruit.net.result;

import com.calrero.swift.httpclient.bean.result.BaseResult;

import java.io.Serializable;
import java.util.List;

public class JobDeliverFilterResult extends BaseResult {

    public Data data;

    public static class Data {
        public List<JobDeliverFilterResult.listModel> datas;
    }
    public static class listModel implements Serializable {
        public String option;
        public List<JobDeliverFilterResult.AppluStatusVo> value;
    }
    public static class AppluStatusVo implements Serializable{
        public String name;
        public int status;
    }
}
