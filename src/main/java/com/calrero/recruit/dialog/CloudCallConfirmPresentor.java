/*
 * Wraps the call check and call detail requests for one resume and reuses each request object
 * after its first use. The first call builds and sends the request; later calls hand it a new
 * callback through reload.
 */
package com.calrero.recruit.dialog;

import com.calrero.recruit.net.request.CallCheck;
import com.calrero.recruit.net.request.CloudCallDetail;
import com.calrero.recruit.net.request.IResponse;

class CloudCallConfirmPresentor {
    CallCheck callCheckProfessor;//检查通话结果
    CloudCallDetail callDetailProfessor;

    public CloudCallConfirmPresentor() {
    }

    /**
     * Later calls keep the resumeId given on the first call; only the callback changes.
     */
    public void callCheck(String resumeId, IResponse callback) {
        if (callCheckProfessor == null) {
            callCheckProfessor = new CallCheck.Builder().callback(callback)
                    .resumeId(resumeId).build();
            callCheckProfessor.request();
        } else {
            callCheckProfessor.reload(callback);
        }
    }

    /**
     * On repeat calls the new loadWay and callback go to reload, while the first resumeId stays.
     */
    public void callDetail(String resumeId, int loadWay, IResponse callback) {
        if (callDetailProfessor == null) {
            callDetailProfessor = new CloudCallDetail.Builder().resumeId(resumeId).loadWay(loadWay).callback(callback).build();
            callDetailProfessor.request();
        } else {
            callDetailProfessor.reload(loadWay, callback);//触发重新获取状态的请求
        }
    }
}
