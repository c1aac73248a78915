/*
 * Request body for fetching a chat token, adding one annotated channel field to BaseParamBean.
 */
package calrero.videochat.resqest.param;

import com.calrero.swift.httpclient.bean.param.BaseParamBean;
import com.calrero.swift.httpclient.bean.param.Parma;

public class RequestTokenParam extends BaseParamBean {

    /**
     * 频道号,双方都会用到
     */
    @Parma
    public String channel;
}
