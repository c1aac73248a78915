/*
 * Log parameter for web page load events, tagged with business id TDH5. It carries an error code
 * and a request url.
 */
package com.calrero.base.bean.customlogparam;

public class H5LogParam extends TDLogBaseParam {

    H5LogParam() {

    }

    H5LogParam(String key) {
        super(key);
    }

    /**
     * 错误码
     */
    private int errorCode;
    /**
     * 请求地址
     */
    private String url;

    public int getErrorCode() {
        return errorCode;
    }

    /**
     * Both setters return this so calls can chain, for example setErrorCode(404).setUrl(url).
     */
    public H5LogParam setErrorCode(final int errorCode) {
        this.errorCode = errorCode;
        return this;
    }

    public String getUrl() {
        return url;
    }

    public H5LogParam setUrl(final String url) {
        this.url = url;
        return this;
    }

    @Override
    public String onBizId() {
        return "TDH5";
    }
}
