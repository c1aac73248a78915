package com.calrero.core.interfaces;

/**
 * 结果监听
 * @param <T>
 */
public interface OnResultDataListener<T> extends OnFailListener, OnSuccessResultListener<T> {
}
