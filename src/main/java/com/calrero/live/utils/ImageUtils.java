/*
 * Sizes and loads the picture of a live-room image message and handles taps on it. loadImage
 * clamps the ImageView through reSize, loads either a local file or the server URL, and stores
 * DOWNLOADING, FAIL or SUCCESS in the view's tag under R.id.image_upload_status. onClickImage
 * reads that tag back to ignore the tap, retry the load or open ShowBigImageActivity. A view that
 * never went through loadImage therefore does nothing when tapped.
 */
package com.calrero.live.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.sellanor.EmoticonsDataManager;
import com.calrero.commtool.SizeUtils;
import com.calrero.live.R;
import com.calrero.live.activity.ShowBigImageActivity;
import com.calrero.td.base.LPBaseApplication;

import java.lang.ref.SoftReference;

import calrero.live.room.LPLiveMessage;
import calrero.live.room.body.ImageMsgBody;
import com.calrero.swift.emchat.message.body.Size;

public class ImageUtils {

    /** 聊猎现场IM图片重新拼凑后的前缀 */
    public static String LIVE_IMG_DOMAIN = "https://image0.static-cdn.example/";

    /**
     * A null Size or localFirst gives a 75 dp square; otherwise the message's size, taken as dp,
     * is clamped by reSize. The view, the progress bar and the body are all dereferenced before
     * any check, so none may be null.
     */
    public static void loadImage(final ImageView imageView, final ProgressBar progress,
                                 ImageMsgBody bodyImg, boolean localFirst) {
        final SoftReference<ImageView> imageReference = new SoftReference<ImageView>(imageView);
        Size size = bodyImg.getSize();
        String imgLocPath = bodyImg.getOriginalLocPath();
        String imgServerUrl = bodyImg.getUrl();


        int width;
        int height;
        if (size == null || localFirst) {
            // 优先加载本地文件，控件和照片大小随之变动，优化体验
            width = SizeUtils.dp2px(75);
            height = SizeUtils.dp2px(75);
            reSize(imageView, width, height);
        } else {
            // Example: a 200 x 100 dp photo goes through case one of reSize and ends up 75 x 48
            // dp, with its height lifted from 37.5 to the minimum.
            width = SizeUtils.dp2px(size.getWidth());
            height = SizeUtils.dp2px(size.getHeight());
            reSize(imageView, width, height);
        }

        // Looked up on every call, keyed by the server URL, but used only when imgLocPath is
        // empty.
        final String emoticonLocalPath = EmoticonsDataManager.getEmoticonLocalPath(LPBaseApplication.getApplication(), imgServerUrl);
        // 本地图片地址不存在且表情图片地址不为空，则该图片为接收到的表情图片
        if (TextUtils.isEmpty(imgLocPath) && !TextUtils.isEmpty(emoticonLocalPath)) {
            imgLocPath = emoticonLocalPath;
        }
        progress.setVisibility(View.GONE);
        // DOWNLOADING is set before the context check. If that check fails, nothing is loaded and
        // the tag stays DOWNLOADING, so onClickImage ignores every later tap on this view.
        imageView.setTag(R.id.image_upload_status, "DOWNLOADING");

        if (imageReference.get() != null && isContextSafe(imageReference.get().getContext())) {
            if (TextUtils.isEmpty(imgLocPath)) {
                progress.setVisibility(View.VISIBLE);
                // On the server path, the memory cache is skipped and animation is off; the
                // listener turns progress off and records FAIL or SUCCESS.
                Glide.with(imageReference.get().getContext())
                        .load(imgServerUrl)
                        .error(R.mipmap.im_icon_img_msg_try)
                        .placeholder(R.mipmap.im_message_image_placeholder)
                        .skipMemoryCache(true)
                        .dontAnimate()
                        .listener(new RequestListener<Drawable>() {

                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object model,
                                                        Target<Drawable> target, boolean isFirstResource) {
                                progress.setVisibility(View.GONE);
                                reSize(imageView, SizeUtils.dp2px(75), SizeUtils.dp2px(75));
                                imageView.setTag(R.id.image_upload_status, "FAIL");
                                // Returning false lets Glide go on to show the error drawable set
                                // above. The view is also reset to a 75 dp square, so the error
                                // icon has a fixed size.
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model,
                                                           Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                progress.setVisibility(View.GONE);
                                imageView.setTag(R.id.image_upload_status, "SUCCESS");
                                return false;
                            }
                        })
                        .into(imageReference.get());
            } else {
                // A local file is marked SUCCESS before Glide has decoded it, so a tap can open
                // the full-size viewer at once.
                imageView.setTag(R.id.image_upload_status, "SUCCESS");
                progress.setVisibility(View.GONE);
                Glide.with(imageReference.get().getContext())
                        .load(imgLocPath)
                        .thumbnail(0.5f)
                        .into(imageReference.get());
            }
        }
    }

    /**
     * Null yields false. An Activity defers to LiveBaseUtils.isActivitySafe. Any other non-null
     * context, such as the application, yields true.
     */
    private static boolean isContextSafe(Context context) {
        boolean isContextAlive = false;
        if (context != null) {
            if (context instanceof Activity) {
                isContextAlive = LiveBaseUtils.isActivitySafe((Activity) context);
            } else {
                isContextAlive = true;
            }
        }
        return isContextAlive;
    }

    /**
     * Clamps a pixel width and height into a box of 48 to 75 dp on each side. Where the bounds
     * allow, it keeps the aspect ratio. The result is written into the view's existing layout
     * params, which must not be null. A zero on either side is first replaced by 75 dp, which also
     * keeps the divisions below away from zero. The examples below take 1 dp as 1 px.
     */
    static void reSize(ImageView imageView, int width, int height) {
        if (width == 0) {
            width = SizeUtils.dp2px(75);
        }
        if (height == 0) {
            height = SizeUtils.dp2px(75);
        }

        int maxWidth = SizeUtils.dp2px(75);
        int minWidth = SizeUtils.dp2px(48);
        int maxHeight = SizeUtils.dp2px(75);
        int minHeight = SizeUtils.dp2px(48);

        int resultWidth;
        int resultHeight;

        LiveLog.i("reSize：case minWidth："+minWidth+"  maxWidth："+maxWidth+"  minHeight："+minHeight+"  maxHeight："+maxHeight);

        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();

        if (width > maxWidth) { // 超出范围  width > maxWidth
            float whRatio = ((float) width) / maxWidth;
            if (height > maxHeight) { // 超出范围  height > maxHeight，比较宽高比，谁大谁就适应占满宽高，做特殊缩放

                float tempRatio = ((float) height) / maxHeight;
                // Example: 150 x 100 gives whRatio 2 and tempRatio 1.33. The larger ratio, 2,
                // scales both sides to 75 x 50. The max calls keep either side from dropping below
                // 48.
                float ratio = Math.max(tempRatio, whRatio);
                resultWidth = Math.max((int) (width / ratio), minWidth);
                resultHeight = Math.max((int) (height / ratio), minHeight);
                LiveLog.i("reSize：case one：width > maxWidth，height > maxHeight  resultWidth："+resultWidth+"  resultHeight："+resultHeight);

            } else {  // minHeight<=height<=maxHeight || height < minHeight
                if (height < minHeight) { // 超出范围 height < minHeight
                    // When the sides are out of range in opposite directions, the ratio is dropped
                    // and a fixed corner is used: 75 x 48 dp here, and 48 x 75 dp in case four.
                    resultWidth = maxWidth;
                    resultHeight = minHeight;
                    LiveLog.i("reSize：case two：width > maxWidth，height < minHeight  resultWidth："+resultWidth+"  resultHeight："+resultHeight);
                } else { // 正常计算顶满宽度，高度随计算
                    resultWidth = maxWidth;
                    // Example: 150 x 60 is divided by 2 to give 75 x 30, and the height is raised
                    // to 48. A very wide image therefore loses its ratio.
                    resultHeight = Math.max((int) (height / whRatio), minHeight);
                    LiveLog.i("reSize：case three：width > maxWidth，minHeight<=height<=maxHeight  resultWidth："+resultWidth+"  resultHeight："+resultHeight);
                }
            }
        } else {

            // In this branch whRatio is the upscale factor needed to reach the minimum width, not
            // a width-to-height ratio.
            if (width < minWidth) {
                //超出范围 width < minWidth
                float whRatio = ((float) minWidth) / width;
                if (height > maxHeight) {
                    resultWidth = minWidth;
                    resultHeight = maxHeight;
                    LiveLog.i("reSize：case four：width < minWidth，height > maxHeight  resultWidth："+resultWidth+"  resultHeight："+resultHeight);
                } else if (height < minHeight) {
                    float tempRatio = ((float) minHeight) / height;
                    // 比较宽高比，谁大谁就适应占满宽高，做特殊缩放
                    float ratio = Math.max(tempRatio, whRatio);
                    // Example: 24 x 40 gives factors 2 and 1.2. Scaling both sides by 2 gives 48 x
                    // 80, and the height is capped, giving 48 x 75.
                    resultWidth = Math.min((int) (width * ratio), maxWidth);
                    resultHeight = Math.min((int) (height * ratio), maxHeight);
                    LiveLog.i("reSize：case five：width < minWidth，height < minHeight  resultWidth："+resultWidth+"  resultHeight："+resultHeight);
                } else {
                    // 正常计算顶满宽度，高度随计算
                    resultWidth = minWidth;
                    // Example: 24 x 60 scales by 2 to 48 x 120, and the height is capped, giving
                    // 48 x 75.
                    resultHeight = Math.min((int) (height * whRatio), maxHeight);
                    LiveLog.i("reSize：case six：width < minWidth，minHeight<=height<=maxHeight  resultWidth："+resultWidth+"  resultHeight："+resultHeight);
                }
            } else {

                if (height > maxHeight) {
                    //超出范围 height > maxHeight)
                    float whRatio = ((float) height) / maxHeight;
                    // Example: 60 x 150 is divided by 2. The width of 30 is raised to 48 and the
                    // height is set to 75, giving 48 x 75.
                    resultWidth = Math.max(minWidth, (int) (width / whRatio));
                    resultHeight = maxHeight;
                    LiveLog.i("reSize：case seven：minWidth<=width<=maxWidth，height > maxHeight  resultWidth："+resultWidth+"  resultHeight："+resultHeight);
                } else if (height < minHeight) {
                    //超出范围 height < minHeight)
                    float whRatio = ((float) minHeight) / height;
                    // Example: 60 x 24 is multiplied by 2. The width of 120 is capped at 75 and
                    // the height is set to 48, giving 75 x 48.
                    resultWidth = Math.min(maxWidth, (int) (width * whRatio));
                    resultHeight = minHeight;
                    LiveLog.i("reSize：case eight：minWidth<=width<=maxWidth，height < minHeight  resultWidth："+resultWidth+"  resultHeight："+resultHeight);

                } else {
                    // 正常范围内，不变
                    resultWidth = width;
                    resultHeight = height;
                    LiveLog.i("reSize：case nine：minWidth<=width<=maxWidth，minHeight<=height<=maxHeight  resultWidth："+resultWidth+"  resultHeight："+resultHeight);
                }
            }
        }
        layoutParams.width = resultWidth;
        layoutParams.height = resultHeight;
        imageView.setLayoutParams(layoutParams);
    }

    /**
     * Acts on the status that loadImage left in the view tag. A missing tag, a tag that is not a
     * String, or any other value leaves the tap unhandled. The body is cast to ImageMsgBody, so
     * only image messages may be passed.
     */
    public static void onClickImage(Activity activity, LPLiveMessage lpLiveMessage, ImageView msgImage, ProgressBar progress) {
        ImageMsgBody imageMsgBody = (ImageMsgBody) lpLiveMessage.getMsgBody();
        String imgUploadStatus = "";
        if (msgImage.getTag(R.id.image_upload_status) instanceof String) {
            imgUploadStatus = (String) msgImage.getTag(R.id.image_upload_status);
        }
        if (TextUtils.equals(imgUploadStatus, "DOWNLOADING")) {
            return;
        }
        if (TextUtils.equals(imgUploadStatus, "FAIL")) {
            // Retries with localFirst false, so the message's own Size is used again, if it has
            // one, instead of the 75 dp error square.
            loadImage(msgImage, progress, imageMsgBody, false);
            return;
        }
        if (TextUtils.equals(imgUploadStatus, "SUCCESS")) {
            showBigImg(activity, imageMsgBody);
            return;
        }
    }

    /**
     * Sends one path under the extra "url". The server URL wins when both are set, because it is
     * assigned last, and an empty string is sent when neither is set.
     */
    private static void showBigImg(Activity activity, ImageMsgBody bodyImg) {
        String path = "";
        String imgLocPath = bodyImg.getOriginalLocPath();
        String imgServerUrl = bodyImg.getUrl();
        if (!TextUtils.isEmpty(imgLocPath)) {
            path = imgLocPath;
        }
        if (!TextUtils.isEmpty(imgServerUrl)) {
            path = imgServerUrl;
        }
        Intent intent = new Intent(activity, ShowBigImageActivity.class);
        intent.putExtra("url", path);
        activity.startActivity(intent);
    }

    /**
     * Returns true for a URL containing LIVE_IMG_DOMAIN whose remainder, once every occurrence of
     * the domain is removed, has no dot. For example, the domain plus "abc" gives true, while the
     * domain plus "abc.jpg" gives false. Null, empty and other URLs give false.
     */
    public static boolean checkUrlIsEmpty(String imgUrl) {
        if (!TextUtils.isEmpty(imgUrl) && imgUrl.contains(LIVE_IMG_DOMAIN)
                && !imgUrl.replace(LIVE_IMG_DOMAIN, "").contains(".")) {
            return true;
        }
        return false;

    }

}
