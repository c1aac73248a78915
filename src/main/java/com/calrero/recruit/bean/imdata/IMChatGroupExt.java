/*
 * Generic extension payload: an ext type plus a body that holds a biz type string, typed bizData
 * and typed bsData. isParamValid always returns false here.
 */
package com.calrero.recruit.bean.imdata;

import com.calrero.recruit.util.imwapper.bean.bizdata.BaseIMBizDataBean;

public class IMChatGroupExt<T extends IMChatGroupExt.BizData, E extends IMChatGroupExt.BsData> extends BaseIMBizDataBean {

    public int extType;
    public ExtBody<T, E> extBody;

    @Override
    public boolean isParamValid() {
        return false;
    }

    public static class ExtBody<T, E> {
        public String bizType;
        public T bizData;
        public E bsData;
    }

    public static class BsData extends IMChatGroupBaseBsData {

    }

    /**
     * This empty base only bounds the T type parameter.
     */
    public static class BizData {

    }
}
