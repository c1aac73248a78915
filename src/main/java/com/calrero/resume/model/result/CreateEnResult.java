package com.calrero.resume.model.result;

import com.calrero.swift.httpclient.bean.result.BaseResult;

/**
 * 创建英文简历
 */
public class CreateEnResult extends BaseResult {

    /**
     * {
     * "status": 0,
     * "message": "void success",
     * "data": {
     * "res_id": "..."
     * }
     * }
     */

    public Data data;

    /**
     * res_id keeps the JSON key's snake_case spelling; renaming the field stops it matching the
     * "res_id" key.
     */
    public static class Data {

        /**
         * 简历id
         */
        public String res_id;
    }
}
