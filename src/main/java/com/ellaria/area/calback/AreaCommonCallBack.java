/*
 * Callback that receives either a typed result or an error code and message.
 */
package com.ellaria.area.calback;

public interface AreaCommonCallBack<T extends Object>{

    void onSuccess(T t);

    void onFailed(String errCode,String errMsg);
}
