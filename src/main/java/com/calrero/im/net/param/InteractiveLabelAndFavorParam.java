/*
 * Holds a list of opposite IM ids and an imApp value. Only the list is checked, so imApp may stay
 * null.
 */
package com.calrero.im.net.param;

import com.calrero.base.net.param.BaseParam;
import com.calrero.swift.httpclient.bean.param.Parma;
import com.calrero.swift.util.ListUtils;

import java.util.List;

public class InteractiveLabelAndFavorParam extends BaseParam {
    @Parma
    public List<String> oppositeImIdList;
    @Parma
    public String imApp;

    @Override
    public boolean isParamValid() {
        return !ListUtils.isEmpty(oppositeImIdList);
    }
}
