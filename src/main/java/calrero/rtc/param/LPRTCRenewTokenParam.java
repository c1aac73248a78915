/*
 * Request parameters for renewing a room token, carrying only a task id beyond the BaseParam
 * fields.
 */
package calrero.rtc.param;

import com.calrero.swift.httpclient.bean.param.Parma;

/**
 * 声网视频
 */
public class LPRTCRenewTokenParam extends BaseParam {

    @Parma
    public int taskId;

    public LPRTCRenewTokenParam(int taskId) {
        this.taskId = taskId;
    }

    @Override
    public String toString() {
        return "LPRTCAgroTokenParam{"
                + "taskId="
                + taskId
                + '}';
    }
}
