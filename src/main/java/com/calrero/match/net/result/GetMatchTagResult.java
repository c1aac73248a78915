/*
 * Response of the tag-template request: a list of dimensions, each with a title, required and
 * multiple flags and its tag values, plus a count field alongside.
 */
package com.calrero.match.net.result;

import com.calrero.swift.httpclient.bean.result.BaseResult;

import java.util.List;

public class GetMatchTagResult extends BaseResult {
    public static class DimValue {
        public String code;

        public String name;

        public int type;
        /**
         * Selection state on the client: the presenter sets it from earlier choices, the adapter
         * reads it when drawing, and remove clears it.
         */
        public boolean isSelected;
    }

    public static class Dim {
        public String dimTitle;

        public boolean required;

        public boolean multiple;

        public List<DimValue> dimValueList;
    }

    public static class Data {
        public List<Dim> dimList;
        public int maxDimValueCount;
    }

    public Data data;
}
