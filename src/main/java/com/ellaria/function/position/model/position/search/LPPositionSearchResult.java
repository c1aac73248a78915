/*
 * Search response holding two lists of the same form type: matching titles and matching job
 * titles.
 */
package com.ellaria.function.position.model.position.search;

import com.calrero.swift.httpclient.bean.result.BaseResult;

import java.util.List;

public class LPPositionSearchResult extends BaseResult {
    public static class Data {
        public List<LPPositionTitleJobtitleForm> titleFormList;
        public List<LPPositionTitleJobtitleForm> jobtitleFormList;
    }

    public Data data;
}
