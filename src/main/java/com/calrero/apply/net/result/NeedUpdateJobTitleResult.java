/*
 * Holds company and job title names, encryResId, and two boxed Long ids, workId and jobWantId,
 * which may be null.
 */
package com.calrero.apply.net.result;

import com.calrero.swift.httpclient.bean.result.BaseResult;

public class NeedUpdateJobTitleResult extends BaseResult {

    public Data data;

    public static class Data {
        public String compName;
        public String nowJobtitleName;
        public String encryResId;
        public Long workId;
        public Long jobWantId;
    }

}
