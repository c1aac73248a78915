/*
 * Collects one or more type strings for an unread-hint request, and is valid only when that list
 * holds entries.
 */
package com.calrero.base.net.param;

import com.calrero.swift.httpclient.bean.param.Parma;
import com.calrero.swift.util.ListUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class UnreadHintParam extends BaseParam {
    @Parma
    public List<String> types;

    public UnreadHintParam(String... type) {
        // A null or empty argument leaves types null. Otherwise the values are copied into a new,
        // resizable ArrayList rather than kept as the fixed-size Arrays.asList view.
        if (type != null && type.length > 0) {
            types = new ArrayList<>(Arrays.asList(type));
        }
    }

    @Override
    public boolean isParamValid() {
        return !ListUtils.isEmpty(types);
    }
}
