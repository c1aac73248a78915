/*
 * Starts up to three device checks, for debugging, emulator and root, each enabled by its own
 * config flag. Each check reports a boolean that is passed to the DetectControl under a one-letter
 * key and to the matching config callback as 1 or 0. A shared static TagModel decides whether a
 * run may begin and is tagged "start" when it does and "end" when the DetectControl end listener
 * fires. Detectors are set up in a fixed order: debug, then emulator, then root, and after them
 * the optional touchNet call.
 */
package com.calrero.protect;

import android.content.Context;

import com.calrero.protect.cofig.InitProtectConfig;
import com.calrero.protect.debugdetect.DebugDetect;
import com.calrero.protect.debugdetect.DebugListener;
import com.calrero.protect.dexdetect.EmulatorListener;
import com.calrero.protect.dexdetect.SimulatorDetect;
import com.calrero.protect.model.TagModel;
import com.calrero.protect.rootdetect.RootDetect;
import com.calrero.protect.rootdetect.RootListener;
import com.calrero.protect.tools.DetectControl;
import com.calrero.protect.tools.Logger;

/**
 * SDK入口类
 */
public class SafetyDetection {
    /**
     * Shared by every call to init; its getContinue result gates each new run.
     */
    private static TagModel tagModel = new TagModel();
    // 检测开始时间
    public static long time = 0;

    /**
     * 运行检测入口
     *
     * @param context 上下文
     * @param config  检测配置
     */
    public static void init(Context context, InitProtectConfig config) {
        // Stamped before the null check, so time is updated even when config is null and nothing
        // runs.
        time = System.currentTimeMillis();
        if (config == null) {
            return;
        }
        // Exceptions from here on are ignored, so a failure in one setup step skips every later
        // step and init still returns normally.
        try {
            // When the model says not to continue, no detector is started and the logger timer is
            // not reset.
            if (!tagModel.getContinue()) {
                Logger.i("DetectStart: return");
                return;
            }
            Logger.initTime();
            Logger.i("DetectStart: Start");
            tagModel.setTag("start");
            // 初始化检测控制
            DetectControl detectControl = new DetectControl(context, config, new DetectControl.EndContorlListener() {
                @Override
                public void end() {
                    Logger.iTimeLog("DetectEnd");
                    tagModel.setTag("end");
                }
            });
            // 设置是否进行调试检测
            if (config.setDebugDetect()) {
                initDebug(context, detectControl, config);
            }
            // 设置是否进行模拟器检测
            if (config.setSimulatorDetect()) {
                // The static InitProtectConfig.debug flag is passed through to the emulator
                // detector.
                initDex(context, detectControl, InitProtectConfig.debug, config);
            }
            // 设置是否进行ROOT检测
            if (config.setRootDetect()) {
                initRoot(detectControl, config);
            }
            // touchNet is called only when the config's empty-upload flag is set.
            if (config.getIsEmptyUpload()) {
                detectControl.touchNet();
            }
            Logger.iTimeLog("overAll");
        } catch (Exception ignored) {
        }
    }

    /**
     * 初始化是否为调试模式检测
     *
     * @param detectControl    检测控制模块
     * @param initProtectConfig 检测配置
     */
    private static void initDebug(Context context, final DetectControl detectControl, final InitProtectConfig initProtectConfig) {
        DebugDetect.getInstance().init(context, new DebugListener() {
            @Override
            public void isDebugging(boolean isDebugging) {
                // Debug results are sent under key "d" before the config is told, as 1 for
                // debugging and 0 otherwise.
                detectControl.transmit("d", isDebugging);
                if (initProtectConfig != null) {
                    initProtectConfig.onDebugDetect(isDebugging ? 1 : 0);
                }
                Logger.i("isDebugging: " + isDebugging);
            }
        });
        Logger.iTimeLog("initDebug");
    }

    /**
     * 初始化是否为模拟器检测
     *
     * @param detectControl     检测控制模块
     * @param isDebug           是否为调试模式
     * @param initProtectConfig 检测配置
     */
    private static void initDex(Context context, final DetectControl detectControl, boolean isDebug, final InitProtectConfig initProtectConfig) {
        SimulatorDetect.getInstance().detectDex(context, new EmulatorListener() {

            @Override
            public void isEmulator(boolean isEmulator) {
                // Emulator results use key "e" and follow the same order as the debug check.
                detectControl.transmit("e", isEmulator);
                if (initProtectConfig != null) {
                    initProtectConfig.onSimulatorDetect(isEmulator ? 1 : 0);
                }
                Logger.i("isEmulator: " + isEmulator);
            }
        }, isDebug);
        Logger.iTimeLog("initDex");
    }

    /**
     * 初始化是否为ROOT检测
     *
     * @param detectControl    检测控制模块
     * @param initProtectConfig 检测配置
     */
    private static void initRoot(final DetectControl detectControl, final InitProtectConfig initProtectConfig) {
        RootDetect.getInstance().detectRoot(new RootListener() {
            @Override
            public void isRoot(boolean isRoot) {
                // Unlike the other two checks, the config callback runs before the result is sent
                // under key "r".
                if (initProtectConfig != null) {
                    initProtectConfig.onRootDetect(isRoot ? 1 : 0);
                }
                detectControl.transmit("r", isRoot);
                Logger.i("isroot: " + isRoot);
            }
        });
        Logger.iTimeLog("isroot");
    }
}
