/*
 * Network gateway for the online application screens. Each method builds one NetOperate request
 * from the model's context, points it at a fixed BaseUrlConstants endpoint, attaches the given
 * param object, and registers the caller's adapter with the result class used to parse the reply.
 * No state is kept between calls, so the four requests are independent and may be issued in any
 * order.
 */
package com.calrero.company.student.mvp.model;

import com.calrero.base.constant.BaseUrlConstants;
import com.calrero.base.interfaces.RequestCallbackAdapter;
import com.calrero.base.mvp.model.BaseModel;
import com.calrero.company.student.net.param.StudentOnlineApplicationPositionKindConditionParam;
import com.calrero.company.student.net.param.StudentOnlineApplicationPositionLocationConditionParam;
import com.calrero.company.student.net.param.StudentOnlineApplicationPositionOrzConditionParam;
import com.calrero.company.student.net.param.StudentOnlineApplicationPositionSearchParam;
import com.calrero.company.student.net.result.StudentOnlineApplicationPositionKindResult;
import com.calrero.company.student.net.result.StudentOnlineApplicationPositionLocationResult;
import com.calrero.company.student.net.result.StudentOnlineApplicationPositionOrzResult;
import com.calrero.company.student.net.result.StudentOnlineApplicationPositionSearchResult;
import com.calrero.swift.httpclient.inters.impl.NetOperate;

public class StudentModel extends BaseModel {

    /**
     * Sends the position search: the param's annotated fields (company id, filter codes, page) go
     * to the search endpoint and the reply is parsed as
     * StudentOnlineApplicationPositionSearchResult before reaching the adapter.
     */
    public void searchPositionInOnlineApplication(StudentOnlineApplicationPositionSearchParam param, RequestCallbackAdapter<StudentOnlineApplicationPositionSearchResult> requestCallbackAdapter) {
        // The chain order matters: url, param and callback are set on the builder first, and only
        // doRequestV1 dispatches the request.
        new NetOperate<>(getContext())
                .urlV1(BaseUrlConstants.GATE_WAY_ONLINE_APPLICATION_POSITION_SEARCH)
                .param(param)
                .callBack(requestCallbackAdapter, StudentOnlineApplicationPositionSearchResult.class)
                .doRequestV1();
    }

    /**
     * Fetches the location filter options for one company; the result's data list feeds the
     * location condition picker.
     */
    public void loadLocationConditionInOnlineApplication(StudentOnlineApplicationPositionLocationConditionParam param, RequestCallbackAdapter<StudentOnlineApplicationPositionLocationResult> requestCallbackAdapter) {
        new NetOperate<>(getContext())
                .urlV1(BaseUrlConstants.GATE_WAY_ONLINE_APPLICATION_SEARCH_CONDITION_LOCATION)
                .param(param)
                .callBack(requestCallbackAdapter, StudentOnlineApplicationPositionLocationResult.class)
                .doRequestV1();
    }

    /**
     * Fetches the position kind filter options; only the endpoint and result class differ from the
     * location request.
     */
    public void loadPositionKindConditionInOnlineApplication(StudentOnlineApplicationPositionKindConditionParam param, RequestCallbackAdapter<StudentOnlineApplicationPositionKindResult> requestCallbackAdapter) {
        new NetOperate<>(getContext())
                .urlV1(BaseUrlConstants.GATE_WAY_ONLINE_APPLICATION_SEARCH_CONDITION_POSITION)
                .param(param)
                .callBack(requestCallbackAdapter, StudentOnlineApplicationPositionKindResult.class)
                .doRequestV1();
    }

    /**
     * Fetches the organization filter options, parsed as
     * StudentOnlineApplicationPositionOrzResult.
     */
    public void loadOrzConditionInOnlineApplication(StudentOnlineApplicationPositionOrzConditionParam param, RequestCallbackAdapter<StudentOnlineApplicationPositionOrzResult> requestCallbackAdapter) {
        new NetOperate<>(getContext())
                .urlV1(BaseUrlConstants.GATE_WAY_ONLINE_APPLICATION_SEARCH_CONDITION_ORZ)
                .param(param)
                .callBack(requestCallbackAdapter, StudentOnlineApplicationPositionOrzResult.class)
                .doRequestV1();
    }
}
