/*
 * Holds a scene name, a source head id and the changed SearchHistory, all as public fields.
 */
package com.calrero.apply.event;

import com.calrero.apply.model.SearchHistory;

/**
 * 搜索历史记录改变事件
 */
public class SearchHistoryEvent {
    public String scene;//场景名
    public String headId;//来源页面头部标识
    public SearchHistory history;
}
