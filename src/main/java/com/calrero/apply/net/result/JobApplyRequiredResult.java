/*
 * Holds ToolSetsForm entries in data.toolSets; each entry is four strings: name, label, image URL
 * and link.
 */
package com.calrero.apply.net.result;

import com.calrero.swift.httpclient.bean.result.BaseResult;

import java.util.List;

public class JobApplyRequiredResult extends BaseResult {

    public Data data;

    public static class Data {
        public List<ToolSetsForm> toolSets;
    }

    public static class ToolSetsForm {
        public String name;
        public String label;
        public String imgUrl;
        public String link;
    }

}
