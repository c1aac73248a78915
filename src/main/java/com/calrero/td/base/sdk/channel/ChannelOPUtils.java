/*
 * Reports app activation, registration and login to a server for the two channel codes ap_hu and
 * ap_op. Each entry point first checks the channel and then asks TalkingDataManager for the oaid
 * asynchronously. For ap_hu, a background thread queries a content provider for attribution data,
 * fills an HWChannelInfoBean and turns its annotated fields into a map by reflection. The map, the
 * oaid and an event type then go through uploadChannelOPData to the one ChannelOPModel. ap_hu
 * activation is guarded by the app_huawei_ocpd SPUtils flag, so it is not sent again.
 */
package com.calrero.td.base.sdk.channel;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.calrero.core.interfaces.OnSuccessResultListener;
import com.calrero.core.utils.LPPackageUtils;
import com.calrero.swift.httpclient.bean.result.BaseResult;
import com.calrero.swift.util.MapUtils;
import com.calrero.td.base.LPBaseApplication;
import com.calrero.td.base.interfaces.ICommonCallback;
import com.calrero.td.base.interfaces.TDRequestCallbackAdapter;
import com.calrero.td.base.manager.ChannelActiveManager;
import com.calrero.td.base.sdk.talkingdata.TalkingDataManager;
import com.calrero.td.base.utils.LPLog;
import com.calrero.td.base.utils.SPUtils;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

class ChannelOPUtils {

    /**
     * This model has no fields of its own, and every upload goes through this one instance.
     */
    private static final ChannelOPModel channelOPModel = new ChannelOPModel();

    /**
     * Channel codes are compared exactly. A null code simply fails the check, because equals is
     * called on the literal.
     */
    private static boolean isOppoChannel(String channelCode) {
        return "ap_op".equals(channelCode);
    }

    private static boolean isHWChannel(String channelCode) {
        return "ap_hu".equals(channelCode);
    }

    /**
     * oppo设备激活回传
     */
    private static Map<String, Object> getOppoActiveOPData() {
        // Only timestamp and pkg vary; every other value is fixed for each ap_op activation.
        Map<String, Object> map = new HashMap<>();
        map.put("timestamp", System.currentTimeMillis());
        map.put("pkg", LPBaseApplication.getApplication().getPackageName());
        map.put("type", 0);
        map.put("ascribeType", 0);
        map.put("adId", 0);
        map.put("channel", 1);
        return map;
    }

    /**
     * 华为 获取SP运营数据
     */
    private static Map<String, Object> getHWSPOPData(HWChannelInfoBean channelInfoBean) {
        return getMapFromBean(channelInfoBean, HWSPAnt.class);
    }

    /**
     * 华为 获取OCPD运营数据
     */
    private static Map<String, Object> getHWOCPDOPData(HWChannelInfoBean channelInfoBean) {
        return getMapFromBean(channelInfoBean, HWOCPDAnt.class);
    }

    /**
     * Walks the runtime class's own declared fields, not inherited ones, and opens private ones
     * with setAccessible. It copies each field that carries annotationClz into the map under the
     * field's name. This works only because HWSPAnt and HWOCPDAnt are kept at runtime. Example:
     * with HWSPAnt the map gets referrer, enterAgTime and installFinishTime, and the unannotated
     * oaid is never included. A field that cannot be read is skipped after its stack trace is
     * printed.
     */
    private static Map<String, Object> getMapFromBean(HWChannelInfoBean channelInfoBean, Class<? extends Annotation> annotationClz) {
        Map<String, Object> map = new HashMap<>();
        Class beanClass = channelInfoBean.getClass();
        Field[] Fields = beanClass.getDeclaredFields();
        for (Field field : Fields) {
            field.setAccessible(true);
            if (field.isAnnotationPresent(annotationClz)) {
                try {
                    map.put(field.getName(), field.get(channelInfoBean));
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        }
        return map;
    }

    /**
     * 华为 获取渠道信息
     */
    private static HWChannelInfoBean getHWOCPDInfoBean(Context context, String deviceId) {
        // Returns null after sending an error log when the provider gives nothing. Otherwise it
        // stamps the current time and stores the given oaid as deviceId with type OAID, changing
        // the bean it received.
        HWChannelInfoBean channelInfoBean = getHuaWeiChannelInfoBean(context);
        if (channelInfoBean == null) {
            ChannelActiveManager.getInstance().sendErrorLog("HWChannelInfoBean is null");
            return null;
        }
        channelInfoBean.setActionTime(System.currentTimeMillis());
        channelInfoBean.setDeviceId(deviceId);
        channelInfoBean.setDeviceIdType("OAID");
        return channelInfoBean;
    }

    /**
     * 获取华为渠道信息
     */
    private static HWChannelInfoBean getHuaWeiChannelInfoBean(Context context) {
        // Queries a content provider with the caller package as the only selection argument. Any
        // exception, for example from a missing provider, ends in a null result.
        Uri uri = Uri.parse("content://com.huawei.appmarket.commondata/item/5");
        ContentResolver contentResolver = context.getContentResolver();
        String callerPkg = "com.selvolia.mishu";
        String[] selectionArgs = new String[]{callerPkg};
        Cursor cursor = null;
        try {
            cursor = contentResolver.query(uri, null, null, selectionArgs, null);
            // A null cursor means the provider could not be queried, so no bean is built.
            if (cursor == null) return null;
            cursor.moveToFirst();
            String referrer;
            // The referrer column depends on how many columns the cursor has. With more than four
            // it reads column 4; with three or four it reads column 0; with fewer it uses a fixed
            // placeholder text. Columns 1 and 2 are read for the two times whatever the width.
            if (cursor.getColumnCount() > 4) {
                referrer = cursor.getString(4);
            } else if (cursor.getColumnCount() > 2) {
                referrer = cursor.getString(0);
            } else {
                referrer = "不支持归因信息";
            }
            String enterAgTime = cursor.getString(1);
            String installFinishTime = cursor.getString(2);
            HWChannelInfoBean bean = new HWChannelInfoBean();
            bean.setReferrer(referrer);
            bean.setEnterAgTime(enterAgTime);
            bean.setInstallFinishTime(installFinishTime);
            // The callback value comes from parsing referrer as JSON. The placeholder, any
            // non-JSON referrer, or a missing callback key leaves callBack unset after the
            // JSONException.
            if (!TextUtils.isEmpty(referrer)) {
                try {
                    bean.setCallBack(new JSONObject(referrer).getString("callback"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            log("getHuaWeiChannelInfoBean->channel info:" + bean);
            return bean;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    /**
     * 华为 激活
     */
    static void activeHW() {
        try {
            // Builds on any channel other than ap_hu return at once, before any oaid lookup.
            if (!isHWChannel(getChannel())) return;
            TalkingDataManager.getInstance().getOAIDAsync(new ICommonCallback<String>() {
                @Override
                public void onCommonCallback(String oaid) {
                    log("activeHW->oaid " + oaid);
                    // An empty oaid is sent as an error log, while an all-zero one is dropped
                    // quietly by isOAIDValid.
                    if (TextUtils.isEmpty(oaid)) {
                        ChannelActiveManager.getInstance().sendErrorLog("oaid is empty");
                        return;
                    }
                    if (!isOAIDValid(oaid)) return;
                    // 记住 app_huawei_ocpd 已上报，后面不再重复上报
                    boolean hasHW = SPUtils.getBoolean("app_huawei_ocpd", false);
                    // The flag is written right after the upload thread is started, not after the
                    // server answers, so later calls skip the report whatever its outcome.
                    if (!hasHW) {
                        log("activeHW->start upload");
                        hwActive(oaid);
                        SPUtils.put("app_huawei_ocpd", true);
                    }
                }
            });
        } catch (Exception e) {
            ChannelActiveManager.getInstance().sendErrorLog("initHuawei exception" + e.getMessage());
        }

    }

    /**
     * 华为渠道-设备激活上报
     */
    static void hwActive(final String oaid) {
        // Runs on its own thread because the content resolver query blocks.
        new Thread(new Runnable() {
            @Override
            public void run() {
                HWChannelInfoBean bean = getHWOCPDInfoBean(LPBaseApplication.getApplication(), oaid);
                if (bean == null) {
                    log("hwActive->channel is null");
                    return;
                }
                // Set before the map is built so that actionType is among the OCPD fields sent.
                bean.setActionType("1");
                Map<String, Object> map = getHWOCPDOPData(bean);
                active(map, oaid);
            }
        }).start();
    }

    /**
     * oppo 激活
     */
    static void activeOppo() {
        if (isOppoChannel(getChannel())) {
            // Unlike the ap_hu path, the oaid is sent as received, with no emptiness or validity
            // check.
            TalkingDataManager.getInstance().getOAIDAsync(new ICommonCallback<String>() {
                @Override
                public void onCommonCallback(String oaid) {
                    log("activeOppo->oaid：" + oaid);
                    active(getOppoActiveOPData(), oaid);
                }
            });
        }
    }

    /**
     * 激活
     */
    private static void active(Map<String, Object> map, String oaid) {
        // Activation, registration and login reports differ only in the event type passed to
        // uploadChannelOPData: 1, 2 or 3.
        uploadChannelOPData(map, oaid, 1);
    }

    /**
     * 华为渠道-设备注册上报
     * 【猎聘注册行为字段】
     */
    static void registerHW() {
        log("registerHW");
        loadHWSPAndOCPDData(new OnSuccessResultListener<HWChannelInfoBean>() {
            @Override
            public void onSuccess(HWChannelInfoBean channelInfoBean) {
                if (channelInfoBean != null) {
                    // Registration sets action type 7 before mapping. Login below leaves it unset,
                    // so its map carries a null actionType.
                    channelInfoBean.setActionType("7");
                    Map<String, Object> map = getHWAllOPData(channelInfoBean);
                    register(map, channelInfoBean.getOaid());
                }
            }
        });
    }

    /**
     * 华为渠道-设备登录上报
     * 【猎聘登录行为字段】
     */
    static void loginHW() {
        log("loginHW");
        loadHWSPAndOCPDData(new OnSuccessResultListener<HWChannelInfoBean>() {
            @Override
            public void onSuccess(HWChannelInfoBean channelInfoBean) {
                if (channelInfoBean != null) {
                    Map<String, Object> map = getHWAllOPData(channelInfoBean);
                    login(map, channelInfoBean.getOaid());
                }
            }
        });
    }

    /**
     * OCPD keys go in before SP keys. The two annotations mark different fields, so neither set
     * overwrites the other, and a null bean gives an empty map.
     */
    private static Map<String, Object> getHWAllOPData(HWChannelInfoBean channelInfoBean) {
        Map<String, Object> map = new HashMap<>();
        if (channelInfoBean != null) {
            map.putAll(getHWOCPDOPData(channelInfoBean));
            map.putAll(getHWSPOPData(channelInfoBean));
        }
        return map;
    }

    /**
     * 异步 加载 华为 SP 与 OCPD 相关数据
     */
    private static void loadHWSPAndOCPDData(final OnSuccessResultListener<HWChannelInfoBean> listener) {
        // For any channel but ap_hu this returns without calling the listener. Otherwise the
        // listener runs on a new thread and is always called, with null when no channel info was
        // found, so each listener must check for null.
        try {
            if (!isHWChannel(getChannel())) return;
            TalkingDataManager.getInstance().getOAIDAsync(new ICommonCallback<String>() {
                @Override
                public void onCommonCallback(final String oaid) {
                    log("loadHWSPAndOCPDData->oaid：" + oaid);
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            HWChannelInfoBean channelInfoBean = getHWOCPDInfoBean(LPBaseApplication.getApplication(), oaid);
                            listener.onSuccess(channelInfoBean);
                            if (channelInfoBean == null) {
                                log("loadHWSPAndOCPDData->channel is null");
                            }
                        }
                    }).start();
                }
            });
        } catch (Exception e) {
            log(e.getMessage());
        }

    }

    /**
     * 注册
     */
    static void register(Map<String, Object> map, String oaid) {
        uploadChannelOPData(map, oaid, 2);
    }

    /**
     * 登录
     */
    static void login(Map<String, Object> map, String oaid) {
        uploadChannelOPData(map, oaid, 3);
    }

    /**
     * 上报
     */
    private static void uploadChannelOPData(Map<String, Object> map, String oaid, int eventType) {
        log("uploadChannelOPData：oaId：" + oaid + "  ，eventType=" + eventType);
        ChannelOPDataParam paramBean = new ChannelOPDataParam();
        paramBean.data = map;
        paramBean.oaId = oaid;
        paramBean.eventType = eventType;
        // Only the response is logged; nothing is returned to whoever called this method.
        channelOPModel.uploadChannelOPData(paramBean, new TDRequestCallbackAdapter<BaseResult>() {
            @Override
            public void onResponse(BaseResult result) {
                super.onResponse(result);
                log("uploadChannelOPData：result：" + result);
            }
        });
        // The map is logged after the request has been handed to the model.
        logMap(map);
    }

    private static String getChannel() {
        return LPPackageUtils.getChannelCode(LPBaseApplication.getApplication());
    }

    private static void logMap(Map<String, Object> map) {
        try {
            if (MapUtils.isEmpty(map)) {
                log("logMap-map is null/empty");
            }
            // Builds one line of key/value pairs in the map's iteration order, which for a HashMap
            // is unspecified.
            StringBuilder stringBuilder = new StringBuilder();
            Iterator<String> iterator = map.keySet().iterator();
            while (iterator.hasNext()) {
                String key = iterator.next();
                Object value = map.get(key);
                stringBuilder.append("key：");
                stringBuilder.append(key);
                stringBuilder.append("，value：");
                stringBuilder.append(value);
                stringBuilder.append("，    ");
            }
            log(stringBuilder.toString());
        } catch (Exception e) {
            log("logMap error：" + e);
        }
    }

    /**
     * An oaid is valid when anything remains after removing every 0 and hyphen.
     * 00000000-0000-0000-0000-000000000000 becomes empty and is rejected, while 0a-00 leaves a and
     * passes.
     */
    private static boolean isOAIDValid(String oaid) {
        if (TextUtils.isEmpty(oaid)) return false;
        String regex = oaid.replaceAll("0", "");
        String regex2 = regex.replaceAll("-", "");
        return !TextUtils.isEmpty(regex2);
    }

    /**
     * All messages share the channel_operation tag.
     */
    public static void log(String message) {
        LPLog.d("channel_operation", message);
    }

}
