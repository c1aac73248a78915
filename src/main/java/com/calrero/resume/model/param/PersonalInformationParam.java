package com.calrero.resume.model.param;

import android.text.TextUtils;

import com.calrero.base.net.param.BaseParam;
import com.calrero.swift.httpclient.bean.param.Parma;

/**
 * <简述> 个人信息请求数据
 */
public class PersonalInformationParam extends BaseParam {

    /**
     * 简历编号
     */
    @Parma
    public String resId;

    /**
     * 参数构造函数
     *
     * @param resId 简历编号
     */
    public PersonalInformationParam(String resId) {
        // Stored as given. A null or empty id is only caught later by isParamValid.
        this.resId = resId;
    }

    /**
     * 验证参数 {@link #resId} 合法性
     *
     * @return true 合法参数，false 非法参数
     */
    @Override
    public boolean isParamValid() {
        return !TextUtils.isEmpty(resId);
    }
}
