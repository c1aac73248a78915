/*
 * Holds work labels grouped by class name.
 */
package com.calrero.base.net.result;

import com.calrero.base.bean.WorkLabelBean;
import com.calrero.swift.httpclient.bean.result.BaseResult;

import java.util.List;

public class WorkLabelsResult extends BaseResult {
    public Data data;

    public static class Data {
        public List<WorkLabelGroup> list;
    }

    /**
     * Each group carries its tags twice: once as plain strings and once as WorkLabelBean objects
     * in realTags.
     */
    public static class WorkLabelGroup {
        public String className;
        public List<String> tags;
        public List<WorkLabelBean> realTags;
    }
}
