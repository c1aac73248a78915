/*
 * Shows one image full screen with pinch zoom, taken from the "url" intent extra. Values starting
 * with "http" go through downloadBitmapforImageView, which skips empty urls, encodes spaces and
 * enables full disk caching only with storage permission; anything else goes to Glide as is. Both
 * paths deliver into an ImageLoadingListener, which toggles the spinner, shows a fallback image on
 * failure and zooms a loaded bitmap to fill the screen width. Lifecycle overrides bracket the base
 * calls with performance-monitoring hooks.
 */
package com.calrero.live.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.calrero.commtool.RegexUtils;
import com.calrero.live.R;
import com.calrero.live.base.activity.LiveBaseActivity;
import com.calrero.live.utils.ImageUtils;
import com.calrero.permission.LPPermission;
import com.calrero.permission.Permission;
import com.calrero.widget.Utils.statusbar.StatusBarCompat;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.ellaria.analytics.aspect.AspectExecution;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * des:点击查看大图
 */
public class ShowBigImageActivity extends LiveBaseActivity {

    private PhotoView mPhotoView;


    @Override
    protected int onContentLayoutId() {
        return R.layout.activity_show_big_image;
    }

    @Override
    protected void initView(Bundle bundle) {
        //设置状态栏为黑色
        StatusBarCompat.setStatusBarColor(this, (Color.BLACK));
        StatusBarCompat.setLightStatusBar(getWindow(), false);
        //设置titlebar
        titleBar.getLeftImageView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The monitoring enter and exit calls bracket the handler; analytics exceptions
                // are swallowed so the back button still closes the page.
                NBSActionInstrumentation.onClickEventEnter(v, this);
                try {
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {
                }
                finish();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        titleBar.setLeftImageResource(R.drawable.back_white);

        titleBar.setBackgroundColor(getResources().getColor(R.color.color_neutrals_000000));
        mPhotoView = findViewById(R.id.photoview);
        ImageView smallImg = findViewById(R.id.small_img);
        smallImg.setVisibility(View.VISIBLE);
        ProgressBar progressBar = findViewById(R.id.loading);
        // The extra must be present, since it is dereferenced right below to pick the loading
        // path.
        String imgUrl = getIntent().getStringExtra("url");

        LoadFinishListener mLoadFinishListener = new LoadFinishListener() {
            boolean isDownLoadsm = true;

            @Override
            public void setIsDownload(boolean isDownLoadsm) {
                this.isDownLoadsm = isDownLoadsm;
            }
        };
        smallImg.setVisibility(View.GONE);
        // Both "http" and "https" values take the download path; file paths and other schemes skip
        // url cleanup and cache selection.
        if (!imgUrl.startsWith("http")) {
            Glide.with(getActivity())
                    .asBitmap()
                    .load(imgUrl)
                    .into(new ImageLoadingListener(mPhotoView, smallImg, progressBar, imgUrl, mLoadFinishListener));
        } else {
            downloadBitmapforImageView(this, imgUrl, new ImageLoadingListener(mPhotoView, smallImg, progressBar, imgUrl, mLoadFinishListener));

        }

    }


    /**
     * Glide target that puts the loaded bitmap into the PhotoView and keeps the spinner and
     * thumbnail view in step with the request.
     */
    class ImageLoadingListener extends CustomTarget<Bitmap> {
        private PhotoView photoView;
        private ImageView smallImg;
        private ProgressBar progressBar;
        private String imgUrl;
        private LoadFinishListener loadFinishListener;

        ImageLoadingListener(PhotoView photoView, ImageView smallImg, ProgressBar progressBar, String imgUrl, LoadFinishListener loadFinishListener) {
            this.photoView = photoView;
            this.smallImg = smallImg;
            this.progressBar = progressBar;
            this.imgUrl = imgUrl;
            this.loadFinishListener = loadFinishListener;
        }

        @Override
        public void onLoadCleared(@Nullable Drawable placeholder) {
            // A cleared request also hides the spinner, so it does not stay on screen after the
            // target is released.
            progressBar.setVisibility(View.GONE);
        }

        @Override
        public void onLoadFailed(@Nullable Drawable errorDrawable) {
            super.onLoadFailed(errorDrawable);
            // On failure the viewer shows the default avatar drawable instead of staying blank.
            photoView.setImageResource(R.drawable.icon_default_avatar);
            progressBar.setVisibility(View.GONE);
        }

        @Override
        public void onLoadStarted(@Nullable Drawable placeholder) {
            super.onLoadStarted(placeholder);
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
            progressBar.setVisibility(View.GONE);
            smallImg.setVisibility(View.GONE);
            loadFinishListener.setIsDownload(false);

            try {
                photoView.setImageBitmap(resource);
                // The cast assumes the PhotoView's implementation is a PhotoViewAttacher; a
                // failure here, or in setting the bitmap, is caught and printed below.
                final PhotoViewAttacher attacher = (PhotoViewAttacher) photoView.getIPhotoViewImplementation();
                // The zoom is computed 500 ms later, from the display matrix as it stands then
                // rather than right after the bitmap is set.
                photoView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Example: a 1080 px screen and an image drawn 540 px wide give 2.0,
                        // zooming it to fill the width; drawn 1620 px wide gives about 0.67,
                        // raised to 1.0 so it never shrinks; any result is capped at the maximum
                        // scale, anchored top-left and animated.
                        float width = getWindowManager().getDefaultDisplay()
                                .getWidth()
                                / getRealWidth();
                        final float scale = width < 1.0 ? 1.0f : width;
                        attacher.setScale(scale > attacher.getMaximumScale() ? attacher.getMaximumScale() : scale, 0, 0, true);
                    }
                }, 500);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }

        /**
         * On-screen width in pixels: the drawable's bound width times the horizontal scale of the
         * display matrix; a zero result makes the division above infinite, which the cap turns
         * into the maximum scale.
         */
        private float getRealWidth() {
            Rect rect = photoView.getDrawable().getBounds();
            float[] values = new float[9];
            photoView.getDisplayMatrix().getValues(values);
            return rect.width() * values[Matrix.MSCALE_X];
        }
    }


    public interface LoadFinishListener {
        void setIsDownload(boolean isDownLoadsm);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void initData(Bundle bundle) {

    }

    @Override
    protected void initParam() {

    }


    @Override
    protected CharSequence onPageTitle() {
        return "";
    }

    /**
     * Returns without loading, and without any target callback, when ImageUtils reports the url
     * empty.
     */
    public static void downloadBitmapforImageView(Context mContext, String url, CustomTarget target) {
        if (ImageUtils.checkUrlIsEmpty(url)) {
            return;
        }
        RequestBuilder<Bitmap> b = Glide.with(mContext).asBitmap().load(dealUrl(url));
        // Full disk caching is requested only with storage permission; otherwise Glide's default
        // strategy applies.
        if (LPPermission.hasPermission(mContext, Permission.STORAGE)) {
            b.diskCacheStrategy(DiskCacheStrategy.ALL);
        }
        b.into(target);
    }

    private static String dealUrl(String url) {
        // The pattern check runs on the raw string, before trimming; a value it rejects becomes
        // the empty string.
        if (!RegexUtils.isURL(url)) {
            return "";
        }
        if (TextUtils.isEmpty(url))
            return "";
        // 去掉首尾空格，内部空格替换成%20字符
        url = url.trim();
        // Only spaces left after trimming are encoded: a trailing "a b.jpg " becomes "a%20b.jpg".
        if (url.contains(" "))
            url = url.replace(" ", "%20");
        return url;
    }

    public void onCreate(Bundle savedInstanceState) {
        // Tracing starts before the base onCreate and the create-end mark follows it, so the
        // measurement spans the whole base setup.
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());
        return super.onKeyDown(keyCode, event);
    }


    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    public void onStop() {
        // Only a stop notice precedes the base call; no end hook follows it.
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }

}
