/*
 * One module entry holding message text, a URL and a scheme. It reports itself valid whatever
 * those fields contain.
 */
package com.calrero.im.bean.bizData;

import com.calrero.base.bean.BaseIMBizDataBean;

public class Card211BizDataItemBean extends BaseIMBizDataBean {
    private String msg;
    private String url;
    private String scheme;

    public String getMsg() {
        return msg;
    }

    public String getUrl() {
        return url;
    }

    public String getScheme() {
        return scheme;
    }

    @Override
    public boolean isParamValid() {
        return true;
    }
}
