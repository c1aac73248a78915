/*
 * Builds and fires the Intent that opens ImagePreviewActivity. Image URIs and display options are
 * gathered through chained setters and passed as extras in start. A delete listener cannot travel
 * inside an Intent, so it is kept in a static map under a random key, and only the key is sent;
 * the preview screen fetches the listener with getListener. builder returns one shared instance,
 * so options set by an earlier caller remain unless they are set again.
 */
package com.calrero.recruit.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.calrero.recruit.activity.ImagePreviewActivity;
import com.calrero.recruit.inter.ImagePreviewDeleteListener;

import java.util.HashMap;
import java.util.List;
import java.util.UUID;

public class ImagePreviewHelper {

    /**
     * Created together with the shared helper in builder, so getListener relies on builder having
     * run first.
     */
    private static HashMap<String, ImagePreviewDeleteListener> mListener;
    private static ImagePreviewHelper mHelper;

    private Uri[] mUris;
    private String mListenerKey;

    private boolean mShowDelete = true;
    private boolean mShowCount = true;
    private boolean mNeedLoading;
    private int mDefaultCurrent;

    public static ImagePreviewHelper builder() {
        if (mHelper == null) {
            mHelper = new ImagePreviewHelper();
            mListener = new HashMap<>();
        }
        return mHelper;
    }

    public static ImagePreviewDeleteListener getListener(String key) {
        return mListener.get(key);
    }

    public ImagePreviewHelper setDeleteListener(ImagePreviewDeleteListener listener) {
        // Removes the previous key's entry, so repeated calls on the shared helper do not pile up
        // listeners.
        if (mListenerKey != null) {
            mListener.remove(mListenerKey);
        }
        // A new key is made on every call by passing a random UUID through MD5.Md5.
        mListenerKey = MD5.Md5(UUID.randomUUID().toString());
        mListener.put(mListenerKey, listener);
        return this;
    }

    public ImagePreviewHelper setImages(String... image) {
        // Each string is parsed with Uri.parse. This setter and the two list setters below replace
        // the earlier images rather than adding to them.
        mUris = new Uri[image.length];
        for (int index = 0; index < image.length; index++) {
            mUris[index] = Uri.parse(image[index]);
        }
        return this;
    }

    public ImagePreviewHelper setImageStringList(List<String> imageList) {
        mUris = new Uri[imageList.size()];
        for (int index = 0; index < imageList.size(); index++) {
            mUris[index] = Uri.parse(imageList.get(index));
        }
        return this;
    }

    public ImagePreviewHelper setImageUriList(List<Uri> imageList) {
        mUris = new Uri[imageList.size()];
        for (int index = 0; index < imageList.size(); index++) {
            mUris[index] = imageList.get(index);
        }
        return this;
    }

    public ImagePreviewHelper setNeedLoading(boolean needLoading) {
        this.mNeedLoading = needLoading;
        return this;
    }


    public ImagePreviewHelper showDelete(boolean showDelete) {
        this.mShowDelete = showDelete;
        return this;
    }

    public ImagePreviewHelper showCount(boolean showCount) {
        this.mShowCount = showCount;
        return this;
    }

    public ImagePreviewHelper setDefaultCurrent(int defaultCurrent) {
        this.mDefaultCurrent = defaultCurrent;
        return this;
    }

    public void start(Context context) {
        Intent intent = new Intent(context, ImagePreviewActivity.class);
        // Starting an activity from a non-Activity context, such as the application context,
        // requires FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // These extra keys are what the preview activity reads. The Uri array travels as a
        // Parcelable array.
        intent.putExtra("IMAGE_LIST", mUris);
        intent.putExtra("LISTENER_TAG", mListenerKey);
        intent.putExtra("SHOW_DELETE", mShowDelete);
        intent.putExtra("SHOW_COUNT", mShowCount);
        // Index of the image shown first; it defaults to 0.
        intent.putExtra("DEFAULT_CURRENT", mDefaultCurrent);
        intent.putExtra("NEED_LOADING_STATUS", mNeedLoading);
        context.startActivity(intent);
    }
}
