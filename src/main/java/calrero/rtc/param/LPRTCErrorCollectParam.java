/*
 * Error report for a task with code, message and extra text; device is fixed at 2.
 */
package calrero.rtc.param;

import com.calrero.swift.httpclient.bean.param.Parma;

public class LPRTCErrorCollectParam extends BaseParam {


    @Parma
    public int taskId;

    @Parma
    public String errorCode;

    @Parma
    public String errorMessage;

    @Parma
    public String errorExt;

    @Parma
    private int device = 2;


}
