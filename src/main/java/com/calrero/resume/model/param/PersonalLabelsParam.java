/*
 * Wraps the list of personal label forms to save, set once through the single constructor, with no
 * validity check here.
 */
package com.calrero.resume.model.param;

import com.calrero.resume.model.result.MyTagResult;
import com.calrero.swift.httpclient.bean.param.BaseParamBean;
import com.calrero.swift.httpclient.bean.param.Parma;

import java.util.List;

/**
 * 保存我的标签请求数据
 */
public class PersonalLabelsParam extends BaseParamBean {
    /**
     * 标签集合
     */
    @Parma
    List<MyTagResult.PersonalLabelsForm> labels;

    /**
     * 参数构造函数
     *
     * @param labels 标签集合
     */
    public PersonalLabelsParam(List<MyTagResult.PersonalLabelsForm> labels) {
        // Stores the given list reference, so later changes the caller makes to that list show up
        // here.
        this.labels = labels;
    }
}
