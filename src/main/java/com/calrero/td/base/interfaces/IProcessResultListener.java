package com.calrero.td.base.interfaces;

import java.io.Serializable;

/**
 * description： 业务结果，里面存在精确的切换到角色端的结果回调
 */
public interface IProcessResultListener extends Serializable {

    /**
     * 业务成功
     */
    void onSuccess();

    /**
     * 切换角色身份成功
     */
    void onProcessRoleSuccess();

    /**
     * 切换角色身份失败
     * @param reason 失败原因
     */
    void onProcessRoleFail(String reason);
}
