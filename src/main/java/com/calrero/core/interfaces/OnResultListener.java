package com.calrero.core.interfaces;

/**
 * 结果监听
 */
public interface OnResultListener extends OnFailListener, OnSuccessListener {
}
