package com.calrero.live.widget.floatwindow;

public enum LocationAlign {
    /**
     * LEFT, RIGHT and CENTER apply to locationX; TOP and BOTTOM apply to locationY.
     */
    LEFT,   /*  悬浮窗移动到屏幕左边  */
    RIGHT,  /*  悬浮窗移动到屏幕右边  */

    TOP,    /*  悬浮窗移动到屏幕上面  */
    BOTTOM, /*  悬浮窗移动到屏幕底部  */
    CENTER, /*  悬浮窗移动到屏幕中间  */
}
