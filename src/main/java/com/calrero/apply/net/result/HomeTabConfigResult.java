/*
 * Lists HomeTabForm entries in data.tabs under a static Data class.
 */
package com.calrero.apply.net.result;

import com.calrero.swift.httpclient.bean.result.BaseResult;

import java.util.List;

public class HomeTabConfigResult extends BaseResult {

    public Data data;

    public static class Data {
        public List<HomeTabForm> tabs;
    }

    /**
     * Non-static inner class, so building one in code needs an enclosing HomeTabConfigResult
     * instance.
     */
    public class HomeTabForm {

        public String tab;
        public String content;
        public String highlight;
        public boolean needShow;

    }

}
