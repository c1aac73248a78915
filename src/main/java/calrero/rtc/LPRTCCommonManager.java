/*
 * Single entry point over two RTC backends. It requests room permission and token renewal through
 * RequestMode, builds LPRTCAgroManager or LPRTCTXManager by the supplier code in the join info,
 * and forwards engine calls to it. Use goes registerConfig, then create, then enterRoom, and each
 * forwarding method does nothing while no engine exists. It also relays phone call-state changes
 * to the listener. destroy tears down the engine, phone listener, config, listener, timers and
 * dispatcher, so the singleton can be set up again.
 */
package calrero.rtc;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import calrero.event.EventDispatcher;
import calrero.event.EventHandler;
import calrero.extralib.PhoneState;
import calrero.extralib.ScheduledTask;
import calrero.extralib.ScheduledTaskExecutor;
import calrero.rtc.config.LPRTCCommonConfig;
import calrero.rtc.log.LogUtil;
import calrero.rtc.param.LPRTCCommonJoinRoomInfo;
import calrero.rtc.param.LPRTCEnterRoomPermissionParam;
import calrero.rtc.param.LPRTCRenewTokenInfo;
import calrero.rtc.param.LPRTCRenewTokenParam;
import calrero.rtc.request.RequestCallback;
import calrero.rtc.request.RequestMode;

public class LPRTCCommonManager implements LPRTCCommonEngineInter {
    /**
     * Volatile, so the double-checked lock in getInstance never hands a half-built object to
     * another thread.
     */
    private static volatile LPRTCCommonManager manager;
    /**
     * Passed to the EventDispatcher when enterRoom first builds it. It is set by register or by a
     * successful permission request.
     */
    private int taskId;
    private LPRTCCommonConfig config;
    private LPRTCCommonListener commonListener;
    /**
     * Created lazily by enterRoom and reused until exitRoom or destroy drops it.
     */
    private EventDispatcher dispatcher;
    private RequestMode requestMode;
    /**
     * Null before create and after destroy; each forwarding method checks it.
     */
    private LPRTCCommonEngineInter currentEngine;
    private Set<ScheduledTask> scheduledTasks = new HashSet<>();
    private ScheduledTaskExecutor taskExecutor;

    private LPRTCCommonManager() {

    }

    public static LPRTCCommonManager getInstance() {
        if (manager == null) {
            synchronized (LPRTCCommonManager.class) {
                if (manager == null) {
                    manager = new LPRTCCommonManager();
                }
            }
        }
        return manager;
    }

    /***调试模式**/
    public static void setDebug(boolean isDebug) {
        LogUtil.setDebug(isDebug);
    }

    /**
     * Reads the listener at the moment each call state arrives, so once destroy clears the
     * listener nothing is forwarded.
     */
    private PhoneState.PhoneStateCallback phoneStateCallback = new PhoneState.PhoneStateCallback() {
        @Override
        public void onCallStateChanged(int state) {
            if (commonListener != null) {
                commonListener.onPhoneState(state);
            }
        }
    };

    /***注册taskID**/
    public void register(int taskId) {
        this.taskId = taskId;
    }

    @Override
    public void registerConfig(LPRTCCommonConfig config) {
        this.config = config;
        // requestMode is built only here, so getRTCPermissionInfo and getRenewAgoraToken need
        // registerConfig to have run first.
        requestMode = new RequestMode(this.config.getContext(), this.config.getHost(), this.config.getUrlConfig());
        PhoneState.getPhoneState(this.config.getContext()).listenPhoneState(phoneStateCallback);
    }

    @Override
    public void registerCallback(LPRTCCommonListener commonListener) {
        this.commonListener = commonListener;
        // A listener set after create is still passed to the live engine.
        if (currentEngine != null) {
            currentEngine.registerCallback(this.commonListener);
        }
    }

    /***获取进房权限**/
    public void getRTCPermissionInfo(LPRTCEnterRoomPermissionParam permissionParam, RequestCallback<LPRTCCommonJoinRoomInfo> callback) {
        requestMode.getEnterRoomPermission(permissionParam, new RequestCallback<LPRTCCommonJoinRoomInfo>() {
            @Override
            public void onSuccess(LPRTCCommonJoinRoomInfo joinRoomInfo) {
                // taskId is overwritten only on success and before the caller's callback runs, so
                // an enterRoom made there reports under this task.
                taskId = permissionParam.taskId;
                if (callback != null) {
                    callback.onSuccess(joinRoomInfo);
                }

            }

            @Override
            public void onFailed(String code, String msg) {
                if (callback != null) {
                    callback.onFailed(code, msg);
                }
            }
        });
    }

    /****RTC更新token*****/
    public void getRenewAgoraToken(LPRTCRenewTokenParam param, RequestCallback<LPRTCRenewTokenInfo> callback) {
        // Passes results through unchanged and stores nothing.
        requestMode.renewToken(param, new RequestCallback<LPRTCRenewTokenInfo>() {
            @Override
            public void onSuccess(LPRTCRenewTokenInfo renewTokenInfo) {
                if (callback != null) {
                    callback.onSuccess(renewTokenInfo);
                }
            }

            @Override
            public void onFailed(String code, String msg) {
                if (callback != null) {
                    callback.onFailed(code, msg);
                }
            }
        });
    }


    /**
     * 初始化 channel/token
     * @param joinRoomInfo
     */
    @Override
    public void create(LPRTCCommonJoinRoomInfo joinRoomInfo) {
        // Only one engine exists at a time: a second create before destroy is ignored, even with a
        // different supplier.
        if (currentEngine != null) {
            return;
        }
        // 2 表示使用声网引擎，其余使用腾讯引擎
        if (2 == joinRoomInfo.getRtcSupplier()) {
            currentEngine = new LPRTCAgroManager();
        } else {
            currentEngine = new LPRTCTXManager();
        }
        // config must already be registered; otherwise the engine receives null, and
        // config.getContext() below throws.
        currentEngine.registerConfig(config);
        if (commonListener != null) {
            currentEngine.registerCallback(commonListener);
        }
        currentEngine.create(joinRoomInfo);
        // The log path sits under the app's external cache directory, as <cache>/rtc/log, and is
        // set after the engine's own create.
        currentEngine.setLogDirPath(config.getContext().getExternalCacheDir() + "/rtc/log");
    }

    @Override
    public void destroy() {
        if (currentEngine != null) {
            // Local audio and preview are stopped before the engine is destroyed.
            currentEngine.stopLocalAudio();
            currentEngine.stopLocalPreview();
            currentEngine.destroy();
        }
        // Cleared even when no engine existed, so a later create builds a fresh one.
        currentEngine = null;
        if (config != null) {
            // Removes the same callback instance that registerConfig registered.
            PhoneState.getPhoneState(config.getContext()).stopListenPhoneState(phoneStateCallback);
        }
        config = null;
        commonListener = null;
        stopAllTask();
        dispatcher = null;
    }

    @Override
    public void enterRoom() {
        if (currentEngine == null) {
            return;
        }
        // The dispatcher keeps the taskId current at its creation. A new taskId takes effect only
        // after exitRoom or destroy clears the dispatcher.
        if (dispatcher == null) {
            dispatcher = new EventDispatcher(taskId, requestMode);
        }
        ((EventHandler) currentEngine).addEventListener(dispatcher);
        currentEngine.enterRoom();
    }

    @Override
    public void exitRoom() {
        if (currentEngine == null) {
            return;
        }
        currentEngine.exitRoom();
        // Dropped so that the next enterRoom builds a dispatcher with the taskId current at that
        // time.
        dispatcher = null;
    }

    /***RTC更新token*****/
    @Override
    public void renewToken(String rtcToken) {
        // Like each forwarding method below, a call before create or after destroy does nothing.
        if (currentEngine == null) {
            return;
        }
        currentEngine.renewToken(rtcToken);
    }

    @Override
    public void startPreview() {
        if (currentEngine == null) {
            return;
        }
        currentEngine.startPreview();
    }

    @Override
    public void stopLocalPreview() {
        if (currentEngine == null) {
            return;
        }
        currentEngine.stopLocalPreview();
    }


    @Override
    public void muteLocalVideo(boolean mute) {
        if (currentEngine == null) {
            return;
        }
        currentEngine.muteLocalVideo(mute);
    }

    @Override
    public void setRemoteVideoStreamType(String userId, int streamType) {
        if (currentEngine == null) {
            return;
        }
        currentEngine.setRemoteVideoStreamType(userId, streamType);
    }

    @Override
    public void setPriorRemoteVideoStreamType(int streamType) {
        if (currentEngine == null) {
            return;
        }
        currentEngine.setPriorRemoteVideoStreamType(streamType);
    }

    @Override
    public void startLocalAudio() {
        if (currentEngine == null) {
            return;
        }
        currentEngine.startLocalAudio();
    }

    @Override
    public void stopLocalAudio() {
        if (currentEngine == null) {
            return;
        }
        currentEngine.stopLocalAudio();
    }

    @Override
    public void muteLocalAudio(boolean mute) {
        if (currentEngine == null) {
            return;
        }
        currentEngine.muteLocalAudio(mute);
    }

    @Override
    public void muteAllRemoteAudio(boolean all) {
        if (currentEngine == null) {
            return;
        }
        currentEngine.muteAllRemoteAudio(all);
    }

    @Override
    public void enableAudioVolumeIndication(int interval) {
        if (currentEngine == null) {
            return;
        }
        currentEngine.enableAudioVolumeIndication(interval);
    }

    @Override
    public void setLogDirPath(String path) {
        if (currentEngine == null) {
            return;
        }
        currentEngine.setLogDirPath(path);
    }

    /**
     * 删除所有定时器
     */
    private void stopAllTask() {
        // Without an executor, only the set is cleared. Otherwise each task is first removed from
        // the executor, then stopIfNoTask is called, and the set is emptied last.
        if (taskExecutor != null) {
            Iterator<ScheduledTask> iterator = scheduledTasks.iterator();
            while (iterator.hasNext()) {
                taskExecutor.removeTask(iterator.next());
            }
            taskExecutor.stopIfNoTask();
        }
        scheduledTasks.clear();
    }
}
