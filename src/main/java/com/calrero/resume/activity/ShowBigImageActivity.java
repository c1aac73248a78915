/*
 * Shows one image full screen with pinch zoom and can replace it as the profile photo. initView
 * reads the "url" extra and loads it with Glide for non-http values or with ImageUtils for http
 * ones. Both paths end in ImageLoadingListener, which hides the progress bar and the small
 * placeholder and zooms the bitmap to screen width. The right title button opens a camera/album
 * picker, and the chosen path goes to a crop screen. The cropped result returns as a
 * "crop_image_success" broadcast to HomeBroadCast, which shows it and uploads it. The receiver is
 * registered in initData and unregistered in onDestroy.
 */
package com.calrero.resume.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.calrero.base.activity.baseactivity.BaseActivity;
import com.calrero.base.application.BaseApplication;
import com.calrero.base.utils.BaseUtils;
import com.calrero.base.utils.ImageUtils;
import com.calrero.base.utils.IntentUtil;
import com.calrero.base.utils.IntentUtils;
import com.calrero.base.utils.PickAvatarPopupWindow;
import com.calrero.base.utils.ResumeUtils;
import com.calrero.emchat.wrapper.util.ImageLoader;
import com.calrero.resume.R;
import com.calrero.resume.fragment.PersonalInformationFragment;
import com.calrero.resume.model.result.UploadPhotoBackResult;
import com.calrero.resume.mvp.model.ResumeModel;
import com.calrero.swift.event.EventBus;
import com.calrero.swift.httpclient.error.HttpErrorProxy;
import com.calrero.swift.httpclient.inters.impl.NetOperate;
import com.calrero.swift.util.ListUtils;
import com.calrero.td.base.model.BaseEvent;
import com.calrero.widget.Utils.statusbar.StatusBarCompat;
import com.calrero.widget.toast.LPToast;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.bradazo.OnPhotoPickListener;
import com.ellaria.analytics.aspect.AspectExecution;

import java.util.List;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class ShowBigImageActivity extends BaseActivity {
    /**
     * Zoomable view for the main image; it shows the first loaded bitmap and later any cropped
     * photo set by handleAvatar.
     */
    private PhotoView mPhotoView;
    /**
     * Non-null only after resgisterHomeReceiver has run; onDestroy uses it as the sign that the
     * receiver was registered.
     */
    private IntentFilter intentFilter;
    private HomeBroadCast broadCast;

    /**
     * Handles crop results. Of the two registered actions, only "crop_image_success" is acted on:
     * the cropped image's Uri is read from the "broadcast_crop_url" extra and passed to
     * handleAvatar. Null intents and every other action are ignored.
     */
    public class HomeBroadCast extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null)
                return;
            if ("crop_image_success".equals(intent.getAction())) {
                Uri uri = intent.getParcelableExtra("broadcast_crop_url");
                handleAvatar(uri);
            }
        }
    }

    @Override
    protected int onContentLayoutId() {
        return R.layout.activity_show_big_image;
    }

    private void resgisterHomeReceiver() {
        intentFilter = new IntentFilter();
        intentFilter.addAction("crop_image_success");
        intentFilter.addAction("crop_image_fail");
        broadCast = new HomeBroadCast();
        // Registered with a permission, so only senders holding
        // "com.selvolia.mishu.permissions.PERMISSION_BROADCAST" can deliver these actions.
        // Registration happens in initData and is undone in onDestroy.
        getActivity().registerReceiver(broadCast, intentFilter, "com.selvolia.mishu.permissions.PERMISSION_BROADCAST", null);
    }

    /**
     * Uploads the photo at the given path through ResumeModel. On a response, the returned URL is
     * stored in the static PersonalInformationFragment.photoUrl only when it is non-empty. The
     * header-changed broadcast and the "event_upload_photo" event are still sent either way, so
     * listeners are notified even when no URL came back. On error, a network toast is shown only
     * while the activity still has a context.
     */
    private void doHeaderThread(final String patch) {
        new ResumeModel(ShowBigImageActivity.this)
                .uploadPhoto(patch,
                        new NetOperate.SimpleRequestCallBack<UploadPhotoBackResult>() {
                            @Override
                            public void onResponse(UploadPhotoBackResult response) {

                                if (response != null && !TextUtils.isEmpty(response.photo)) {
                                    PersonalInformationFragment.photoUrl = response.photo;
                                }
                                IntentUtils.sendBroadcast(
                                        ShowBigImageActivity.this.getContext(),
                                        "com.calrero.changeheader.action",
                                        "isChangePhoto");
                                EventBus.getDefault().post(new BaseEvent("event_upload_photo"));
                            }

                            @Override
                            public void onErrorResponse(HttpErrorProxy error) {
                                if (ShowBigImageActivity.this.getContext() != null) {
                                    LPToast.normal("请连接网络");
                                }
                            }
                        });
    }

    /**
     * Shows the cropped image in mPhotoView, reads it back as a bitmap through the content
     * resolver and Base64-encodes it with every line break removed. It then starts the upload by
     * passing the Uri string to doHeaderThread. Any exception, such as the Uri not resolving to a
     * readable image, is printed and ends the method before the upload starts.
     */
    private void handleAvatar(Uri uri) {
        try {
            // Glide is bound to the application context, so this request is not cancelled by the
            // activity's lifecycle.
            Glide.with(BaseApplication.getApplication())
                    .load(uri)
                    .into(mPhotoView);
            Bitmap bitmap = MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), uri);

            byte[] bytes = ResumeUtils.bitmap2Bytes(bitmap);
            String part = Base64.encodeToString(bytes, Base64.DEFAULT);
            String photo = part.replaceAll("\r\n", "");
            photo = photo.replaceAll("\r", "");
            photo = photo.replaceAll("\n", "");
            doHeaderThread(uri.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

        //titlebar
        StatusBarCompat.setStatusBarColor(this, Color.BLACK);
        StatusBarCompat.setLightStatusBar(getWindow(),false);
        titleBar.getLeftImageView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Exceptions from the analytics hook are swallowed, so the back tap always reaches
                // finish().
                NBSActionInstrumentation.onClickEventEnter(v, this);
                try {
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {}
                finish();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        titleBar.setLeftImageResource(R.drawable.back_white);
        titleBar.setBackgroundColor(getResources().getColor(R.color.color_neutrals_000000));

        mPhotoView = (PhotoView) findViewById(R.id.photoview);
        // The small image is the placeholder for the full image. It is made visible here but
        // hidden again before loading starts, and after that only the load-finish listener or a
        // finished full load changes it.
        final ImageView smallImg = (ImageView) findViewById(R.id.small_img);
        smallImg.setVisibility(View.VISIBLE);
        //进度条
        final ProgressBar pb = (ProgressBar) findViewById(R.id.loading);
        String imgUrl = getIntent().getStringExtra("url");
        // The "more" button appears unless the caller passes showRightBtn=false; tapping it starts
        // the replace-photo flow in pickPhoto.
        boolean showRightBtn = getIntent().getBooleanExtra("showRightBtn", true);
        if (showRightBtn) {
            titleBar.setRightImageResource(R.drawable.resume_white_more);
            titleBar.getRightImageView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    try {
                        AspectExecution.onViewClick(v);
                    } catch (Exception e) {}
                    pickPhoto();
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }
        // isDownLoadsm starts true and is set to false by ImageLoadingListener.onResourceReady.
        // While it is true, a non-null bitmap given to onFinish fills and shows the placeholder.
        // Once it is false, onFinish hides the placeholder instead, so a late small bitmap cannot
        // cover the full image. Null bitmaps are ignored.
        ImageLoader.LoadFinishListener loadFinishListener = new ImageLoader.LoadFinishListener() {

            boolean isDownLoadsm = true;

            @Override
            public void onFinish(Bitmap bitmap) {
                if (bitmap != null) {
                    try {
                        if (isDownLoadsm) {
                            smallImg.setImageBitmap(bitmap);
                            smallImg.setVisibility(View.VISIBLE);
                        } else {
                            smallImg.setVisibility(View.GONE);
                        }
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }

                }
            }

            @Override
            public void setIsDownload(boolean isDownLoadsm) {
                this.isDownLoadsm = isDownLoadsm;

            }
        };
        smallImg.setVisibility(View.GONE);
        // Any value not starting with "http", such as a local path or content Uri, goes straight
        // to Glide, while http and https URLs go through ImageUtils. Each path gets its own new
        // ImageLoadingListener. imgUrl is dereferenced here, so the "url" extra must be present.
        if (!imgUrl.startsWith("http")) {
            Glide.with(getActivity()).asBitmap().load(imgUrl)
                    .into(new ImageLoadingListener(mPhotoView, smallImg, pb, imgUrl, loadFinishListener));
        } else {
            ImageUtils.downloadBitmapforImageView(this, imgUrl,
                    new ImageLoadingListener(mPhotoView, smallImg, pb, imgUrl, loadFinishListener));
        }
    }

    @Override
    protected void initParam() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Registers the crop-result receiver that onDestroy later unregisters.
        resgisterHomeReceiver();
    }

    @Override
    protected CharSequence onPageTitle() {
        return "";
    }

    /**
     * 选择头像来源 拍照 相册
     */
    private void pickPhoto() {
        PickAvatarPopupWindow pickAvatar = new PickAvatarPopupWindow(getActivity());
        // Both callbacks return early when the activity is no longer usable, because a picker
        // result can arrive late. For album picks only the first path is used, and an empty or
        // null list does nothing.
        pickAvatar.setOnPhotoPickListener(new OnPhotoPickListener() {
            @Override
            public void onPhotoPick(boolean isCamra, List<String> photoPath) {
                if (!BaseUtils.isActivitySafe(ShowBigImageActivity.this)) {
                    return;
                }
                if (ListUtils.isEmpty(photoPath)) {
                    return;
                }
                handleHeadIconPath(photoPath.get(0));
            }

            @Override
            public void onPhotoCapture(String capturePhotoPath) {
                if (!BaseUtils.isActivitySafe(ShowBigImageActivity.this)) {
                    return;
                }
                handleHeadIconPath(capturePhotoPath);
            }
        });
        pickAvatar.showAtBottom(getActivity().getWindow().getDecorView());
    }

    /**
     * Turns the picked path into a Uri and opens the crop screen. The cropped image comes back
     * later through HomeBroadCast, not to this method. Empty paths are ignored.
     */
    public void handleHeadIconPath(String headIcon) {
        if (TextUtils.isEmpty(headIcon)) {
            return;
        }
        Uri uri = Uri.parse(headIcon);
        if (uri != null) {
            IntentUtil.startCropActivity(getActivity(), uri);
        }

    }

    /**
     * 加载图片listener
     */
    class ImageLoadingListener extends CustomTarget<Bitmap> {

        /**
         * These are the views this target updates. pb is shown when loading starts and hidden on
         * every outcome: ready, failed or cleared.
         */
        private PhotoView photoView;
        private ImageView smallImg;
        private ImageLoader.LoadFinishListener loadFinishListener;
        private ProgressBar pb;
        private String imgUrl;

        ImageLoadingListener(PhotoView photoView, ImageView smallImg, ProgressBar pb, String imgUrl,
                             ImageLoader.LoadFinishListener loadFinishListener) {
            this.photoView = photoView;
            this.smallImg = smallImg;
            this.pb = pb;
            this.imgUrl = imgUrl;
            this.loadFinishListener = loadFinishListener;
        }

        @Override
        public void onLoadCleared(Drawable placeholder) {
            // Only the progress bar is hidden when the request is cleared; the view keeps whatever
            // it last displayed.
            pb.setVisibility(View.GONE);
        }

        @Override
        public void onLoadFailed(Drawable errorDrawable) {
            super.onLoadFailed(errorDrawable);
            // On failure, the default avatar is shown in place of the photo.
            photoView.setImageResource(R.drawable.icon_default_avatar);
            pb.setVisibility(View.GONE);
        }

        @Override
        public void onLoadStarted(Drawable placeholder) {
            super.onLoadStarted(placeholder);
            pb.setVisibility(View.VISIBLE);
        }

        /**
         * Hides the progress bar and placeholder and tells the load-finish listener the full image
         * has arrived, so any later small bitmap hides the placeholder instead of showing it.
         */
        @Override
        public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
            pb.setVisibility(View.GONE);
            smallImg.setVisibility(View.GONE);
            loadFinishListener.setIsDownload(false);
            try {
                photoView.setImageBitmap(bitmap);
                // The cast exposes PhotoViewAttacher, whose setScale takes a focal point and an
                // animate flag.
                final PhotoViewAttacher attacher = (PhotoViewAttacher) photoView.getIPhotoViewImplementation();

                // Deferred by 500 ms so that getRealWidth reads the display matrix after the new
                // bitmap has been set and laid out, not before.
                photoView.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        //解决缩放效果
                        float value = getWindowManager().getDefaultDisplay().getWidth() / getRealWidth();
                        // The scale is clamped between 1 and the attacher's maximum, so images
                        // already wider than the screen are never shrunk. Example: a 1080 px
                        // screen and an image shown 540 px wide give 1080 / 540 = 2. That is
                        // within limits, so setScale(2, 0, 0, true) animates to 2x anchored at the
                        // top-left corner.
                        if (value < 1)
                            value = 1;
                        value = value > attacher.getMaximumScale() ? attacher.getMaximumScale() : value;
                        attacher.setScale(value, 0, 0, true);
                    }
                }, 500);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }

        /**
         * Returns the on-screen width of the image: the drawable's bound width times the X scale
         * of PhotoView's current display matrix. For example, bounds 720 wide shown at scale 0.75
         * give 540.
         */
        private float getRealWidth() {
            Rect rect = photoView.getDrawable().getBounds();
            float[] values = new float[9];
            photoView.getDisplayMatrix().getValues(values);
            float realWidth = rect.width() * values[Matrix.MSCALE_X];
            return realWidth;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters only when registration happened; unregisterReceiver throws
        // IllegalArgumentException for a receiver that was never registered.
        if (intentFilter != null) {
            getActivity().unregisterReceiver(broadCast);
        }
    }

    /**
     * 埋点
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This and the lifecycle and key overrides below only wrap the BaseActivity behaviour with
        // instrumentation begin/end calls placed around the super call.
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());
        return super.onKeyDown(keyCode, event);
    }
}
