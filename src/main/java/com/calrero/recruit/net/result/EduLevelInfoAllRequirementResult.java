/*
 * Holds a list of NameCodeModel entries under data.edulevellist; the holder and the list both
 * start null.
 */
package com.calrero.recruit.net.result;

import com.calrero.recruit.bean.NameCodeModel;
import com.calrero.swift.httpclient.bean.result.BaseResult;

import java.util.List;

public class EduLevelInfoAllRequirementResult extends BaseResult {
    public Data data;

    public static class Data {
        public List<NameCodeModel> edulevellist;
    }
}
