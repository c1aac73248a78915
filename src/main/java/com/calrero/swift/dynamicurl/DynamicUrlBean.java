/*
 * Serializable pair of a domain type code and a chat host address; the host can be read and
 * written, while domain_type can only be set here.
 */
package com.calrero.swift.dynamicurl;

import java.io.Serializable;

public class DynamicUrlBean implements Serializable{
    /**
     * 	域条件 1.wx:微信端 2.api:pc端 3.android:a端 4.iphone:i端 5.h5:手机站
     */
    private String domain_type;
    /**
     * 微聊主机地址
     */
    private String host;

    public void setDomain_type(String domain_type) {
        this.domain_type = domain_type;
    }

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }
}
