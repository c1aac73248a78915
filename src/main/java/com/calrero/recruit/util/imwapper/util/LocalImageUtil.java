/*
 * Loads a chat image from a URL into an ImageView, sizes the view to fit the minimum and maximum
 * bounds from ImageMessageConfig, and shows a loading or error bitmap from that config in the
 * meantime. The view's tag under R.id.emchat_wrapper_img_path records which URL the view currently
 * wants. loadImg writes that tag, and compressBitMap checks it, so a result that arrives after the
 * view has moved on to another URL is dropped. Scaled bitmaps are cached by URL, so a repeat load
 * of the same URL skips Glide. reset empties both caches.
 */
package com.calrero.recruit.util.imwapper.util;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.LruCache;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.calrero.recruit.R;
import com.calrero.recruit.util.imwapper.bean.uiconfig.ImageMessageConfig;
import com.calrero.td.base.utils.LogUtil;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;

public class LocalImageUtil {
    /**
     * LruCache without a sizeOf override counts entries, so this holds at most 30 bitmaps. Each
     * entry is the already-scaled result, and a cache hit passes it through compressBitMap again.
     */
    private static LruCache<String, Bitmap> cache = new LruCache<>(30);
    private static LruCache<String, GifDrawable> gifCache = new LruCache<>(20);

    /**
     * After this, every URL goes back through Glide on its next load.
     */
    public static void reset(){
        if(cache!=null){
            cache.evictAll();
        }
        if(gifCache!=null){
            gifCache.evictAll();
        }
    }

    public static void loadImg(ImageView imageView, String imgUrl) {
        loadImg(imageView,imgUrl,null);
    }

    /**
     *
     * @param gifUrl 目前未使用
     */
    public static void loadImg(final ImageView imageView, final String imgUrl,String gifUrl) {
        // With no URL to show, the tag is cleared to empty and the loading bitmap is shown, with
        // no request made. A later compressBitMap for this view then sees the empty tag.
        if (imageView == null
                || TextUtils.isEmpty(imgUrl)) {
            if(imageView!=null){
                imageView.setTag(R.id.emchat_wrapper_img_path,"");
                imageWithLoad(imageView);
            }
            return;
        }

        // The tag is set before the cache lookup and before the Glide request, so compressBitMap's
        // comparison against imgUrl matches for this call.
        imageView.setTag(R.id.emchat_wrapper_img_path, imgUrl);
        // MATRIX stays in effect only until compressBitMap switches the view to CENTER_CROP.
        imageView.setScaleType(ImageView.ScaleType.MATRIX);
        Bitmap bitmap = null;
        if (cache != null) {
            bitmap = cache.get(imgUrl);
        }
        if(bitmap!=null){
            compressBitMap(imageView,  bitmap, imgUrl);
        } else{

            // Each callback touches the view directly. Results are routed through compressBitMap,
            // which does the stale-URL check.
            Glide.with(imageView.getContext()).asBitmap().load(imgUrl).into(new CustomTarget<Bitmap>() {
                @Override
                public void onLoadStarted(Drawable placeholder) {
                    super.onLoadStarted(placeholder);
                    imageWithLoad(imageView);
                }
                @Override
                public void onResourceReady(final Bitmap resource, Transition<? super Bitmap> transition) {
                    compressBitMap(imageView, resource, imgUrl);
                }
                @Override
                public void onLoadFailed(Drawable errorDrawable) {
                    super.onLoadFailed(errorDrawable);
                    // A failure for a url the view no longer wants is ignored.
                    if (!imgUrl.equals(imageView.getTag(R.id.emchat_wrapper_img_path))) {
                        return;
                    }
                    Bitmap bitmap = NBSBitmapFactoryInstrumentation.decodeResource(imageView.getResources(), ImageMessageConfig.getImg_err());
                    imageView.setImageBitmap(bitmap);
                }
                // Clearing does nothing, so whatever bitmap the view last showed stays on it.
                @Override
                public void onLoadCleared(Drawable placeholder) {
                }
            });

        }
    }
    /**
     * Decodes the loading resource fresh on every call; the result is not cached.
     */
    public static void imageWithLoad(ImageView imageView){
        Bitmap bitmap = NBSBitmapFactoryInstrumentation.decodeResource(imageView.getResources(), ImageMessageConfig.getImg_load());
        imageView.setImageBitmap(bitmap);
    }

    /**
     * Sizes the view from the bitmap's aspect relative to the max box, then scales the bitmap to
     * exactly that size. For example, with a 400x400 max box and an 800x400 bitmap, s =
     * (800/400)/(400/400) = 2, which takes the 1<s<=3 branch. Width becomes 400 and height becomes
     * 400/800*400 = 200, so the view and bitmap end up 400x200.
     */
    private static void compressBitMap(ImageView imageView, Bitmap resource, String imgUrl) {
        ViewGroup.LayoutParams lp = imageView.getLayoutParams();
        // A view not yet laid out gets fresh WRAP_CONTENT params. These are only a starting point,
        // since every branch below overwrites the width and height.
        if(lp==null){
            lp=new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        String str = (String) imageView.getTag(R.id.emchat_wrapper_img_path);
        // An empty tag means the view was cleared, so only the loading bitmap is shown. A
        // different URL means the view now wants another image, so this bitmap is discarded and
        // not cached.
        if (TextUtils.isEmpty(str)) {
            imageWithLoad(imageView);
        }else if (!str.equals(imgUrl)) {
            return;
        } else {
             float scaleRate=1;
             // s compares the bitmap's aspect with the max box: below 1 means relatively taller
             // than the box, above 1 relatively wider, and exactly 1 means the same shape.
             double s = 1.0 * resource.getWidth() / ImageMessageConfig.getImgMaxW() / (1.0 * resource.getHeight() / ImageMessageConfig.getImgMaxH());
             int w = resource.getWidth();
             int h = resource.getHeight();
            // w and h are clamped into [min, max] independently, which can break the aspect ratio.
            // The branches below recompute one side from the other where they need it.
            if (h > ImageMessageConfig.getImgMaxH()) {
                h = ImageMessageConfig.getImgMaxH();
            }
            if (h < ImageMessageConfig.getImgMinH()) {
                h = ImageMessageConfig.getImgMinH();
            }
            if (w > ImageMessageConfig.getImgMaxW()) {
                w = ImageMessageConfig.getImgMaxW();
            }
            if (w < ImageMessageConfig.getImgMinW()) {
                w = ImageMessageConfig.getImgMinW();
            }
            // Tall images, at or under the configured ratio threshold. Height follows width's
            // shrink factor only when the original height lies strictly inside the bounds.
            if(ImageMessageConfig.getImgWidthAndHeightPrecent()>=s){
                double widthRate=Double.valueOf(w)/Double.valueOf(resource.getWidth());
                if(resource.getHeight()>ImageMessageConfig.getImgMinH()&&resource.getHeight()<ImageMessageConfig.getImgMaxH()){
                    h=(int)((double)h*widthRate);
                    LogUtil.d("loadImg 1 0.5>=s 1 :: ");
                }
                if(resource.getWidth()>=ImageMessageConfig.getImgMinW()){
                    scaleRate=(float) lp.width/resource.getWidth();
                    LogUtil.d("loadImg 1 0.5>=s 1 :: 2");
                }
                lp.width=w;
                lp.height=h;
                // Taller than the box: height is capped at max and width is scaled by the same
                // factor. For example, 200x1000 with maxH 400 gives a factor of 0.4 and a width of
                // 80, which the final clamp may raise to minW.
                if(resource.getHeight()>ImageMessageConfig.getImgMaxH()){
                    lp.height=ImageMessageConfig.getImgMaxH();
                    double lessRate=Double.valueOf(ImageMessageConfig.getImgMaxH())/Double.valueOf(resource.getHeight());
                    lp.width= (int) (lessRate*Double.valueOf(resource.getWidth()));
                }
                LogUtil.d("loadImg 1 0.5>=s scaleRate :: " + scaleRate);
                LogUtil.d("loadImg 1 0.5>=s 3 :: lp.width :： " + lp.width + ",lp.height :: " + lp.height);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            }else if(ImageMessageConfig.getImgWidthAndHeightPrecent()<s&&s<1){
                lp.width = (int) (Double.valueOf(h) / Double.valueOf(resource.getHeight()) * Double.valueOf(resource.getWidth()));
                lp.height = h;
                scaleRate=1;
                LogUtil.d("loadImg 1 0.5<s&&s<1 scaleRate :: " + scaleRate);
                if(resource.getWidth()>ImageMessageConfig.getImgMinW()){
                    scaleRate=(float) lp.width/resource.getWidth();
                }
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            }else if(s==1){
                LogUtil.d("loadImg 1 s==1");
                lp.width=w;
                lp.height=h;
                if(resource.getWidth()>ImageMessageConfig.getImgMinW()){
                    scaleRate=(float) lp.width/resource.getWidth();
                }
                LogUtil.d("loadImg 1 0.5<s&&s<1 scaleRate :: " + scaleRate);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            }else if(1<s&&s<=3){
                scaleRate=1;
                lp.width=w;
                lp.height = (int) (w / Double.valueOf(resource.getWidth()) * Double.valueOf(resource.getHeight()));
                if (resource.getHeight() < ImageMessageConfig.getImgMinH()) {
                    LogUtil.d("loadImg 1 1<s&&s<=3 0");
                } else if (ImageMessageConfig.getImgMinH() <= resource.getHeight() && resource.getHeight() <= ImageMessageConfig.getImgMaxH()) {
                    LogUtil.d("loadImg 1 1<s&&s<=3 1");
                    scaleRate=(float) lp.width/resource.getWidth();
                } else {
                    LogUtil.d("loadImg 1 1<s&&s<=3 2");
                    scaleRate =(float) lp.width/resource.getWidth();
                }
                LogUtil.d("loadImg 1 1<s&&s<=3 scaleRate :: " + scaleRate);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            }else if(3<s){
                scaleRate=1;
                lp.width=w;
                lp.height=h;
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                if (resource.getWidth() > ImageMessageConfig.getImgMinW() && resource.getWidth() < ImageMessageConfig.getImgMaxW()) {
                    lp.width = (int) (h / Double.valueOf(resource.getHeight()) * Double.valueOf(resource.getWidth()));
                    if (lp.width>ImageMessageConfig.getImgMaxW()){
                        lp.width=  ImageMessageConfig.getImgMaxW();
                    }
                    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                }
                if (resource.getWidth() > ImageMessageConfig.getImgMaxW()) {
                    lp.width=ImageMessageConfig.getImgMaxW();
                    lp.height= (int) ((double)lp.width/(double)resource.getWidth()*Double.valueOf(resource.getHeight()));
                }
                if (resource.getHeight() > ImageMessageConfig.getImgMaxH()) {
                    scaleRate = resource.getHeight() / 2f / lp.height;
                }
                LogUtil.d("loadImg 1 3<s w :: " + w + ",h:"+h+",scaleRate :: " + scaleRate);
            }
            // The final clamp keeps both sides within [min, max] whatever branch ran. Because the
            // bitmap is scaled to exactly these sides, a clamp here can change its aspect.
            if(lp.height>ImageMessageConfig.getImgMaxH()){
                lp.height=ImageMessageConfig.getImgMaxH();
            }
            if(lp.height<ImageMessageConfig.getImgMinH()){
                lp.height=ImageMessageConfig.getImgMinH();
            }
            if(lp.width>ImageMessageConfig.getImgMaxW()){
                lp.width=ImageMessageConfig.getImgMaxW();
            }
            if(lp.width<ImageMessageConfig.getImgMinW()){
                lp.width=ImageMessageConfig.getImgMinW();
            }
            // When the view already had params, lp is that same object, edited in place; setting
            // it again requests a new layout.
            imageView.setLayoutParams(lp);
            // filter=false scales without bilinear filtering. The scaled copy, not the original,
            // is what gets cached under the URL.
            Bitmap result_bitmap = Bitmap.createScaledBitmap(resource, lp.width, lp.height, false);
            if (cache != null) {
                cache.put(imgUrl, result_bitmap);
            }
            imageView.setImageBitmap(result_bitmap);

        }
    }

}
