/*
 * Loads image message bodies into an ImageView and handles taps on them. loadImage sizes the view
 * through reSize, then picks a Glide path (GIF or static, from a local file or from the URL). It
 * records progress as a string tag under im_img_state_key: DOWNLOADING, SUCCESS or FAIL.
 * onClickImage reads that tag back. A tap is ignored while loading, retries loadImage after a
 * failure and, after success, opens the full image through showBigImg unless the message's bs data
 * marks it invalid.
 */
package com.calrero.im.bean.message;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.sellanor.EmoticonsDataManager;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.calrero.base.utils.BaseUtils;
import com.calrero.base.utils.SchemeUtils;
import com.calrero.commtool.SizeUtils;
import com.calrero.im.R;
import com.calrero.im.application.IMApplication;
import com.calrero.im.utils.IMLog;
import com.calrero.im.utils.IMUtils;
import com.calrero.swift.emchat.message.body.ImageMsgBody;
import com.calrero.swift.emchat.message.body.Size;
import com.calrero.swift.util.MapUtils;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;

import java.lang.ref.SoftReference;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

/**
 * Abstract base for image binders; it declares no fields, and its load state lives on the
 * ImageView tag while the message comes from the inherited mMessage.
 */
public abstract class BaseImage extends BaseBinder {
    /**
     * The box is sized before any request starts, so placeholder and error drawables already
     * appear in the final size. A local path is preferred over the network URL: the body's own
     * original path first, else an emoticon file found for the URL. The progress bar is shown only
     * for a static image fetched from the URL.
     */
    protected void loadImage(final ImageView imageView, final ProgressBar progressBar, ImageMsgBody imageBody) {
        // The static branch reaches the view through this reference and returns without loading if
        // it has been cleared.
        final SoftReference<ImageView> softImage = new SoftReference<>(imageView);
        Size size = imageBody.getSize();
        boolean isGif = isGif(imageBody);
        String originLocPath = imageBody.getOriginalLocPath();
        String url = imageBody.getUrl();
        // Without a size the box defaults to 110dp square; a size with a zero side is also turned
        // into 110dp inside reSize.
        if (size != null) {
            reSize(imageView, SizeUtils.dp2px(size.getWidth()), SizeUtils.dp2px(size.getHeight()));
        } else {
            reSize(imageView, SizeUtils.dp2px(110), SizeUtils.dp2px(110));
        }
        // Looks up a local emoticon file for the URL; it is used only when the body has no
        // original local path.
        String tempUrl = EmoticonsDataManager.getEmoticonLocalPath(IMApplication.getInstance().getApplication(), url);
        final String finalUrl = url;
        if (TextUtils.isEmpty(originLocPath) && !TextUtils.isEmpty(tempUrl)) {
            originLocPath = tempUrl;
        }
        progressBar.setVisibility(View.GONE);
        // Set before any load so that taps during loading are ignored by onClickImage; each branch
        // later overwrites it with SUCCESS or FAIL.
        imageView.setTag(R.id.im_img_state_key, "DOWNLOADING");
        if (isGif) {
            // Remote GIF: the first request loads into a CustomTarget and serves only as a success
            // signal; on success the same URL is requested again straight into the view.
            if (TextUtils.isEmpty(originLocPath)) {
                Glide.with(IMApplication.getInstance().getApplication())
                        .asGif()
                        .load(url)
                        .into(new CustomTarget<GifDrawable>() {
                            @Override
                            public void onResourceReady(GifDrawable resource, Transition<? super GifDrawable> transition) {
                                // A null resource returns without changing the tag, so it stays
                                // DOWNLOADING.
                                if (resource == null) {
                                    return;
                                }
                                imageView.setTag(R.id.im_img_state_key, "SUCCESS");
                                Glide.with(IMApplication.getInstance().getGlobalContext())
                                        .asGif()
                                        .load(finalUrl)
                                        .into(imageView);
                            }

                            @Override
                            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                                super.onLoadFailed(errorDrawable);
                                // On failure the box is reset to 110dp square and an error
                                // drawable is shown; the FAIL tag lets the next tap retry.
                                reSize(imageView, SizeUtils.dp2px(110), SizeUtils.dp2px(110));
                                imageView.setImageResource(R.drawable.im_message_image_error);
                                imageView.setTag(R.id.im_img_state_key, "FAIL");
                            }

                            @Override
                            public void onLoadCleared(@Nullable Drawable placeholder) {
                            }
                        });
            } else {
                // Local GIF: marked SUCCESS before loading, since no listener reports the outcome
                // here; RESOURCE disk caching stores the decoded result rather than the source
                // data.
                imageView.setTag(R.id.im_img_state_key, "SUCCESS");
                Glide.with(IMApplication.getInstance().getGlobalContext())
                        .asGif()
                        .load(originLocPath)
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                        .into(imageView);
            }
        } else {
            // Static images need a live view whose context passes isContextSafe. Otherwise nothing
            // loads and the tag stays DOWNLOADING, so taps are ignored.
            if (softImage.get() == null || !isContextSafe(softImage.get().getContext())) {
                return;
            }
            if (TextUtils.isEmpty(originLocPath)) {
                // This is the only path that shows the progress bar, and both listener callbacks
                // hide it again. skipMemoryCache(true) keeps this network image out of Glide's
                // memory cache.
                progressBar.setVisibility(View.VISIBLE);
                Glide.with(softImage.get().getContext())
                        .load(url)
                        .error(R.drawable.im_icon_img_msg_try)
                        .placeholder(R.drawable.im_message_image_placeholder)
                        .skipMemoryCache(true)
                        .dontAnimate()
                        .listener(new RequestListener() {
                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target target, boolean isFirstResource) {
                                progressBar.setVisibility(View.GONE);
                                reSize(imageView, SizeUtils.dp2px(110), SizeUtils.dp2px(110));
                                imageView.setTag(R.id.im_img_state_key, "FAIL");
                                // Returning false lets Glide still apply the error drawable to the
                                // view.
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                                progressBar.setVisibility(View.GONE);
                                imageView.setTag(R.id.im_img_state_key, "SUCCESS");
                                // Returning false lets Glide set the loaded image on the view
                                // itself.
                                return false;
                            }
                        }).into(softImage.get());
            } else {
                // Local static file: marked SUCCESS at once; thumbnail(0.5f) shows a half-size
                // version while the full image loads.
                imageView.setTag(R.id.im_img_state_key, "SUCCESS");
                progressBar.setVisibility(View.GONE);
                Glide.with(softImage.get().getContext())
                        .load(originLocPath)
                        .thumbnail(0.5f)
                        .into(softImage.get());
            }
        }
    }

    /**
     * Non-Activity contexts count as usable. Only null, or an Activity that fails
     * BaseUtils.isActivitySafe, is rejected.
     */
    private boolean isContextSafe(Context context) {
        if (context == null) {
            return false;
        }
        if (context instanceof Activity) {
            return BaseUtils.isActivitySafe(((Activity) context));
        }
        return true;
    }

    /**
     * 按最小/最大宽高限制等比缩放图片的显示尺寸，宽或高为0时按默认值处理
     */
    private void reSize(ImageView imageView, int width, int height) {
        // Zero sides become 110dp, which also keeps the divisions by width and height below away
        // from zero.
        if (width == 0) width = SizeUtils.dp2px(110);
        if (height == 0) height = SizeUtils.dp2px(110);
        // Sides are kept within 52dp to 140dp. Where both sides move by one factor the aspect
        // ratio holds; where one side is clamped alone it does not.
        int maxWidth = SizeUtils.dp2px(140);
        int maxHeight = SizeUtils.dp2px(140);
        int minWidth = SizeUtils.dp2px(52);
        int minHeight = SizeUtils.dp2px(52);
        int resultWidth,resultHeight;
        IMLog.i("reSize：case minWidth："+ minWidth+"  maxWidth："+maxWidth+"  minHeight："+minHeight+"  maxHeight："+maxHeight);
        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        // Wider than the limit. Example at density 1: 280x200 gives a width factor of 2 and a
        // height factor of about 1.43. The larger, 2, is used, giving 140x100.
        if (width > maxWidth) {
            float widthScale = (float) width / (float) maxWidth;
            if (height > maxHeight) {
                float maxScale = (float) height / (float) maxHeight;
                maxScale = Math.max(maxScale, widthScale);
                resultWidth = Math.max((int) ((float) width / (maxScale)), minWidth);
                resultHeight = Math.max((int) ((float) height / (maxScale)), minHeight);
                IMLog.i("reSize：case one：width > maxWidth，height > maxHeight  resultWidth："+resultWidth+"  resultHeight："+resultHeight);
            } else {
                // Wide and very short: width is clamped to 140 and height raised to 52, ignoring
                // the ratio. In the next case, 280x100 divides height by 2 to 50, which the floor
                // lifts to 52.
                if (height < minHeight) {
                    IMLog.i("reSize：case two：width > maxWidth，height < minHeight  resultWidth："+maxWidth+"  resultHeight："+minHeight);
                    resultHeight = minHeight;
                } else {
                    resultHeight = Math.max((int) ((float) height / (widthScale)), minHeight);
                    IMLog.i("reSize：case three：width > maxWidth，minHeight<=height<=maxHeight  resultWidth："+maxWidth+"  resultHeight："+resultHeight);
                }
                resultWidth = maxWidth;
            }
        } else if (width < minWidth) {
            // Narrower than the minimum; the factor needed to bring the width up to 52.
            float minScale = (float) minWidth / (float) width;
            // Narrow and tall: a fixed 52x140 box regardless of ratio.
            if (height > maxHeight) {
                IMLog.i("reSize：case four：width < minWidth，height > maxHeight  resultWidth："+minWidth+"  resultHeight："+maxHeight);
                resultWidth = minWidth;
                resultHeight = maxHeight;
            } else {
                if (height < minHeight) {
                    // Both sides too small: the larger growth factor wins and each side is capped
                    // at 140. Example: 20x40 gives factors 2.6 and 1.3, so 2.6 yields 52x104.
                    minScale = Math.max((float) minHeight / (float) height, minScale);
                    resultWidth = Math.min((int) ((float) width * (minScale)), maxWidth);
                    resultHeight = Math.min((int) ((float) height * (minScale)), maxHeight);
                    IMLog.i("reSize：case five：width < minWidth，height < minHeight  resultWidth："+resultWidth+"  resultHeight："+resultHeight);
                } else {
                    // Height grows by the width factor, capped at 140. Example: 26x60 gives factor
                    // 2, so 52x120.
                    resultHeight = Math.min((int) ((float) height * (minScale)), maxHeight);
                    IMLog.i("reSize：case six：width < minWidth，minHeight<=height<=maxHeight  resultWidth："+minWidth+"  resultHeight："+resultHeight);
                    resultWidth = minWidth;
                }
            }
        } else {
            if (height <= maxHeight) {
                if (height < minHeight) {
                    // Only too short: height goes to 52 and width grows by the same factor, capped
                    // at 140. Example: 100x26 gives factor 2, so the width of 200 is capped to
                    // give 140x52.
                    float minScale = (float) minHeight / (float) height;
                    resultWidth = Math.min(maxWidth, (int) ((float) width * (minScale)));
                    resultHeight = minHeight;
                    IMLog.i("reSize：case eight：minWidth<=width<=maxWidth，height < minHeight  resultWidth："+resultWidth+"  resultHeight："+resultHeight);
                } else {
                    resultWidth = width;
                    resultHeight = height;
                    IMLog.i("reSize：case nine：minWidth<=width<=maxWidth，minHeight<=height<=maxHeight  resultWidth："+resultWidth+"  resultHeight："+resultHeight);
                }
            } else {
                // Only too tall: height goes to 140 and width shrinks by the same factor, with a
                // floor of 52. Example: 100x280 gives factor 2, so 50 is lifted to 52, giving
                // 52x140.
                float maxScale= (float) height / (float) maxHeight;
                resultWidth = Math.max(minWidth, (int) ((float) width / (maxScale)));
                resultHeight = maxHeight;
                IMLog.i("reSize：case seven：minWidth<=width<=maxWidth，height > maxHeight  resultWidth："+resultWidth+"  resultHeight："+resultHeight);
            }
        }
        // Writes into the view's existing LayoutParams, so the view must already have them when
        // reSize runs.
        layoutParams.width = resultWidth;
        layoutParams.height = resultHeight;
        imageView.setLayoutParams(layoutParams);
    }


    /**
     * Matches the resource type case-insensitively; a null body counts as not a GIF.
     */
    public boolean isGif(ImageMsgBody imageBody) {
        return imageBody != null && "gif".equalsIgnoreCase(imageBody.getResType());
    }

    /**
     * Acts on the load state left on the view by loadImage, reading the body from the inherited
     * mMessage.
     */
    public void onClickImage(final ImageView imageView, ProgressBar progressBar) {
        ImageMsgBody imageBody = (ImageMsgBody) mMessage.getMsgBody();
        String status = "";
        // A missing or non-string tag leaves status empty, which matches no branch, so the tap
        // does nothing.
        if (imageView.getTag(R.id.im_img_state_key) instanceof String) {
            status = (String) imageView.getTag(R.id.im_img_state_key);
        }
        if (BaseUtils.equals(status, "DOWNLOADING")) {
            // 图片下载中，不处理
        } else if (BaseUtils.equals(status, "FAIL")) {
            loadImage(imageView, progressBar, imageBody);
        }else if (BaseUtils.equals(status, "SUCCESS")){
            String bsDataValue= IMUtils.getBsDataValue(mMessage);
            if (TextUtils.isEmpty(bsDataValue)){
                showBigImg(imageBody);
            }else {
                Gson gson = new Gson();
                Type type = new TypeToken<HashMap<String, String>>() {
                }.getType();
                // The bs data is read as a flat string map. Only the key invalid with value 1
                // stops the full image. An empty map, a missing key, or an empty or other value
                // opens it.
                Map<String,String> mapResult=(Map<String, String>) NBSGsonInstrumentation.fromJson(gson, bsDataValue, type);
                if (MapUtils.isEmpty(mapResult)) {
                    showBigImg(imageBody);
                    return;
                }
                if (mapResult.containsKey("invalid")){
                    String valueResult=mapResult.get("invalid");
                    if (TextUtils.isEmpty(valueResult)){
                        showBigImg(imageBody);
                        return;
                    }
                    if (BaseUtils.equals("1",valueResult)){
                        // 图片已失效，不展示大图
                    }else {
                        showBigImg(imageBody);
                    }
                }else {
                    showBigImg(imageBody);
                }
            }
        }

    }
    /**
     * Prefers the remote URL and falls back to the local path; if both are empty an empty string
     * is passed on.
     */
    private void showBigImg(ImageMsgBody imageBody){
        // 查看大图
        String localUrl = "";
        if (!TextUtils.isEmpty(imageBody.getOriginalLocPath())) {
            localUrl = imageBody.getOriginalLocPath();
        }

        String url = "";
        if (!TextUtils.isEmpty(imageBody.getUrl())) {
            url = imageBody.getUrl();
        }
        SchemeUtils.startShowImage(!TextUtils.isEmpty(url) ? url : localUrl);
    }
}
