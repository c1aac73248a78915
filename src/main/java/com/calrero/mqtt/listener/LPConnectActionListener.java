package com.calrero.mqtt.listener;

import com.calrero.mqtt.LPConnectAction;
import com.calrero.mqtt.exception.LPMqttException;
import com.calrero.mqtt.message.LPMqttToken;

/**
 * 连接 相关的 action
 */
public interface LPConnectActionListener {

    /*
     * @param clientHandle id
     * @param userContext 内容
     * @param action 此次的操作类型，连接，断开等
     * @param taken token
     * @param exception 异常
     *
     * 说明：
     * 1、先收到 taken （token不空） 、exception(空)， 表示连接正常；2、后收到 taken（空，或 token内容 isComplete()）、exception(有异常)，表示连接出问题
     *
     */
    public void onConnectAction(String clientHandle, Object userContext, LPConnectAction action, LPMqttToken taken, LPMqttException exception);


    /**
     * 连接失败，服务端断开，会触发
     * @param clientHandle id
     * @param userContext 内容
     * @param cause 原因
     */
    public void onConnectLost(String clientHandle, Object userContext, LPMqttException cause);


}
