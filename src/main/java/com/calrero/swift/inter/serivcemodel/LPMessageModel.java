/*
 * Flat public-field message record: sender, receiver and id, type-specific text, image, voice and
 * location fields, and an extension type plus a JSON-string extBody.
 */
package com.calrero.swift.inter.serivcemodel;

import com.calrero.swift.httpclient.bean.param.BaseParamBean;

public class LPMessageModel extends BaseParamBean {

    public String from;
    public String to;
    public String emMessageId;

    public String url;
    public String msg;
    /**
     * fromModel compares this against "TXT", "IMAGE", "VOICE" and "LOCATION".
     */
    public String type;

    public double lat;
    public double lng;
    public String addr;//loc

    public String filename;
    public int length;
    public String secret;//音频

    public String extBody;
    public int extType;
}
