/*
 * Hands share requests to a handler chosen per platform and cached on one shared instance, and
 * relays auth results to a pending listener. doShare looks up or builds the handler, configures it
 * with onCreate, then calls share; each lookup also records that handler as current.
 */
package com.share;

import android.app.Activity;
import android.content.Context;

import com.share.listener.AuthListener;
import com.share.share_media.IShareMedia;
import com.share.weixin.WXHandler;

import java.util.HashMap;
import java.util.Map;

public class SocialApi implements AuthListener {

    private SSOHandler mCurrentHandler;
    private static Context mContext;
    private static SocialApi mApi;

    private final Map<PlatformType, SSOHandler> mMapSSOHandler;
    private AuthListener authListener;

    public static SocialApi get(Context context) {
        // Keeps the application context rather than the caller's, since the instance outlives any
        // single Activity.
        if (mApi == null) mApi = new SocialApi(context.getApplicationContext());
        return mApi;
    }

    private SocialApi(Context context) {
        this.mMapSSOHandler = new HashMap<>();
        mContext = context;
    }

    public SSOHandler getSSOHandler(PlatformType platform) {
        // Handlers are built on first request and reused; WEIXIN and WEIXIN_CIRCLE each get a
        // separate WXHandler because the map is keyed by platform.
        if (mMapSSOHandler.get(platform) == null) {
            switch (platform) {
                case WEIXIN:
                    mMapSSOHandler.put(platform, new WXHandler());
                    break;
                case WEIXIN_CIRCLE:
                    mMapSSOHandler.put(platform, new WXHandler());
                    break;
            }
        }
        this.mCurrentHandler = mMapSSOHandler.get(platform);
        return this.mCurrentHandler;
    }

    public void doShare(Activity activity, PlatformType platformType, IShareMedia entity) {
        if (entity == null) return;
        SSOHandler handler = getSSOHandler(platformType);
        // onCreate runs on every share, so configuration is reapplied even to a cached handler.
        handler.onCreate(mContext, PlatformConfig.getPlatformConfig(platformType));
        handler.share(activity, entity);
    }

    @Override
    public void onComplete(PlatformType platformType, Map<String, String> mapResult) {
        if (null != authListener) {
            authListener.onComplete(platformType, mapResult);
            // Clearing after forwarding means each listener receives at most one result.
            authListener = null;
        }

    }

    @Override
    public void onError(PlatformType platformType, String message) {
        if (null != authListener) {
            authListener.onError(platformType, message);
            authListener = null;
        }
    }

    @Override
    public void onCancel(PlatformType platformType) {
        if (null != authListener) {
            authListener.onCancel(platformType);
            authListener = null;
        }
    }

    public SSOHandler getCurrentHandler(){
        return this.mCurrentHandler;
    }
}
