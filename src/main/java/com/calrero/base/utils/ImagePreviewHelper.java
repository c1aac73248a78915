/*
 * Collects image-preview settings on one shared helper instance, created lazily, and start() packs
 * them into an Intent for ImagePreviewActivity. The delete listener is not put in the Intent: it
 * is kept in a static map under a random key, only the key travels as "LISTENER_TAG", and
 * getListener looks it up by that key. Because the instance is shared, settings from one preview
 * stay for the next unless the caller sets them again.
 */
package com.calrero.base.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.calrero.base.activity.ImagePreviewActivity;
import com.calrero.base.interfaces.ImagePreviewDeleteListener;
import com.calrero.swift.model.user.login.MD5;

import java.util.HashMap;
import java.util.List;
import java.util.UUID;

public class ImagePreviewHelper {
    private static ImagePreviewHelper mHelper;
    private static HashMap<String, ImagePreviewDeleteListener> mListener;

    private Uri[] mUris;

    private boolean mShowDelete = true;
    private boolean mShowCount = true;
    private String mListenerKey;
    private int mDefaultCurrent;

    public static ImagePreviewHelper builder() {
        // The listener map is created together with the first helper instance.
        if (mHelper == null) {
            mHelper = new ImagePreviewHelper();
            mListener = new HashMap<>();
        }
        return mHelper;
    }

    public static ImagePreviewDeleteListener getListener(String key){
        return mListener.get(key);
    }

    public ImagePreviewHelper setDeleteListener(ImagePreviewDeleteListener listener) {
        // The previous key's entry is removed before a new key is stored, so this method leaves at
        // most one listener in the map.
        if(mListenerKey!=null){
            mListener.remove(mListenerKey);
        }
        mListenerKey = MD5.Md5(UUID.randomUUID().toString());
        mListener.put(mListenerKey,listener);
        return this;
    }

    public ImagePreviewHelper setImageStringList(List<String> imgs) {
        // Each string goes through Uri.parse, and the array keeps the list's order.
        mUris = new Uri[imgs.size()];
        for (int i = 0; i < imgs.size(); i++) {
            Uri uri = Uri.parse(imgs.get(i));
            mUris[i] = uri;
        }
        return this;
    }

    public ImagePreviewHelper showDelete(boolean showDelete) {
        mShowDelete = showDelete;
        return this;
    }


    public ImagePreviewHelper showCount(boolean showCount) {
        mShowCount = showCount;
        return this;
    }

    public ImagePreviewHelper setDefaultCurrent(int defaultCurrent) {
        mDefaultCurrent = defaultCurrent;
        return this;
    }

    public void start(Context context) {
        Intent intent = new Intent(context, ImagePreviewActivity.class);
        // A context that is not an Activity needs FLAG_ACTIVITY_NEW_TASK to start an activity.
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("IMAGE_LIST", mUris);
        intent.putExtra("LISTENER_TAG", mListenerKey);
        intent.putExtra("SHOW_DELETE", mShowDelete);
        intent.putExtra("SHOW_COUNT", mShowCount);
        intent.putExtra("DEFAULT_CURRENT", mDefaultCurrent);
        context.startActivity(intent);
    }
}
