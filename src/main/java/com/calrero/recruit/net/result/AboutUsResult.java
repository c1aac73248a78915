/*
 * Response holding an ordered list under data.aboutCalrero, where each Item pairs one display text
 * with its link.
 */
package com.calrero.recruit.net.result;

import com.calrero.swift.httpclient.bean.result.BaseResult;

import java.util.List;

public class AboutUsResult extends BaseResult {

    public Data data;

    public static class Data {
        public List<Item> aboutCalrero;
    }


    public static class Item {
        public String text;
        public String link;
    }
}
