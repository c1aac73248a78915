/*
 * Holds the showLeads int flag; the int default of 0 is the hidden state.
 */
package com.calrero.recruit.net.result;

import com.calrero.swift.httpclient.bean.result.BaseResult;

public class ShowLeadsResult extends BaseResult{
    public Data data;

    public static class Data{
        //0-不显示，1-显示
        public int showLeads;
    }

}
