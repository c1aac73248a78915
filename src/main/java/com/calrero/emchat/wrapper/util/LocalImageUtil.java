/*
 * Shows a local image file in a chat ImageView and resizes both the view and the bitmap to fit the
 * width and height bounds from ImageMessageConfig. loadImg tags the view with the requested path,
 * then reuses a bitmap from the in-memory LRU cache or asks Glide to decode the file. Both routes
 * end in compressBitMap. It drops results whose path no longer matches the view's tag, picks a box
 * from the image's aspect ratio and clamps it. It then scales the bitmap to that box, caches it
 * under the path and displays it. A loading image is shown while work is pending, and an error
 * image on failure.
 */
package com.calrero.emchat.wrapper.util;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.LruCache;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.calrero.emchat.wrapper.R;
import com.calrero.emchat.wrapper.bean.uiconfig.ImageMessageConfig;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;

public class LocalImageUtil {


    /**
     * Holds scaled bitmaps keyed by source path; sizeOf is not overridden, so the limit of 30
     * counts entries, not bytes.
     */
    private static LruCache<String, Bitmap> cache = new LruCache<>(30);

    private static LruCache<String, GifDrawable> gifCache = new LruCache<>(20);


    /**
     * 加载本地图片
     *
     * @param imageView
     * @param path
     */
    public static void loadImg(ImageView imageView, String path) {
        loadImg(imageView, path, null);
    }

    public static void loadImg(final ImageView imageView, final String path, String url) {
        // A null view or an empty path loads nothing, but a non-null view is still reset to the
        // loading image.
        if (imageView == null || TextUtils.isEmpty(path)) {
            if (imageView != null) {

                // With an empty tag, an earlier load that finishes later either shows the loading
                // image (compressBitMap) or is ignored (onLoadFailed), instead of showing the old
                // picture.
                imageView.setTag(R.id.emchat_wrapper_img_path, "");
                imageWithLoad(imageView);
            }
            return;
        }
        // The path tag marks the view's current request; every callback compares against it
        // because the same view may be asked for another path before a load finishes.
        imageView.setTag(R.id.emchat_wrapper_img_path, path);
        imageView.setScaleType(ImageView.ScaleType.MATRIX);

        // A cache hit still goes through compressBitMap, which re-derives the layout size from the
        // cached bitmap and rescales it.
        if (cache != null) {
            Bitmap bitmap = cache.get(path);
            if (bitmap != null) {
                compressBitMap(imageView, bitmap, path);
                return;
            }
        }

        // CustomTarget's no-argument constructor requests the original size, so Glide delivers the
        // bitmap unscaled and all sizing happens in compressBitMap.
        Glide.with(imageView.getContext()).asBitmap()
                .load(path).into(new CustomTarget<Bitmap>() {

            @Override
            public void onLoadStarted(@Nullable Drawable placeholder) {
                super.onLoadStarted(placeholder);
                // Shows the configured loading image directly; Glide's placeholder argument is not
                // used.
                imageWithLoad(imageView);
            }

            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                // No tag check here; compressBitMap performs it before touching the view.
                compressBitMap(imageView, resource, path);
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {

            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                super.onLoadFailed(errorDrawable);
                // A failure for a path the view no longer wants is ignored.
                if (!path.equals(imageView.getTag(R.id.emchat_wrapper_img_path))) {
                    return;
                }
                // The error image is decoded from the configured resource id on each failure.
                imageView.setImageBitmap(NBSBitmapFactoryInstrumentation.decodeResource(imageView.getResources(), ImageMessageConfig.getImg_err()));
            }
        });

    }

    /**
     * 加载图片的时候的Image
     *
     * @param imageView
     */
    public static void imageWithLoad(ImageView imageView) {
        // Decodes the configured loading resource on every call; nothing caches it.
        imageView.setImageBitmap(NBSBitmapFactoryInstrumentation.decodeResource(imageView.getResources(), ImageMessageConfig.getImg_load()));
    }


    /**
     * 按需求压缩  宽高
     *
     * @param imageView
     * @param bitmap
     */
    private static void compressBitMap(ImageView imageView, Bitmap bitmap, String path) {
        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        if (layoutParams == null) {
            // With no layout params yet, a WRAP_CONTENT pair is created; both fields are
            // overwritten below before being applied.
            layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        String filePath = (String) imageView.getTag(R.id.emchat_wrapper_img_path);
        if (TextUtils.isEmpty(filePath)) {
            imageWithLoad(imageView);
            return;
        }

        // A different path in the tag means this bitmap belongs to an older request, so it is
        // dropped without touching the view.
        if (!filePath.equals(path)) {
            return;
        }
        int tempWidth = 0;
        int tempHeight = 0;

        int targetWidth = bitmap.getWidth();
        int targetHeight = bitmap.getHeight();

        //  比率
        double div = ((double) targetWidth / ImageMessageConfig.getImgMaxW()) / ((double) targetHeight / ImageMessageConfig.getImgMaxH());

        // div, computed just above, is (w/maxW)/(h/maxH): below 1 when the image is relatively
        // taller than the max box, above 1 when relatively wider. With maxW 400 and maxH 600, a
        // 200x900 image gives 0.5/1.5 = 0.33. Height and width are then each clamped to [min,
        // max].
        targetHeight = (targetHeight > ImageMessageConfig.getImgMaxH()) ? ImageMessageConfig.getImgMaxH() : targetHeight;
        targetHeight = targetHeight < ImageMessageConfig.getImgMinH() ? ImageMessageConfig.getImgMinH() : targetHeight;

        //宽度
        targetWidth = targetWidth > ImageMessageConfig.getImgMaxW() ? ImageMessageConfig.getImgMaxW() : targetWidth;
        targetWidth = targetWidth < ImageMessageConfig.getImgMinW() ? ImageMessageConfig.getImgMinW() : targetWidth;


        // Tall images, chosen when the configured ratio threshold is at least div. Take maxW 400,
        // maxH 600, mins of 100, threshold 0.5 and a 200x900 image. div 0.33 qualifies, giving
        // targetHeight 600, targetWidth 200 and scale 1. Height starts at 600 because 900 is not
        // below maxH. The over-height rule then yields width 600/900*200 = 133, so the box is
        // 133x600.
        if (ImageMessageConfig.getImgWidthAndHeightPrecent() >= div) {  //大长图
            double scale = (double) targetWidth / bitmap.getWidth();
            // Only a source height strictly between min and max is scaled by the width factor;
            // otherwise the clamped height is used as is.
            tempHeight = (int) (bitmap.getHeight() > ImageMessageConfig.getImgMinH() && bitmap.getHeight() < ImageMessageConfig.getImgMaxH() ? targetHeight * scale : targetHeight);
            tempWidth = targetWidth;

            layoutParams.width = tempWidth;
            layoutParams.height = tempHeight;
            //大于最大高度的，依比例压缩高度
            if (bitmap.getHeight() > ImageMessageConfig.getImgMaxH()) {
                // An over-height source is pinned to maxH, with width scaled by the same factor so
                // the image keeps its proportions.
                layoutParams.height = ImageMessageConfig.getImgMaxH();
                layoutParams.width = (int) (ImageMessageConfig.getImgMaxH() / (double) bitmap.getHeight() * bitmap.getWidth());
            }
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);


        } else if (ImageMessageConfig.getImgWidthAndHeightPrecent() < div && div < 1) {
            // Moderately tall images (threshold < div < 1): height takes the clamped value and
            // width follows the source proportions; e.g. 300x600 with maxW 400, maxH 600 gives div
            // 0.75 and a 300x600 box.
            layoutParams.width = (int) (bitmap.getWidth() * (targetHeight / (double) bitmap.getHeight()));
            layoutParams.height = targetHeight;

            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        } else if (div == 1) {
            // div exactly 1 means the image already has the box's proportions, so the clamped pair
            // is used; e.g. 800x1200 becomes 400x600.
            layoutParams.width = targetWidth;
            layoutParams.height = targetHeight;
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        } else if (1 < div && div <= 3) {
            // Wide images up to three times the box ratio: width is clamped and height is scaled
            // by the same factor; e.g. 800x600 gives div 2, width 400 and height 600*400/800 =
            // 300.
            layoutParams.width = targetWidth;
            layoutParams.height = (int) (bitmap.getHeight() * (targetWidth / (double) bitmap.getWidth()));

            layoutParams.width = bitmap.getHeight() >= ImageMessageConfig.getImgMinH() ?
                    (ImageMessageConfig.getImgMinH() <= bitmap.getHeight() && bitmap.getHeight() <= ImageMessageConfig.getImgMaxH()) ?
                            layoutParams.width : layoutParams.width : layoutParams.width;
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        } else if (3 < div) {
            // Very wide images (div > 3) start from the clamped pair and are then refined by the
            // source width below.
            layoutParams.width = targetWidth;
            layoutParams.height = targetHeight;
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            //小于最大宽度的处理
            if (bitmap.getWidth() > ImageMessageConfig.getImgMinW() && bitmap.getWidth() < ImageMessageConfig.getImgMaxW()) {
                // A source width strictly between min and max follows the height factor, capped at
                // maxW.
                layoutParams.width = (int) (bitmap.getWidth() * (targetHeight / (double) bitmap.getHeight()));

                layoutParams.width = layoutParams.width > ImageMessageConfig.getImgMaxW() ? ImageMessageConfig.getImgMaxW() : layoutParams.width;
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            }

            if (bitmap.getWidth() > ImageMessageConfig.getImgMaxW()) {
                // A source wider than maxW is pinned to maxW with height scaled to match; e.g.
                // 2000x200 gives div 15, width 400 and height 40.
                layoutParams.width = ImageMessageConfig.getImgMaxW();
                layoutParams.height = (int) (layoutParams.width / (double) bitmap.getWidth() * bitmap.getHeight());
            }

            if (bitmap.getHeight() > ImageMessageConfig.getImgMaxH()) {
                layoutParams.height = bitmap.getHeight() > ImageMessageConfig.getImgMaxH() ? layoutParams.height : layoutParams.height;
            }
        }


        //终极判断 控制最终宽高  保证无论如何都不超出屏幕分辨率
        layoutParams.height = layoutParams.height > ImageMessageConfig.getImgMaxH() ? ImageMessageConfig.getImgMaxH() : layoutParams.height;
        // Final clamp on both dimensions runs after every branch, so the box always lies within
        // [min, max]; it can change proportions, as when the 400x40 box above becomes 400x100.
        layoutParams.height = layoutParams.height < ImageMessageConfig.getImgMinH() ? ImageMessageConfig.getImgMinH() : layoutParams.height;

        layoutParams.width = layoutParams.width > ImageMessageConfig.getImgMaxW() ? ImageMessageConfig.getImgMaxW() : layoutParams.width;
        layoutParams.width = layoutParams.width < ImageMessageConfig.getImgMinW() ? ImageMessageConfig.getImgMinW() : layoutParams.width;

        imageView.setLayoutParams(layoutParams);
        // createScaledBitmap stretches the source to exactly the layout size, without filtering,
        // so the bitmap and the view box match.
        Bitmap target = Bitmap.createScaledBitmap(bitmap, layoutParams.width, layoutParams.height, false);

        if (cache != null) {
            // The scaled bitmap is cached under the source path, so the next loadImg for that path
            // skips Glide.
            cache.put(path, target);
        }
        imageView.setImageBitmap(target);
    }

}
