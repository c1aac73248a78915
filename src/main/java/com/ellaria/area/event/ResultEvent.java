package com.ellaria.area.event;

/**
 * 回调结果事件
 *
 */
public class ResultEvent {
}
