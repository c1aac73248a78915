/*
 * Carries a file string and its fileName, set by the two-argument constructor or directly on the
 * public fields.
 */
package com.calrero.resume.net.param;

import android.text.TextUtils;

import com.calrero.base.net.param.BaseParam;
import com.calrero.swift.httpclient.bean.param.Parma;

/**
 * 作品参数
 */

public class SavePortfolioFileParam extends BaseParam {
    @Parma
    public String file;
    @Parma
    public String fileName;

    public SavePortfolioFileParam(String file, String fileName) {
        this.file = file;
        this.fileName = fileName;
    }

    public SavePortfolioFileParam() {
    }

    @Override
    public boolean isParamValid() {
        // Both strings must be non-empty; for example, the empty constructor with nothing set
        // afterwards gives false.
        return !TextUtils.isEmpty(file) && !TextUtils.isEmpty(fileName);
    }
}
