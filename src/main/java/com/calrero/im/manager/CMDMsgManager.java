/*
 * Singleton dispatcher for command messages. Listeners register with addCMDListener, and
 * receiveCMDMsg hands each incoming message to every listener whose command type and business type
 * both match. notifyResult then finds the listener's data class by reflection, builds the data
 * object from the message and calls the listener back.
 */
package com.calrero.im.manager;

import com.calrero.base.bean.BaseIMBizDataBean;
import com.calrero.base.interfaces.ICMDMsgResultListener;
import com.calrero.base.manager.BaseManager;
import com.calrero.base.utils.BaseUtils;
import com.calrero.im.utils.IMUtils;
import com.calrero.swift.emchat.message.EMMessage;
import com.calrero.swift.util.ListUtils;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * des: cmd 处理中心
 */

public class CMDMsgManager extends BaseManager {
    private CMDMsgManager() {
    }

    private static CMDMsgManager instance = new CMDMsgManager();

    public static CMDMsgManager getInstance() {
        return instance;
    }

    private List<ICMDMsgResultListener> resultList = new ArrayList<>();

    @SuppressWarnings("unchecked")
    void receiveCMDMsg(EMMessage message) {
        try {
            int cmdType = IMUtils.getExtType(message);
            String bizType = IMUtils.getBizTypeForString(message);
            if (ListUtils.isEmpty(resultList)) {
                return;
            }
            // Iterates over a copy, so a listener that adds or removes listeners during its
            // callback does not disturb this loop.
            for (ICMDMsgResultListener resultListener : new ArrayList<>(resultList)) {
                if (resultListener == null) {
                    continue;
                }
                if (resultListener.onCMDType() == cmdType && BaseUtils.equals(bizType, resultListener.onBizType())) {
                    // Each delivery has its own try, so a failing listener does not stop the
                    // remaining listeners from being notified.
                    try {
                        notifyResult(message, resultListener);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public <T extends BaseIMBizDataBean> void addCMDListener(ICMDMsgResultListener<T> listener) {
        // A listener already present by equals is not added again, so registering it twice still
        // gives one callback per message.
        if (!resultList.contains(listener)) {
            resultList.add(listener);
        }
    }

    public <T extends BaseIMBizDataBean> void removeCMDListener(ICMDMsgResultListener<T> listener) {
        resultList.remove(listener);
    }

    /**
     * The data class comes from the first parameterized interface that the listener's own class
     * declares, so the listener must implement the interface with a concrete type argument
     * directly, as an anonymous class does; a class that inherits it through a superclass finds no
     * type argument and gets no callback. It returns after the first match, so each listener gets
     * at most one callback per message.
     */
    @SuppressWarnings("unchecked")
    private static <T extends BaseIMBizDataBean> void notifyResult(EMMessage message, ICMDMsgResultListener<T> resultListener) throws InstantiationException, IllegalAccessException {
        if (message == null || resultListener == null) {
            return;
        }
        //获取bizData 对象
        Type[] genericInterfaces = resultListener.getClass().getGenericInterfaces();
        if (genericInterfaces.length > 0) {
            for (Type genericInterface : genericInterfaces) {
                if (genericInterface instanceof ParameterizedType) {
                    Type[] types = ((ParameterizedType) genericInterface).getActualTypeArguments();
                    if (types.length <=0) {
                        continue;
                    }
                    Class<T> clazz = (Class<T>) types[0];
                    if (clazz != null) {
                        T t = IMUtils.getBizData(message, clazz);
                        if (t == null) {
                            // When the message carries no biz data, an empty instance is made
                            // through the class's no-arg constructor, so the listener still
                            // receives the target IM id.
                            t = clazz.newInstance();
                        }
                        t.setToImId(message.getToImId());
                        ((ICMDMsgResultListener) resultListener).onCMDMsgResult(t);
                        return;
                    }
                }
            }
        }
    }

}
