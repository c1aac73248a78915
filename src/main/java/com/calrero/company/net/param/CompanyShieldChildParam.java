/*
 * Parameter object pairing a string company id with a page number; it is valid when the id is not
 * empty and curPage is not negative, so the default page 0 passes.
 */
package com.calrero.company.net.param;

import android.text.TextUtils;

import com.calrero.base.net.param.BaseParam;
import com.calrero.swift.httpclient.bean.param.Parma;

public class CompanyShieldChildParam extends BaseParam {

    @Parma
    public String compId;

    @Parma
    public int curPage;

    @Override
    public boolean isParamValid() {
        return !TextUtils.isEmpty(this.compId) && this.curPage >= 0;
    }
}
