package com.calrero.base.interfaces;

import com.calrero.core.interfaces.OnResultDataListener;

/**
 * 请求结果回调监听
 *
 * @param <T> 最终数据类型
 */
public interface OnRequestListener<T> extends OnResultDataListener<T> {
}
