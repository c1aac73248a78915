/*
 * Contract for loading delivery records, either for all positions or for one position, and for
 * refreshing positions, with each outcome delivered asynchronously through NetOperate callbacks.
 */
package com.calrero.apply.model;

import com.calrero.apply.net.param.ApplyMyPositionAllParam;
import com.calrero.apply.net.param.PersonalJobParam;
import com.calrero.apply.net.param.WhoResumeMyJobParam;
import com.calrero.swift.httpclient.bean.result.BaseResult;
import com.calrero.swift.httpclient.inters.impl.NetOperate;

public interface IDeliverRecordModel {
    /**
     * Callbacks for loading data take any result type, so implementations decide it.
     */
    void getDeliverRecordDataAll(ApplyMyPositionAllParam applyMyPositionAllParam, NetOperate.SimpleRequestCallBack<? extends BaseResult> requestCallBack);

    void getDeliverRecordDataByPosition(WhoResumeMyJobParam whoResumeMyJobParam, NetOperate.SimpleRequestCallBack<? extends BaseResult> requestCallBack);

    /**
     * Refreshes every position at once and takes no parameter object. Its callback is fixed to
     * BaseResult rather than a wildcard type.
     */
    void onFreshAllPosition(NetOperate.SimpleRequestCallBack<BaseResult> requestCallBack);

    /**
     * Refreshes only the position identified inside PersonalJobParam, again reporting a plain
     * BaseResult.
     */
    void onFreshPositionByID(PersonalJobParam personalJobParam, NetOperate.SimpleRequestCallBack<BaseResult> requestCallBack);
}
