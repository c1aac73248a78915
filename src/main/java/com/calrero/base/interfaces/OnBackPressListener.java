/*
 * One-method interface; implementers put their back-key handling in onPressBack.
 */
package com.calrero.base.interfaces;

/**
 * 点击系统返回按钮监听
 */
public interface OnBackPressListener {

    void onPressBack();

}
