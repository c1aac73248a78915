package com.calrero.recruit.net.param;

import com.calrero.swift.httpclient.bean.param.BaseParamBean;
import com.calrero.swift.httpclient.bean.param.Parma;

public class InputCheck extends BaseParamBean {
    /**	输入内容	String	是		输入内容*/
    @Parma
    public String text;

    /**	校验场景	输入场景	String	是		校验场景*/
    @Parma
    public String scene;

    /**
     * text is the content to validate and scene names the check context; both are required.
     */
    public InputCheck(String text, String scene) {
        this.text = text;
        this.scene = scene;
    }
}
