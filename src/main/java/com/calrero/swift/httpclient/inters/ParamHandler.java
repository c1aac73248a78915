/*
 * Builds the JSON strings sent as request parameters by combining process-wide common values with
 * a caller's parameter map. Static fields hold the common values, and initParam fills the version,
 * version code, IMSI and channel code from the application context. initParam must run before the
 * builders, or those fields keep their empty or zero defaults. getParamsString produces one
 * combined object, while getParamsStringV1Header and getParamsStringV1Body split the same content
 * into a common-fields part and a data part. The combined and header builders first apply the
 * optional ParamFilterListener whitelist, and every builder returns an empty string if building or
 * serialising throws.
 */
package com.calrero.swift.httpclient.inters;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;

import com.android.volley.util.HeaderUtils;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.calrero.swift.application.SwiftApplication;
import com.calrero.swift.httpclient.inters.impl.BaseHttpClient;
import com.calrero.swift.util.StringUtils;
import com.calrero.swift.util.UserStoreUtil;
import com.meituan.android.walle.WalleChannelReader;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

/**
 * 请求参数的辅助类
 * 
 */
public class ParamHandler {


    public static int DEV_TYPE = 0;

    /**
     * 渠道码
     */
    public static String CHANNEL_CODE = "";

    /**
     * 版本名
     */
    public static String VERSION = "";

    /**
     * Stays 0 until initParam runs, and getVersionCode treats 0 as not yet read.
     */
    public static int VERSIONCODE = 0;

    public static String APP_TYPE = "";


    public static String DEVICE_UUID = "device_uuid";

    public static String IMSI = "";

    public static int CLIENT_ID = 0;
    public static boolean userJni = false;

    /**
     * Optional whitelist source; when it is null, getParamsString and getParamsStringV1Header skip
     * all required-value checks.
     */
    static ParamFilterListener listener;


    public static void setParamFilterListener(ParamFilterListener listener) {
        ParamHandler.listener = listener;
    }


    /**
     * 初始化参数
     */
    public static void initParam(int clientId, int devType, String channelCode, String appType) {
        CLIENT_ID = clientId;
        DEV_TYPE = devType;
        // A blank app type is normalised to "", which the whitelist check in the builders treats
        // as missing.
        APP_TYPE = StringUtils.isBlank(appType) ? "" : appType;
        initParam();
    }

    /**
     * 初始化参数
     */
    public static void initParam() {
        // Each getter returns the value already held when present, so calling initParam a second
        // time does not refresh the version, version code or channel.
        VERSION = getVersion(SwiftApplication.getAppContext());
        VERSIONCODE = getVersionCode(SwiftApplication.getAppContext());
        IMSI = getsIMSI();
        CHANNEL_CODE = getChannelCode(SwiftApplication.getAppContext());
    }




    /**
     * 获取App版本名
     */
    public static String getVersion(Context context) {
        try {
            // Reads versionName from the package manager without storing it, because initParam
            // does the storing. A package that cannot be found yields "".
            if (StringUtils.isBlank(VERSION)) {
                PackageManager manager = context.getPackageManager();
                PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
                String version = info.versionName;
                return version;
            } else {
                return VERSION;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 获取App版本号
     */
    public static int getVersionCode(Context context) {
        try {
            // 0 means not yet read. The value comes from the "LP_VERSION_CODE" application
            // meta-data entry rather than the package's version code. A missing key gives 0, and
            // any exception, such as absent meta-data, also ends in a return of 0.
            if (VERSIONCODE == 0) {
                PackageManager manager = context.getPackageManager();
                ApplicationInfo info = manager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                int versionCode = info.metaData.getInt("LP_VERSION_CODE");
                return versionCode;
            } else {
                return VERSIONCODE;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }


    /**
     * 获取渠道码
     */
    public static String getChannelCode(Context context) {
        try {

            // Resolution order is the held value first, then the Walle channel read from the
            // installed package, then the DEFAULT_CHANNEL meta-data entry.
            String tmpCHANNEL_CODE = CHANNEL_CODE;
            if (!TextUtils.isEmpty(tmpCHANNEL_CODE)) {
                Log.d("WALLE", "WALLE渠道码：" + tmpCHANNEL_CODE);
                return tmpCHANNEL_CODE;
            }
            tmpCHANNEL_CODE = WalleChannelReader.getChannel(context.getApplicationContext());
            // The Walle result is stored even when it is empty or null. TextUtils.isEmpty treats
            // both as missing, so a later call repeats the lookup.
            CHANNEL_CODE = tmpCHANNEL_CODE;
            if (!TextUtils.isEmpty(tmpCHANNEL_CODE)) {
                Log.d("WALLE", "WALLE渠道码：" + tmpCHANNEL_CODE);
                return tmpCHANNEL_CODE;
            }

            //未配置渠道时，使用默认配置的渠道值
            Log.d("WALLE", "未配置渠道时，使用默认配置的渠道值...《DEFAULT_CHANNEL》");
            PackageManager packageManager = context.getPackageManager();
            ApplicationInfo appInfo = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // Without meta-data the method falls through and returns "" without storing it, and
            // any exception is swallowed the same way.
            if (appInfo.metaData != null) {
                tmpCHANNEL_CODE = appInfo.metaData.getString("DEFAULT_CHANNEL");
                if (tmpCHANNEL_CODE == null) {
                    tmpCHANNEL_CODE = "";
                }
                CHANNEL_CODE = tmpCHANNEL_CODE;
                return tmpCHANNEL_CODE;
            }

        } catch (Exception e) {
        }
        return "";
    }


    /**
     * 获取手机串
     */
    public static String getsIMSI() {
        return "";
    }


    /**
     * 获取默认参数
     *
     * @param mapParam
     */
    public static String getParamsString(HashMap<String, Object> mapParam) {
        String uuid = UserStoreUtil.getUuid();
        String appRole = BaseHttpClient.getAppRoleListener() == null ? "" : BaseHttpClient.getAppRoleListener().getAppRole();
        //接口白名单过滤
        ParamFilterListener listener = ParamHandler.listener;
        // Whitelist check: for each common key named in the listener's allowed set, an empty value
        // aborts with the string "param_error" instead of JSON, so callers must test for that
        // string. For example, an allowed set of {"client_id"} while CLIENT_ID is still 0 returns
        // "param_error".
        if (listener != null) {
            Set<String> allowPostParamSet = listener.getAllowParams();
            if (allowPostParamSet != null) {
                if (allowPostParamSet.contains("client_id")) {
                    if (CLIENT_ID == 0) {
                        return "param_error";
                    }
                }
                if (allowPostParamSet.contains("app_type")) {
                    if (StringUtils.isBlank(APP_TYPE)) {
                        return "param_error";
                    }
                }
                if (allowPostParamSet.contains("device_uuid")) {
                    if (StringUtils.isBlank(uuid)) {
                        return "param_error";
                    }
                }
                if (allowPostParamSet.contains("app_role")) {
                    if (StringUtils.isBlank(appRole)) {
                        return "param_error";
                    }
                }
            }
        }

        // The common fields are written first, and getfoo then appends "data" and possibly
        // "view_id".
        Gson gson = new Gson();
        JsonObject finallObject = new JsonObject();
        try {
            finallObject.addProperty("client_id", CLIENT_ID);
            finallObject.addProperty("app_type", APP_TYPE);
            // traceId is "ap." followed by the current time in milliseconds; a clock reading of
            // 1700000000000 gives "ap.1700000000000", and two requests in the same millisecond
            // share it.
            String traceId = "ap." + System.currentTimeMillis();
            finallObject.addProperty("traceId", traceId);
            finallObject.addProperty("app_role", BaseHttpClient.getAppRoleListener() == null ? "" : BaseHttpClient.getAppRoleListener().getAppRole());
            finallObject.addProperty("version", VERSION);
            finallObject.addProperty("version_code", VERSIONCODE);
            finallObject.addProperty("dev_type", DEV_TYPE);
            // user_token is added only when the stored session key differs from the literal
            // "session_key". The same test in getfoo decides whether view_id is added.
            if (!"session_key".equals(UserStoreUtil.getSessionKey(SwiftApplication.getAppContext()))) {
                finallObject.addProperty("user_token", UserStoreUtil.getSessionKey(SwiftApplication.getAppContext()));
            }
            finallObject.addProperty("device_uuid", uuid);
            finallObject.addProperty("channel_code", getChannelCode(SwiftApplication.getAppContext()));
            // Caller parameters go inside a nested "data" object and never at the top level, so
            // they cannot overwrite the common keys.
            finallObject = getfoo(finallObject, mapParam);
            // Any exception thrown while building or serialising falls through to the empty-string
            // return below.
            return gson instanceof Gson ? NBSGsonInstrumentation.toJson((Gson) gson , finallObject) : gson.toJson(finallObject);
        } catch (Exception e) {
        }
        return "";
    }

    /**
     * Builds the body part only: the caller's map under "data" plus the optional view_id. It
     * applies no whitelist check and adds no common fields, because getParamsStringV1Header
     * supplies those separately.
     */
    public static String getParamsStringV1Body(HashMap<String, Object> mapParam) {
        Gson gson = new Gson();
        JsonObject finallObject = new JsonObject();
        try {
            finallObject = getfoo(finallObject, mapParam);
            return gson instanceof Gson ? NBSGsonInstrumentation.toJson((Gson) gson , finallObject) : gson.toJson(finallObject);
        } catch (Exception e) {
        }
        return "";
    }

    /**
     * Applies the same whitelist checks and common fields as getParamsString, minus traceId,
     * user_token and the data and view_id part.
     */
    public static String getParamsStringV1Header() {
        String uuid = UserStoreUtil.getUuid();
        String appRole = BaseHttpClient.getAppRoleListener() == null ? "" : BaseHttpClient.getAppRoleListener().getAppRole();
        //接口白名单过滤
        ParamFilterListener listener = ParamHandler.listener;
        if (listener != null) {
            Set<String> allowPostParamSet = listener.getAllowParams();
            if (allowPostParamSet != null) {
                if (allowPostParamSet.contains("client_id")) {
                    if (CLIENT_ID == 0) {
                        return "param_error";
                    }
                }
                if (allowPostParamSet.contains("app_type")) {
                    if (StringUtils.isBlank(APP_TYPE)) {
                        return "param_error";
                    }
                }
                if (allowPostParamSet.contains("device_uuid")) {
                    if (StringUtils.isBlank(uuid)) {
                        return "param_error";
                    }
                }
                if (allowPostParamSet.contains("app_role")) {
                    if (StringUtils.isBlank(appRole)) {
                        return "param_error";
                    }
                }
            }
        }

        Gson gson = new Gson();
        JsonObject finallObject = new JsonObject();
        try {
            finallObject.addProperty("client_id", CLIENT_ID);
            finallObject.addProperty("app_type", APP_TYPE);
            finallObject.addProperty("app_role", BaseHttpClient.getAppRoleListener() == null ? "" : BaseHttpClient.getAppRoleListener().getAppRole());
            finallObject.addProperty("version", VERSION);
            finallObject.addProperty("version_code", VERSIONCODE);
            finallObject.addProperty("dev_type", DEV_TYPE);
             finallObject.addProperty("device_uuid", uuid);
            finallObject.addProperty("channel_code", getChannelCode(SwiftApplication.getAppContext()));
            return gson instanceof Gson ? NBSGsonInstrumentation.toJson((Gson) gson , finallObject) : gson.toJson(finallObject);
        } catch (Exception e) {
        }
        return "";
    }

    /**
     * Returns "" until HeaderUtils.initWaf is set; after that it asks HeaderUtils for a token for
     * this URL.
     */
    public static String getWToken(String url) {
        if (!HeaderUtils.initWaf)
            return "";
        return HeaderUtils.getWafToken(url);
    }

    /**
     * Copies each map entry into a new "data" object in the map's iteration order, which is
     * insertion order for the LinkedHashMap that HttpClientParam passes. mapParam must not be
     * null, and HttpClientParam creates it before calling. Numbers, booleans and strings become
     * JSON primitives, any other non-null value is converted with Gson.toJsonTree, and null values
     * are dropped so their keys are absent. For example, {"id": 5, "note": null} becomes
     * "data":{"id":5}.
     */
    private static JsonObject getfoo(JsonObject json, HashMap<String, Object> mapParam) {
        Iterator<String> it = mapParam.keySet().iterator();
        Gson gson = new Gson();
        JsonObject data = new JsonObject();
        while (it.hasNext()) {
            String key = it.next();
            Object value = mapParam.get(key);
            if (value instanceof Integer) {
                data.addProperty(key, (Integer) value);
            } else if (value instanceof Long) {
                data.addProperty(key, (Long) value);
            } else if (value instanceof Float) {
                data.addProperty(key, (Float) value);
            } else if (value instanceof Double) {
                data.addProperty(key, (Double) value);
            } else if (value instanceof Boolean) {
                data.addProperty(key, (Boolean) value);

            } else if (value instanceof String) {
                data.addProperty(key, (String) value);

            } else if (value != null) {
                JsonElement element = gson.toJsonTree(value);
                data.add(key, element);
            }
        }
        json.add("data", data);
        // view_id carries the stored user id and is added under the same session-key test as
        // user_token.
        if (!"session_key".equals(UserStoreUtil.getSessionKey(SwiftApplication.getAppContext()))) {
            json.addProperty("view_id", UserStoreUtil.getUserId(SwiftApplication.getAppContext()));
        }
        return json;
    }





}
