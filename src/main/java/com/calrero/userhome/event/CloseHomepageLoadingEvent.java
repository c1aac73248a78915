package com.calrero.userhome.event;

/**
 * 通知用户主页关闭loadingView
 */
public class CloseHomepageLoadingEvent {
}
