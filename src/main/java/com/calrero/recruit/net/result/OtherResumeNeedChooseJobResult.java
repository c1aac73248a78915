/*
 * Single needChooseJob flag; as a primitive boolean it reads false unless set.
 */
package com.calrero.recruit.net.result;

import com.calrero.swift.httpclient.bean.result.BaseResult;

public class OtherResumeNeedChooseJobResult extends BaseResult {

    public Data data;


    public class Data {

        public boolean needChooseJob;

    }
}
