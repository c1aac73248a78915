/*
 * Generic shape of a message payload extension: an integer extType and an extBody carrying bizType
 * plus typed bizData and bsData. Subclasses supply the type parameters so Gson can fill them.
 */
package com.calrero.recruit.bean.model.item_model;

import com.calrero.recruit.util.imwapper.bean.bizdata.BaseIMBizDataBean;

public class Ext<T extends Ext.BizData ,E extends Ext.BsData> extends BaseIMBizDataBean {

    public static class BizData {

    }
    public static class BsData {

    }
    public static class ExtBody<T,E> {
        public String bizType;
        public T bizData;
        public E bsData;
    }

    public int extType;
    public ExtBody<T,E> extBody;

    /**
     * Reports every instance as not valid.
     */
    @Override
    public boolean isParamValid() {
        return false;
    }
}
