/*
 * Static entry points for region data. getAllData fetches the region, business-district and subway
 * datasets, keeps them in the shared AreaDataManager singleton and mirrors them in
 * SharePreferencesUtils storage so later lookups can work without a download. Each loader sends
 * the version last stored for its type. A reply with data records the new version, installs the
 * data and persists the JSON, while a reply without data or a failure falls back to the persisted
 * copy. The synchronous lookups by code read the manager first and restore from the persisted copy
 * when its map is missing; two more calls wrap single network requests and report through a
 * callback.
 */
package com.ellaria.area;

import android.content.Context;

import com.calrero.swift.util.MD5Util;
import com.ellaria.area.calback.AreaCommonCallBack;
import com.ellaria.area.manager.AreaDataManager;
import com.ellaria.area.model.AreaModel;
import com.ellaria.area.model.DataType;
import com.ellaria.area.model.form.AreaData;
import com.ellaria.area.model.form.AreaForm;
import com.ellaria.area.model.form.BusinessData;
import com.ellaria.area.model.form.BusinessForm;
import com.ellaria.area.model.form.CityInfoForm;
import com.ellaria.area.model.form.DqCodeData;
import com.ellaria.area.model.form.SubwayData;
import com.ellaria.area.model.form.SubwayForm;
import com.ellaria.area.utils.AreaUtils;
import com.ellaria.area.utils.SharePreferencesUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AreaIndependentInter {

    /**
     * Minimal callback used by lookupCityByCode; it has no failure branch, so failures reach the
     * caller as an empty result.
     */
    public interface OnAreaDataCallBack<T> {
        void onCallback(T data);
    }

    /**
     * Builds a new AreaModel on each call and passes the callback straight through, so success and
     * failure both arrive on AreaCommonCallBack.
     */
    public static void getAreaCodeByAdCode(Context context, String adcode, String cityCode, final AreaCommonCallBack<DqCodeData> callBack) {
        AreaModel areaModel = new AreaModel(context);
        areaModel.requestGetDqCodeByAdCode(adcode, cityCode, callBack);
    }

    /**
     * Answers with an empty CityInfoForm when context is null or the request fails, so callers can
     * spot failure only by the form being empty. A successful reply carrying null produces no
     * callback at all.
     */
    public static void lookupCityByCode(Context context, String code, final OnAreaDataCallBack<CityInfoForm> callBack) {
        final CityInfoForm cityInfoForm = new CityInfoForm();
        if (context == null) {
            if (callBack != null) {
                callBack.onCallback(cityInfoForm);
            }
            return;
        }
        AreaModel areaModel = new AreaModel(context);
        areaModel.requestLookUpCityByCode(code, new AreaCommonCallBack<CityInfoForm>() {
            @Override
            public void onSuccess(CityInfoForm cityForms) {
                if (cityForms != null) {
                    if (callBack != null) {
                        callBack.onCallback(cityForms);
                    }
                }
            }

            @Override
            public void onFailed(String errCode, String errMsg) {
                if (callBack != null) {
                    callBack.onCallback(cityInfoForm);
                }

            }
        });
    }


    /**
     * 加载所有地铁数据
     */
    private static void loadAllSubwayData(Context context) {
        // The cache key is the MD5 of this gateway URL plus an underscore and the type name; all
        // three loaders and the lookups use the same path, so the datasets are told apart only by
        // that suffix.
        final String api = "/api/com.calrero.bd.a.get-all-dq";
        final String host = LPAreaClient.getInstance().getGatewayHost();
        final String url = host + api;

        AreaModel areaModel = new AreaModel(context);
        // Sends the version last stored for SUBWAY_DATA; that stored version is replaced only when
        // a reply carries data.
        areaModel.requestAllSubwayData(SharePreferencesUtils.getAreaVersion(context, DataType.SUBWAY_DATA.getTypeName()),
                DataType.SUBWAY_DATA.getTypeName(), new AreaCommonCallBack<SubwayData>() {
                    @Override
                    public void onSuccess(SubwayData subwayData) {
                        // A reply whose data is null leaves the stored version alone and fills the
                        // manager from the persisted copy, the same as on failure.
                        if (subwayData.data != null) {
                            SharePreferencesUtils.setAreaVersion(context, DataType.SUBWAY_DATA.getTypeName(), subwayData.version);
                            AreaDataManager.getInstance().setSubwayData(subwayData);
                            SharePreferencesUtils.setSubwayJsonData(context, subwayData,
                                    MD5Util.toMd5(url) + "_" + DataType.SUBWAY_DATA.getTypeName());
                        } else {
                            SubwayData cacheSubwayData = SharePreferencesUtils.getSubwayJsonData(context,
                                    MD5Util.toMd5(url) + "_" + DataType.SUBWAY_DATA.getTypeName());
                            AreaDataManager.getInstance().setSubwayData(cacheSubwayData);
                        }

                    }

                    @Override
                    public void onFailed(String errCode, String errMsg) {
                        // On a failed request nothing stored changes; only the in-memory copy is
                        // reloaded from the persisted JSON.
                        SubwayData cacheSubwayData = SharePreferencesUtils.getSubwayJsonData(context,
                                MD5Util.toMd5(url) + "_" + DataType.SUBWAY_DATA.getTypeName());
                        AreaDataManager.getInstance().setSubwayData(cacheSubwayData);
                    }
                });
    }


    /**
     * 加载所有商圈数据
     */
    private static void loadAllBusinessData(Context context) {
        final String api = "/api/com.calrero.bd.a.get-all-dq";
        final String host = LPAreaClient.getInstance().getGatewayHost();
        final String url = host + api;
        AreaModel areaModel = new AreaModel(context);
        // Same flow as loadAllSubwayData, keyed by BUSINESS_DATA for both the stored version and
        // the persisted JSON.
        areaModel.requestAllBusinessData(SharePreferencesUtils.getAreaVersion(context, DataType.BUSINESS_DATA.getTypeName()),
                DataType.BUSINESS_DATA.getTypeName(),
                new AreaCommonCallBack<BusinessData>() {
            @Override
            public void onSuccess(BusinessData businessData) {
                if (businessData.data != null) {
                    SharePreferencesUtils.setAreaVersion(context, DataType.BUSINESS_DATA.getTypeName(), businessData.version);
                    AreaDataManager.getInstance().setBusinessData(businessData);
                    SharePreferencesUtils.setBusinessJsonData(context, businessData,
                            MD5Util.toMd5(url) + "_" + DataType.BUSINESS_DATA.getTypeName());
                } else {
                    BusinessData cacheBusinessData = SharePreferencesUtils.getBusinessJsonData(context,
                            MD5Util.toMd5(url) + "_" + DataType.BUSINESS_DATA.getTypeName());
                    AreaDataManager.getInstance().setBusinessData(cacheBusinessData);
                }

            }

            @Override
            public void onFailed(String errCode, String errMsg) {
                BusinessData cacheBusinessData = SharePreferencesUtils.getBusinessJsonData(context,
                        MD5Util.toMd5(url) + "_" + DataType.BUSINESS_DATA.getTypeName());
                AreaDataManager.getInstance().setBusinessData(cacheBusinessData);
            }
        });
    }


    /**
     * 加载所有行政区数据
     */
    private static void loadAllDqData(Context context) {
        final String api = "/api/com.calrero.bd.a.get-all-dq";
        final String host = LPAreaClient.getInstance().getGatewayHost();
        final String url = host + api;
        AreaModel areaModel = new AreaModel(context);
        // Same flow as the other loaders, keyed by DQ_DATA, with one extra step after each
        // setAreaData.
        areaModel.requestAreaData(SharePreferencesUtils.getAreaVersion(context, DataType.DQ_DATA.getTypeName()),
                DataType.DQ_DATA.getTypeName(),
                new AreaCommonCallBack<AreaData>() {
            @Override
            public void onSuccess(AreaData areaData) {
                if (areaData.data != null) {
                    SharePreferencesUtils.setAreaVersion(context, DataType.DQ_DATA.getTypeName(), areaData.version);
                    AreaDataManager.getInstance().setAreaData(areaData);
                    // packageAllAreas is called on the manager's map right after setAreaData in
                    // all three branches, so it always sees the data just installed.
                    AreaUtils.packageAllAreas(AreaDataManager.getInstance().getMap());
                    SharePreferencesUtils.setDqJsonData(context, areaData,
                            MD5Util.toMd5(url) + "_" + DataType.DQ_DATA.getTypeName());
                } else {
                    AreaData cacheAreaData = SharePreferencesUtils.getDqJsonData(context,
                            MD5Util.toMd5(url) + "_" + DataType.DQ_DATA.getTypeName());
                    AreaDataManager.getInstance().setAreaData(cacheAreaData);
                    AreaUtils.packageAllAreas(AreaDataManager.getInstance().getMap());
                }

            }

            @Override
            public void onFailed(String errCode, String errMsg) {
                AreaData cacheAreaData = SharePreferencesUtils.getDqJsonData(context,
                        MD5Util.toMd5(url) + "_" + DataType.DQ_DATA.getTypeName());
                AreaDataManager.getInstance().setAreaData(cacheAreaData);
                AreaUtils.packageAllAreas(AreaDataManager.getInstance().getMap());
            }
        });
    }

    /**
     * Starts the region, business and subway loaders in that order; nothing here waits for or
     * combines their callbacks, so each dataset lands in AreaDataManager on its own.
     */
    public static void getAllData(Context context) {
        loadAllDqData(context);
        loadAllBusinessData(context);
        loadAllSubwayData(context);
    }


    /**
     * 获取对应code的商圈数据
     */
    public static BusinessForm getBusinessFormByCode(Context context,String code) {
        // Returned only when the manager has no business map and nothing is persisted; once a map
        // exists, the result is whatever that map holds for code.
        BusinessForm businessForm = new BusinessForm();
        if (AreaDataManager.getInstance() == null || AreaDataManager.getInstance().getBusinessMap() == null) {
            final String api = "/api/com.calrero.bd.a.get-all-dq";
            final String host = LPAreaClient.getInstance().getGatewayHost();
            final String url = host + api;
            // Rebuilds the in-memory business data from the copy loadAllBusinessData persisted
            // under the same key, so lookups can work before a download succeeds or without one.
            BusinessData businessData = SharePreferencesUtils.getBusinessJsonData(context, MD5Util.toMd5(url) + "_" + DataType.BUSINESS_DATA.getTypeName());
            if (businessData != null) {
                AreaDataManager.getInstance().setBusinessData(businessData);
            } else {
                return businessForm;
            }
        }

        return AreaDataManager.getInstance().getBusinessMap().get(code);
    }

    /**
     * 获取对应code的地铁信息
     */
    public static List<SubwayForm> getSubwayFormByCode(Context context,String code) {
        // Same pattern for subway lines: an empty list when nothing is loaded or persisted,
        // otherwise the map's entry for code.
        List<SubwayForm> subwayFormList = new ArrayList<>();
        if (AreaDataManager.getInstance() == null || AreaDataManager.getInstance().getSubwayMap() == null) {
            final String api = "/api/com.calrero.bd.a.get-all-dq";
            final String host = LPAreaClient.getInstance().getGatewayHost();
            final String url = host + api;
            SubwayData subwayData = SharePreferencesUtils.getSubwayJsonData(context, MD5Util.toMd5(url) + "_" + DataType.SUBWAY_DATA.getTypeName());
            if (subwayData != null) {
                AreaDataManager.getInstance().setSubwayData(subwayData);
            } else {
                return subwayFormList;
            }
        }

        return AreaDataManager.getInstance().getSubwayMap().get(code);
    }

    /**
     * 根据地区码获取地区列表
     */
    public static List<AreaForm> getAreaFormByCode(Context context, String areaCode) {
        // Readiness is judged by getDqMap, while getAllArea reads getRelation and getMap.
        if (AreaDataManager.getInstance() == null || AreaDataManager.getInstance().getDqMap() == null) {
            final String api = "/api/com.calrero.bd.a.get-all-dq";
            final String host = LPAreaClient.getInstance().getGatewayHost();
            final String url = host + api;
            AreaData areaData = SharePreferencesUtils.getDqJsonData(context, MD5Util.toMd5(url) + "_" + DataType.DQ_DATA.getTypeName());
            if (areaData != null) {
                AreaDataManager.getInstance().setAreaData(areaData);
                return getAllArea(areaCode);
            } else {
                // A fresh empty list when no region data exists in memory or in storage.
                return new ArrayList<>();
            }
        } else {
            return getAllArea(areaCode);
        }
    }

    /**
     * Resolves areaCode to its child codes through the manager's relation map, then turns each
     * code into its AreaForm, keeping relation order and dropping codes that have no form. For
     * example, if the relation lists A and B under areaCode and only A has a form, the result
     * holds just A's form; an unknown areaCode or an empty code list yields an empty list.
     */
    private static List<AreaForm> getAllArea(String areaCode) {
        List<String> codes = AreaDataManager.getInstance().getRelation().get(areaCode);
        List<AreaForm> resList = new ArrayList<>();
        if (codes == null || codes.size() == 0) {
            return resList;
        }
        HashMap<String, AreaForm> dqMap = AreaDataManager.getInstance().getMap();
        for (String code : codes) {
            if (dqMap.containsKey(code)) {
                resList.add(dqMap.get(code));
            }
        }

        return resList;
    }

    /**
     * Fixed fallback code with no lookup behind it.
     */
    public static String getDefaultAreaCode() {
        return "410";
    }

}
