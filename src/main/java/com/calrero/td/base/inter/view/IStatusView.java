package com.calrero.td.base.inter.view;

/**
 * 视图显示接口<br>
 */
public interface IStatusView {
    /**
     * 释放资源，点时机由各model定制；
     * 目前需要手动调；
     */
    void destroy();
}
