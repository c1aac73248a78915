/*
 * Sends one job intention id to delete; zero or less, including the unset default 0, fails
 * isParamValid.
 */
package com.calrero.resume.model.param;

import com.calrero.base.net.param.BaseParam;
import com.calrero.swift.httpclient.bean.param.Parma;

/**
 * <简述>删除求职意向
 */
public class ApplyWishDeleteParam extends BaseParam {

    @Parma
    public long id; // 求职意向id, 【必填】

    @Override
    public boolean isParamValid() {
        return id > 0;
    }

}
