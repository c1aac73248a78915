/*
 * Lists question items, each pairing realText with a separate showText, so the text shown can
 * differ from realText.
 */
package com.calrero.recruit.net.result;

import com.calrero.swift.httpclient.bean.result.BaseResult;

import java.util.List;

public class ResumeAskResult  extends BaseResult{
    public Data data;

    public static class Data{
       public List<AskItem> list;
    }

    public class AskItem {
        public String realText;

        public String showText;
    }


}
