/*
 * Check result with two lists: remindList holds reminder lines, and sensitiveWordList groups
 * flagged words by paragraph. The sample lists two words under one paragraph.
 */
package com.calrero.recruit.net.result;

import com.calrero.swift.httpclient.bean.result.BaseResult;

import java.io.Serializable;
import java.util.List;

public class CheckWeakResult extends BaseResult {

    /**
     * err :
     * errNo : 0
     * data : {"remindList":["xx未填写具体项目","xx未填写具体项目"],"sensitiveWordList":[{"paragraph":"工作经历01","sensitiveWords":["出国","出租车"]}]}
     */

    public Data data;

    public static class Data implements Serializable {
        public List<sensitiveWordForm> sensitiveWordList;
        public List<String> remindList;
    }

    public static class sensitiveWordForm implements Serializable {
        public String paragraph;
        public List<String> sensitiveWords;
    }
}
