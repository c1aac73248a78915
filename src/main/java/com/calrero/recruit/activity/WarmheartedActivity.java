/*
 * Shows a card built from a WarmheartedData passed in the launching intent, with background, card
 * and logo bitmaps taken from the ImageCacheRegister singleton, and lets the user share a bitmap
 * of the card to WeChat or Moments, or save it to the gallery. onCreate inflates the layout, then
 * initView binds views and wires click handlers before initData fills them, so a click can only
 * arrive after both have run. Closing plays a slide-out animation on the content and finishes when
 * it ends, and finish() adds a fade transition. The lifecycle overrides wrap the superclass calls
 * with tracing hooks.
 */
package com.calrero.recruit.activity;

import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.calrero.permission.Permission;
import com.calrero.permission.PermissionListener;
import com.calrero.recruit.R;
import com.calrero.recruit.inter.WarmheartedData;
import com.calrero.recruit.util.ImageCacheRegister;
import com.calrero.recruit.util.OnMultiClickListener;
import com.calrero.recruit.util.RPermission;
import com.calrero.recruit.util.Utils;
import com.calrero.recruit.util.ZXingUtils;
import com.calrero.recruit.util.glide.GlideCircleTransform;
import com.calrero.recruit.util.share.wx.ShareImageToWX;
import com.calrero.recruit.util.share.wx.ShareImageToWXFriend;
import com.calrero.widget.popup.blur.BlurHelper;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.ellaria.analytics.request.LPTLogManager;

import java.util.HashMap;
import java.util.List;

/**
 * @description 小能量界面
 */

public class WarmheartedActivity extends BaseActivityV2 {

    public NBSTraceUnit _nbs_trace;

    private ImageView mVCloseCross;
    private ImageView mVHeadPhoto;
    private ImageView mVQrCodeImage;
    private FrameLayout mVRootView;
    private ConstraintLayout mVWarmheartedCardBg;
    private LinearLayout mVContentLayout;

    private TextView mVTitleText;
    private TextView mVDate;
    private TextView mVSlash;
    private TextView mVMonth;
    private TextView mVSoupText;
    private TextView mVUserName;
    private TextView mVUserPosition;
    private TextView mVCompanyName;
    private TextView mVPositionDes;

    private LinearLayout mVWeChatLayout;
    private LinearLayout mVWeChatMomentsLayout;
    private LinearLayout mVWarmheartedDownloadLayout;

    /**
     * Set once in initData from the intent extra; when null, the views keep their layout defaults
     * and no analytics event is sent.
     */
    private WarmheartedData mWarmheartedData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        // Portrait is requested on every SDK level except API 26 (Android 8.0), where no
        // orientation is requested at all.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        setContentView(R.layout.recruit_activity_warmhearted);
        // initView must run before initData, since initData writes into the view fields that
        // initView looks up.
        initView();
        initData();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    private void initView() {
        mVCloseCross = findViewById(R.id.close_cross);
        mVDate = findViewById(R.id.date);
        mVSlash = findViewById(R.id.Slash);
        mVMonth = findViewById(R.id.month);
        mVSoupText = findViewById(R.id.soup_text);
        mVHeadPhoto = findViewById(R.id.head_photo);
        mVUserName = findViewById(R.id.user_name);
        mVUserPosition = findViewById(R.id.user_position);
        mVCompanyName = findViewById(R.id.company_name);
        mVPositionDes = findViewById(R.id.position_des);
        mVQrCodeImage = findViewById(R.id.qr_code_image);
        mVRootView = findViewById(R.id.root_view);
        mVWeChatLayout = findViewById(R.id.we_chat_layout);
        mVWeChatMomentsLayout = findViewById(R.id.we_chat_moments_layout);
        mVWarmheartedDownloadLayout = findViewById(R.id.warmhearted_download_layout);
        mVCloseCross.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // Close goes through exit() so the slide-out animation plays before the activity
                // finishes.
                exit();
            }
        });
        mVWeChatLayout.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // The card field is assigned further down in initView, which works because the
                // handler reads it only on click, after onCreate has returned. The capture is of
                // the card container at tap time, so it shows the avatar and QR code only if they
                // have loaded.
                Bitmap screenShoot = BlurHelper.getViewBitmap(mVWarmheartedCardBg, false);
                new ShareImageToWX(getActivity()).setBitmap(screenShoot).onAction();
            }
        });
        mVWeChatMomentsLayout.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                Bitmap screenShoot = BlurHelper.getViewBitmap(mVWarmheartedCardBg, false);
                new ShareImageToWXFriend(getActivity()).setBitmap(screenShoot).onAction();
            }
        });
        mVWarmheartedDownloadLayout.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                Bitmap screenShoot = BlurHelper.getViewBitmap(mVWarmheartedCardBg, false);
                // The bitmap is captured before saveImage asks for the storage permission, so what
                // is saved is the card as it looked at the tap.
                saveImage(screenShoot);
            }
        });
        mVWarmheartedCardBg = findViewById(R.id.warmhearted_card_bg);
        mVTitleText = findViewById(R.id.title_text);
        mVContentLayout = findViewById(R.id.content_layout);
        //加载动画
        Animation mAnim = AnimationUtils.loadAnimation(this, R.anim.recruit_anim_bottom_in);
        mVContentLayout.startAnimation(mAnim);
    }

    private void initData() {
        // getSerializableExtra returns null when the key is absent, which skips all the filling
        // below.
        mWarmheartedData = (WarmheartedData) getIntent().getSerializableExtra("warmhearted_data_key");
        // All three cached bitmaps are read into locals before release() is called on the
        // register, and only these locals are used below; any of them may be null and each use
        // checks for that.
        Bitmap mSlurBackgroundMap = ImageCacheRegister.getInstance().getSlurBackground();
        Bitmap mPositionCardBgMap = ImageCacheRegister.getInstance().getPositionCardBg();
        Bitmap mLogoIconMap = ImageCacheRegister.getInstance().getLogoIcon();
        ImageCacheRegister.getInstance().release();
        if (mWarmheartedData != null) {
            mVTitleText.setText(mWarmheartedData.getTitle());
            mVDate.setText(mWarmheartedData.getDate());
            mVMonth.setText(mWarmheartedData.getMonth());
            mVSoupText.setText(mWarmheartedData.getSoupText());
            mVUserName.setText(mWarmheartedData.getName());
            // Position and position description are applied only when non-empty, leaving the
            // layout's own text otherwise; title, date, name and company are set even when empty.
            if (!TextUtils.isEmpty(mWarmheartedData.getPosition())) {
                mVUserPosition.setText(mWarmheartedData.getPosition());
            }
            mVCompanyName.setText(mWarmheartedData.getCompany());
            if (!TextUtils.isEmpty(mWarmheartedData.getPositionDes(this))) {
                mVPositionDes.setText(mWarmheartedData.getPositionDes(this));
            }
            // The avatar loads asynchronously through Glide as a circle-cropped bitmap, with the
            // same default icon while loading and on error; without a URL the layout's image
            // stays.
            if (!TextUtils.isEmpty(mWarmheartedData.getHeadPhoto())) {
                RequestOptions options1 = new RequestOptions();
                options1.placeholder(R.drawable.icon_boy_80);
                options1.error(R.drawable.icon_boy_80);
                options1.transform(new GlideCircleTransform(this));
                Glide.with(this).asBitmap().load(mWarmheartedData.getHeadPhoto()).apply(options1).into(mVHeadPhoto);
            }
            if (!TextUtils.isEmpty(mWarmheartedData.getQrCodeUrl())) {
                try {
                    final Bitmap mCenterQRCode;
                    // Without a cached logo a plain QR code is drawn; otherwise the logo is
                    // embedded at a quarter of the side. Both come from 58dp: if dip2px gives 174
                    // pixels, the logo size is 174 / 4 = 43 by integer division.
                    if (mLogoIconMap == null) {
                        mCenterQRCode = ZXingUtils.createQRImage(mWarmheartedData.getQrCodeUrl(), Utils.dip2px(this, 58), Utils.dip2px(this, 58));
                    } else {
                        mCenterQRCode = ZXingUtils.createQRCodeWithLogo(mWarmheartedData.getQrCodeUrl(),
                                Utils.dip2px(this, 58), mLogoIconMap, Utils.dip2px(this, 58) / 4);
                    }
                    mVQrCodeImage.setImageBitmap(mCenterQRCode);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Utils.isColorString vets the trimmed string before Color.parseColor, which throws
            // IllegalArgumentException on input it can't parse; if either check fails, the four
            // text views keep their layout colors.
            if (!TextUtils.isEmpty(mWarmheartedData.getTextColor()) && Utils.isColorString(mWarmheartedData.getTextColor().trim())) {
                int mColor = Color.parseColor(mWarmheartedData.getTextColor().trim());
                mVDate.setTextColor(mColor);
                mVMonth.setTextColor(mColor);
                mVSlash.setTextColor(mColor);
                mVSoupText.setTextColor(mColor);
            }
            // Each background replaces the layout's drawable only when its cached bitmap was
            // present.
            if (null != mPositionCardBgMap) {
                Drawable mDrawable = new BitmapDrawable(mPositionCardBgMap);
                mVWarmheartedCardBg.setBackground(mDrawable);
            }
            if (null != mSlurBackgroundMap) {
                Drawable mDrawable = new BitmapDrawable(mSlurBackgroundMap);
                mVRootView.setBackground(mDrawable);
            }
            ImageCacheRegister.getInstance().release();
        }

        if (mWarmheartedData == null) {
            return;
        }

        //埋点上报
        HashMap<String, String> map = new HashMap<>();
        // One event is sent per screen opened with data, carrying the picture id and the same text
        // shown in the soup view.
        map.put("picture_id", mWarmheartedData.getPictureId());
        map.put("picture_content", mWarmheartedData.getSoupText());
        LPTLogManager.getInstance().sendTlogC("", "", "S000198319", map);
    }

    /**
     * 申请存储权限后保存 bitmap 到相册
     */
    public void saveImage(Bitmap bitmap) {
        // The file is written only in onSucceed, named with the current time in milliseconds so
        // successive saves get different names unless two fall in the same millisecond.
        RPermission.with(this)
                .permission(Permission.STORAGE)
                .callback(new PermissionListener() {
                    @Override
                    public void onSucceed(int requestCode, List<String> grantPermissions) {
                        Utils.saveBmp2Gallery(WarmheartedActivity.this, bitmap, "lp_download" + System.currentTimeMillis());
                    }

                    @Override
                    public void onFailed(int requestCode, List<String> deniedPermissions, boolean showRationale) {
                        // On denial a dialog lists the denied permissions and nothing is saved.
                        Utils.showAlwaysDeniedPermissionDialog(WarmheartedActivity.this, deniedPermissions);
                    }
                })
                .start();
    }

    @Override
    public void finish() {
        // The transition override follows super.finish() so the fade applies to every finish call,
        // including the one at the end of exit().
        super.finish();
        overridePendingTransition(R.anim.recruit_anim_alpha_in, R.anim.recruit_anim_alpha_out);
    }

    private void exit() {
        Animation mAnim = AnimationUtils.loadAnimation(this, R.anim.recruit_anim_bottom_out);
        // fillAfter keeps the content at its slid-out position once the animation ends, so it
        // doesn't snap back before finish() takes effect.
        mAnim.setFillAfter(true);
        mAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Finishing waits for the animation end, so the close button dismisses the screen
                // after the slide-out rather than at once.
                finish();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        mVContentLayout.startAnimation(mAnim);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // This and the lifecycle overrides below only bracket the superclass call with the tracing
        // agent's hooks.
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }

}
