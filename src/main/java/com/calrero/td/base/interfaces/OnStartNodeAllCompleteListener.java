package com.calrero.td.base.interfaces;

/**
 * description： 所有启动节点上传完成监听
 */
public interface OnStartNodeAllCompleteListener {

    /**
     * 所有启动节点上传完成回调
     */
    void onStartNodeAllComplete();

}
