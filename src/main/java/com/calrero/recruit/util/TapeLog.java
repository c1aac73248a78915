/*
 * Collects business log fields for one biz id and hands them to LPAegisLogManager. Every key is
 * prefixed with the id, and values are kept in a map until send builds the LPAegisLogBizData. The
 * map is not cleared by send, so sending again includes all earlier entries, and setting a key
 * again overwrites its value.
 */
package com.calrero.recruit.util;

import com.calrero.aegislog.LPAegisLogManager;
import com.calrero.aegislog.businesslog.LPAegisLogBizData;

import java.util.HashMap;
import java.util.Map;

public class TapeLog {

    public static CustomTapeLog create(String bizId) {
        return new CustomTapeLog(bizId);
    }

    public static class CustomTapeLog {

        private final String bizId;
        private final Map<String, Object> data = new HashMap<>();

        public CustomTapeLog(String bizId) {
            this.bizId = bizId;
        }

        public CustomTapeLog setCode(String code) {
            // With bizId "REIM", the value is stored under "REIM_Code".
            data.put(bizId + "_Code", code);
            return this;
        }

        public CustomTapeLog setType(String type) {
            data.put(bizId + "_Type", type);
            return this;
        }

        public CustomTapeLog setMsg(String msg) {
            data.put(bizId + "_Msg", msg);
            return this;
        }

        public CustomTapeLog add(String key, String value) {
            // Custom keys get the same prefix: add("page", "x") on "REIM" stores "REIM_page".
            data.put(bizId + "_" + key, value);
            return this;
        }

        public void send() {
            LPAegisLogBizData lpAegisLogBizData = new LPAegisLogBizData();
            lpAegisLogBizData.setBizId(bizId);
            lpAegisLogBizData.setBizParams(data);
            LPAegisLogManager.addLog(lpAegisLogBizData);
        }
    }
}
