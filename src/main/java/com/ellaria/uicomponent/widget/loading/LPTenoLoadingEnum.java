package com.ellaria.uicomponent.widget.loading;

/**
 * LPTenoLoadingView 枚举类
 */

public enum LPTenoLoadingEnum {
    // 正常大图片
    NORMAL,
    // 转圈,上下结构
    UP_LOADING,
    // 转圈,左右结构
    LEFT_LOADING;
}
