/*
 * Builds push-registration log records and sends them through LPAegisLogManager in real time. Both
 * public senders fill an LPPushLogBean with fixed event values. handleSendLog then copies each
 * bean field into a parameter map under the biz id "LPPush". The static sendLog flag gates both
 * senders, and the single instance comes from a lazily loaded holder class.
 */
package com.calrero.swift.push.log;

import com.calrero.aegislog.LPAegisLogManager;
import com.calrero.aegislog.businesslog.LPAegisLogBizData;

import java.util.HashMap;
import java.util.Map;

public class AegisLogUtils {
    private AegisLogUtils(){

    }
    public static AegisLogUtils getInstance(){
        return INNER.instance;
    }
    /**
     * Global switch read on every send; when false, both senders return without building or
     * sending anything.
     */
    public static boolean sendLog = true;
    private void handleSendLog(LPPushLogBean bean) {
        LPAegisLogBizData aegisLogBizData = new LPAegisLogBizData();
        aegisLogBizData.setBizId("LPPush");

        Map<String, Object> bizParms = new HashMap<>();
        bizParms.put("LPPush_rid",bean.rid);
        bizParms.put("LPPush_rtype",bean.rtype);
        bizParms.put("LPPush_ctype",bean.ctype);
        bizParms.put("LPPush_pacc",bean.pacc);
        bizParms.put("LPPush_pushevent",bean.pushevent);
        bizParms.put("LPPush_ip",bean.ip);
        bizParms.put("LPPush_buss",bean.buss);

        aegisLogBizData.setBizParams(bizParms);
        LPAegisLogManager.setIsDebug(false);
        LPAegisLogManager.addLogRealTime(aegisLogBizData);
    }
    public void sendPushLog(String rid, String rtype, Integer ctype) {
        if (sendLog) {
            LPPushLogBean logBean = new LPPushLogBean();
            logBean.rid = rid;
            logBean.rtype = rtype;
            // Converts the Integer by string concatenation, so 3 becomes "3" and a null ctype
            // becomes the text "null".
            logBean.ctype = ctype + "";
            logBean.pacc = "";
            logBean.pushevent = "pregister";
            logBean.buss = "push";
            logBean.ip = "";
            handleSendLog(logBean);
        }
    }
    public void sendAccPushLog(String rid, String rtype) {
        if (sendLog) {
            LPPushLogBean logBean = new LPPushLogBean();
            logBean.rid = rid;
            logBean.rtype = rtype;
            logBean.ctype = "";
            // Marks the account form of the event: pacc is "1" and ctype is left empty, unlike
            // sendPushLog.
            logBean.pacc = "1";
            logBean.pushevent = "pregister";
            logBean.buss = "push";
            logBean.ip = "";
            handleSendLog(logBean);
        }
    }
    private static final class INNER{
        public static final AegisLogUtils instance = new AegisLogUtils();
    }
}
