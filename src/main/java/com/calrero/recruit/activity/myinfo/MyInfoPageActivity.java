/*
 * Shows the user's profile page (avatar, name, position with its review state, and WeChat ID),
 * passing every load and edit to MyInfoPagePresenter and drawing whatever the presenter pushes
 * back through the IMyInfoPageView callbacks. onCreate registers with EventBus, builds the views,
 * then creates the presenter and asks it to load data, and onDestroy unregisters. Editor screens
 * started with R_ACTIVITY report back through a result code that triggers a reload. A
 * TAKE_PHOTO_CODE result hands the picked Uri to the presenter for cropping. A CropSuccessEvent
 * delivers the cropped image, which is scaled, turned into a string and uploaded. Avatar taps are
 * ignored until the presenter supplies a non-negative dialog style.
 */
package com.calrero.recruit.activity.myinfo;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.Glide;
import com.calrero.photocut.event.CropSuccessEvent;
import com.calrero.recruit.R;
import com.calrero.recruit.activity.BaseActivityV2;
import com.calrero.recruit.activity.SinglePhotoPreviewActivity;
import com.calrero.recruit.presenter.MyInfoPagePresenter;
import com.calrero.recruit.util.Global;
import com.calrero.recruit.util.ImageUtils;
import com.calrero.recruit.util.Utils;
import com.calrero.recruit.view.IMyInfoPageView;
import com.calrero.recruit.widget.CircleImageView;
import com.calrero.recruit.widget.dialog.SelectPictureMenu;
import com.calrero.swift.event.EventBus;
import com.calrero.widget.toast.LPToast;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.ellaria.analytics.aspect.AspectExecution;

import java.io.IOException;

/**
 * 我的 页面
 */
public class MyInfoPageActivity extends BaseActivityV2 implements View.OnClickListener, IMyInfoPageView {
    /**
     * R_ACTIVITY is the request code editor screens are started with, as WeChatIDActivity does.
     * The next three constants are result codes those screens set, and onActivityResult reloads
     * only when one of them comes back under R_ACTIVITY.
     */
    public static final int R_ACTIVITY = 1010;//有resultcode
    public static final int MY_DUTIES_ACTIVITY = 1011;//我的职位
    public static final int MY_INFO_NAME_ACTIVITY = 1012;//我的名字
    public static final int WECHAT_ID_ACTIVITY = 1013;//微信号
    /**
     * Intent extra key read in setDialogStyle: when it is true, the photo flow starts by itself as
     * soon as the presenter supplies the dialog style.
     */
    private static final String AUTO_SHOW_UPLOAD_PHOTO_DIALOG = "AUTO_SHOW_UPLOAD_PHOTO_DIALOG";
    /**
     * Width and height passed to ImageUtils.compressBitmapByEqualRatio on both upload paths, the
     * camera branch of onPickPhotoFinish and onEventAsync.
     */
    private static final int AVATAR_WIDTH = 180;
    private static final int AVATAR_HEIGHT = 240;
    /**
     * Request code whose result carries the picked image Uri under the "extra_url" extra;
     * onActivityResult matches it.
     */
    private final int TAKE_PHOTO_CODE = 273;
    private TextView mVTvPhotoNone; //没照片的展示
    private TextView mVTvPhotoHave;
    private ImageView mVIvNewCheck; //new点点点
    private CircleImageView mVIvUserIcon; //用户图

    private TextView mVTvName; //姓名
    private TextView mVTvPosition; //职位
    private ImageView mVIvPositionStatus; //职位审核状态
    private TextView mVTvWx; //微信ID
    private ImageView mVImNameRight;//我的姓名 右箭头

    private ConstraintLayout mVClTip; //审核内容
    private MyInfoPagePresenter mPresenter;
    /**
     * -1 means the presenter has not supplied a style yet, and onClick ignores avatar taps while
     * the value is negative. showPhotoDialog uses the first hint image only for 0.
     */
    private int mDialogStyle = -1;
    /**
     * Last path given to showPhoto; the "view large photo" menu entry opens it, and it stays null
     * until showPhoto runs.
     */
    private String mImagePath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        // Pairs with unregister in onDestroy; onEventAsync receives crop results only while the
        // activity is registered.
        EventBus.getDefault().register(this);
        setContentView(R.layout.recruit_activity_my_info_page_layout);
        //View的初始化
        initView();
        //数据的初始化
        initData();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    private void initView() {
        ImageView backImag = (ImageView) findViewById(R.id.back);
        mVTvPhotoNone = findViewById(R.id.tv_photo_none);
        mVTvPhotoHave = findViewById(R.id.tv_photo_have);

        backImag.setOnClickListener(this);
        mVIvNewCheck = findViewById(R.id.iv_new_check);
        mVIvUserIcon = (CircleImageView) findViewById(R.id.iv_user_icon);
        mVIvUserIcon.setOnClickListener(this);
        mVTvName = (TextView) findViewById(R.id.tv_name);
        LinearLayout llName = (LinearLayout) findViewById(R.id.ll_name);
        llName.setOnClickListener(this);
        mVTvPosition = (TextView) findViewById(R.id.tv_position);
        mVIvPositionStatus = (ImageView)findViewById(R.id.iv_position_status);
        LinearLayout llPosition = (LinearLayout) findViewById(R.id.ll_position);
        llPosition.setOnClickListener(this);
        mVTvWx = (TextView) findViewById(R.id.tv_wx);
        LinearLayout llWx = (LinearLayout) findViewById(R.id.ll_wx);
        llWx.setOnClickListener(this);
        LinearLayout llzhengshu = (LinearLayout) findViewById(R.id.ll_certification);
        llzhengshu.setOnClickListener(this);

        mVImNameRight = findViewById(R.id.im_name_right);
        mVIvNewCheck = findViewById(R.id.iv_new_check);
        mVClTip = findViewById(R.id.cl_tip);
    }

    private void initData() {
        // The activity is passed in twice. initData is also called again from onActivityResult to
        // refresh the page after an edit.
        mPresenter = new MyInfoPagePresenter(this, this);
        mPresenter.initData();
    }


    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        try {
            // The analytics hook is wrapped so an exception thrown by it cannot stop the click
            // from being handled.
            AspectExecution.onViewClick(v);
        } catch (Exception e) {
        }
        int id = v.getId();
        if (id == R.id.back) {
            finish();

        } else if (id == R.id.iv_user_icon) {
            //头像的框框
            if (mDialogStyle >= 0) {
                // A user tap passes true, while the automatic start in setDialogStyle passes
                // false.
                mPresenter.clickChangePicture(true);
            }

        } else if (id == R.id.ll_name) {
            mPresenter.clicChangekName();

        } else if (id == R.id.ll_position) {
            mPresenter.clickChangeMyPosition();

        } else if (id == R.id.ll_wx) {
            mPresenter.clickChangeWX();

        } else if (id == R.id.ll_certification){
            mPresenter.clickChangeCertification();

        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Example: WeChatIDActivity is started with R_ACTIVITY (1010) and on a successful save
        // sets WECHAT_ID_ACTIVITY (1013), so the page reloads. Leaving it with back gives
        // RESULT_CANCELED (0), so nothing reloads.
        if (requestCode == R_ACTIVITY && (resultCode == MY_DUTIES_ACTIVITY || resultCode == WECHAT_ID_ACTIVITY || resultCode == MY_INFO_NAME_ACTIVITY)) {
            if (mPresenter != null) {
                mPresenter.initData();
            }
        }


        // If the result intent is null, or it has no "extra_url" Uri, cropping is skipped.
        if (requestCode == TAKE_PHOTO_CODE && data != null) {
            Uri uri = data.getParcelableExtra("extra_url");
            if (uri != null) {
                mPresenter.cropPhoto(uri);
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void showPhoto(String imagePath) {
        mImagePath = imagePath;
        // The URL is built from Global.DEFAULT_USER_HEAD plus the path, and the default icon shows
        // both while loading and if loading fails.
        Glide.with(getActivity()).asBitmap().load(Utils.createImageUrl(Global.DEFAULT_USER_HEAD, imagePath)).placeholder(R.drawable.icon_boy_80).error(R.drawable.icon_boy_80).into(mVIvUserIcon);
    }

    @Override
    public void showNewCheck(boolean isCheckHave, boolean isShowNoPhotoTv) {
        // Three states. With isCheckHave true, the "have photo" text and the new-check mark show
        // and the tip hides, whatever isShowNoPhotoTv is. With isCheckHave false and
        // isShowNoPhotoTv true, only the "no photo" text shows. With both false, the "have photo"
        // text shows together with the review tip.
        if (isCheckHave) {
            mVTvPhotoNone.setVisibility(View.GONE);
            mVTvPhotoHave.setVisibility(View.VISIBLE);
            mVIvNewCheck.setVisibility(View.VISIBLE);
            mVClTip.setVisibility(View.GONE);
        } else {
            mVIvNewCheck.setVisibility(View.GONE);
            if (isShowNoPhotoTv) {
                mVTvPhotoNone.setVisibility(View.VISIBLE);
                mVTvPhotoHave.setVisibility(View.GONE);
                mVClTip.setVisibility(View.GONE);
            } else {
                mVTvPhotoNone.setVisibility(View.GONE);
                mVTvPhotoHave.setVisibility(View.VISIBLE);
                mVClTip.setVisibility(View.VISIBLE);

            }
        }

    }

    @Override
    public void showUserName(String name) {
        // A null or empty name hides the field instead of showing a blank line.
        if (TextUtils.isEmpty(name)) {
            mVTvName.setVisibility(View.GONE);
        } else {
            mVTvName.setVisibility(View.VISIBLE);
            mVTvName.setText(name);
        }

    }

    @Override
    public void showPosition(String position) {
        mVTvPosition.setText(position);
    }

    @Override
    public void showPositionStatus(boolean positionStatus) {
        if (positionStatus) {
            mVIvPositionStatus.setVisibility(View.VISIBLE);
        } else {
            mVIvPositionStatus.setVisibility(View.GONE);
        }
    }


    @Override
    public void showWX(String wx) {
        mVTvWx.setText(wx);
    }

    @Override
    public void showMyPositionToast() {
        LPToast.normal(getResources().getString(R.string.recruit_under_review));

    }

    @Override
    public void isShowNameLeftP(boolean isFirst) {
        if (isFirst) {
            mVImNameRight.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE, so the arrow keeps its space and the row layout does not
            // shift.
            mVImNameRight.setVisibility(View.INVISIBLE);

        }

    }

    @Override
    public void showMyPictureToast() {
        LPToast.normal(getResources().getString(R.string.recruit_my_info_change_picture_tip));
    }

    @Override
    public void showToast(String msg) {
        LPToast.normal(msg);
    }

    /**
     * 我的照片 的dialog
     *
     * @param style 0 时用第一张提示图，否则用第二张
     */
    public void showPhotoDialog(int style) {
        // Only style 0 selects the first hint image; any other value, -1 included, selects the
        // second.
        int resoureId = style == 0 ? R.drawable.recruit_select_user_picture_dialog_hint_img_1 : R.drawable.recruit_select_user_picture_dialog_hint_img_2;
        // Menu order is take photo, choose from album, view large photo. The first two delegate to
        // the presenter, and the last opens the preview with mImagePath.
        new SelectPictureMenu.Builder(this)
                .addMenu(new SelectPictureMenu.IMenu() {

                    @Override
                    public String name() {
                        return getResources().getString(R.string.recruit_my_info_change_take_photo);
                    }

                    @Override
                    public void click() {
                        mPresenter.takePhoto();
                    }
                })
                .addMenu(new SelectPictureMenu.IMenu() {
                    @Override
                    public String name() {
                        return getResources().getString(R.string.recruit_my_info_change_upload_from_album);
                    }

                    @Override
                    public void click() {
                        mPresenter.openAlbum();
                    }
                })
                .addMenu(new SelectPictureMenu.IMenu() {
                    @Override
                    public String name() {
                        return getResources().getString(R.string.recruit_show_big_photo);
                    }

                    @Override
                    public void click() {
                        //查看大图，最新大图
                        SinglePhotoPreviewActivity.show(getActivity(), mImagePath);
                    }
                })
                .setMenuTopImage(resoureId)
                .setMenuTopImageMargin(24)
                .build()
                .show();

    }

    @Override
    public void showNoNet() {
        LPToast.normal(getResources().getString(R.string.recruit_label_connection_problem));

    }

    @Override
    public void setBitmap(Bitmap photo) {
        mVIvUserIcon.setImageBitmap(photo);
    }

    @Override
    public void onPickPhotoFinish(boolean isTakePhoto, Uri uri) {
        // Only the camera case is handled here; when isTakePhoto is false this method does
        // nothing.
        if (isTakePhoto) {
            try {
                // Decodes the image, scales it to 180 by 240 and encodes it to a string, then
                // uploads both the string and the scaled bitmap. A null scaled bitmap skips the
                // upload, and an IOException is printed and also skips it.
                Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), uri);
                Bitmap imgBitMap = ImageUtils.compressBitmapByEqualRatio(bitmap, AVATAR_WIDTH, AVATAR_HEIGHT);
                if (imgBitMap != null) {
                    String img64 = ImageUtils.bitmapToString(imgBitMap);
                    mPresenter.uploadPicture(img64, imgBitMap);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void setDialogStyle(int dialogStyle) {
        mDialogStyle = dialogStyle;
        Intent intent = getIntent();
        // The extra defaults to false, so an intent not built by startMyInfoPageActivity never
        // opens the dialog automatically.
        if (intent.getBooleanExtra(AUTO_SHOW_UPLOAD_PHOTO_DIALOG, false)) {
            mPresenter.clickChangePicture(false);
        }
    }

    @Override
    public void checkSuccess() {
        // Opens the menu with the style stored by setDialogStyle; if that has not run yet, -1
        // selects the second hint image.
        showPhotoDialog(mDialogStyle);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    public void onEventAsync(CropSuccessEvent event) {
        try {
            // Runs the same decode, scale, encode and upload steps as the camera branch of
            // onPickPhotoFinish, on the cropped Uri carried by the event.
            Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), event.croppedUri);
            Bitmap imgBitMap = ImageUtils.compressBitmapByEqualRatio(bitmap, AVATAR_WIDTH, AVATAR_HEIGHT);
            if (imgBitMap != null) {
                String img64 = ImageUtils.bitmapToString(imgBitMap);
                mPresenter.uploadPicture(img64, imgBitMap);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    public static void startMyInfoPageActivity(Activity activity, boolean needShowPhotoDialog) {
        Intent intent = new Intent(activity, MyInfoPageActivity.class);
        intent.putExtra(AUTO_SHOW_UPLOAD_PHOTO_DIALOG, needShowPhotoDialog);
        // Started with startActivity, not for a result, so this page never returns a result code
        // to its caller.
        activity.startActivity(intent);
    }

    @Override
    public Activity getActivitys() {
        return this;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    public NBSTraceUnit _nbs_trace;

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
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

}
