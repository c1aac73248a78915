/*
 * Holds the response of a tag check. Data and TagList are inner, non-static classes with private
 * fields that can only be read through getters, so callers reach each tag's custom-format flag
 * through getData().getTagList().
 */
package com.calrero.base.net.result;

import com.calrero.swift.httpclient.bean.result.BaseResult;

import java.util.List;

public class CheckTagResult extends BaseResult {

    private Data data;


    public Data getData() {
        return data;
    }

    /**
     * Each entry exposes only whether it is a custom tag.
     */
    public class TagList {
        private boolean customTagFormatFlag;// 是否是自定义标签  true:是  false:不是


        public boolean getCustomTagFormatFlag() {
            return customTagFormatFlag;
        }
    }

    public class Data {
        private List<TagList> tagList;

        public List<TagList> getTagList() {
            return tagList;
        }
    }
}
