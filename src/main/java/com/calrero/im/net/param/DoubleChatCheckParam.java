/*
 * Holds a list of opposite IM ids, and the list must be non-empty for isParamValid to pass.
 */
package com.calrero.im.net.param;

import com.calrero.base.net.param.BaseParam;
import com.calrero.swift.httpclient.bean.param.Parma;
import com.calrero.swift.util.ListUtils;

import java.util.List;

public class DoubleChatCheckParam extends BaseParam {

    @Parma
    public List<String>     oppositeImIds;

    @Override
    public boolean isParamValid() {
        return !ListUtils.isEmpty(oppositeImIds) ;
    }
}
