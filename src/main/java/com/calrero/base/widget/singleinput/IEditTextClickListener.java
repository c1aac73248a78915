/*
 * Click callback with no arguments, so handlers must keep their own references.
 */
package com.calrero.base.widget.singleinput;

/**
 * 弹窗编辑框点击，用于，不可编辑编辑框点击操作
 *
 */
public interface IEditTextClickListener {

    void click();

}
