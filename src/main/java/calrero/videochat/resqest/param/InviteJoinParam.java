/*
 * Parameter bean for the invite command; it adds no fields to BaseParamBean.
 */
package calrero.videochat.resqest.param;

import com.calrero.swift.httpclient.bean.param.BaseParamBean;

public class InviteJoinParam extends BaseParamBean {
}
