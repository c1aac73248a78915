/*
 * Sends area-related requests to the gateway and turns each response into one AreaCommonCallBack
 * call. Each method builds a fresh NetOperate with the stored context, joins the gateway host from
 * LPAreaClient with an API path, attaches a param object and a typed SimpleRequestCallBack, then
 * fires doRequestV1. Results follow one rule: data present goes to onSuccess; a result without
 * data goes to onFailed with its code and msg and then shows msg as a toast; a null result gives
 * onFailed with "-1" and a fixed message; a transport error gives onFailed with the stringified
 * msgcode and the error message, with no toast.
 */
package com.ellaria.area.model;

import android.content.Context;
import android.text.TextUtils;

import com.calrero.swift.httpclient.bean.result.BaseResult;
import com.calrero.swift.httpclient.error.HttpErrorProxy;
import com.calrero.swift.httpclient.inters.impl.NetOperate;
import com.calrero.swift.util.ToastUtils;
import com.ellaria.area.LPAreaClient;
import com.ellaria.area.calback.AreaCommonCallBack;
import com.ellaria.area.model.form.AreaData;
import com.ellaria.area.model.form.BusinessData;
import com.ellaria.area.model.form.CityInfoForm;
import com.ellaria.area.model.form.DqCodeData;
import com.ellaria.area.model.form.SubwayData;
import com.ellaria.area.model.param.AreaLocationParam;
import com.ellaria.area.model.param.AreaParam;
import com.ellaria.area.model.param.CityInfoParam;
import com.ellaria.area.model.param.GetDqCodeByAdCodeParam;
import com.ellaria.area.model.result.AreaLocationResult;
import com.ellaria.area.model.result.AreaResult;
import com.ellaria.area.model.result.BusinessResult;
import com.ellaria.area.model.result.CityInfoResult;
import com.ellaria.area.model.result.GetDqCodeByAdCodeResult;
import com.ellaria.area.model.result.SubwayResult;

/**
 * @description: 网络请求集合
 */
public class AreaModel {
    /**
     * Used both to build requests and to show failure toasts, so it is held for the model's
     * lifetime.
     */
    private Context context;

    public AreaModel(Context context) {
        this.context = context;
    }

    /**
     * Posts the type and codes as an AreaParam to the get-all-dq endpoint and parses the reply as
     * BusinessResult, handing its BusinessData on.
     */
    public void requestAllBusinessData(int businessType, String dqCodeS, final AreaCommonCallBack<BusinessData> reqCallback) {
        NetOperate<BaseResult> mNetOperate = new NetOperate<BaseResult>(context);
        mNetOperate.urlV1(LPAreaClient.getInstance().getGatewayHost() + "/api/com.calrero.bd.a.get-all-dq").param(
                new AreaParam(businessType, dqCodeS)).callBack(
                new NetOperate.SimpleRequestCallBack<BusinessResult>() {
                    @Override
                    public void onResponse(BusinessResult result) {
                        if (result != null && result.data != null) {
                            // Only a non-null data object counts as success; the result's own code
                            // is not checked here.
                            reqCallback.onSuccess(result.data);
                        } else {
                            if (result != null) {
                                reqCallback.onFailed(result.code, result.msg);
                                // Runs after onFailed, so the callback sees the failure before the
                                // toast appears.
                                ToastUtils.show(context, result.msg);
                            } else {
                                // A null parsed result reports code "-1" with a fixed message and
                                // shows no toast.
                                reqCallback.onFailed("-1", "服务器异常");
                            }
                        }
                    }

                    @Override
                    public void onErrorResponse(HttpErrorProxy error) {
                        reqCallback.onFailed(String.valueOf(error.msgcode), error.getMessage());
                    }
                }, BusinessResult.class).doRequestV1();
    }

    /**
     * Same endpoint and parameter shape as requestAllBusinessData; only the SubwayResult class
     * changes how the reply is parsed, giving SubwayData.
     */
    public void requestAllSubwayData(int subwayType, String subwayCodes, final AreaCommonCallBack<SubwayData> reqCallback) {
        NetOperate<BaseResult> mNetOperate = new NetOperate<BaseResult>(context);
        mNetOperate.urlV1(LPAreaClient.getInstance().getGatewayHost() + "/api/com.calrero.bd.a.get-all-dq").param(
                new AreaParam(subwayType, subwayCodes)).callBack(
                new NetOperate.SimpleRequestCallBack<SubwayResult>() {
                    @Override
                    public void onResponse(SubwayResult result) {
                        if (result != null && result.data != null) {
                            reqCallback.onSuccess(result.data);
                        } else {
                            if (result != null) {
                                reqCallback.onFailed(result.code, result.msg);
                                // As in the other methods, the toast follows the failure callback
                                // and uses the server's msg text unchanged.
                                ToastUtils.show(context, result.msg);
                            } else {
                                reqCallback.onFailed("-1", "服务器异常");
                            }
                        }
                    }

                    @Override
                    public void onErrorResponse(HttpErrorProxy error) {
                        // Transport errors skip the toast; only server replies that lack data show
                        // one.
                        reqCallback.onFailed(String.valueOf(error.msgcode), error.getMessage());
                    }
                }, SubwayResult.class).doRequestV1();
    }

    /**
     * A third use of the get-all-dq endpoint, with type and codes sent as an AreaParam and the
     * reply parsed as AreaResult into AreaData.
     */
    public void requestAreaData(int areaType, String dqCodes, final AreaCommonCallBack<AreaData> reqCallback) {
        NetOperate<BaseResult> mNetOperate = new NetOperate<BaseResult>(context);
        mNetOperate.urlV1(LPAreaClient.getInstance().getGatewayHost() + "/api/com.calrero.bd.a.get-all-dq").param(
                new AreaParam(areaType, dqCodes)).callBack(
                new NetOperate.SimpleRequestCallBack<AreaResult>() {
                    @Override
                    public void onResponse(AreaResult result) {
                        if (result != null && result.data != null) {
                            reqCallback.onSuccess(result.data);
                        } else {
                            if (result != null) {
                                reqCallback.onFailed(result.code, result.msg);
                                ToastUtils.show(context, result.msg);
                            } else {
                                reqCallback.onFailed("-1", "服务器异常");
                            }
                        }
                    }

                    @Override
                    public void onErrorResponse(HttpErrorProxy error) {
                        reqCallback.onFailed(String.valueOf(error.msgcode), error.getMessage());
                    }
                }, AreaResult.class).doRequestV1();
    }

    /**
     * Calls the location endpoint with one code and passes back only the code field of the reply.
     */
    public void requestAreaLocation(String locationCode, final AreaCommonCallBack<String> reqCallback) {
        NetOperate<BaseResult> mNetOperate = new NetOperate<BaseResult>(context);
        mNetOperate.urlV1(LPAreaClient.getInstance().getGatewayHost() + "/api/com.calrero.bd.location").param(new AreaLocationParam(locationCode)).callBack(new NetOperate.SimpleRequestCallBack<AreaLocationResult>() {
            @Override
            public void onResponse(AreaLocationResult result) {
                if (result != null && result.data != null) {
                    // A null or empty code in the data becomes "", so onSuccess never receives
                    // null when data is present.
                    String code = "";
                    if (!TextUtils.isEmpty(result.data.code)) {
                        code = result.data.code;
                    }
                    reqCallback.onSuccess(code);
                } else {
                    if (result != null) {
                        reqCallback.onFailed(result.code, result.msg);
                        ToastUtils.show(context, result.msg);
                    } else {
                        reqCallback.onFailed("-1", "服务器异常");
                    }
                }
            }

            @Override
            public void onErrorResponse(HttpErrorProxy error) {
                reqCallback.onFailed(String.valueOf(error.msgcode), error.getMessage());
            }
        }, AreaLocationResult.class).doRequestV1();
    }

    /**
     * Sends a name and level wrapped in GetDqCodeByAdCodeParam to the get-dqcode-by-adcode
     * endpoint and returns DqCodeData.
     */
    public void requestGetDqCodeByAdCode(String name, String level, final AreaCommonCallBack<DqCodeData> reqCallback) {
        NetOperate<BaseResult> mNetOperate = new NetOperate<BaseResult>(context);
        mNetOperate.urlV1(LPAreaClient.getInstance().getGatewayHost() + "/api/com.calrero.bd.get-dqcode-by-adcode").param(
                new GetDqCodeByAdCodeParam(name, level)).callBack(
                new NetOperate.SimpleRequestCallBack<GetDqCodeByAdCodeResult>() {
                    @Override
                    public void onResponse(GetDqCodeByAdCodeResult result) {
                        if (result != null && result.data != null) {
                            reqCallback.onSuccess(result.data);
                        } else {
                            if (result != null) {
                                reqCallback.onFailed(result.code, result.msg);
                                ToastUtils.show(context, result.msg);
                            } else {
                                reqCallback.onFailed("-1", "服务器异常");
                            }
                        }
                    }

                    @Override
                    public void onErrorResponse(HttpErrorProxy error) {
                        reqCallback.onFailed(String.valueOf(error.msgcode), error.getMessage());
                    }
                }, GetDqCodeByAdCodeResult.class).doRequestV1();
    }

    /**
     * Looks up one city by code at the lookup-city-by-code endpoint and hands the CityInfoForm on
     * unchanged.
     */
    public void requestLookUpCityByCode(String cityCode, final AreaCommonCallBack<CityInfoForm> reqCallback) {
        NetOperate<BaseResult> mNetOperate = new NetOperate<BaseResult>(context);
        mNetOperate.urlV1(LPAreaClient.getInstance().getGatewayHost() + "/api/com.calrero.bd.lookup-city-by-code").param(new CityInfoParam(cityCode)).callBack(new NetOperate.SimpleRequestCallBack<CityInfoResult>() {
            @Override
            public void onResponse(CityInfoResult result) {
                if (result != null && result.data != null) {
                    reqCallback.onSuccess(result.data);
                } else {
                    if (result != null) {
                        reqCallback.onFailed(result.code, result.msg);
                        // Shown after onFailed, matching the other request methods.
                        ToastUtils.show(context, result.msg);
                    } else {
                        reqCallback.onFailed("-1", "服务器异常");
                    }
                }
            }

            @Override
            public void onErrorResponse(HttpErrorProxy error) {
                reqCallback.onFailed(String.valueOf(error.msgcode), error.getMessage());
            }
        }, CityInfoResult.class).doRequestV1();
    }
}
