package calrero.live.room.param;

import com.calrero.swift.httpclient.bean.param.Parma;

import java.util.ArrayList;

import calrero.rtc.param.BaseParam;

/**
 * A page of a live task's history messages before lastId (0: the newest), of the given types
 * (empty: all).
 */
public class LPLiveHistoryMsgV1Param extends BaseParam {
    @Parma
    public long taskId;
    @Parma
    public long lastId;
    @Parma
    public int pageSize;
    @Parma
    public ArrayList<String> msgTypes;

    public LPLiveHistoryMsgV1Param(long taskId, long lastId, int pageSize, ArrayList<String> msgTypes) {
        this.taskId = taskId;
        this.lastId = lastId;
        this.pageSize = pageSize;
        this.msgTypes = msgTypes;
    }
}
