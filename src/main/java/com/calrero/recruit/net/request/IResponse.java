/*
 * Generic callback that receives either the parsed payload or an error code with a message.
 */
package com.calrero.recruit.net.request;

public interface IResponse<T> {

    void onSuccess(T data);
    void onException(String code, CharSequence msg);

}
