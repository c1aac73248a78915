/*
 * Carries the additional identifier for UUID generation; UUIdManager.getUUIDParam fills it with an
 * MD5 of the current time joined to the user key or to a random number.
 */
package com.calrero.td.base.uuid;

import com.calrero.swift.httpclient.bean.param.BaseParamBean;
import com.calrero.swift.httpclient.bean.param.Parma;

/**
 * 生成唯一标识参数
 */
public class UUIDParam extends BaseParamBean {
    /**
     * 附加标识：md5(时间戳_userKey)，无 userKey 时为 md5(时间戳_随机数)
     * */
    @Parma
    public String additionalId;

    @Override
    public String toString() {
        return "UUIDParam{" +
                "additionalId='" + additionalId + '\'' +
                '}';
    }
}
