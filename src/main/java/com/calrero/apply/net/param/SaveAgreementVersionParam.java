/*
 * Carries one int sourceType, which is 0 after the no-argument constructor; isParamValid returns
 * false for every value.
 */
package com.calrero.apply.net.param;

import com.calrero.base.net.param.BaseParam;
import com.calrero.swift.httpclient.bean.param.Parma;

public class SaveAgreementVersionParam extends BaseParam {
    @Parma
    public int sourceType;

    public SaveAgreementVersionParam(int sourceType) {
        this.sourceType = sourceType;
    }

    public SaveAgreementVersionParam() {
    }

    @Override
    public boolean isParamValid() {
        return false;
    }
}
