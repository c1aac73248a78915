/*
 * Request parameters for fetching join-room permission for a task, on top of the BaseParam fields.
 */
package calrero.rtc.param;

import com.calrero.swift.httpclient.bean.param.Parma;

public class LPRTCEnterRoomPermissionParam extends BaseParam {


    /**
     * Nothing in this class assigns it, so it stays false.
     */
    @Parma
    private boolean shareStream;

    @Parma
    public int taskId;

    public LPRTCEnterRoomPermissionParam(int taskId) {
        this.taskId = taskId;
    }

    @Override
    public String toString() {
        return "LPRTCEnterRoomPermissionParam{"
                + "taskId="
                + taskId
                + ", shareStream="
                + shareStream
                + '}';
    }
}
