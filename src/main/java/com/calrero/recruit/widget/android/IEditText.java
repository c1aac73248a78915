package com.calrero.recruit.widget.android;

/**
 * 抽象
 */
interface IEditText {

}
