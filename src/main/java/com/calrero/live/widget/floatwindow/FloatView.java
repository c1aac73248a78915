/*
 * Abstract base for a view added to a window: subclasses supply the view, placement, size, showing
 * and destruction. Position reads return 0 and position updates do nothing unless overridden.
 */
package com.calrero.live.widget.floatwindow;

import android.view.View;

abstract class FloatView {
    /**
     * 设置添加到window的view
     */
    abstract void setView(View view);

    /**
     * 设置控件的显示方位
     */
    abstract void setGravity(int gravity,int xOffset, int yOffset);

    /**
     * 设置大小
     */
    abstract void setSize(int width, int height);

    /**
     * 获取当前的X坐标
     */
    int getX(){
        return 0;
    }
    int getY(){
        return 0;
    }
    /**
     * 更新x,y
     */
    void updateX(int x){};
    void updateXY(int x,int y){};

    /**
     * 是否正在展示
     */
    abstract boolean isShowing();

    /**
     * 展示悬浮view
     */
    abstract void show();

    /**
     * 销毁
     */
    abstract boolean destroy();
}
