/*
 * Holds three app-wide bitmaps behind soft references, so the garbage collector may reclaim them
 * under memory pressure. Each save method stores a bitmap and the matching getter reads it back. A
 * getter returns null if nothing was saved, if the bitmap was reclaimed, or if release has run.
 * The single instance is created lazily with double-checked locking.
 */
package com.calrero.recruit.util;

import android.graphics.Bitmap;

import java.lang.ref.SoftReference;

public class ImageCacheRegister {

    /**
     * volatile so that no thread sees a partly constructed instance during the double-checked
     * locking in getInstance.
     */
    private static volatile ImageCacheRegister sRegister;

    private SoftReference<Bitmap> mSlurBackground;
    private SoftReference<Bitmap> mPositionCardBg;
    private SoftReference<Bitmap> mLogoIcon;

    private ImageCacheRegister() {
    }

    public static ImageCacheRegister getInstance() {
        if (sRegister == null) {
            synchronized (ImageCacheRegister.class) {
                if (sRegister == null) {
                    sRegister = new ImageCacheRegister();
                }
            }
        }
        return sRegister;
    }

    public void saveSlurBackground(Bitmap bitmap) {
        // A null bitmap is ignored, and any earlier reference stays in place.
        if (bitmap != null) {
            this.mSlurBackground = new SoftReference<>(bitmap);
        }
    }

    public void savePositionCardBg(Bitmap bitmap) {
        if (bitmap != null) {
            this.mPositionCardBg = new SoftReference<>(bitmap);
        }
    }

    public void saveLogoIcon(Bitmap bitmap) {
        if (bitmap != null) {
            this.mLogoIcon = new SoftReference<>(bitmap);
        }
    }

    public Bitmap getSlurBackground() {
        if (this.mSlurBackground != null) {
            // Null once the referent has been collected, so callers must be ready to load the
            // image again.
            return this.mSlurBackground.get();
        } else {
            return null;
        }
    }

    public Bitmap getPositionCardBg() {
        if (this.mPositionCardBg != null) {
            return this.mPositionCardBg.get();
        }else{
            return null;
        }
    }

    public Bitmap getLogoIcon() {
        if (this.mLogoIcon != null) {
            return this.mLogoIcon.get();
        }else{
            return null;
        }
    }

    public void release(){
        // Drops only the references; the bitmaps themselves are not recycled here.
        this.mSlurBackground = null;
        this.mPositionCardBg = null;
        this.mLogoIcon = null;
    }
}
