package com.calrero.recruit.net.param;

import com.calrero.swift.httpclient.bean.param.BaseParamBean;
import com.calrero.swift.httpclient.bean.param.Parma;

public class ImidParam extends BaseParamBean {
    /**	imUserType	用户类型	String	否	默认：0	用户类型*/
    @Parma
    public String imUserType; //	用户类型	String	否	默认：0	用户类型

    /**
     * The one-argument form falls back to the documented default user type "0".
     */
    public ImidParam(String userId) {
        this.userId = userId;
        imUserType = "0";
    }



    /**
     * imApp stays "1" in both constructors; only userId and imUserType vary.
     */
    public ImidParam(String userId, String imUserType) {
        this.userId = userId;
        this.imUserType = imUserType;
    }

    /**用户编码*/
    @Parma
    public String userId;

    /**
     * 后台环境
     */
    @Parma
    public String imApp =	"1";

}
