/*
 * Response type whose data carries two maps of ValidationRuleBean keyed by string, one for each
 * language-named field, along with whatever CacheVersion contributes.
 */
package com.calrero.base.validator.net;

import com.calrero.base.bean.CacheVersion;
import com.calrero.base.validator.bean.ValidationRuleBean;
import com.calrero.swift.httpclient.bean.result.BaseResult;

import java.io.Serializable;
import java.util.Map;

public class ValidatorResult extends BaseResult {
    public Data data;

    public static class Data extends CacheVersion implements Serializable {
        public Map<String,ValidationRuleBean> enValidationConfig;
        public Map<String,ValidationRuleBean> zhValidationConfig;
    }
}
