/*
 * Request parameter bean that holds four @Parma fields, strings v, b, h and list c, and offers a
 * validity check and a map form.
 */
package com.ellaria.analytics;

import android.text.TextUtils;

import com.calrero.swift.httpclient.bean.param.BaseParamBean;
import com.calrero.swift.httpclient.bean.param.Parma;

import java.util.HashMap;
import java.util.List;

public class LPAnalyticsParam extends BaseParamBean {
    @Parma
    public String v;
    @Parma
    public String b;
    @Parma
    public String h;
    @Parma
    public List<String> c;

    public LPAnalyticsParam(String v, String b, String h, List<String> c) {
        super();
        this.v = v;
        this.b = b;
        this.h = h;
        this.c = c;
    }

    /**
     * Valid only when v, b and h are non-empty; c may be null or empty.
     */
    @Override
    public boolean isSafe() {
        if (TextUtils.isEmpty(v)) {
            return false;
        }
        if (TextUtils.isEmpty(b)) {
            return false;
        }
        if (TextUtils.isEmpty(h)) {
            return false;
        }
        return true;
    }

    @Override
    public HashMap<String, Object> getMap() {
        // All four keys are always put, so a null c still appears as key "c" with a null value.
        HashMap<String, Object> data = new HashMap<String, Object>();
        data.put("v", v);
        data.put("b", b);
        data.put("h", h);
        data.put("c", c);
        return data;
    }

}
