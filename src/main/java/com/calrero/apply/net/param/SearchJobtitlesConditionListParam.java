/*
 * Carries a search keyword and three id strings, skId, fkId and ckId, which the four-argument
 * constructor sets together and the empty constructor leaves null; isParamValid returns false in
 * every case.
 */
package com.calrero.apply.net.param;

import com.calrero.base.net.param.BaseParam;
import com.calrero.swift.httpclient.bean.param.Parma;

public class SearchJobtitlesConditionListParam extends BaseParam {
    @Parma
    public String keyword;

    @Parma
    public String skId;
    @Parma
    public String fkId;
    @Parma
    public String ckId;

    public SearchJobtitlesConditionListParam(String keyword,String skId,String fkId, String ckId){
        this.keyword = keyword;
        this.skId = skId;
        this.fkId = fkId;
        this.ckId = ckId;
    }

    public SearchJobtitlesConditionListParam(){

    }


    @Override
    public boolean isParamValid() {
        return false;
    }

}
