package com.calrero.protect.rootdetect;

/**
 * 检测ROOT监听
 */

public interface RootListener {

    /** 判断是不是 root */
    void isRoot(boolean isRoot);
}
