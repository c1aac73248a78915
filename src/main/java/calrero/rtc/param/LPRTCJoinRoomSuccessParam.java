/*
 * Request parameters reporting a successful join: task id, the ids of all room members, a source
 * code and the video width and height.
 */
package calrero.rtc.param;

import com.calrero.swift.httpclient.bean.param.Parma;

import java.util.List;

public class LPRTCJoinRoomSuccessParam extends BaseParam {

    @Parma
    public int taskId;

    /**
     * Stays null until the caller fills it; toString then prints null.
     */
    @Parma
    public List<String> allRoomMemberIds;
    @Parma
    public int source;
    @Parma
    public int width;
    @Parma
    public int height;
    /**
     * Set to false and never changed inside this class.
     */
    @Parma
    private boolean shareStream = false;
    /**
     * Only taskId is set here; the other public fields must be assigned afterwards.
     */
    public LPRTCJoinRoomSuccessParam(int taskId) {
        this.taskId = taskId;
    }

    @Override
    public String toString() {
        return "LPRTCJoinRoomSuccessParam{"
                + "taskId="
                + taskId
                + ", allRoomMemberIds="
                + allRoomMemberIds
                + ", source="
                + source
                + ", width="
                + width
                + ", height="
                + height
                + ", shareStream="
                + shareStream
                + '}';
    }
}
