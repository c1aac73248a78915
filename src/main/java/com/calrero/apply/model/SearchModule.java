/*
 * Requests the job-title filter conditions for search. The caller passes a filled param and a
 * callback. The request is built with this model's context and sent to the
 * GATE_WAY_APP_SEARCH_JOBTITLES_CONDITION_LIST address. Its reply reaches the callback as a
 * SearchJobtitlesConditionResult.
 */
package com.calrero.apply.model;

import com.calrero.base.mvp.model.BaseModel;
import android.content.Context;

import com.calrero.apply.net.param.SearchJobtitlesConditionListParam;
import com.calrero.apply.net.result.SearchJobtitlesConditionResult;
import com.calrero.base.constant.BaseUrlConstants;
import com.calrero.swift.httpclient.inters.impl.NetOperate;

public class SearchModule extends BaseModel {

    public SearchModule(Context context) {
        super(context);
    }

    /**
     * Builds a new NetOperate on each call, so calls share no request state. The class argument
     * names the type the reply is read into.
     */
    public void loadSearchJobtitlesConditionList(SearchJobtitlesConditionListParam param,
                                                 NetOperate.SimpleRequestCallBack<SearchJobtitlesConditionResult> callBack) {
        new NetOperate<SearchJobtitlesConditionResult>(getContext())
                .param(param)
                .urlV1(BaseUrlConstants.GATE_WAY_APP_SEARCH_JOBTITLES_CONDITION_LIST)
                .doRequestV1(callBack, SearchJobtitlesConditionResult.class);
    }
}
