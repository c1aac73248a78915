/*
 * Carries a list of uploaded file tokens to be converted, and the constructor keeps the caller's
 * list itself rather than a copy.
 */
package com.calrero.recruit.net.param;

import com.calrero.swift.httpclient.bean.param.BaseParamBean;
import com.calrero.swift.httpclient.bean.param.Parma;

import java.util.List;

/**
 * @description :上传图片token转换
 */

public class TokenTransitionParam extends BaseParamBean{

    @Parma
    public List<String> fileTokens;

    public TokenTransitionParam(List<String> fileTokens) {
        this.fileTokens = fileTokens;
    }
}
