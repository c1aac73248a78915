/*
 * Carries an on/off switch as a boolean and a switch type as a string, both fixed by the
 * constructor; the switch stays a boolean field rather than being turned into a number.
 */
package com.calrero.recruit.net.param;

import com.calrero.swift.httpclient.bean.param.BaseParamBean;
import com.calrero.swift.httpclient.bean.param.Parma;

/**
 * 保存打招呼设置
 */
public class SaveSayHelloParam extends BaseParamBean {

    @Parma
    public boolean sayHiSwitch;
    @Parma
    public String sayHiType;

    /**
     * @param sayHiSwitch boolean 开关状态
     * @param sayHiType   String 开关类型
     */
    public SaveSayHelloParam(boolean sayHiSwitch, String sayHiType) {
        this.sayHiSwitch = sayHiSwitch;
        this.sayHiType = sayHiType;
    }
}
