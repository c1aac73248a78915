/*
 * Subclass of LPLiveRoomConfig with chainable setters: each calls the parent setter and returns
 * this, so calls can be chained, e.g. setDebugMode(true).setHostUrl(url, path).
 */
package com.calrero.live.wrapper;

import android.content.Context;

import com.calrero.swift.commonconfig.model.LPLiveHostModel;

import calrero.live.room.LPLiveRoomConfig;

public class LiveRoomConfigAdapter extends LPLiveRoomConfig {

    public LiveRoomConfigAdapter(Context context){
        super(context);
    }

    public LiveRoomConfigAdapter setDebugMode(boolean isDebug){
       super.setDebug(isDebug);
       return this;
    }

    public LiveRoomConfigAdapter setHostUrl(String url,String path){
       // Wraps url and path in an LPLiveHostModel.
       super.setHost(new LPLiveHostModel(url,path));
       return this;
    }

}
