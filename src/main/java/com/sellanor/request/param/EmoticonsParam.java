/*
 * Request bean holding searchEmoticonDtos, marked with @Parma; EmoticonsModel sends it with a null
 * list.
 */
package com.sellanor.request.param;

import com.calrero.swift.httpclient.bean.param.BaseParamBean;
import com.calrero.swift.httpclient.bean.param.Parma;

import java.util.List;

public class EmoticonsParam extends BaseParamBean {
    @Parma
    public List<Object> searchEmoticonDtos;

    public EmoticonsParam(List<Object> searchEmoticonDtos) {
        this.searchEmoticonDtos = searchEmoticonDtos;
    }
}
