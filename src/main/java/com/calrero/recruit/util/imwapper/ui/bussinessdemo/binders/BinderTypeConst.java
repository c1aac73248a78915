/*
 * Integer view-type ids for business chat binders: time, text, image and voice rows.
 */
package com.calrero.recruit.util.imwapper.ui.bussinessdemo.binders;

public class BinderTypeConst {

    public static final int TEXT = 2;//文本
    public static final int TIME = 1;//时间
    public static final int IMG = 3;//图片
    public static final int VOICE = 4;//语音
}
