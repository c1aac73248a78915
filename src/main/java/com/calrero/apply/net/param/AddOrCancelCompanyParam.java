package com.calrero.apply.net.param;

import com.calrero.swift.httpclient.bean.param.BaseParamBean;
import com.calrero.swift.httpclient.bean.param.Parma;

/**
 * Both ids are boxed Long, so either can be left null when unset.
 */
public class AddOrCancelCompanyParam extends BaseParamBean {

    /**
     * 猎聘企业id
     */
    @Parma
    public Long compId;
    /**
     * 猎头企业id
     */
    @Parma
    public Long ecompId;
    /**
     * 风险类型(COLLECTION: 收藏企业ALTERATION：改变主意)
     * userKind类型	含义
     USER_C	c端用户
     SYS_ADMIN	管理员
     */
    @Parma
    public String userKind;



}
