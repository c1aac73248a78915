/*
 * Holds one privacy status as a string @Parma field, passed in by the constructor and stored
 * without conversion.
 */
package com.calrero.recruit.net.param;

import com.calrero.swift.httpclient.bean.param.BaseParamBean;
import com.calrero.swift.httpclient.bean.param.Parma;

/**
 * 保存隐私保护设置
 */
public class SavePrivacySettingParam extends BaseParamBean {
    @Parma
    public String privacyActiveStatus;

    public SavePrivacySettingParam(String privacyActiveStatus) {
        this.privacyActiveStatus = privacyActiveStatus;
    }
}
