/*
 * Result carrying a list of CommonWord entries in data.commonWords, nested under a static Data
 * holder.
 */
package com.calrero.im.net.result;

import com.calrero.im.bean.CommonWord;
import com.calrero.swift.httpclient.bean.result.BaseResult;

import java.util.List;

public class CommonWordListResult extends BaseResult{
    public CommonWordListResult.Data data;

    public static class Data{
        public List<CommonWord> commonWords;
    }
}
