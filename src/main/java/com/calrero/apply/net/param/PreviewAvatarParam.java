package com.calrero.apply.net.param;

import com.calrero.swift.httpclient.bean.param.BaseParamBean;

/**
 * 预览头像验证信息
 */
public class PreviewAvatarParam extends BaseParamBean {

}
