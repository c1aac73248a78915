/*
 * Reply body of the enter-room permission call, carrying the join-room info in data alongside the
 * inherited status fields.
 */
package calrero.rtc.request.result;

import com.calrero.swift.httpclient.bean.result.BaseResult;

import calrero.rtc.param.LPRTCCommonJoinRoomInfo;

/**
 * 功能:房间权限返回.
 */
public class LPRTCRoomPermissionResult extends BaseResult {

    public LPRTCCommonJoinRoomInfo data;

    /**
     * Includes the inherited flag, msg and code, which RequestMode prints when debug logging is
     * on.
     */
    @Override
    public String toString() {
        return "LPRTCRoomPermissionResult{" +
                "data=" + data +
                ", flag=" + flag +
                ", msg='" + msg + '\'' +
                ", code='" + code + '\'' +
                '}';
    }
}
