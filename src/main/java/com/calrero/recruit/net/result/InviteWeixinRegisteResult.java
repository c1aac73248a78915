/*
 * Holds share content made of a title, text, link URL and image URL, and renders it as text
 * through two toString overrides.
 */
package com.calrero.recruit.net.result;

import com.calrero.swift.httpclient.bean.result.BaseResult;

public class InviteWeixinRegisteResult extends BaseResult {

    public Data data;

    @Override
    public String toString() {
        // Puts a marker string in place of data when data is null, so this method never
        // dereferences a null data.
        return "InviteWeixinRegisteResult{" +
                "Data='" + ((null == data) ? "null==data" : data.toString() ) +
                '}';
    }

    public static class Data {

        public String title;
        public String content;
        public String linkUrl;
        public String imgUrl;

        @Override
        public String toString() {
            // A null field prints as null inside the quotes, since string concatenation turns null
            // into that word.
            return "Data{" +
                    "title='" + title + '\'' +
                    ", content='" + content + '\'' +
                    ", linkUrl='" + linkUrl + '\'' +
                    ", imgUrl='" + imgUrl + '\'' +
                    '}';
        }
    }

}
