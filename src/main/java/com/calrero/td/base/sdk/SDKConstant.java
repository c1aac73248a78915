/*
 * Holds a public, mutable static app id string used when setting up a third-party SDK.
 */
package com.calrero.td.base.sdk;

/**
 * 存放三方（包括其他模块）初始化时会用到的，需要设置的静态变量
 */
public class SDKConstant {

    public static String LP_WX_ID = "YOUR_WX_APP_ID";

}
