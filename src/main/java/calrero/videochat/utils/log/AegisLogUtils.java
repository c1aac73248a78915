/*
 * Sends video chat events to the Aegis log service through one lazily created instance. sendLog
 * copies channel and uid from the ChannelInfo when one is given, plus error code, work state, chat
 * time and event, into a log bean. handleSendLog flattens that bean into a map whose keys all
 * carry the same fixed prefix and sends it in real time. The static sendLog flag turns all
 * reporting off without changing callers.
 */
package calrero.videochat.utils.log;

import com.calrero.aegislog.LPAegisLogManager;
import com.calrero.aegislog.businesslog.LPAegisLogBizData;

import java.util.HashMap;
import java.util.Map;

import calrero.videochat.bean.ChannelInfo;

/**
 * 日志输入
 */

public class AegisLogUtils {
    /**
     * Public and static, so it switches logging for every caller at once; when false, sendLog
     * builds nothing.
     */
    public static boolean sendLog = true;//是否开启上报日志

    private AegisLogUtils() {

    }

    /**
     * The holder class INNER is only initialised on the first call, which gives a single instance
     * without explicit locking.
     */
    public static AegisLogUtils getInstance() {
        return INNER.instance;
    }

    private static final class INNER {
        public static final AegisLogUtils instance = new AegisLogUtils();
    }

    /**
     * 发送日志
     *
     * @param onChatTime
     * @param event
     */
    public void sendLog(ChannelInfo info, int errorCode, int chatWorkState, String onChatTime, String event) {
        if (sendLog) {
            VideoChatLogBean logBean = new VideoChatLogBean();
            // A null info leaves channel and uid at the bean's defaults, and the rest is still
            // sent.
            if (info != null) {
                logBean.setChannel(info.getChannel());
                logBean.setUid(info.getUid());
            }
            logBean.setErrorCode(errorCode);
            logBean.setIp("");
            logBean.setEvent(event);
            logBean.setChatWorkState(chatWorkState);
            logBean.setOnChatTime(onChatTime);
            handleSendLog(logBean);
        }
    }

    private void handleSendLog(VideoChatLogBean bean) {
        // 插入自定义的业务日志
        LPAegisLogBizData aegisLogBizData = new LPAegisLogBizData();
        aegisLogBizData.setBizId("LPVideochat");
        // 业务参数
        Map<String, Object> bizParams = new HashMap<>();
        // Every key is the biz id, an underscore and the field name.
        bizParams.put("LPVideochat" + "_" + "event", bean.getEvent());
        bizParams.put("LPVideochat" + "_" + "channel", bean.getChannel());
        // Numbers are turned into strings by appending an empty string; event, channel and chat
        // time go in unchanged.
        bizParams.put("LPVideochat" + "_" + "uid", bean.getUid() + "");
        bizParams.put("LPVideochat" + "_" + "errorCode", bean.getErrorCode() + "");
        bizParams.put("LPVideochat" + "_" + "onChatTime", bean.getOnChatTime());
        bizParams.put("LPVideochat" + "_" + "ip", bean.getIp());
        bizParams.put("LPVideochat" + "_" + "chatWorkState", bean.getChatWorkState() + "");
        aegisLogBizData.setBizParams(bizParams);
        // Debug mode is switched off on the log manager before every send, overriding any earlier
        // setting.
        LPAegisLogManager.setIsDebug(false);
        LPAegisLogManager.addLogRealTime(aegisLogBizData);
    }
}
