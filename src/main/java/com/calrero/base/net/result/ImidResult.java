/*
 * Holds a single IM id, and the outer and inner classes each provide a readable toString.
 */
package com.calrero.base.net.result;

import com.calrero.swift.httpclient.bean.result.BaseResult;

public class ImidResult extends BaseResult {
    public Data data;

    @Override
    public String toString() {
        // This nests Data's toString; a null data prints as data=null, and a null imId prints as
        // the quoted text 'null'.
        return "ImidResult{"
                + "data=" + data
                + '}';
    }

    public class Data {
        public String imId;

        @Override
        public String toString() {
            return "Data{"
                    + "imId='" + imId + '\''
                    + '}';
        }
    }
}
