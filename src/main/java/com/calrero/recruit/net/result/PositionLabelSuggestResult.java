/*
 * Holds a single flat ArrayList of suggested tag strings inside data, with no logic.
 */
package com.calrero.recruit.net.result;

import com.calrero.swift.httpclient.bean.result.BaseResult;

import java.util.ArrayList;

public class PositionLabelSuggestResult extends BaseResult {
    public Data data;

    public static class Data{
        public ArrayList<String> tagList;
    }
}
