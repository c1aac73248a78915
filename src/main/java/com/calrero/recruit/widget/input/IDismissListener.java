/*
 * Single callback that takes no arguments and returns nothing.
 */
package com.calrero.recruit.widget.input;

/**
 * desc  : 当前弹框消失回调
 */
public interface IDismissListener{
    void onDismiss();
}
