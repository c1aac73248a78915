/*
 * Runs the hand-held business license step of certification: the user picks or shoots a photo,
 * sees a preview, then uploads it and submits it with the company name. A photo reaches this
 * screen two ways, through onActivityResult for request code 273 or through a
 * TakePhotoSuccessEvent on the event bus, and both set mPhotoUri and enable the complete button.
 * Pressing complete shows a loading indicator and asks HandBusinessLicensePresenter to upload the
 * image. The presenter answers through onLoadSuccess, which submits the returned path, or through
 * onLoadFailure. The event bus registration made in onCreate is released in onDestroy.
 */
package com.calrero.recruit.activity.certification;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.calrero.permission.Permission;
import com.calrero.recruit.R;
import com.calrero.recruit.dialog.CertificationSampleDialog;
import com.calrero.recruit.event.TakePhotoSuccessEvent;
import com.calrero.recruit.presenter.certification.HandBusinessLicensePresenter;
import com.calrero.recruit.util.DebugLog;
import com.calrero.recruit.util.OnMultiClickListener;
import com.calrero.recruit.util.RPermission;
import com.calrero.recruit.util.SpannableTextHelper;
import com.calrero.recruit.view.IBusinessLicenseIdCardView;
import com.calrero.recruit.widget.Loading;
import com.calrero.recruit.widget.button.RCustomButton;
import com.calrero.recruit.widget.dialog.SelectPictureMenu;
import com.calrero.swift.event.EventBus;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.ellaria.analytics.aspect.AspectExecution;
import com.ellaria.analytics.view.AutoTlogHelper;

import java.util.HashMap;

/**
 * 手持营业执照认证
 */
public class HandBusinessLicenseAuthActivity extends BaseAuthActivity implements IBusinessLicenseIdCardView {
    public NBSTraceUnit _nbs_trace;
    /**
     * Company name from the launching intent; shown on screen and passed to the submit call after
     * a successful upload.
     */
    private String mCompanyName;
    private TextView mVBackBtn;
    private TextView mVAuthenticationDes;
    private TextView mVYourCompanyName;
    private ImageView mVUploadPhoto;
    private TextView mVUploadPhotoText;
    private TextView mVUploadAgainText;
    private FrameLayout mVUploadPhotoLayout;
    private RCustomButton mVCompleteBtn;

    private HandBusinessLicensePresenter mPresenter;

    private CertificationSampleDialog mCertificationSampleDialog;
    /**
     * Uri of the currently chosen photo; null until a photo arrives, and while null the complete
     * button stays disabled and its click does nothing.
     */
    private Uri mPhotoUri;
    private String mTitleStr;
    /**
     * Hunter flag from the launching intent, read with a default of false and forwarded unchanged
     * to submitHandLicense.
     */
    private boolean mIsHunter;

    /**
     * Starts this screen; the three extra keys must match the ones initData reads, and a null or
     * empty title leaves the back button's layout text in place.
     */
    public static void startHandBusinessLicenseAuthActivity(Activity activity, String title, String companyName, boolean isHunter) {
        Intent intent = new Intent(activity, HandBusinessLicenseAuthActivity.class);
        intent.putExtra("company_name_key", companyName);
        intent.putExtra("is_hunter_key", isHunter);
        intent.putExtra("authentication_title", title);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recruit_activity_holding_business_license_authentication);

        // Subscribes this activity so TakePhotoSuccessEvent reaches onEventAsync; the matching
        // unregister is in onDestroy.
        EventBus.getDefault().register(this);

        mPresenter = new HandBusinessLicensePresenter(this);
        // initView must run before initData, because initData writes into the views that initView
        // looks up.
        initView();
        initData();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    private void initView() {
        mVBackBtn = findViewById(R.id.back_btn);
        mVAuthenticationDes = findViewById(R.id.authentication_des);
        mVYourCompanyName = findViewById(R.id.your_company_name);
        mVUploadPhoto = findViewById(R.id.upload_photo);
        mVUploadPhotoText = findViewById(R.id.upload_photo_text);
        mVUploadAgainText = findViewById(R.id.upload_again_text);
        mVUploadPhotoLayout = findViewById(R.id.upload_photo_layout);
        mVCompleteBtn = findViewById(R.id.complete_btn);

        mVBackBtn.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                finish();
            }
        });

        // Builds the description as plain text followed by a colored, clickable sample link that
        // opens the example dialog.
        SpannableTextHelper.integratedText(mVAuthenticationDes, new SpannableTextHelper.TextSpanBean().setCharSequence(getString(R.string.recruit_business_license_authentication_des)), new SpannableTextHelper.TextSpanBean()
                .setCharSequence(getString(R.string.recruit_see_sample)).setColorId(R.color.color_base_FF6644).setClickableSpan(new ClickableSpan() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                try {
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {
                }
                // The sample dialog is built on the first click only and then reused, so later
                // clicks just show it again.
                if (mCertificationSampleDialog == null) {
                    mCertificationSampleDialog = new CertificationSampleDialog(HandBusinessLicenseAuthActivity.this);
                    mCertificationSampleDialog.setImageResourceId(R.drawable.hand_business_license_example);
                    mCertificationSampleDialog.setChannelCode("14");
                }
                mCertificationSampleDialog.show();
                NBSActionInstrumentation.onClickEventExit();
            }
        }));

        // Both the prompt text and the whole photo area open the same picture menu, so the user
        // can choose again after a photo is shown.
        mVUploadPhotoText.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                showPhotoDialog();
            }
        });

        mVUploadPhotoLayout.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                showPhotoDialog();
            }
        });

        mVCompleteBtn.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // The button is disabled until mPhotoUri is set, and this check keeps a null Uri
                // from reaching the upload.
                if (mPhotoUri != null) {
                    // The loading indicator shown here is removed by onLoadSuccess or
                    // onLoadFailure.
                    Loading.getInstance().loading(HandBusinessLicenseAuthActivity.this);
                    mPresenter.uploadAuthenticationImage(HandBusinessLicenseAuthActivity.this, mPhotoUri.toString());
                }
            }
        });
        mVCompleteBtn.setEnabled(false);
    }

    /**
     * Shows a two-item menu with an example image on top: the camera item goes straight to the
     * presenter, while the album item first requests storage permission and opens the album only
     * in the success callback.
     */
    private void showPhotoDialog() {
        new SelectPictureMenu.Builder(this).addMenu(new SelectPictureMenu.IMenu() {
            @Override
            public void click() {
                mPresenter.takePhoto(getActivity());
            }

            @Override
            public String name() {
                return "拍照";
            }
        }).addMenu(new SelectPictureMenu.IMenu() {
            @Override
            public void click() {
                RPermission.quickPermission(getActivity(), new RPermission.QuickCallBack() {
                    @Override
                    public void onPermissionSuccess() {
                        mPresenter.openAlbum(getActivity());
                    }

                }, Permission.STORAGE);
            }

            @Override
            public String name() {
                return "从手机相册选择";
            }
        }).setExpandLayout(R.layout.recruit_menu_top_picture_bg, new SelectPictureMenu.ExpandCallback() {
            @Override
            public void onInit(View expandLayout) {
                ((ImageView) expandLayout.findViewById(R.id.example_image)).setImageResource(R.drawable.hand_business_license_example);
            }
        }).build().show();
    }

    private void initData() {
        mCompanyName = getIntent().getStringExtra("company_name_key");
        mVYourCompanyName.setText(mCompanyName);

        mIsHunter = getIntent().getBooleanExtra("is_hunter_key", false);

        mTitleStr = getIntent().getStringExtra("authentication_title");
        if (!TextUtils.isEmpty(mTitleStr)) {
            mVBackBtn.setText(mTitleStr);
        }

        // Attaches analytics data to the description view; page_title is used as given, so it is
        // null when no title was passed.
        HashMap<String, Object> map = new HashMap<>();
        map.put("page_title", mTitleStr);
        map.put("type", "5");
        map.put("channelCode", "14");
        AutoTlogHelper.setClickDataInfo(mVAuthenticationDes,map);

    }

    @Override
    public void onLoadSuccess(String imagePath) {
        // Hides the upload indicator, then submits the uploaded image path from the presenter
        // together with the company name and the hunter flag.
        Loading.getInstance().remove();
        mPresenter.submitHandLicense(this, mCompanyName, imagePath, mIsHunter);
    }

    @Override
    public void onLoadFailure(String errorInfo) {
        // Only hides the indicator; mPhotoUri and the enabled button are kept, so pressing
        // complete again retries the upload with the same photo.
        Loading.getInstance().remove();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        DebugLog.D("requestCode:", requestCode, "resultCode:", resultCode, "data:", data);
        // Handles the camera return for request code 273 with RESULT_OK only; the photo Uri comes
        // from the presenter, not from the result intent, and a null Uri leaves the screen
        // unchanged.
        if (requestCode == 273 && resultCode == Activity.RESULT_OK) {
            // 拍照返回
            Uri uri = mPresenter.getTakeUri();
            if (uri != null) {
                DebugLog.D("uri:", uri);
                // Previews the photo, swaps the prompt for the upload-again text, keeps the area
                // clickable for reselection, stores the Uri and enables completion; onEventAsync
                // applies the same steps.
                Glide.with(this).asBitmap().load(uri).into(mVUploadPhoto);
                mVUploadPhotoText.setVisibility(View.GONE);
                mVUploadAgainText.setVisibility(View.VISIBLE);
                mVUploadPhotoLayout.setClickable(true);
                mPhotoUri = uri;
                mVCompleteBtn.setEnabled(true);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * Receives photos delivered on the event bus and ignores events whose photoUri is null.
     */
    public void onEventAsync(TakePhotoSuccessEvent event) {
        DebugLog.D("CropSuccessEvent:", event);
        if (event.photoUri != null) {
            final Uri uri = event.photoUri;
            // The view changes are posted to the photo layout so they run on the UI thread; the
            // Uri is held in a final local for the Runnable.
            mVUploadPhotoLayout.post(new Runnable() {
                @Override
                public void run() {
                    Glide.with(HandBusinessLicenseAuthActivity.this).asBitmap().load(uri).into(mVUploadPhoto);
                    mVUploadPhotoText.setVisibility(View.GONE);
                    mVUploadAgainText.setVisibility(View.VISIBLE);
                    mVUploadPhotoLayout.setClickable(true);
                    mPhotoUri = uri;
                    mVCompleteBtn.setEnabled(true);
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate so no further photo events are delivered to this
        // activity once it is destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // This and the lifecycle overrides below only surround the normal superclass call with
        // tracing instrumentation.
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
