package com.calrero.protect.net;

import com.calrero.swift.httpclient.bean.param.BaseParamBean;
import com.calrero.swift.httpclient.bean.param.Parma;

/**
 * 模拟器检测结果数据
 */

public class DetectParam extends BaseParamBean {

    /** 是否在root环境下 */
    @Parma
    public int r = 0;

    /** 是否在虚拟机 */
    @Parma
    public int e = 0;

    /** 是否为debug模式 */
    @Parma
    public int d = 0;


}
