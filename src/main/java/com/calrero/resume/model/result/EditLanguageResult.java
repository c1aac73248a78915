/*
 * Wraps an edit result whose payload nests one Language, so callers read data.data.
 */
package com.calrero.resume.model.result;

import com.calrero.base.bean.Language;
import com.calrero.swift.httpclient.bean.result.BaseResult;

public class EditLanguageResult extends BaseResult {

    public Data data;

    public static class Data {

        public Language data;
    }
}
