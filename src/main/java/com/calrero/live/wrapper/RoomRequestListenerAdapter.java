/*
 * Default LPRoomRequestCallback that only logs: onSuccess writes the result, or "t==null" when it
 * is null, and onFailed writes the code and message.
 */
package com.calrero.live.wrapper;

import com.calrero.live.utils.LiveLog;

import calrero.live.room.LPRoomRequestCallback;

public abstract class RoomRequestListenerAdapter<T> implements LPRoomRequestCallback<T> {

    @Override
    public void onSuccess(T t) {
        LiveLog.i("RoomRequestListenerAdapter：onSuccess："+"t："+(t==null?"t==null":t));
    }

    @Override
    public void onFailed(String code, String msg) {
        LiveLog.i("RoomRequestListenerAdapter：onFailed："+"code："+code+"  msg："+msg);

    }
}
