package com.calrero.protect.dexdetect;

/**
 * 模拟器检测监听
 */

public interface EmulatorListener {

    /**
     *  判断是不是虚拟机
     * @param isEmulator boolean
     */
    void isEmulator(boolean isEmulator);
}
