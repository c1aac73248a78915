/*
 * The @Parma fields sent to register an uploaded file. They repeat LPTXPublishVideoParam's model
 * and token fields and add fileId, tenant and startUploadTime.
 */
package calrero.videoupload.tx.param;

import com.calrero.swift.httpclient.bean.param.BaseParamBean;
import com.calrero.swift.httpclient.bean.param.Parma;

/**
 * 上传完成后登记视频的参数
 */
public class LPTXFinishUploadParam extends BaseParamBean {

    @Parma
    public String fileId;
    @Parma
    public int tenant;
    @Parma
    public int authPlayModel;
    @Parma
    public int transcodeModel;
    @Parma
    public String transcodeModels;
    @Parma
    public int firstFrameCover;
    @Parma
    public long startUploadTime;
    /**
     * Starts as an empty string rather than null, so the field always has a value to send.
     */
    @Parma
    public String liveAuthToken = "";
}
