/*
 * Message ext payload serialized with Gson: an int extType plus an ExtBody. The constructor fills
 * bizData and bsData with defaults so subclasses can set fields directly. toJson writes either the
 * object itself or the object wrapped under the key "ext".
 */
package com.calrero.recruit.bean.data;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

public class Ext {
    public int extType;
    public ExtBody extBody;

    public Ext() {
        extBody = new ExtBody();
        extBody.bizData = new BizData("");
        extBody.bsData = new BSData();
    }

    public Ext setExtBody(ExtBody extBody) {
        this.extBody = extBody;
        return this;
    }

    public Ext setExtType(int extType) {
        this.extType = extType;
        return this;
    }

    public String toJson() {
        return toJson(false);
    }

    /**
     * With wrap=true the output is {"ext":{...}}; otherwise it is the bare object.
     */
    public String toJson(boolean wrap) {
        if (wrap) {
            Map<String, Ext> extMap = new HashMap<>();
            extMap.put("ext", this);
            return new Gson().toJson(extMap);
        } else {
            return new Gson().toJson(this);
        }
    }

}
