/*
 * Response model whose data carries a ptSwitch string, with OPEN ("0") and CLOSE ("1") naming its
 * two values.
 */
package com.calrero.swift.push.request.result;

import com.calrero.swift.httpclient.bean.result.BaseResult;

public class PushSwitchResult extends BaseResult {

    public static final String CLOSE = "1";
    public static final String OPEN = "0";

    public Data data;
    public class Data{

       public String ptSwitch;
    }


}
