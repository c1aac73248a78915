/*
 * Builds IM connection and messaging event records and hands each one to LPAegisLogManager under
 * the business id "LPIM". Each public send method checks the static sendLog switch and fills a
 * fresh EmChatLogBean through handleCommonLog with an event name, client id and IM id. It then
 * attaches its own LPIM_-prefixed extras as customInfo and passes the bean to handleSendLog.
 * handleSendLog derives the imState code from the state last given to setState, merges the bean's
 * fields and extras into one map and queues it. The ChatConfig-driven helpers repeat one event for
 * every ConnectionInfo the config returns.
 */
package com.calrero.swift.emchat.utils;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.calrero.aegislog.LPAegisLogManager;
import com.calrero.aegislog.businesslog.LPAegisLogBizData;
import com.calrero.swift.emchat.status.LPEMConnectState;
import com.calrero.swift.emchat.status.OffLineReason;
import com.calrero.swift.emchat.utils.config.ChatConfig;
import com.calrero.swift.emchat.utils.config.ConnectionInfo;
import com.calrero.swift.emchat.utils.log.ClearByMinLimitTimeBean;
import com.calrero.swift.emchat.utils.log.EmChatLogBean;

import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class AegisLogUtils {

    /**
     * Last connection state passed to setState. Only handleSendLog reads it, to pick the imState
     * code, so every record reflects whatever was set most recently; while it is still null,
     * records get "0".
     */
    private LPEMConnectState state;

    public void setState(LPEMConnectState state) {
        this.state = state;
    }


    /**
     * Global switch for all callers: when false, each single-event send method returns before
     * building a bean. The per-connection helpers still loop over connections, but each inner call
     * returns early.
     */
    public static boolean sendLog = true;


    private AegisLogUtils() {
    }

    /**
     * Returns the single instance held by the INNER holder class, which the JVM creates once, on
     * first access to INNER.
     */
    public static AegisLogUtils getInstance() {
        return INNER.instance;
    }

    /**
     * Turns a filled bean into one Aegis business log entry. Any imState already on the bean is
     * overwritten from the current state: ONLINE gives "2", LOGINING gives "1", and anything else,
     * including null, gives "0".
     */
    private void handleSendLog(EmChatLogBean bean) {
        LPAegisLogBizData logData = new LPAegisLogBizData();
        logData.setBizId("LPIM");
        Map<String, Object> bizParams = new HashMap<>();
        if (state == LPEMConnectState.ONLINE) {
            bean.setImState("2");
        } else if (state == LPEMConnectState.LOGINING) {
            bean.setImState("1");
        } else {
            bean.setImState("0");
        }
        // Any field that StringUtils.isBlank reports as blank is stored as an empty string, so
        // every record carries all nine standard keys.
        bizParams.put("LPIM_event", StringUtils.isBlank(bean.getEvent()) ? "" : bean.getEvent());
        bizParams.put("LPIM_imId", StringUtils.isBlank(bean.getImId()) ? "" : bean.getImId());
        bizParams.put("LPIM_imState", StringUtils.isBlank(bean.getImState()) ? "" : bean.getImState());
        bizParams.put("LPIM_data", StringUtils.isBlank(bean.getData()) ? "" : bean.getData());
        bizParams.put("LPIM_msgId", StringUtils.isBlank(bean.getMsgId()) ? "" : bean.getMsgId());
        bizParams.put("LPIM_msgAction", StringUtils.isBlank(bean.getMsgAction()) ? "" : bean.getMsgAction());
        bizParams.put("LPIM_ip", StringUtils.isBlank(bean.getIp()) ? "" : bean.getIp());
        bizParams.put("LPIM_imClientId", StringUtils.isBlank(bean.getImClientId()) ? "" : bean.getImClientId());
        bizParams.put("LPIM_imUserType", StringUtils.isBlank(bean.getImUserType()) ? "" : bean.getImUserType());


        // Extras are merged after the standard keys, so a custom key with the same name wins. For
        // example, the LPIM_msgId extra from sendHandleReceiveIMLog replaces the empty standard
        // msgId.
        if (bean.getCustomInfo() != null && !bean.getCustomInfo().isEmpty()) {
            bizParams.putAll(bean.getCustomInfo());
        }

        logData.setBizParams(bizParams);
        // Resets the manager's debug flag to false on every call, so a debug setting made
        // elsewhere is turned off by the next IM log.
        LPAegisLogManager.setIsDebug(false);
        LPAegisLogManager.addLog(logData);

    }

    /**
     * Records a login with the numeric type written as text under LPIM_type; for example, type 2
     * gives "2".
     */
    public void sendLoginLog(int type, String clientId, String imId) {//没有ip
        if (!sendLog) {
            return;
        }
        EmChatLogBean bean = new EmChatLogBean();
        handleCommonLog(bean, "login", clientId, imId);

        Map<String, Object> customInfo = new LinkedHashMap<>();
        customInfo.put("LPIM_type", type + "");
        bean.setCustomInfo(customInfo);

        handleSendLog(bean);
    }

    public void sendNoNetLog(String clientId, String imId) {
        if (!sendLog) {
            return;
        }
        EmChatLogBean bean = new EmChatLogBean();
        handleCommonLog(bean, "noNet", clientId, imId);

        handleSendLog(bean);
    }

    public void sendNetLog(String clientId, String imId) {
        if (!sendLog) {
            return;
        }
        EmChatLogBean bean = new EmChatLogBean();
        handleCommonLog(bean, "net", clientId, imId);

        handleSendLog(bean);
    }

    public void sendScreenOffLog(String clientId, String imId) {
        if (!sendLog) {
            return;
        }
        EmChatLogBean bean = new EmChatLogBean();
        handleCommonLog(bean, "screenOff", clientId, imId);

        handleSendLog(bean);
    }

    public void sendScreenOnLog(String clientId, String imId) {
        if (!sendLog) {
            return;
        }
        EmChatLogBean bean = new EmChatLogBean();
        handleCommonLog(bean, "screenOn", clientId, imId);

        handleSendLog(bean);
    }

    /**
     * Logs under the event "connectCheck". Both values are stored exactly as passed, with no
     * empty-string substitution, so a null stays null in the map.
     */
    public void sendScreenConnectCheckLog(String clientId, String imId, String connectCheckLog, String functionName) {
        if (!sendLog) {
            return;
        }
        EmChatLogBean bean = new EmChatLogBean();
        handleCommonLog(bean, "connectCheck", clientId, imId);

        Map<String, Object> customInfo = new LinkedHashMap<>();
        customInfo.put("LPIM_connectCheckLog", connectCheckLog);//参数
        customInfo.put("LPIM_functionName", functionName);//方法名
        bean.setCustomInfo(customInfo);

        handleSendLog(bean);
    }

    public void sendDisconnectProcessLog(String clientId, String imId) {
        if (!sendLog) {
            return;
        }
        EmChatLogBean bean = new EmChatLogBean();
        handleCommonLog(bean, "disconnectProcess", clientId, imId);

        handleSendLog(bean);
    }

    public void sendConnectProcessLog(String clientId, String imId) {
        if (!sendLog) {
            return;
        }
        EmChatLogBean bean = new EmChatLogBean();
        handleCommonLog(bean, "connectProcess", clientId, imId);

        handleSendLog(bean);
    }

    /**
     * connectType goes out as its decimal text (3 becomes "3"), together with the background and
     * screen flags as "true" or "false".
     */
    public void sendDisconnectLog(int connectType, String clientId, String imId, boolean isBackground, boolean isScreenOff) {
        if (!sendLog) {
            return;
        }
        EmChatLogBean bean = new EmChatLogBean();
        handleCommonLog(bean, "disconnect", clientId, imId);

        Map<String, Object> customInfo = new LinkedHashMap<>();
        customInfo.put("LPIM_connectType", String.valueOf(connectType));//链接的方式

        customInfo.put("LPIM_inBackground", String.valueOf(isBackground));//是否在后台;
        customInfo.put("LPIM_screenOff", String.valueOf(isScreenOff));//是否灭屏
        bean.setCustomInfo(customInfo);

        handleSendLog(bean);
    }

    public void sendLongReceiveLog(String clientId, String imId) {
        if (!sendLog) {
            return;
        }
        EmChatLogBean bean = new EmChatLogBean();
        handleCommonLog(bean, "longReceive", clientId, imId);

        handleSendLog(bean);
    }


    /**
     * The event name here is "signedFail", and error is the first parameter. sendSendFailLog and
     * sendConnectFailLog take it last.
     */
    public void sendSignFailLog(String error, String clientId, String imId) {
        if (!sendLog) {
            return;
        }
        EmChatLogBean bean = new EmChatLogBean();
        handleCommonLog(bean, "signedFail", clientId, imId);

        Map<String, Object> customInfo = new LinkedHashMap<>();
        customInfo.put("LPIM_error", error);//错误
        bean.setCustomInfo(customInfo);

        handleSendLog(bean);
    }


    public void sendSendSuccessLog(String clientId, String imId) {
        if (!sendLog) {
            return;
        }
        EmChatLogBean bean = new EmChatLogBean();
        handleCommonLog(bean, "sendSuccess", clientId, imId);

        handleSendLog(bean);
    }

    /**
     * Setting customInfo before handleCommonLog is harmless, because handleCommonLog only touches
     * event, the two ids and ip.
     */
    public void sendSendFailLog(String clientId, String imId, String error) {
        if (!sendLog) {
            return;
        }
        EmChatLogBean bean = new EmChatLogBean();
        Map<String, Object> customInfo = new LinkedHashMap<>();
        customInfo.put("LPIM_error", error);//错误
        bean.setCustomInfo(customInfo);
        handleCommonLog(bean, "sendFail", clientId, imId);
        handleSendLog(bean);
    }

    /**
     * Logged under the event "heartbeat", with the app's background and screen state at the time
     * of the call.
     */
    public void sendSpeedHeartLog(String clientId, String imId, boolean isBackground, boolean isScreenOff) {
        if (!sendLog) {
            return;
        }

        EmChatLogBean bean = new EmChatLogBean();

        handleCommonLog(bean, "heartbeat", clientId, imId);
        Map<String, Object> customInfo = new LinkedHashMap<>();
        customInfo.put("LPIM_inBackground", String.valueOf(isBackground));//是否在后台
        customInfo.put("LPIM_screenOff", String.valueOf(isScreenOff));//是否灭屏
        bean.setCustomInfo(customInfo);

        handleSendLog(bean);
    }

    public void sendTokenFailLog(String clientId, String imId) {
        if (!sendLog) {
            return;
        }
        EmChatLogBean bean = new EmChatLogBean();
        handleCommonLog(bean, "tokenFail", clientId, imId);

        handleSendLog(bean);
    }

    public void sendConnectSuccessLog(String clientId, String imId) {
        if (!sendLog) {
            return;
        }
        EmChatLogBean bean = new EmChatLogBean();
        handleCommonLog(bean, "connectSuccess", clientId, imId);

        handleSendLog(bean);
    }

    public void sendConnectFailLog(String clientId, String imId, String error) {
        if (!sendLog) {
            return;
        }
        EmChatLogBean bean = new EmChatLogBean();
        handleCommonLog(bean, "connectFail", clientId, imId);

        Map<String, Object> customInfo = new LinkedHashMap<>();
        customInfo.put("LPIM_error", error);//错误
        bean.setCustomInfo(customInfo);

        handleSendLog(bean);
    }

    public void sendToBackgroundLog(String clientId, String imId) {
        if (!sendLog) {
            return;
        }
        EmChatLogBean bean = new EmChatLogBean();

        handleCommonLog(bean, "toBackground", clientId, imId);

        handleSendLog(bean);
    }

    public void sendToForegroundLog(String clientId, String imId, boolean hasExit) {
        if (!sendLog) {
            return;
        }
        EmChatLogBean bean = new EmChatLogBean();

        handleCommonLog(bean, "toForeground", clientId, imId);
        Map<String, Object> customInfo = new LinkedHashMap<>();
        customInfo.put("LPIM_hasExit", String.valueOf(hasExit));//是否是已经退出
        bean.setCustomInfo(customInfo);

        handleSendLog(bean);
    }

    /**
     * The clientId argument is passed in the imId slot and "" as the client id. The value
     * therefore lands in LPIM_imId, and LPIM_imClientId is empty.
     */
    public void sendReconnectLog(String clientId, boolean fromReconnectTask, OffLineReason offLineReason) {
        if (!sendLog) {
            return;
        }
        EmChatLogBean bean = new EmChatLogBean();

        handleCommonLog(bean, "reconnect", "", clientId);
        Map<String, Object> customInfo = new LinkedHashMap<>();
        customInfo.put("LPIM_fromReconnectTask", String.valueOf(fromReconnectTask));//是否在重连任务中
        // A null reason becomes an empty string; otherwise the enum constant's name is stored.
        customInfo.put("LPIM_offLineReason", offLineReason != null ? offLineReason.name() : "");//离线原因
        bean.setCustomInfo(customInfo);

        handleSendLog(bean);
    }

    /**
     * Records the client-adding method plus a snapshot of every connection in chatConfig, which
     * must be non-null.
     */
    public void sendLoginWayLog(String myAddClientMethod, String imId, ChatConfig chatConfig) {
        if (!sendLog) {
            return;
        }
        EmChatLogBean bean = new EmChatLogBean();

        handleCommonLog(bean, "loginWayBean", "", imId);
        Map<String, Object> customInfo = new LinkedHashMap<>();
        customInfo.put("LPIM_method", myAddClientMethod);
        Collection<ConnectionInfo> values = chatConfig.getAllConnectionInfo();
        int num = 0;
        // Each connection becomes one JSON string, keyed LPIM_connectionInfo0,
        // LPIM_connectionInfo1 and so on in iteration order. With two connections, the record gets
        // exactly two such keys.
        for (ConnectionInfo value : values) {
            Map<String, String> nn = new HashMap<>();
            nn.put("LPIM_imId", value.getImId());
            // name() is called on both getState() and getReason(), so each ConnectionInfo must
            // have both set.
            nn.put("LPIM_state", value.getState().name());
            nn.put("LPIM_reason", value.getReason().name());
            customInfo.put("LPIM_connectionInfo" + num, new Gson().toJson(nn));
            num++;
        }
        bean.setCustomInfo(customInfo);

        handleSendLog(bean);

    }

    /**
     * Neither id is set, so both standard id keys are empty. fromId is recorded as LPIM_channel
     * and data as LPIM_token, with empty or null inputs turned into "".
     */
    public void sendReceiveLog(String clientHandle, String fromId, String action, String data) {
        if (!sendLog) {
            return;
        }
        EmChatLogBean bean = new EmChatLogBean();
        handleCommonLog(bean, "ReceiveMsgFromServer", "", "");
        Map<String, Object> customInfo = new LinkedHashMap<>();
        customInfo.put("LPIM_clientHandle", TextUtils.isEmpty(clientHandle) ? "" : clientHandle);
        customInfo.put("LPIM_channel", TextUtils.isEmpty(fromId) ? "" : fromId);
        customInfo.put("LPIM_action", TextUtils.isEmpty(action) ? "" : action);
        customInfo.put("LPIM_token", TextUtils.isEmpty(data) ? "" : data);
        bean.setCustomInfo(customInfo);
        handleSendLog(bean);

    }

    /**
     * As in sendReconnectLog, the clientId argument fills the imId slot and the client id stays
     * empty.
     */
    public void sendReceiveIMLog(String clientId, String toImId, String clientHandle, String action, String msgId) {
        if (!sendLog) {
            return;
        }
        EmChatLogBean bean = new EmChatLogBean();
        handleCommonLog(bean, "ReceiveIMMsg", "", clientId);
        Map<String, Object> customInfo = new LinkedHashMap<>();
        customInfo.put("LPIM_toImId", TextUtils.isEmpty(toImId) ? "" : toImId);
        customInfo.put("LPIM_clientHandle", TextUtils.isEmpty(clientHandle) ? "" : clientHandle);
        customInfo.put("LPIM_action", TextUtils.isEmpty(action) ? "" : action);
        customInfo.put("LPIM_msgId", TextUtils.isEmpty(msgId) ? "" : msgId);
        bean.setCustomInfo(customInfo);
        handleSendLog(bean);

    }

    /**
     * Records how long conversations took to load: the time text and the calling function's name,
     * each defaulting to "".
     */
    public void sendLoadConversationsTimeLog(String clientId, String time, String functionName) {
        if (!sendLog) {
            return;
        }
        EmChatLogBean bean = new EmChatLogBean();
        handleCommonLog(bean, "LoadConversationsTime", "", clientId);
        Map<String, Object> customInfo = new LinkedHashMap<>();
        customInfo.put("LPIM_functionName", TextUtils.isEmpty(functionName) ? "" : functionName);
        customInfo.put("LPIM_time", TextUtils.isEmpty(time) ? "" : time);
        bean.setCustomInfo(customInfo);
        handleSendLog(bean);
    }


    /**
     * imType is recorded under the key LPIM_toImId.
     */
    public void sendDeleteLog(String imId, String imType, String functionName) {
        if (!sendLog) {
            return;
        }
        EmChatLogBean bean = new EmChatLogBean();
        handleCommonLog(bean, "DeleteFunction", "", imId);
        Map<String, Object> customInfo = new LinkedHashMap<>();
        customInfo.put("LPIM_functionName", TextUtils.isEmpty(functionName) ? "" : functionName);
        customInfo.put("LPIM_toImId", TextUtils.isEmpty(imType) ? "" : imType);
        bean.setCustomInfo(customInfo);
        handleSendLog(bean);
    }

    /**
     * The four public fields are copied as they are, with no null or empty handling, so
     * clearByMinLimitTimeBean must be non-null.
     */
    public void sendClearByMinLimitTimeLog(String imId, ClearByMinLimitTimeBean clearByMinLimitTimeBean) {
        if (!sendLog) {
            return;
        }
        EmChatLogBean bean = new EmChatLogBean();
        handleCommonLog(bean, "ClearByMinLimitTime", "", imId);
        Map<String, Object> customInfo = new LinkedHashMap<>();
        customInfo.put("LPIM_minLimitTime", clearByMinLimitTimeBean.minLimitTime);
        customInfo.put("LPIM_clearMessage", clearByMinLimitTimeBean.clearMessage);
        customInfo.put("LPIM_clearConversation", clearByMinLimitTimeBean.clearConversation);
        customInfo.put("LPIM_result", clearByMinLimitTimeBean.result);
        bean.setCustomInfo(customInfo);
        handleSendLog(bean);
    }

    /**
     * Same shape as sendHandleSendIMLog; only the event name differs.
     */
    public void sendHandleReceiveIMLog(String imId, String method, String methodProgress, String msgId) {
        if (!sendLog) {
            return;
        }
        EmChatLogBean bean = new EmChatLogBean();
        handleCommonLog(bean, "HandleReceiveIMMsg", "", imId);
        Map<String, Object> customInfo = new LinkedHashMap<>();
        customInfo.put("LPIM_method", TextUtils.isEmpty(method) ? "" : method);
        customInfo.put("LPIM_methodProgress", TextUtils.isEmpty(methodProgress) ? "" : methodProgress);
        customInfo.put("LPIM_msgId", TextUtils.isEmpty(msgId) ? "" : msgId);
        bean.setCustomInfo(customInfo);
        handleSendLog(bean);
    }

    public void sendHandleSendIMLog(String imId, String method, String methodProgress, String msgId) {
        if (!sendLog) {
            return;
        }
        EmChatLogBean bean = new EmChatLogBean();
        handleCommonLog(bean, "HandleSendIMMsg", "", imId);
        Map<String, Object> customInfo = new LinkedHashMap<>();
        customInfo.put("LPIM_method", TextUtils.isEmpty(method) ? "" : method);
        customInfo.put("LPIM_methodProgress", TextUtils.isEmpty(methodProgress) ? "" : methodProgress);
        customInfo.put("LPIM_msgId", TextUtils.isEmpty(msgId) ? "" : msgId);
        bean.setCustomInfo(customInfo);
        handleSendLog(bean);

    }

    /**
     * Free-form key/value record; empty or null key and value become "".
     */
    public void sendBusinessLog(String imId, String keyStr, String valueStr) {
        if (!sendLog) {
            return;
        }
        EmChatLogBean bean = new EmChatLogBean();
        handleCommonLog(bean, "IMBusinessLog", "", imId);
        Map<String, Object> customInfo = new LinkedHashMap<>();
        customInfo.put("LPIM_logKey", TextUtils.isEmpty(keyStr) ? "" : keyStr);
        customInfo.put("LPIM_logValue", TextUtils.isEmpty(valueStr) ? "" : valueStr);
        bean.setCustomInfo(customInfo);
        handleSendLog(bean);

    }

    /**
     * Has no sendLog check of its own; the check happens in each sendScreenOffLog or
     * sendScreenOnLog call. One event is sent per connection, using that connection's client id
     * and IM id.
     */
    public void sendScreenLog(boolean isOff, ChatConfig chatConfig) {
        Collection<ConnectionInfo> values = chatConfig.getAllConnectionInfo();
        for (ConnectionInfo value : values) {
            if (isOff) {
                sendScreenOffLog(value.getImClientId(), value.getImId());
            } else {
                sendScreenOnLog(value.getImClientId(), value.getImId());
            }
        }
    }

    /**
     * Sets the fields shared by every event. ip is always "", and callers differ in which value
     * they pass as imId, so the same argument can end up in different keys depending on the
     * method.
     */
    private void handleCommonLog(EmChatLogBean bean, String event, String clientId, String imId) {
        bean.setEvent(event);
        bean.setImClientId(clientId);
        bean.setImId(imId);
        bean.setIp("");
    }

    /**
     * One foreground or background event per connection. hasExit is used only on the foreground
     * path.
     */
    public void sendAppStateLog(boolean isForeground, ChatConfig chatConfig, boolean hasExit) {
        Collection<ConnectionInfo> values = chatConfig.getAllConnectionInfo();
        for (ConnectionInfo value : values) {
            if (isForeground) {
                sendToForegroundLog(value.getImClientId(), value.getImId(), hasExit);
            } else {
                sendToBackgroundLog(value.getImClientId(), value.getImId());
            }
        }

    }

    /**
     * One net or noNet event per connection, chosen by isConnect.
     */
    public void sendNetStatusLog(boolean isConnect, ChatConfig chatConfig) {
        Collection<ConnectionInfo> values = chatConfig.getAllConnectionInfo();
        for (ConnectionInfo value : values) {
            if (isConnect) {
                sendNetLog(value.getImClientId(), value.getImId());
            } else {
                sendNoNetLog(value.getImClientId(), value.getImId());
            }
        }
    }

    /**
     * Holder class whose static field is initialised only when INNER is first referenced, which
     * happens in getInstance.
     */
    private static final class INNER {
        public static final AegisLogUtils instance = new AegisLogUtils();
    }

}
