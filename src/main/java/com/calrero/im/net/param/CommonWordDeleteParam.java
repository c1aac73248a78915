/*
 * Identifies one entry by its id; the default of 0 and any negative value fail isParamValid.
 */
package com.calrero.im.net.param;

import com.calrero.base.net.param.BaseParam;
import com.calrero.swift.httpclient.bean.param.Parma;

public class CommonWordDeleteParam extends BaseParam {

    @Parma
    public long id;

    @Override
    public boolean isParamValid() {
        return id > 0;
    }
}
