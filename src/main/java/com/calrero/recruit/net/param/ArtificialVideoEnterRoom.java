/*
 * Request parameters for entering a human-run video interview room: the task id, an address and a
 * detail string.
 */
package com.calrero.recruit.net.param;

import com.calrero.swift.httpclient.bean.param.BaseParamBean;
import com.calrero.swift.httpclient.bean.param.Parma;

/**
 * 人工视频面试入场参数
 */
public class ArtificialVideoEnterRoom extends BaseParamBean {

    /**
     * 视频面试id
     */
    @Parma
    public long taskId;

    /**
     * 地址信息
     */
    @Parma
    public String address;

    /**
     * 面试时间
     */
    @Parma
    public String detail;

    public ArtificialVideoEnterRoom(long taskId, String address, String detail) {
        this.taskId = taskId;
        this.address = address;
        this.detail = detail;
    }
}
