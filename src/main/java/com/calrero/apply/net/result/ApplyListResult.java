/*
 * Pages ApplyListForm items in data.datas; isHaveNext is a raw int flag with no helper method
 * here.
 */
package com.calrero.apply.net.result;

import com.calrero.apply.model.ApplyListForm;
import com.calrero.swift.httpclient.bean.result.BaseResult;

import java.util.List;

public class ApplyListResult extends BaseResult {

    public Data data;

    public static class Data {

        public int isHaveNext;
        public List<ApplyListForm> datas;

    }

}
