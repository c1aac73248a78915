/*
 * Wraps a list of search history models in a nested Serializable holder.
 */
package com.calrero.recruit.net.result;

import com.calrero.recruit.bean.RecruitSearchHistoryModel;
import com.calrero.swift.httpclient.bean.result.BaseResult;

import java.io.Serializable;
import java.util.List;

public class RecruitSearchHistoryResult extends BaseResult implements Serializable{
    public SearchHistory data;

    public static class SearchHistory implements Serializable{
        public List<RecruitSearchHistoryModel> data;
    }

    @Override
    public String toString() {
        // SearchHistory does not override toString, so data prints as its class name and hash
        // code, and the list entries do not appear in this output.
        return "RecruitSearchHistoryResult{" +
                "\ndata=" + data +
                "\n}";
    }
}
