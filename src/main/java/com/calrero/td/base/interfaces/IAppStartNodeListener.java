package com.calrero.td.base.interfaces;

import java.util.Map;

/**
 * description： application启动节点统计监听
 */
public interface IAppStartNodeListener {

    /**
     * 统计事件
     * @param baseBeen 直接将map对象返回
     */
    void onAppStartNode(Map<String, Object> baseBeen);

    /**
     * 分发优先级
     * @return 优先级值
     */
    int onDispatchPriority();

}
