/*
 * Response of the suggestion request, wrapping the suggestion form.
 */
package com.ellaria.industry.model.result;

import com.calrero.swift.httpclient.bean.result.BaseResult;

public class IndustrySuggestResult extends BaseResult {
    public IndustrySuggestForm data;
}
