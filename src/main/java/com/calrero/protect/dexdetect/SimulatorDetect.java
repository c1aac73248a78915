/*
 * Singleton front end for emulator detection that configures an EmulatorDetector from the given
 * Context and debug flag and forwards its single result to the caller's EmulatorListener. The
 * holder class builds the instance lazily on the first getInstance call.
 */
package com.calrero.protect.dexdetect;

import android.content.Context;
import android.os.Handler;

/**
 *
 * 模拟器检测
 *
 */
public class SimulatorDetect {

    Handler handler = new Handler();
    private SimulatorDetect() {
    }

    /**
     * @return 获得实例
     */
    public static SimulatorDetect getInstance() {
        return Hander.dexDetect;
    }

    /**
     * 异步检测
     *
     * @param context         context
     * @param emulatorListener 模拟器检测监听
     * @param pDebug 是否为debug
     */
    public void detectDex(Context context,final EmulatorListener emulatorListener,boolean pDebug) {
        // QEMU property checking is turned off for this detector.
        EmulatorDetector.with(context).setDebug(pDebug).setCheckQumeProps(false).detect(new EmulatorDetector.OnEmulatorDetectorListener() {

            @Override
            public void onResult(final boolean isEmulator) {
                // Runs on whatever thread the detector calls onResult from; no handler post
                // happens here.
                if (emulatorListener != null) {
                    emulatorListener.isEmulator(isEmulator);
                }
            }
        });
    }

    public static class  Hander{
        private static SimulatorDetect dexDetect = new SimulatorDetect();
    }
}
