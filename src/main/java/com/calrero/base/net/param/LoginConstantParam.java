/*
 * Single flag, miniProgramScenes, for login constants. getDefault sets it to 1, and validation
 * always passes, even when it is 0.
 */
package com.calrero.base.net.param;

import com.calrero.swift.httpclient.bean.param.Parma;

public class LoginConstantParam extends BaseParam {

    @Parma
    public int miniProgramScenes;

    public static LoginConstantParam getDefault() {
        LoginConstantParam constantParam = new LoginConstantParam();
        constantParam.miniProgramScenes = 1;
        return constantParam;
    }

    @Override
    public boolean isParamValid() {
        return true;
    }
}
