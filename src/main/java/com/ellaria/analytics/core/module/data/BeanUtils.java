/*
 * Builds log records for storage and turns stored records into an upload request. generateTLogDB
 * packs a single log line into an LPTLogDB as a tab-separated body. tLogDBToUploadRequest gathers
 * the stored bodies into the request's c list, together with the version, business ID and a device
 * header. Both rely on the context and config given at construction.
 */
package com.ellaria.analytics.core.module.data;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.calrero.swift.httpclient.inters.ParamHandler;
import com.calrero.swift.util.SharedPreferencesManager;
import com.calrero.swift.util.StringUtils;
import com.ellaria.analytics.LPPageManager;
import com.ellaria.analytics.core.IGlobalConfig;
import com.ellaria.analytics.core.module.data.db.LPTLogDB;
import com.ellaria.analytics.core.module.upload.LPTLogUploadRequest;
import com.ellaria.analytics.util.CommonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 生成和转换数据库bean的工具类
 */

public class BeanUtils {

    private Context context;

    private IGlobalConfig config;

    public BeanUtils(Context context, IGlobalConfig config) {
        this.context = context;
        this.config = config;
    }

    public LPTLogDB generateTLogDB(String param, String clientParam, int state) {
        LPTLogDB lptLogDB = new LPTLogDB();
        // The caller's state value is stored as the record's policy type.
        lptLogDB.setPolicyType(state);
        lptLogDB.setCFieldData(getBodyString(param, clientParam));
        return lptLogDB;
    }

    public LPTLogUploadRequest tLogDBToUploadRequest(List<LPTLogDB> db) {
        LPTLogUploadRequest uploadRequest = new LPTLogUploadRequest();
        uploadRequest.v = config.getBISystemVersion();
        uploadRequest.b = config.getBIBusinessID();
        uploadRequest.h = getHeadString();
        List<String> cFieldDataList = new ArrayList<>();
        // A null or empty list gives an empty c list, never null.
        if (db != null && db.size() > 0) {
            for (LPTLogDB logDB : db) {
                cFieldDataList.add(logDB.getCFieldData());
            }
        }
        uploadRequest.c = cFieldDataList;
        return uploadRequest;
    }


    /**
     * Nine tab-separated fields: time in ms, the lowercased first character of param, param,
     * previous page code, network type, user ID, user kind, current page code and clientParam.
     * param must be non-empty or substring throws; "Cabc" gives "c" as the second field. A blank
     * or missing value becomes an empty field, so the count stays at nine.
     */
    private String getBodyString(String param, String clientParam) {
        return "".concat(String.valueOf(System.currentTimeMillis())).concat("\t")
                .concat(param.substring(0, 1).toLowerCase()).concat("\t")
                .concat(param).concat("\t")
                .concat(LPPageManager.getInstance().getBeforePageCode()).concat("\t")
                .concat(config != null && !StringUtils.isBlank(CommonUtils.getNetWorkType(context)) ? CommonUtils.getNetWorkType(context) : "").concat("\t")
                .concat(config != null && !StringUtils.isBlank(config.getUserId()) ? config.getUserId() : "").concat("\t")
                .concat(config != null && !StringUtils.isBlank(config.getUserKind()) ? config.getUserKind() : "").concat("\t")
                .concat(LPPageManager.getInstance().getCurrentPageCode()).concat("\t")
                .concat(TextUtils.isEmpty(clientParam) ? "" : clientParam);
    }

    private String getHeadString() {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int width = dm.widthPixels;
        int height = dm.heightPixels;
        // Six tab-separated fields: screen size such as "1080*1920", device UUID from preferences
        // ("" if unset), install time, "ANDROID" plus the release, model and app version. Unlike
        // the body, config is used here without a null check.
        return "".concat(width + "*" + height).concat("\t")
                .concat(SharedPreferencesManager.getString(ParamHandler.DEVICE_UUID, ""))
                .concat("\t")
                .concat(config.getInstallTime())
                .concat("\t")
                .concat("ANDROID" + Build.VERSION.RELEASE)
                .concat("\t")
                .concat(Build.MODEL)
                .concat("\t")
                .concat(ParamHandler.getVersion(context));
    }
}
