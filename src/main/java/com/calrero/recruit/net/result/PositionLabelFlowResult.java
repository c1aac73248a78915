/*
 * Holds position labels grouped by class name, each group an ArrayList of tag strings, plus a
 * separate flat recommendList of strings. The classes carry data only.
 */
package com.calrero.recruit.net.result;

import com.calrero.swift.httpclient.bean.result.BaseResult;

import java.util.ArrayList;
import java.util.List;

public class PositionLabelFlowResult extends BaseResult {
    public Data data;

    public static class Data{
        public List<CommonPositionLabel> tagList;
        public ArrayList<String> recommendList;
    }

    public static class CommonPositionLabel{
        public String className;
        public ArrayList<String> tags;
    }
}
