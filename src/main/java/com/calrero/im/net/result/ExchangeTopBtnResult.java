/*
 * Result for the exchange top bar, where data holds the top button list, a favor label wrapped in
 * FavorInfo with its text, and an interactive label string.
 */
package com.calrero.im.net.result;

import com.calrero.im.bean.ExchangeTopBtnBean;
import com.calrero.swift.httpclient.bean.result.BaseResult;

import java.util.List;

public class ExchangeTopBtnResult extends BaseResult {
    public Data data;

    public static class Data{
        public List<ExchangeTopBtnBean> topBtnList;
        public FavorInfo especiallyFavorInfo;
        /**
         * 交互标签
         */
        public String interactiveLabel;
    }

    public static class FavorInfo{
        /**
         * 标签文案
         */
        public String text;
    }
}
