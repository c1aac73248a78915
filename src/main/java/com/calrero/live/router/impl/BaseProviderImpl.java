/*
 * Shared live-module provider behaviour: opens the live room activity for a live id, or for a URL
 * after decoding it and pulling out the id with regexes, and forwards float-window mute and close
 * requests to the application-scoped LiveAppViewModel. Subclasses reuse the protected variants
 * that take a Bundle to attach extra launch data. URL handling runs decode, then getLiveUrl to
 * find the first matching live page URL, then getLiveIdFromUrl to read the digits after liveId=,
 * and opens the room only if each step yields non-empty text.
 */
package com.calrero.live.router.impl;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.calrero.core.manager.LPActivityStackManager;
import com.calrero.live.LiveApplication;
import com.calrero.live.activity.LiveActivity;
import com.calrero.live.mvvm.viewmodel.LiveAppViewModel;
import com.calrero.live.router.provider.IBaseLiveProvider;
import com.calrero.live.utils.LiveIntentUtil;
import com.calrero.td.base.constant.TDBaseUrlConstants;
import com.calrero.td.base.interfaces.IApplicationLifeListener;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public abstract class BaseProviderImpl implements IBaseLiveProvider {

    /**
     * Does nothing in this base class.
     */
    @Override
    public void init(Context context) {

    }

    @Override
    public IApplicationLifeListener getApplicationLifeListener() {
        return LiveApplication.getInstance();
    }

    @Override
    public void openLiveActivity(Context context, String liveId) {
        openLiveActivity(context, liveId, null);
    }

    /**
     * A null or empty id returns without opening anything. NEW_TASK allows starting from a
     * non-Activity context, and CLEAR_TOP brings an existing LiveActivity forward by clearing
     * activities above it. The bundle, possibly null, is stored under ExtraInfoKey's simple class
     * name.
     */
    protected void openLiveActivity(Context context, String liveId, Bundle bundle) {
        if (TextUtils.isEmpty(liveId)) {
            return;
        }
        Intent intent = new Intent(context, LiveActivity.class);
        intent.putExtra("live_id", liveId);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra(LiveActivity.ExtraInfoKey.class.getSimpleName(), bundle);
        context.startActivity(intent);
        LiveIntentUtil.openActivityAnim(LPActivityStackManager.getInstance().getTopActivity());
    }

    @Override
    public boolean openLiveActivityFromUrl(Context context, String url) {
        return openLiveActivityFromUrl(context, url, null);
    }

    /**
     * Returns true only when a room was opened. A malformed percent escape makes URLDecoder throw
     * IllegalArgumentException, which is printed and turned into false.
     */
    protected boolean openLiveActivityFromUrl(Context context, String url, Bundle bundle) {
        try {
            if (TextUtils.isEmpty(url)) {
                return false;
            }
            // Decoding first means escapes such as %3F and %3D become ? and = before the pattern
            // looks for them.
            String shareLiveUrl = getLiveUrl(URLDecoder.decode(url.trim(), "UTF-8"));
            if (!TextUtils.isEmpty(shareLiveUrl)) {
                String liveId = getLiveIdFromUrl(shareLiveUrl);
                if (!TextUtils.isEmpty(liveId)) {
                    openLiveActivity(context, liveId, bundle);
                    return true;
                }
            }
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public boolean isMatchLiveUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        String trim = url.trim();
        Pattern pattern = Pattern.compile("(http[s]?://(m|www)." + TDBaseUrlConstants.DOMAIN_LP + ")(/live/v\\d+/(order|home)/?)(\\S?\\?)(\\S?(liveId)(\\s?=\\s?)(\\d+)\\S?)");
        Matcher matcher = pattern.matcher(trim);
        return matcher.matches();
    }

    private String getLiveUrl(String url) {
        // Uses find(), so the live URL may sit anywhere inside a longer string; only the first
        // match is returned, or null if there is none.
        Pattern pattern = Pattern.compile("(http[s]?://(m|www)." + TDBaseUrlConstants.DOMAIN_LP + ")(/live/v\\d+/(order|home)/?)(\\S?\\?)(\\S?(liveId)(\\s?=\\s?)(\\d+)\\S?)");
        Matcher matcher = pattern.matcher(url);
        if (matcher.find()) {
            return matcher.group();
        }
        return null;
    }

    /**
     * Searches only after the last '?', and returns null if there is none or it is the first
     * character. For "?liveId = 42" the group is "liveId = 42"; substring from the last '=' gives
     * "= 42", removing '=' and trimming leaves "42".
     */
    private String getLiveIdFromUrl(String url) {
        int index = url.lastIndexOf("?");
        if (index > 0) {
            String substring = url.substring(index);
            Pattern compile = Pattern.compile("(liveId)(\\s?=\\s?)(\\d+)");
            Matcher matcher = compile.matcher(substring);
            if (matcher.find()) {
                String group = matcher.group();
                int i = group.lastIndexOf("=");
                substring = group.substring(i);
                substring = substring.replace("=", "");
                return substring.trim();
            }
        }
        return null;
    }

    @Override
    public void setLiveRoomMuteWhenVideoOverlay(boolean mute) {
        // Both overlay methods fetch the application-scoped view model on each call instead of
        // keeping a reference.
        LiveAppViewModel appViewModel = LiveApplication.getInstance().applicationViewModel(LiveAppViewModel.class);
        appViewModel.setLiveRoomMuteWhenFloatWindowShowing(mute);
    }

    @Override
    public void closeLiveRoomVideoOverlay() {
        LiveAppViewModel appViewModel = LiveApplication.getInstance().applicationViewModel(LiveAppViewModel.class);
        appViewModel.closeLiveRoomFloatWindow();
    }


}
