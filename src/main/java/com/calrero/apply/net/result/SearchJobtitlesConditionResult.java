/*
 * Carries job-title search options. data holds selected groups, each a first-level NameCodeBean
 * with third-level SearchCodeBean entries, plus recommended entries.
 */
package com.calrero.apply.net.result;

import com.calrero.base.bean.NameCodeBean;
import com.calrero.base.bean.SearchCodeBean;
import com.calrero.swift.httpclient.bean.result.BaseResult;

import java.io.Serializable;
import java.util.List;

public class SearchJobtitlesConditionResult extends BaseResult {
    public Data data;

    public static class Data {
        public List<SerarchJobTitleBean> selectJobtitles;
        public List<SearchCodeBean> recommendJobtitles;
    }

    /**
     * Serializing it succeeds only if the NameCodeBean and SearchCodeBean values it holds are
     * serializable too.
     */
    public static class SerarchJobTitleBean implements Serializable {
        public NameCodeBean firstLevelJobTitle;
        public List<SearchCodeBean> thirdLevelJobTitles;
    }
}
