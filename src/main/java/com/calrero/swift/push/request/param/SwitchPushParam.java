/*
 * Parameter bean carrying a push id and a switch value, both strings marked @Parma and set only by
 * the constructor.
 */
package com.calrero.swift.push.request.param;

import com.calrero.swift.httpclient.bean.param.BaseParamBean;
import com.calrero.swift.httpclient.bean.param.Parma;

public class SwitchPushParam extends BaseParamBean {

    @Parma
    public String pushId;

    @Parma
    public String ptSwitch; // ”0/1  0：开启 1：关闭”

    public SwitchPushParam(String pushId, String ptSwitch) {
        this.pushId = pushId;
        // The switch value is stored without any check; PushSwitchResult.OPEN ("0") and CLOSE
        // ("1") match the two values noted on the field.
        this.ptSwitch = ptSwitch;
    }

    @Override
    public String toString() {
        return "SwitchPushParam{" +
                "pushId='" + pushId + '\'' +
                ", ptSwitch='" + ptSwitch + '\'' +
                '}';
    }
}
