/*
 * Request parameters for the SDK agreement log call: a memo and popup content, each marked Parma
 * for the HTTP layer. SaveModel hashes the toString output to key stored copies, so params with
 * the same memo and popup fields share one stored entry.
 */
package com.calrero.td.base.net.param;

import com.calrero.swift.httpclient.bean.param.BaseParamBean;
import com.calrero.swift.httpclient.bean.param.Parma;

/**
 *  sdk的唯一请求
 */
public class AgreementSDKLogParam extends BaseParamBean {
    @Parma
    public String memo;
    // 弹框内容
    @Parma
    public Data popupContent;

    /**
     * Popup title, content and optional url; the two-argument constructor leaves url null, which
     * toString prints as the text null in quotes.
     */
    public static class Data{
        public String title;
        public String content;
        public String url;
        public Data(){

        }
        public Data(String title, String content) {
            this.title = title;
            this.content = content;

        }
        public Data(String title, String content, String url) {
            this.title = title;
            this.content = content;
            this.url = url;
        }

        @Override
        public String toString() {
            return "Data{" +
                    "title='" + title + '\'' +
                    ", content='" + content + '\'' +
                    ", url='" + url + '\'' +
                    '}';
        }
    }

    @Override
    public String toString() {
        return "AgreementSDKLogParam{" +
                "memo='" + memo + '\'' +
                ", popupContent=" + popupContentToString() +
                '}';
    }

    /**
     * Null-safe helper, so toString prints null when popupContent is unset.
     */
    public String popupContentToString(){
        if (popupContent == null){
            return null;
        }else {
            return popupContent.toString();
        }
    }

    public AgreementSDKLogParam(String memo, Data popupContent) {
        this.memo = memo;
        this.popupContent = popupContent;
    }

    public AgreementSDKLogParam() {
    }
}
