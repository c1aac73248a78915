/*
 * Serializable holder with no @Parma fields of its own. Its nested Ext carries a type and a Biz,
 * and Biz holds a url.
 */
package com.calrero.base.net.param;

import com.calrero.swift.httpclient.bean.param.BaseParamBean;

import java.io.Serializable;

public class QRLoginParam extends BaseParamBean implements Serializable {

    public static class Ext implements Serializable {

        public int type;
        public Biz biz;
    }

    public static class Biz implements Serializable {
        public String url;
    }
}
