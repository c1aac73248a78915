package com.calrero.base.manager.hint;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 提示数据的分发：监听者按场景 key 接收数据；已有的数据在注册时立即回调（粘性）
 */
public class HintManager {

    private static final HintManager manager = new HintManager();

    private final List<HintListener> listeners = new CopyOnWriteArrayList<>();

    // 各场景最近一次的数据
    private final Map<String, HintBean> stickyData = new HashMap<>();

    private HintManager() {
    }

    public static HintManager getInstance() {
        return manager;
    }

    public void addListenerSticky(HintListener listener) {
        if (listener == null || listeners.contains(listener)) {
            return;
        }
        listeners.add(listener);
        HintSceneBean sceneBean = new HintSceneBean();
        List<String> scenes = listener.getSceneList();
        if (scenes != null) {
            for (String scene : scenes) {
                HintBean bean = stickyData.get(scene);
                if (bean != null) {
                    sceneBean.getDataMap().put(scene, bean);
                }
            }
        }
        if (!sceneBean.getDataMap().isEmpty()) {
            listener.onSceneResult(sceneBean);
        }
    }

    public void removeListener(HintListener listener) {
        listeners.remove(listener);
    }

    /**
     * 退出登录时清空监听与数据
     */
    public void releaseAllListener() {
        listeners.clear();
        stickyData.clear();
    }
}
