/*
 * Holds one company stage string as a @Parma field, set only through the constructor and not
 * validated.
 */
package com.calrero.recruit.net.param;

import com.calrero.swift.httpclient.bean.param.BaseParamBean;
import com.calrero.swift.httpclient.bean.param.Parma;

/**
 * 保存公司阶段请求
 */
public class SaveCompanyStageParam extends BaseParamBean {
    @Parma
    public String compStage;

    public SaveCompanyStageParam(String compStage) {
        this.compStage = compStage;
    }
}
