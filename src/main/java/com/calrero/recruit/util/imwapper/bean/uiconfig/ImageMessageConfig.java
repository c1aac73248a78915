/*
 * Singleton holding image message display settings. It has drawable resource ids for the loading
 * placeholder and the error image, a width-and-height fraction, and minimum and maximum width and
 * height bounds. Every getter is static and reads static fields, so callers need not fetch the
 * instance first.
 */
package com.calrero.recruit.util.imwapper.bean.uiconfig;

import com.calrero.recruit.R;

public class ImageMessageConfig extends BaseConfig {

    private static ImageMessageConfig imageMessageConfig = new ImageMessageConfig();

    private static final int img_load = R.drawable.recruit_feed_list_img_big_bkg;
    private static final int img_err = R.drawable.recruit_img_error;

    private ImageMessageConfig() {
    }

    public static synchronized ImageMessageConfig getInstance() {
        if (imageMessageConfig == null) {
            imageMessageConfig = new ImageMessageConfig();
        }
        return imageMessageConfig;
    }

    /**
     * Not final, but no code here assigns it, so getters always return 0.3.
     */
    private static float imgWidthAndHeightPrecent = 0.3f;

    // img display scale.
    private static final int IMG_MAX_W = 300;
    /**
     * Bounds pair up as width 150 to 300 and height 150 to 350; each minimum is below its maximum.
     */
    private static final int IMG_MAX_H = 350;
    private static final int IMG_MIN_W = 150;
    private static final int IMG_MIN_H = 150;

    /* # Getter. */

    public static int getImg_load() {
        return img_load;
    }

    public static int getImg_err() {
        return img_err;
    }

    public static float getImgWidthAndHeightPrecent() {
        return imgWidthAndHeightPrecent;
    }

    public static int getImgMaxW() {
        return IMG_MAX_W;
    }

    public static int getImgMaxH() {
        return IMG_MAX_H;
    }

    public static int getImgMinW() {
        return IMG_MIN_W;
    }

    public static int getImgMinH() {
        return IMG_MIN_H;
    }
}
