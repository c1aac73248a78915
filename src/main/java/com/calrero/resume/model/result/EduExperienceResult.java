/*
 * Wraps a save result carrying a long eduId, with both levels Serializable so the result can be
 * serialized whole.
 */
package com.calrero.resume.model.result;

import com.calrero.swift.httpclient.bean.result.BaseResult;

import java.io.Serializable;

public class EduExperienceResult extends BaseResult implements Serializable {

    public Data data;

    public static class Data implements Serializable {
        public long eduId;
    }
}
