package com.calrero.resume.model.param;

import com.calrero.swift.httpclient.bean.param.BaseParamBean;
import com.calrero.swift.httpclient.bean.param.Parma;

import java.util.List;

/**
 * 保存 作品集-图片
 */
public class ResumePortfolioImgSaveParam extends BaseParamBean {

    /**
     * pictures : ["123","456"]
     */

    @Parma
    public List<String> pictures;
}
