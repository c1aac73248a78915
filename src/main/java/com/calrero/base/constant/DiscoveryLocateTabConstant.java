/*
 * Holds one shared, mutable tab index that starts at -1 until some code assigns it.
 */
package com.calrero.base.constant;

/**
 * 点击原生定位，用来记住当前fragment从哪个tab页面进入选址页面
 */
public class DiscoveryLocateTabConstant {
    public static int tab = -1;
}
