package com.calrero.td.base.model;

/**
 * Description: 返回推荐人默认界面的Event<br>
 */

public class CloseHomePageEvent {
}
