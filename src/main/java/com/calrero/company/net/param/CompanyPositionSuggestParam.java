/*
 * Parameter object holding one keyword; isParamValid rejects a null or empty keyword, since
 * TextUtils.isEmpty treats both as empty.
 */
package com.calrero.company.net.param;

import android.text.TextUtils;

import com.calrero.base.net.param.BaseParam;
import com.calrero.swift.httpclient.bean.param.Parma;

public class CompanyPositionSuggestParam extends BaseParam {

    @Parma
    public String keyword;


    @Override
    public boolean isParamValid() {
        return !TextUtils.isEmpty(keyword);
    }
}
