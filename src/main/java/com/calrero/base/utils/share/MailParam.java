/*
 * Request body for sending a mail, with each field marked @Parma; SendMailModel fills every field,
 * and email holds the receiver and copy addresses joined by commas.
 */
package com.calrero.base.utils.share;

import com.calrero.swift.httpclient.bean.param.BaseParamBean;
import com.calrero.swift.httpclient.bean.param.Parma;

public class MailParam extends BaseParamBean {

    @Parma
    public String email;
    @Parma
    public String subject;
    @Parma
    public String content;
    @Parma
    public String belongToId;
    @Parma
    public String resId;

}
