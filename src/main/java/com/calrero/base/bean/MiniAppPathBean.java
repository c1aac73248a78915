package com.calrero.base.bean;

/**
 * 小程序跳转信息实体
 **/
public class MiniAppPathBean {

    private String miniProgram;
    private String url;

    public String getMiniProgram() {
        return miniProgram;
    }

    public void setMiniProgram(String miniProgram) {
        this.miniProgram = miniProgram;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
