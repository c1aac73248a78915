/*
 * Holds no data; each instance means the same thing, so only its type matters.
 */
package com.calrero.base.event;

/**
 * @Description: 刷新首页默认选中页
 */
public class RefreshMainSelectPage {

    public RefreshMainSelectPage() {
    }
}
