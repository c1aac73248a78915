/*
 * Loads the search screening conditions into a SearchConditionResult, using the application
 * Context so callers need not supply one.
 */
package com.calrero.recruit.bean.model.user;

import com.calrero.recruit.RecruitApplication;
import com.calrero.recruit.net.result.SearchConditionResult;
import com.calrero.recruit.util.net.ENet;
import com.calrero.recruit.util.net.INet;

public class SearchModel extends BaseModel {

    public SearchModel() {
        super(RecruitApplication.getContext().getApplicationContext());
    }

    public void loadSearchCondition(INet.RequestCallBack<SearchConditionResult> requestCallBack) {
        String uriPath = "/api/com.calrero.searchfront4r.app.screening.consts";
        // clazz(SearchConditionResult.class) names the result class explicitly, which no other
        // request in these models does; no parameter object is sent.
        new ENet<SearchConditionResult>(getContext())
                .clazz(SearchConditionResult.class)
                .url(uriPath)
                .doRequest(requestCallBack);
    }

}
