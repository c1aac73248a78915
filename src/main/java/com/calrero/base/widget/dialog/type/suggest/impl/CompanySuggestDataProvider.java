/*
 * Supplies the company-specific pieces to the shared suggest provider: the request parameter built
 * from the typed text, the result class to parse into, and how to pull the company list from a
 * parsed result.
 */
package com.calrero.base.widget.dialog.type.suggest.impl;

import com.calrero.base.bean.CompanyInfoBean;
import com.calrero.base.net.param.CommonSuggestParam;
import com.calrero.base.net.result.CompanySuggestResult;
import com.calrero.base.widget.dialog.type.suggest.SuggestDataCommonProvider;

import java.util.List;

public class CompanySuggestDataProvider extends SuggestDataCommonProvider<CompanyInfoBean, CommonSuggestParam, CompanySuggestResult> {
    @Override
    public CommonSuggestParam getRequestParam(String content) {
        return new CommonSuggestParam(content);
    }

    @Override
    public List<CompanyInfoBean> getSuggestDataFromResult(CompanySuggestResult result) {
        // A result without a data block yields null, not an empty list.
        return result.data == null ? null : result.data.comps;
    }

    @Override
    public Class<CompanySuggestResult> getRequestResultClassType() {
        return CompanySuggestResult.class;
    }
}
