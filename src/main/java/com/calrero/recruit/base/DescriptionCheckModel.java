/*
 * Sends text to a server-side sensitive-content check and returns a parsed result through the
 * caller's callback.
 */
package com.calrero.recruit.base;

import com.calrero.recruit.base.framework.ICallBack;
import com.calrero.recruit.base.framework.NetCancelModel;
import com.calrero.recruit.net.param.DescriptionCheckParam;
import com.calrero.recruit.net.result.DescriptionCheckResult;
import com.calrero.recruit.util.net.ENet;

public class DescriptionCheckModel extends NetCancelModel<String, DescriptionCheckResult> {
    public void descriptionCheck(ICallBack callBack, int requestType, String content) {
        // The callback wrapper carries requestType and the original content alongside the caller's
        // callback, and the request goes through the inherited subscribe.
        subscribe(new ENet<>(getContext()).url("/api/com.calrero.comp.bapp.check-comp-desc-sensitive").clazz(DescriptionCheckResult.class)
                .param(new DescriptionCheckParam(content))
                .doRequest(new IModelRequestCallBack<>(callBack, requestType, content)));
    }
}
