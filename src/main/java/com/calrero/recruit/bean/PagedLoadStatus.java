package com.calrero.recruit.bean;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 分页列表的加载状态
 */
@IntDef({PagedLoadStatus.FAIL, PagedLoadStatus.IDLE, PagedLoadStatus.HAS_MORE, PagedLoadStatus.LOADING, PagedLoadStatus.END})
@Retention(RetentionPolicy.SOURCE)
public @interface PagedLoadStatus {
    /**
     * 加载失败
     */
    int FAIL = -1;
    /**
     * 还没加载
     */
    int IDLE = 0;
    /**
     * 已加载, 还有下一页
     */
    int HAS_MORE = 1;
    /**
     * 正在加载下一页
     */
    int LOADING = 2;
    /**
     * 已加载到最后一页
     */
    int END = 3;
}
