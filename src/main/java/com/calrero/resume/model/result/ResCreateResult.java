/*
 * Wraps a create result whose data is typed as CreateEnResult.Data, so callers read that class's
 * res_id field.
 */
package com.calrero.resume.model.result;

import com.calrero.swift.httpclient.bean.result.BaseResult;

public class ResCreateResult extends BaseResult {

    public CreateEnResult.Data data;

    public static class Data {

        /**
         * 简历id
         */
        public String res_id;

    }
}
