/*
 * Common request fields inherited by subclasses: version "1", sdkVersion "1.0.0" and a
 * liveAuthToken that starts empty.
 */
package calrero.rtc.param;

import com.calrero.swift.httpclient.bean.param.BaseParamBean;
import com.calrero.swift.httpclient.bean.param.Parma;

public abstract class BaseParam extends BaseParamBean {

    @Parma
    private String version = "1";
    @Parma
    private String sdkVersion = "1.0.0";
    @Parma
    public String liveAuthToken = "";
}
