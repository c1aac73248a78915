package com.calrero.apply.net.param;

import com.calrero.swift.httpclient.bean.param.BaseParamBean;
import com.calrero.swift.httpclient.bean.param.Parma;

/*
   更新探猎-喜好数据入库
 */
public class CollectOrCancelPositionParam extends BaseParamBean{

    /**职位id*/
    @Parma
    public long jobId ;

    /**
     * 类别:
     * 普通职位：job；
     * 精聘职位暂不支持维护喜好
     * */
    @Parma
    public String jobKind ;

}
