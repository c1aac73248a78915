/*
 * Sends one request with no parameter that removes the company certification. The outcome goes to
 * an IModelRequestCallBack built from the caller's callback and tag.
 */
package com.calrero.recruit.bean.model;

import com.calrero.recruit.base.framework.ICallBack;
import com.calrero.recruit.base.framework.NetCancelModel;
import com.calrero.recruit.util.net.ENet;
import com.calrero.swift.httpclient.bean.result.BaseResult;

public class UnBundlingCertificationModel extends NetCancelModel {

    public void UnBundlingCertification(ICallBack iCallBack, int tag) {
        ENet<BaseResult> enet = new ENet<>(getContext());
        enet.url("/api/com.calrero.rcert.incumbency.remove-comp-certify")
                .doRequest(new IModelRequestCallBack(iCallBack, tag, null));
    }

}
