/*
 * Carries one role field that starts at 2 and has no constructor to change it.
 */
package com.calrero.recruit.net.param;

import com.calrero.swift.httpclient.bean.param.BaseParamBean;
import com.calrero.swift.httpclient.bean.param.Parma;

public class NotificationSettingsFormParam extends BaseParamBean{
    /**
     * 角色
     */
    @Parma
    public int role=2;

}
