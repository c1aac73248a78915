/*
 * Applies the app's slide transitions when an activity opens or closes, and launches the photo
 * crop screen with an image Uri.
 */
package com.calrero.apply.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.calrero.apply.R;

/**
 * 关于Intent相关通用接口工具类
 *
 */

public class IntentUtil {
    /**
     * activity的切换动画
     * @param context 当前页面
     */
    public static void openActivityAnim(Activity context){
        // Call this right after startActivity so this animation pair replaces the default
        // transition.
        context.overridePendingTransition(R.anim.tran_next_in, R.anim.tran_next_out);
    }

    /**
     * 关闭activity的动画
     * @param context 当前activity
     */
    public static void finishActivityAnim(Activity context){
        // Call this right after finish() so the closing screen slides out with this pair.
        context.overridePendingTransition(R.anim.left_in, R.anim.right_out);
    }

    /**
     * @description 处理图片信息，通过intent传递url，跳转到裁剪页面
     * @param uri 图片的路径
     */
    public static void startCropActivity(Activity activity, Uri uri) {
        // The crop screen is found through this implicit action, and it reads the Uri from
        // "extra_url". If no activity declares the action, startActivity throws
        // ActivityNotFoundException.
        Intent intent = new Intent("lp_action_crop_photo");
        intent.putExtra("extra_url", uri);
        activity.startActivity(intent);
    }
}
