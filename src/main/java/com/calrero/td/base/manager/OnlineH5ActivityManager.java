/*
 * Opens OnlineH5Activity for a URL and routes that activity's callbacks back to the listener set
 * on a Builder. Each launch has an id, a random UUID when none is set, which is passed to the
 * activity as "activity_id" along with cancelable and the URL. The listener is kept in a
 * concurrent map under that id. onCallbackFromH5 and onPreload look it up by id, and
 * onActivityClosed removes it.
 */
package com.calrero.td.base.manager;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.webkit.WebView;

import com.calrero.td.base.activity.OnlineH5Activity;

import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class OnlineH5ActivityManager {

    /**
     * Maps activity id to listener. An entry stays until onActivityClosed is called with its id.
     */
    private ConcurrentHashMap<String, OnLoadH5ActivityListener> h5ActivityListenerHashMap = new ConcurrentHashMap<>();

    private static volatile OnlineH5ActivityManager instance;

    private OnlineH5ActivityManager() {
    }

    public static OnlineH5ActivityManager getInstance() {
        if (instance == null) {
            synchronized (OnlineH5ActivityManager.class) {
                if (instance == null) {
                    instance = new OnlineH5ActivityManager();
                }
            }
        }
        return instance;
    }

    public void loadOnlineH5Activity(Context context, Builder builder) {
        // Fills an empty id with a UUID, so the intent always carries a non-empty id.
        if (TextUtils.isEmpty(builder.id)) {
            builder.build();
        }

        // An existing entry for the same id is kept, not replaced. A null listener registers
        // nothing, so later callbacks for that id are dropped.
        if(!h5ActivityListenerHashMap.containsKey(builder.id) && builder.listener != null){
            register(builder.id, builder.listener);
        }

        final Intent intent = new Intent(context, OnlineH5Activity.class);
        intent.putExtra("activity_id", builder.id);
        intent.putExtra("cancelable", builder.cancelable);
        intent.putExtra("h5_activity_url", builder.url);
        context.startActivity(intent);
    }

    private void register(String id, OnLoadH5ActivityListener listener) {
        h5ActivityListenerHashMap.put(id, listener);
    }

    private void unRegister(String id) {
        h5ActivityListenerHashMap.remove(id);
    }

    private OnLoadH5ActivityListener loadH5ActivityListener(String id){
        return h5ActivityListenerHashMap.get(id);
    }

    /**
     * Ids that are unknown or already removed are ignored without error.
     */
    public void onCallbackFromH5(String id, String result){
        final OnLoadH5ActivityListener listener = loadH5ActivityListener(id);
        if (listener != null) {
            listener.onCallbackFromH5(result);
        }
    }


    public void onPreload(String id, WebView webView, String url){
        final OnLoadH5ActivityListener listener = loadH5ActivityListener(id);
        if (listener != null) {
            listener.onPreload(webView, url);
        }
    }

    public void onLoadStarted(String id, WebView webView, String url){

    }

    public void onLoadFinished(String id, WebView webView, String url){

    }

    /**
     * After this, callbacks arriving with the same id find no listener and do nothing.
     */
    public void onActivityClosed(String id) {
        unRegister(id);
    }

    public interface OnLoadH5ActivityListener {
        void onCallbackFromH5(String s);
        void onPreload(WebView w, String s);
    }

    public static class Builder {
        private String url;
        private boolean cancelable;
        private OnLoadH5ActivityListener listener;
        private String id;

        public Builder url(String url) {
            this.url = url;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder loadH5ActivityListener(OnLoadH5ActivityListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Keeps an id that is already set and only generates one when it is null or empty.
         */
        protected Builder build() {
            if (TextUtils.isEmpty(id)) {
                id = UUID.randomUUID().toString();
            }
            return this;
        }

        /**
         * Delegates to the singleton, which generates the id, registers the listener and starts
         * the activity.
         */
        public final void loadOnlineH5Activity(Context context) {
            OnlineH5ActivityManager.getInstance().loadOnlineH5Activity(context, this);
        }
    }
}
