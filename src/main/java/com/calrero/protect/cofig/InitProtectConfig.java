/*
 * Abstract configuration that a caller subclasses to pick which of the three checks (debug, root,
 * emulator) run and to receive their results. getTotal asks each set*Detect method and subtracts
 * one from a starting count of three for each that returns false.
 */
package com.calrero.protect.cofig;

/**
 * 初始化参数
 */
public abstract class InitProtectConfig {
    /**
     *  是否为debug模式
     */
    public static boolean debug = false;

    /**
     * Starts at one per check and is never reset, so each getTotal call subtracts again for
     * disabled checks.
     */
    private int total = 3;



    /**
     * 调试标示
     */
    public abstract boolean setDebugDetect();

    /**
     * 虚拟机标示
     * @return
     */
    public abstract boolean setSimulatorDetect();

    /**
     * root 标示
     * @return
     */
    public abstract boolean setRootDetect();

    /**
     * onSimulatorDetect
     */
    public  abstract void onSimulatorDetect(int time);

    /**
     * onRootDetect
     */
    public abstract void onRootDetect(int time);

    /**
     * onDebugDetect
     */
    public abstract void onDebugDetect(int time);

    /**
     * 设置检测次数
     */
    private synchronized void setTotal(boolean isTtrue){
        if (isTtrue){
            return;
        }
        total --;
    }

    /**
     * 获得检查结果个数
     * @return 0 为全部检查出来结果,否则没有全部检查出来结果
     */
    public int getTotal(){
        // Example: debug true, root false, simulator true gives 3 - 1 = 2 on the first call.
        setTotal(setDebugDetect());
        setTotal(setRootDetect());
        setTotal(setSimulatorDetect());
        return total;
    }

    public boolean getIsEmptyUpload(){
        // True when total has reached zero, e.g. after one getTotal call in which all three
        // set*Detect methods returned false.
        return (total==0);
    }
}
