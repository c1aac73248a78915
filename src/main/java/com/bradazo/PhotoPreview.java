package com.bradazo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.bradazo.event.OnPhotoDeleteListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Opens PhotoPagerActivity on a list of photos (file paths or urls). The delete listener and the
 * per-photo analytics info wait in static fields, as intents cannot carry them.
 */
public class PhotoPreview {

    static final String EXTRA_PATHS = "photo_paths";
    static final String EXTRA_CURRENT = "current_pos";
    static final String EXTRA_PREVIEW_ONLY = "preview_only";
    static final String EXTRA_SHOW_DELETE = "show_delete";

    static OnPhotoDeleteListener sDeleteListener;
    static List<Object> sTlogInfo;

    private ArrayList<String> photoPaths = new ArrayList<>();
    private int currentPos;
    private boolean previewOnly = true;
    private boolean showDelete;
    private OnPhotoDeleteListener deleteListener;
    private List<Object> tlogInfo;

    public static PhotoPreview init() {
        return new PhotoPreview();
    }

    public PhotoPreview setPhotoPaths(List<String> photoPaths) {
        this.photoPaths = new ArrayList<>(photoPaths);
        return this;
    }

    public PhotoPreview setCurrentPos(int currentPos) {
        this.currentPos = currentPos;
        return this;
    }

    /** Preview only: no title bar, a tap closes. Else a title bar shows the position (and delete). */
    public PhotoPreview setPreviewOnly(boolean previewOnly) {
        this.previewOnly = previewOnly;
        return this;
    }

    public PhotoPreview setShowDelete(boolean showDelete, OnPhotoDeleteListener listener) {
        this.showDelete = showDelete;
        this.deleteListener = listener;
        return this;
    }

    /** Analytics info for each photo, index-aligned with the paths; sent as the page's exposure. */
    public PhotoPreview setTlogInfo(List<Object> tlogInfo) {
        this.tlogInfo = tlogInfo;
        return this;
    }

    /** options: ActivityOptions bundle for the transition, or null. */
    public void startPreview(Activity activity, Bundle options) {
        sDeleteListener = deleteListener;
        sTlogInfo = tlogInfo == null ? null : new ArrayList<>(tlogInfo);
        Intent intent = new Intent(activity, PhotoPagerActivity.class);
        intent.putStringArrayListExtra(EXTRA_PATHS, photoPaths);
        intent.putExtra(EXTRA_CURRENT, currentPos);
        intent.putExtra(EXTRA_PREVIEW_ONLY, previewOnly);
        intent.putExtra(EXTRA_SHOW_DELETE, showDelete);
        activity.startActivity(intent, options);
    }
}
