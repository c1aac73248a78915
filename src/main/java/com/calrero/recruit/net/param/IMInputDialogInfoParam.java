/*
 * Carries one int type value, passed to the constructor and stored as is in a Parma-annotated
 * field.
 */
package com.calrero.recruit.net.param;

import com.calrero.swift.httpclient.bean.param.BaseParamBean;
import com.calrero.swift.httpclient.bean.param.Parma;

public class IMInputDialogInfoParam extends BaseParamBean {

    /**
     * 取值说明：
     * 夜间模式 取值为  1	Number	否
     * */
    @Parma
    public int type;

    public IMInputDialogInfoParam(int type) {
        this.type = type;
    }
}
