/*
 * Groups a scene, a head id and a SearchPassParamBean in public fields, with no constructor logic.
 */
package com.calrero.apply.event;

import com.calrero.apply.model.bean.SearchPassParamBean;

/**
 * 查询的参数
 */
public class SearchParamEvent {
    public String scene;//场景名
    public String headId;//来源页面头部ID
    public SearchPassParamBean searchPassParamBean;//查询的参数
}
