/*
 * Carries one scene string, set by the constructor, for a WeChat follow request.
 */
package com.calrero.recruit.net.param;

import com.calrero.swift.httpclient.bean.param.BaseParamBean;
import com.calrero.swift.httpclient.bean.param.Parma;

/**
 * @description 微信关注
 *
 */

public class WXSubscribeParam extends BaseParamBean {
    @Parma
    public String scene;

    public WXSubscribeParam(String scene) {
        this.scene = scene;
    }
}
