/*
 * The @Parma fields of the upload-signature request. The constructor sets the three model values,
 * and liveAuthToken is left empty unless the caller sets it on the field.
 */
package calrero.videoupload.tx.param;

import com.calrero.swift.httpclient.bean.param.BaseParamBean;
import com.calrero.swift.httpclient.bean.param.Parma;

/**
 * 获取上传签名的参数
 */
public class LPTXSignatureParam extends BaseParamBean {

    @Parma
    public int transcodeModel;
    @Parma
    public int authPlayModel;
    @Parma
    public int firstFrameCover;
    /**
     * Starts empty instead of null. The constructor does not set it.
     */
    @Parma
    public String liveAuthToken = "";

    public LPTXSignatureParam(int transcodeModel, int authPlayModel, int firstFrameCover) {
        this.transcodeModel = transcodeModel;
        this.authPlayModel = authPlayModel;
        this.firstFrameCover = firstFrameCover;
    }
}
