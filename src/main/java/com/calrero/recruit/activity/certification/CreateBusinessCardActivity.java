/*
 * Collects the user's name, current company, job title and an optional avatar, then saves them
 * through PersonalDetailsPresenter. On start the presenter fetches existing user info, and
 * onUserInfoData fills only the fields that have non-empty values. Company and position are edited
 * in their own activities and come back as a UserInfoEvent. An avatar goes from the picker through
 * cropping; then onPickPhotoFinish or a CropSuccessEvent scales it and stores it as a string in
 * mPhotoString, which checkDes sends with the text fields. Swipe-back is off and back sends the
 * user to the home screen instead of closing the page.
 */
package com.calrero.recruit.activity.certification;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.calrero.photocut.event.CropSuccessEvent;
import com.calrero.recruit.R;
import com.calrero.recruit.activity.CompanyNameActivity;
import com.calrero.recruit.activity.PositionNameActivity;
import com.calrero.recruit.dialog.AuthMoreDialog;
import com.calrero.recruit.event.UserInfoEvent;
import com.calrero.recruit.net.param.SaveUserInfoParam;
import com.calrero.recruit.net.result.GetUserInfoResult;
import com.calrero.recruit.presenter.certification.PersonalDetailsPresenter;
import com.calrero.recruit.util.DebugLog;
import com.calrero.recruit.util.HideKeyBroadUtils;
import com.calrero.recruit.util.ImageUtils;
import com.calrero.recruit.util.OnMultiClickListener;
import com.calrero.recruit.util.Utils;
import com.calrero.recruit.util.manager.REUserInfoManager;
import com.calrero.recruit.view.IPersonalDetailsView;
import com.calrero.recruit.widget.CircleImageView;
import com.calrero.recruit.widget.RecruitInputLineStyle;
import com.calrero.recruit.widget.dialog.SelectPictureMenu;
import com.calrero.swift.event.EventBus;
import com.calrero.widget.toast.LPToast;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.ellaria.uicomponent.widget.button.LPTenoButton;

import java.io.IOException;

/**
 * 创建名片页面
 */
public class CreateBusinessCardActivity extends BaseAuthActivity implements IPersonalDetailsView {

    /**
     * Target width and height passed to ImageUtils.compressBitmapByEqualRatio for every avatar
     * before it becomes mPhotoString.
     */
    private static final int AVATAR_WIDTH = 180;
    private static final int AVATAR_HEIGHT = 240;

    public NBSTraceUnit _nbs_trace;

    private CircleImageView mVHeadImage;
    private RecruitInputLineStyle mVNameEdit;
    private TextView mVCompanyName;
    private TextView mVPositionName;
    private LPTenoButton mCompleteBtn;
    private View mVCompanyBtn;
    private View mVPositionBtn;
    private TextView mVActionMore;
    /**
     * Avatar as produced by ImageUtils.bitmapToString; it stays null until a crop succeeds and is
     * saved as is in that case.
     */
    private String mPhotoString;

    private PersonalDetailsPresenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recruit_activity_business_card);

        //屏蔽滑动返回
        setSwipeBackEnable(false);
        // The presenter must exist before initData, which calls getUserInfo on it, and before any
        // click handler runs.
        mPresenter = new PersonalDetailsPresenter(this, this);
        // Registered so onEventMainThread and onEventAsync receive company/position and crop
        // events; unregistered in onDestroy.
        EventBus.getDefault().register(this);
        initView();
        initData();
        initClick();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    private void initView() {
        mVHeadImage = findViewById(R.id.business_card_head_img);
        mVNameEdit = findViewById(R.id.business_card_name_edit);
        mVCompanyName = findViewById(R.id.business_card_company_name);
        mVPositionName = findViewById(R.id.business_card_position_name);

        mVCompanyName.setClickable(true);
        mVPositionName.setClickable(true);

        mCompleteBtn = findViewById(R.id.business_card_complete_btn);
        mVCompanyBtn = findViewById(R.id.business_card_company_btn);
        mVPositionBtn = findViewById(R.id.business_card_position_btn);
        mVActionMore = findViewById(R.id.action_more);
        // The more-actions entry is hidden whenever Utils.isSingleB() is true.
        if(Utils.isSingleB()) {
            mVActionMore.setVisibility(View.GONE);
        }
    }

    private void initData() {
        mPresenter.getUserInfo();
    }

    private void initClick() {
        mVCompanyBtn.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                mVNameEdit.getInput().clearFocus();
                // 进入公司名称页
                CompanyNameActivity.startCompanyNameActivity(CreateBusinessCardActivity.this);
            }
        });
        mVPositionBtn.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                mVNameEdit.getInput().clearFocus();
                // 进入职位名称页
                PositionNameActivity.startPositionNameActivity(CreateBusinessCardActivity.this);
            }
        });
        mCompleteBtn.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                checkDes();
            }
        });
        mVHeadImage.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                mVNameEdit.getInput().clearFocus();
                showPhotoDialog();
            }
        });
        mVActionMore.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                AuthMoreDialog.show(getActivity());
            }
        });
    }

    /**
     * Validates in a fixed order and shows only the first failure: empty name, one-character name,
     * empty company, empty position. Length counts chars, so a name such as "A" fails the second
     * check while "AB" passes. The avatar is not checked, and mPhotoString may still be null when
     * the param is built.
     */
    private void checkDes() {
        if (TextUtils.isEmpty(mVNameEdit.getText().toString())) {
            LPToast.normal("请填写你的姓名");
            return;
        }
        if (mVNameEdit.getText().length() <= 1) {
            LPToast.normal(getResources().getString(R.string.recruit_name_fail));
            return;
        }
        if (TextUtils.isEmpty(mVCompanyName.getText().toString())) {
            LPToast.normal("请填写当前就职的公司");
            return;
        }
        if (TextUtils.isEmpty(mVPositionName.getText().toString())) {
            LPToast.normal("请填写明确的职务");
            return;
        }
        mPresenter.saveUserInfo(new SaveUserInfoParam(mVNameEdit.getText().toString(), mVCompanyName.getText().toString(), mVPositionName.getText().toString(), mPhotoString));
    }

    @Override
    public void onUserInfoData(final GetUserInfoResult result) {
        // Any level of the result may be missing; on-screen values are replaced only by non-empty
        // server values, so an empty curCompany leaves the field as it is.
        if (result != null && result.data != null && result.data.userBaseInfoForm != null) {
            if (!TextUtils.isEmpty(result.data.userBaseInfoForm.userName)) {
                try {
                    mVNameEdit.setText(result.data.userBaseInfoForm.userName);
                    // Puts the cursor after the loaded name; any exception from setting text or
                    // selection is caught and printed, so the company and position are still
                    // filled.
                    mVNameEdit.setSelection(result.data.userBaseInfoForm.userName.length());
                } catch (Exception e){
                    e.printStackTrace();
                }
            }
            if (!TextUtils.isEmpty(result.data.userBaseInfoForm.curCompany)) {
                mVCompanyName.setText(result.data.userBaseInfoForm.curCompany);
            }
            if (!TextUtils.isEmpty(result.data.userBaseInfoForm.curJobPosition)) {
                mVPositionName.setText(result.data.userBaseInfoForm.curJobPosition);
            }
        }
    }

    /**
     * 更换头像
     */
    public void showPhotoDialog() {
        new SelectPictureMenu.Builder(this)
                .addMenu(new SelectPictureMenu.IMenu() {
                    @Override
                    public String name() {
                        return getResources().getString(R.string.recruit_my_info_change_take_photo);
                    }

                    @Override
                    public void click() {
                        // The camera option hands 4 to the presenter's takePhoto; the album option
                        // calls openAlbum with no permission request here.
                        mPresenter.takePhoto(4);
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
                .setMenuTopImage(R.drawable.recruit_select_user_picture_dialog_hint_img_1)
                .setMenuTopImageMargin(24.0F)
                .build()
                .show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // With request code 273 the picked image Uri is read from the "extra_url" extra and handed
        // to cropPhoto; resultCode is not checked, so any result carrying that extra is cropped.
        if (requestCode == 273 && data != null) {
            Uri uri = data.getParcelableExtra("extra_url");
            if (uri != null) {
                mPresenter.cropPhoto(uri);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void closeActivity() {
        // Called by the presenter through IPersonalDetailsView; it reinitialises REUserInfoManager
        // and does not finish the activity.
        REUserInfoManager.getInstance().init();
    }

    @Override
    public void onPickPhotoFinish(boolean ifSuccess, Uri croppedUri) {
        // On success the cropped image is decoded through the content resolver, scaled to the
        // avatar bounds, stored in mPhotoString and shown; a failed crop, a null decode or an
        // IOException leaves the previous avatar and mPhotoString in place.
        if (ifSuccess) {
            try {
                Bitmap newBitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), croppedUri);
                if(newBitmap == null) {
                    return;
                }
                newBitmap = ImageUtils.compressBitmapByEqualRatio(newBitmap, AVATAR_WIDTH, AVATAR_HEIGHT);
                if (newBitmap != null) {
                    mPhotoString = ImageUtils.bitmapToString(newBitmap);
                    mVHeadImage.setImageBitmap(newBitmap);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // HideKeyBroadUtils gets each touch before normal dispatch so it can hide the keyboard;
        // the event is still passed on.
        HideKeyBroadUtils.hide(this, event);
        return super.dispatchTouchEvent(event);
    }

    public void onEventMainThread(UserInfoEvent event) {
        // Empty company or position values in the event don't clear what is already shown.
        if (event != null) {
            if (!TextUtils.isEmpty(event.companyName)) {
                mVCompanyName.setText(event.companyName);
            }
            if (!TextUtils.isEmpty(event.positionName)) {
                mVPositionName.setText(event.positionName);
            }
        }
    }

    /**
     * Same decode-and-scale as onPickPhotoFinish, run from the bus's async delivery; the bitmap
     * reaches the view through post, so setImageBitmap runs on the UI thread, while mPhotoString
     * is written directly from this thread.
     */
    public void onEventAsync(CropSuccessEvent event) {
        try {
            Bitmap newBitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), event.croppedUri);
            newBitmap = ImageUtils.compressBitmapByEqualRatio(newBitmap, AVATAR_WIDTH, AVATAR_HEIGHT);
            DebugLog.D("newBitmap", newBitmap);
            if (newBitmap != null) {
                mPhotoString = ImageUtils.bitmapToString(newBitmap);
                final Bitmap bitmap = newBitmap;
                mVHeadImage.post(new Runnable() {
                    @Override
                    public void run() {
                        mVHeadImage.setImageBitmap(bitmap);
                    }
                });
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onBackPressed() {
        // super is not called, so back does not finish this page: it launches the home screen in a
        // new task and leaves the activity alive. A failure to start that intent is only printed.
        try {
            Intent home = new Intent(Intent.ACTION_MAIN);
            home.addCategory(Intent.CATEGORY_HOME);
            home.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            startActivity(home);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public Activity getActivity() {
        // Supplies this activity to the view interface and to AuthMoreDialog.
        return this;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // This and the remaining overrides add tracing hooks around the base lifecycle and key
        // handling; each still calls super.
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
