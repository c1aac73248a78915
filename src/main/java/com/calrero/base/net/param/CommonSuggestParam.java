/*
 * Keyword parameter for suggestion requests.
 */
package com.calrero.base.net.param;

import com.calrero.base.utils.BaseUtils;
import com.calrero.swift.httpclient.bean.param.Parma;

public class CommonSuggestParam extends BaseParam {

    /**
     * keyword
     */
    @Parma
    public String keyword;

    public CommonSuggestParam(String keyword) {
        this.keyword = keyword;
    }

    /**
     * Validity is whatever BaseUtils.editTextHasContent reports for the keyword.
     */
    @Override
    public boolean isParamValid() {
        return BaseUtils.editTextHasContent(this.keyword);
    }
}
