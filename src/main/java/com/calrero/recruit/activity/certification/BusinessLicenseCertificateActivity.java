/*
 * Collects two photos for company certification, a business license and an authorization letter,
 * uploads them through the presenter and submits both returned URLs with the company name. A photo
 * comes from the camera or the album through a picker menu. Its URI arrives through
 * onActivityResult or a TakePhotoSuccessEvent, and showImage stores it in the slot chosen by
 * isCertificatePhoto. Submission is a chain of presenter callbacks: a successful license upload
 * starts the letter upload, and a successful letter upload builds the authorization parameter and
 * submits it. When opened from company creation, the company name can be edited, and picking a
 * license uploads it at once so OCR can compare the name on it with the entered one.
 */
package com.calrero.recruit.activity.certification;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.Glide;
import com.calrero.permission.Permission;
import com.calrero.permission.PermissionListener;
import com.calrero.recruit.R;
import com.calrero.recruit.dialog.CertificationSampleDialog;
import com.calrero.recruit.event.TakePhotoSuccessEvent;
import com.calrero.recruit.fragment.BusinessNameSearchFragment;
import com.calrero.recruit.net.param.auth.BusinessLicenseAuthorizationParam;
import com.calrero.recruit.presenter.certification.BusinessLicenseAuthPresenter;
import com.calrero.recruit.util.DebugLog;
import com.calrero.recruit.util.OnMultiClickListener;
import com.calrero.recruit.util.RPermission;
import com.calrero.recruit.util.Utils;
import com.calrero.recruit.view.IEnterpriseCertificateView;
import com.calrero.recruit.view.IGetCompanyNameByOcrView;
import com.calrero.recruit.widget.Loading;
import com.calrero.recruit.widget.RecruitCustomScrollView;
import com.calrero.recruit.widget.dialog.SelectPictureMenu;
import com.calrero.swift.event.EventBus;
import com.calrero.united.span.LPSpanStringBuilder;
import com.calrero.united.span.style.ForegroundColorStyle;
import com.calrero.widget.toast.LPToast;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.ellaria.analytics.view.AutoTlogHelper;
import com.ellaria.uicomponent.widget.button.LPTenoButton;
import com.ellaria.uicomponent.widget.dialog.LPCommonDialogListener;
import com.ellaria.uicomponent.widget.dialog.LPTenoCommonDialog;

import java.util.HashMap;
import java.util.List;

/**
 * Implements both view interfaces the presenter reports to: template download results, upload
 * results and OCR results all come back here.
 */
public class BusinessLicenseCertificateActivity extends BaseAuthActivity implements IEnterpriseCertificateView, IGetCompanyNameByOcrView {
    public NBSTraceUnit _nbs_trace;
    private TextView mVBackBtn;
    private String mTitleStr;
    private LinearLayout mVDownloadPhotoLayout;
    private ImageView mVUploadPhoto;
    private TextView mVUploadAgainText;
    private ImageView mVUploadPhoto2;
    private ConstraintLayout mVUploadPhotoLayout;
    private ConstraintLayout mVUploadPhotoLayout2;
    private LPTenoButton mVCompleteBtn;
    private BusinessLicenseAuthPresenter mPresenter;

    /**
     * Server URLs returned by the uploads; mPhotoUrl is the license and mPhotoUrl2 the letter, and
     * both go into the submit parameter.
     */
    private String mPhotoUrl;
    private String mPhotoUrl2;

    /**
     * Slot the next chosen picture fills: true for the authorization letter, false for the
     * license. It is set just before the camera or album opens and read later by showImage.
     */
    private boolean isCertificatePhoto = false;

    private TextView mVDownloadPhotoText;
    private TextView mVUploadAgainText2;
    /**
     * Local URIs of the picked pictures; the complete button is enabled once both are non-null.
     */
    private Uri mPhotoUri;
    private Uri mPhotoUri2;
    private String mCompanyName;
    /**
     * Type codes passed to the presenter with each upload and echoed back in onLoadSuccess to tell
     * which upload finished; showPhotoDialog(int) also treats 1 as the license.
     */
    private int LICENSE_TYPE = 1;
    private int AUTH_LETTER_TYPE = 2;
    private String mAreaCode;
    private String mMindustryCode;
    private String mCompanyScale;
    private boolean mIsHunter;
    private RecruitCustomScrollView mScrollView;
    private TextView mVYourCompanyName;

    /**
     * Created on the first edit and reused afterwards, so the same completion listener serves
     * every later edit.
     */
    private BusinessNameSearchFragment.Builder mEditBuilder;

    /**
     * True when a license upload was started by picking a photo in new-company mode, so its
     * success runs OCR instead of moving on to the letter. The complete button resets it to false.
     */
    private boolean flagOcr;
    /**
     * True only when started through startFromCreateCompany; it enables name editing, the
     * immediate license upload with OCR, and the letter-only submit path.
     */
    private boolean isNewComp;
    private TextView mLicenseExampleTV;
    private TextView mAuthExampleTV;
    private LinearLayout mOcrLayout;
    /**
     * Name last read from the license by OCR, set to empty after an OCR failure and null until OCR
     * first reports.
     */
    private String mOcrName;
    private View mOcrLine;
    private LinearLayout mVUploadPhotoItemLayout2;
    private LinearLayout mVUploadPhotoItemLayout;

    /**
     * Opens the screen for an existing company; the industry, area and scale extras stay unset, so
     * submission uses the three-argument parameter.
     */
    public static void startAuthActivity(Activity context, String authTitle, String companyName, boolean isHunter) {
        Intent intent = new Intent(context, BusinessLicenseCertificateActivity.class);
        intent.putExtra("company_name_key", companyName);
        intent.putExtra("is_hunter_key", isHunter);
        intent.putExtra("authentication_title", authTitle);
        context.startActivity(intent);
    }

    /**
     * Opens the screen from company creation, passing the new company's codes and setting
     * authentication_from_new so the name becomes editable and OCR runs.
     */
    public static void startFromCreateCompany(Activity activity, String mTitleParam, String mCompanyName, String mMindustryCode, String mAreaCode, String mCompanyScale) {
        Intent intent = new Intent(activity, BusinessLicenseCertificateActivity.class);
        intent.putExtra("company_name_key", mCompanyName);
        intent.putExtra("industry_Code_key", mMindustryCode);
        intent.putExtra("area_code_key", mAreaCode);
        intent.putExtra("scale_code_key", mCompanyScale);
        intent.putExtra("authentication_from_new", true);
        intent.putExtra("authentication_title", mTitleParam);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recruit_activity_business_license_certificate);
        // Registered here and unregistered in onDestroy, so onEventAsync receives
        // TakePhotoSuccessEvent only while this activity exists.
        EventBus.getDefault().register(this);
        // The presenter takes this activity as both context and view. initView must run before
        // initData, because initData writes into the views that initView looks up.
        mPresenter = new BusinessLicenseAuthPresenter(this, this);
        initView();
        initData();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    private void initView() {
        mVBackBtn = findViewById(R.id.back_btn);
        mVBackBtn.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                finish();
            }
        });
        mVYourCompanyName = findViewById(R.id.your_company_name);

        mScrollView = findViewById(R.id.scroll_view);
        mVUploadPhoto = findViewById(R.id.upload_photo);
        mVUploadAgainText = findViewById(R.id.upload_again_text);
        mVUploadPhotoLayout = findViewById(R.id.upload_photo_layout);
        mVUploadPhotoItemLayout = findViewById(R.id.upload_photo_item_layout);
        // Both the empty upload prompt and its container open the picker for the license slot; the
        // container is made clickable once a photo is shown, which lets the user replace it.
        mVUploadPhotoItemLayout.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                showPhotoDialog(LICENSE_TYPE);
            }
        });
        mVUploadPhotoLayout.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                showPhotoDialog(LICENSE_TYPE);
            }
        });


        mVUploadPhoto2 = findViewById(R.id.upload_photo2);
        mVDownloadPhotoText = findViewById(R.id.download_photo_text);
        mVUploadAgainText2 = findViewById(R.id.upload_again_text2);
        mVUploadPhotoLayout2 = findViewById(R.id.upload_photo_layout2);
        mVUploadPhotoItemLayout2 = findViewById(R.id.upload_photo_item_layout2);
        // Same pairing for the authorization letter slot.
        mVUploadPhotoItemLayout2.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                showPhotoDialog(AUTH_LETTER_TYPE);
            }
        });

        mVUploadPhotoLayout2.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                showPhotoDialog(AUTH_LETTER_TYPE);
            }
        });

        mOcrLayout=findViewById(R.id.layout_company_name_tip);
        mOcrLine=findViewById(R.id.line_company_name);

        mVCompleteBtn = findViewById(R.id.complete_btn);
        mVCompleteBtn.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                /*营业执照已上传时只需上传授权书*/
                if (isNewComp&&mPhotoUri2 != null && !TextUtils.isEmpty(mPhotoUrl)) {
                    Loading.getInstance().loading(BusinessLicenseCertificateActivity.this);
                    mPresenter.uploadAuthenticationImage(BusinessLicenseCertificateActivity.this, mPhotoUri2.toString(), AUTH_LETTER_TYPE);
                } else if (mPhotoUri != null && mPhotoUri2 != null) {
                    flagOcr = false;
                    Loading.getInstance().loading(BusinessLicenseCertificateActivity.this);
                    mPresenter.uploadAuthenticationImage(
                            BusinessLicenseCertificateActivity.this, mPhotoUri.toString(), LICENSE_TYPE);
                }
            }
        });
        // Stays disabled until showImage holds both URIs.
        mVCompleteBtn.setEnabled(false);

        mVDownloadPhotoLayout = findViewById(R.id.download_photo_layout);
        mVDownloadPhotoLayout.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                mPresenter.downloadAuthorizationTemp(BusinessLicenseCertificateActivity.this, mCompanyName);
            }
        });


        mLicenseExampleTV = findViewById(R.id.hint_top);
        mLicenseExampleTV.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                showExampleDialog(R.drawable.business_license_example);
            }
        });


        mAuthExampleTV = findViewById(R.id.hint_bottom);
        mAuthExampleTV.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                showExampleDialog(R.drawable.recruit_authorization_certificate_example);
            }
        });


    }

    private void initData() {
        mCompanyName = getIntent().getStringExtra("company_name_key");
        mVYourCompanyName.setText(mCompanyName);
        mMindustryCode = getIntent().getStringExtra("industry_Code_key");
        mAreaCode = getIntent().getStringExtra("area_code_key");
        mCompanyScale = getIntent().getStringExtra("scale_code_key");
        mIsHunter = getIntent().getBooleanExtra("is_hunter_key", false);
        mTitleStr = getIntent().getStringExtra("authentication_title");
        if (!TextUtils.isEmpty(mTitleStr)) {
            mVBackBtn.setText(mTitleStr);
        }
        isNewComp = getIntent().getBooleanExtra("authentication_from_new", false);

        // Attaches tracking data to the two example links; the type value, 1 or 2, tells the
        // license link from the letter link.
        HashMap<String, String> exposureDataInfo1 = new HashMap<>();
        exposureDataInfo1.put("page_title", mTitleStr);
        exposureDataInfo1.put("type", "1");
        exposureDataInfo1.put("channelCode", "19");
        AutoTlogHelper.setClickDataInfo(mLicenseExampleTV,exposureDataInfo1);

        HashMap<String, String> exposureDataInfo2 = new HashMap<>();
        exposureDataInfo2.put("page_title", mTitleStr);
        exposureDataInfo2.put("type", "2");
        exposureDataInfo2.put("channelCode", "19");
        AutoTlogHelper.setClickDataInfo(mAuthExampleTV,exposureDataInfo2);

        /*新建公司时可编辑公司名称*/
        if (isNewComp){
            mOcrLine.setVisibility(View.VISIBLE);
            mVYourCompanyName.setOnClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    editCompanyName();
                }
            });

        }

    }

    /*编辑公司名称*/
    private void editCompanyName() {
        if (mEditBuilder == null) {
            mEditBuilder = new BusinessNameSearchFragment.Builder()
                    .setEnterpriseType(0)
                    .setSelectCompleteListener(new BusinessNameSearchFragment.SelectCompleteListener() {
                        @Override
                        public void onSelectComplete(String name) {
                            // Keeps the mismatch tip in step with the chosen name: hidden when it
                            // equals the OCR name, shown when it differs, and left as it was when
                            // no OCR name exists.
                            if (!TextUtils.isEmpty(mOcrName)&&mOcrName.equals(name)){
                                mOcrLayout.setVisibility(View.GONE);
                            }else if (!TextUtils.isEmpty(mOcrName)){
                                mOcrLayout.setVisibility(View.VISIBLE);
                            }
                            mCompanyName = name;
                            mVYourCompanyName.setText(mCompanyName);
                        }
                    });
        }
        // Prefills the search with the current name each time it opens.
        mEditBuilder.setCompName(mCompanyName).show(this);

    }

    private void showExampleDialog( int... imgIdArray) {
        CertificationSampleDialog oDialog = new CertificationSampleDialog(this);
        oDialog.setImageResourceId(imgIdArray);
        oDialog.setChannelCode("19");
        oDialog.show();

    }

    /**
     * Maps the type code to the slot flag: 1 means the license (false), and any other value means
     * the authorization letter (true).
     */
    private void showPhotoDialog(int pictureType) {
        if (1 == pictureType) {
            showPhotoDialog(false);
        } else {
            showPhotoDialog(true);
        }
    }

    /**
     * Builds a two-option picker, camera or album, with a sample image on top that matches the
     * slot being filled.
     */
    private void showPhotoDialog(final boolean isCertificate) {
        new SelectPictureMenu.Builder(this)
                .addMenu(new SelectPictureMenu.IMenu() {
                    @Override
                    public void click() {
                        // The slot is recorded only when an option is chosen, so dismissing the
                        // menu leaves the previous slot unchanged.
                        isCertificatePhoto = isCertificate;
                        mPresenter.takePhoto(BusinessLicenseCertificateActivity.this);
                    }

                    @Override
                    public String name() {
                        return "拍照";
                    }
                })
                .addMenu(new SelectPictureMenu.IMenu() {
                    @Override
                    public void click() {
                        // Album access first requests storage permission. On denial a dialog lists
                        // the denied permissions, and the slot is not changed.
                        RPermission.with(getActivity())
                                .permission(Permission.STORAGE)
                                .callback(new PermissionListener() {
                                    @Override
                                    public void onSucceed(int requestCode, List<String> grantPermissions) {
                                        isCertificatePhoto = isCertificate;
                                        mPresenter.openAlbum(BusinessLicenseCertificateActivity.this);
                                    }

                                    @Override
                                    public void onFailed(int requestCode, List<String> deniedPermissions, boolean isNeverAskAgain) {
                                        Utils.showAlwaysDeniedPermissionDialog(BusinessLicenseCertificateActivity.this, deniedPermissions);
                                    }
                                })
                                .start();
                    }

                    @Override
                    public String name() {
                        return "从手机相册选择";
                    }
                })
                .setExpandLayout(R.layout.recruit_menu_top_picture_bg, new SelectPictureMenu.ExpandCallback() {
                    @Override
                    public void onInit(View view) {
                        ImageView imageView = view.findViewById(R.id.example_image);
                        int drawableId = isCertificate ?
                                R.drawable.recruit_authorization_certificate_example :
                                R.drawable.business_license_example;
                        imageView.setImageResource(drawableId);
                    }
                })
                .build()
                .show();
    }

    private void showOcrDialog(String name) {
        // Scrolls to the top so the name field and its mismatch tip are in view behind the dialog.
        mScrollView.scrollTo(0,0);
        HashMap<String, String> exposureDataInfo = new HashMap<>();
        exposureDataInfo.put("role","B");

        // The prefix before the quoted name is 35 characters long, so the colored range from 35 to
        // 37+length covers the opening quote, the name and the closing quote. For example, a
        // 4-character name colors indices 35 through 40.
        CharSequence text = LPSpanStringBuilder.newBuilder(new StringBuilder()
                .append("系统识别到您填写的公司名称与营业执照上的名称不一致，营业执照上的名称为")
                .append("“").append(name).append("”")
                .append("，请仔细核实填写的公司名称。如填写有误，点击“更新”，系统将自动变更为营业执照上的公司名称。")
                .toString())
                .addSpan(new ForegroundColorStyle(Color.parseColor("#0058FF")), 35, 37+name.length())
                .build();

        // Auto-dismiss on click is off, so both button handlers dismiss the dialog themselves. The
        // right button replaces the entered name with the OCR name and hides the tip. Click
        // tracking is attached to a component of the shown dialog.
        AutoTlogHelper.setClickDataInfo(new LPTenoCommonDialog.Builder()
                .setContent(text)
                .setLeftBtnText("忽略提醒")
                .setRightBtnText("更新公司名称")
                .setTitle("温馨提示")
                .setCancelable(true)
                .setOutCancelable(true)
                .setClickAutoDismiss(false)
                .setExposureDataInfo(exposureDataInfo)
                .setListener(new LPCommonDialogListener() {
                    @Override
                    public void onLeftBtnClick(LPTenoCommonDialog dialog) {
                        dialog.dismiss();
                    }

                    @Override
                    public void onRightBtnClick(LPTenoCommonDialog dialog) {
                        mCompanyName=name;
                        mVYourCompanyName.setText(mCompanyName);
                        mOcrLayout.setVisibility(View.GONE);
                        dialog.dismiss();
                    }
                })
                .show(this)
                .findViewByComponent(3), exposureDataInfo);

    }

    /*授权书模板下载成功*/
    @Override
    public void onLoadTempSuccess() {
        // Removes any loading indicator and relabels the download text so the user can download
        // the template again.
        Loading.getInstance().remove();
        LPToast.normal(getString(R.string.recruit_download_template_success));
        mVDownloadPhotoText.setText(R.string.recruit_reDownload_template);
    }

    /*授权书模板下载失败*/
    @Override
    public void onLoadTempError() {
        Loading.getInstance().remove();
        LPToast.normal(getString(R.string.recruit_download_template_fail));
    }


    /*OCR 识别成功*/
    @Override
    public void ocrSuccess(String name) {
        // Stores the OCR name so editCompanyName can compare against it later. A mismatch with the
        // current name shows the tip and the dialog; a match hides the tip.
        mOcrName=name;
        if (!mCompanyName.equals(name)){
            mOcrLayout.setVisibility(View.VISIBLE);
            showOcrDialog(name);
        }else {
            mOcrLayout.setVisibility(View.GONE);
        }
    }

    /*OCR 识别失败*/
    @Override
    public void ocrFailed() {
        // Clearing the OCR name means later name edits no longer change the tip's visibility.
        mOcrName="";
        mOcrLayout.setVisibility(View.GONE);

    }

    /*图片上传成功*/
    @Override
    public void onLoadSuccess(String url, int type) {
        // The loading indicator stays up through the license step because another request follows
        // either way; it is removed only when the letter upload finishes.
        if (LICENSE_TYPE == type) {
            mPhotoUrl = url;
            /*新建公司选图后先识别营业执照上的名称，提交时继续上传授权书*/
            if (flagOcr){
                mPresenter.getNameByOCR(this,mPhotoUrl);
            }else {
                // Reads the letter URI here; the complete button starts this path only after both
                // URIs are set.
                mPresenter.uploadAuthenticationImage(BusinessLicenseCertificateActivity.this,
                        mPhotoUri2.toString(), AUTH_LETTER_TYPE);
            }
        } else if (AUTH_LETTER_TYPE == type) {
            Loading.getInstance().remove();
            mPhotoUrl2 = url;
            BusinessLicenseAuthorizationParam authorizationParam;
            // Without an industry code, as on the existing-company route, only the name and the
            // two URLs are sent. Otherwise the new company's area, industry and scale are sent as
            // well.
            if (TextUtils.isEmpty(mMindustryCode)) {
                authorizationParam = new BusinessLicenseAuthorizationParam(mCompanyName, mPhotoUrl, mPhotoUrl2);
            } else {
                authorizationParam = new BusinessLicenseAuthorizationParam(mCompanyName, mPhotoUrl, mPhotoUrl2, mAreaCode, mMindustryCode, mCompanyScale);
            }
            mPresenter.submitAuthorization(BusinessLicenseCertificateActivity.this, authorizationParam);
        }
    }

    /*图片上传失败*/
    @Override
    public void onLoadFailure(String message) {
        // Clears the indicator after a failure at either step. The stored URIs and the enabled
        // button remain, so the user can press complete again.
        Loading.getInstance().remove();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        DebugLog.D("requestCode:", requestCode, "resultCode:", resultCode, "data:", data);
        // Handles the camera result: a photo is shown only for request code 273 with RESULT_OK and
        // a capture URI kept by the presenter. runOnUiThread runs the action at once here, because
        // this callback is already on the main thread.
        if (requestCode == 273 && resultCode == RESULT_OK && mPresenter.getTakeUri() != null) {
            Uri uri = mPresenter.getTakeUri();
            DebugLog.D("uri:", uri);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showImage(uri);
                }
            });
        }
        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * Receives pictures delivered as TakePhotoSuccessEvent. showImage is posted to the main thread
     * because it updates views and starts a Glide load.
     */
    public void onEventAsync(TakePhotoSuccessEvent event) {
        DebugLog.D("CropSuccessEvent:", event);
        if (event.photoUri != null) {
            Uri uri = event.photoUri;
            DebugLog.D("uri:", uri);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showImage(uri);
                }
            });
        }
    }

    private void showImage(Uri uri) {
        // Ignores null or empty URIs and a destroyed activity, since a result or event may arrive
        // after the screen is gone.
        if (uri == null || TextUtils.isEmpty(uri.toString()) || isDestroyed()) {
            return;
        }
        DebugLog.D("url:", uri.toString(), "isCompanyPhoto", isCertificatePhoto);
        // Letter slot: hides the template download and the empty prompt, shows the re-upload hint
        // and keeps the URI for submission.
        if (isCertificatePhoto) {
            Glide.with(this)
                    .asBitmap()
                    .load(uri)
                    .into(mVUploadPhoto2);
            mVDownloadPhotoLayout.setVisibility(View.GONE);
            mVUploadPhotoItemLayout2.setVisibility(View.GONE);
            mVUploadAgainText2.setVisibility(View.VISIBLE);
            mVUploadPhotoLayout2.setClickable(true);
            mPhotoUri2 = uri;
        } else {
            Glide.with(this)
                    .asBitmap()
                    .load(uri)
                    .into(mVUploadPhoto);
            mVUploadPhotoItemLayout.setVisibility(View.GONE);
            mVUploadAgainText.setVisibility(View.VISIBLE);
            mVUploadPhotoLayout.setClickable(true);
            mPhotoUri = uri;
            // In new-company mode the license is uploaded right away with flagOcr set, so
            // onLoadSuccess sends its URL to OCR and the name can be checked before submitting.
            if (isNewComp){
                flagOcr=true;
                Loading.getInstance().loading(BusinessLicenseCertificateActivity.this);
                mPresenter.uploadAuthenticationImage(BusinessLicenseCertificateActivity.this, mPhotoUri.toString(), LICENSE_TYPE);
            }

        }
        // Submission becomes possible only when both slots are filled. Nothing here disables the
        // button again, because replacing a photo keeps both URIs non-null.
        if (mPhotoUri != null && mPhotoUri2 != null) {
            mVCompleteBtn.setEnabled(true);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Reports the key press to the monitoring agent before normal handling.
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        // Restart timing is reported to the monitoring agent around the normal restart.
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        // Resume timing is reported to the monitoring agent around the normal resume.
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        // Marks the activity as started for the monitoring agent's foreground tracking.
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        // Marks the activity as stopped for the monitoring agent's foreground tracking.
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
