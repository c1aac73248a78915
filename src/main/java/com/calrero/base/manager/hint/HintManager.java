package com.calrero.base.manager.hint;

import com.calrero.base.application.BaseApplication;
import com.calrero.base.constant.BaseUrlConstants;
import com.calrero.base.net.param.UnreadHintParam;
import com.calrero.swift.httpclient.bean.result.BaseResult;
import com.calrero.swift.httpclient.error.HttpErrorProxy;
import com.calrero.swift.httpclient.inters.impl.NetOperate;

import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 提示数据的监听者：按场景 key 注册。注册时先拿到已有的提示数据，再向服务端请求它关心的场景；
 * 每次请求的结果按各监听者的场景分发给它们。
 */
public class HintManager {

    private static final HintManager manager = new HintManager();

    private final List<HintListener> listeners = new CopyOnWriteArrayList<>();

    /**
     * 每个场景最近一次的提示数据
     */
    private final Map<String, HintBean> hints = new ConcurrentHashMap<>();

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
        dispatch(listener);
        request(listener.getSceneList());
    }

    public void removeListener(HintListener listener) {
        listeners.remove(listener);
    }

    /**
     * 重新请求所有监听者关心的场景
     */
    public void refresh() {
        Set<String> scenes = new LinkedHashSet<>();
        for (HintListener listener : listeners) {
            scenes.addAll(listener.getSceneList());
        }
        request(scenes);
    }

    /**
     * 退出登录时清空监听
     */
    public void releaseAllListener() {
        listeners.clear();
        hints.clear();
    }

    private void request(Collection<String> scenes) {
        UnreadHintParam param = new UnreadHintParam(scenes.toArray(new String[0]));
        if (!param.isParamValid()) {
            return;
        }
        new NetOperate<HintResult>(BaseApplication.getGlobalContext())
                .urlV1(BaseUrlConstants.GATE_WAY_USER_PROMPTS).param(param)
                .doRequestV1(new NetOperate.SimpleRequestCallBack<HintResult>() {
                    @Override
                    public void onResponse(HintResult result) {
                        if (result == null || result.flag != 1 || result.data == null) {
                            return;
                        }
                        hints.putAll(result.data);
                        for (HintListener listener : listeners) {
                            dispatch(listener);
                        }
                    }

                    @Override
                    public void onErrorResponse(HttpErrorProxy errorProxy) {
                    }
                }, HintResult.class);
    }

    /**
     * 把监听者关心的场景中已有的数据交给它
     */
    private void dispatch(HintListener listener) {
        HintSceneBean sceneBean = new HintSceneBean();
        for (String scene : listener.getSceneList()) {
            HintBean hint = hints.get(scene);
            if (hint != null) {
                sceneBean.getDataMap().put(scene, hint);
            }
        }
        if (!sceneBean.getDataMap().isEmpty()) {
            listener.onSceneResult(sceneBean);
        }
    }

    /**
     * 场景 key -> 提示项
     */
    static class HintResult extends BaseResult {
        Map<String, HintBean> data;
    }
}
