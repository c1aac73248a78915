/*
 * Lets a recruiter certify a company by photographing or picking a business license image,
 * previewing it and submitting it. The two static starters put the company name and title, plus
 * either industry, area and scale codes or a hunter flag, into the Intent, and initData reads them
 * back. A chosen image arrives either in onActivityResult or as a TakePhotoSuccessEvent. Either
 * path stores mPhotoUri, shows the preview and enables the submit button. Submitting asks the
 * presenter to upload the image. onLoadSuccess then builds a BusinessLicenseParam from the
 * returned picture URL and the Intent data and hands it to the presenter.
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
import com.calrero.recruit.R;
import com.calrero.recruit.dialog.CertificationSampleDialog;
import com.calrero.recruit.event.TakePhotoSuccessEvent;
import com.calrero.recruit.net.param.auth.BusinessLicenseParam;
import com.calrero.recruit.presenter.certification.CompanyLicenseCertificatePresenter;
import com.calrero.recruit.util.DebugLog;
import com.calrero.recruit.util.OnMultiClickListener;
import com.calrero.recruit.util.RecruitDispatchManager;
import com.calrero.recruit.view.IBusinessLicenseIdCardView;
import com.calrero.recruit.widget.Loading;
import com.calrero.recruit.widget.dialog.SelectPictureMenu;
import com.calrero.swift.event.EventBus;
import com.calrero.united.span.LPSpanStringBuilder;
import com.calrero.united.span.style.ForegroundColorStyle;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.ellaria.analytics.view.AutoTlogHelper;
import com.ellaria.uicomponent.widget.button.LPTenoButton;

import java.util.HashMap;
import java.util.Map;

/**
 * @apiNote 营业执照认证页
 */
public class BusinessLicenseAuthenticationActivity extends BaseAuthActivity implements IBusinessLicenseIdCardView {

    public NBSTraceUnit _nbs_trace;
    /**
     * URI of the image chosen last; it stays null until a photo arrives, and the submit click does
     * nothing while it is null.
     */
    private Uri mPhotoUri;
    private TextView mVBackBtn;
    private TextView mVUploadAgainText;
    private LPTenoButton mVCompleteBtn;
    private LinearLayout mUploadLayout;
    private ConstraintLayout mPhotoLayout;
    private ImageView mVUploadPhoto;
    private TextView mVUploadPhotoText;
    private TextView mVYourCompanyName;
    private String mCompanyName;
    private String mMindustryCode;
    private String mAreaCode;
    private String mScaleCode;
    private String mTitleStr;
    private boolean mIsHunter;
    // 营业执照认证提示
    private TextView mWarmTv;
    // 营业执照拍摄示例
    private TextView mExampleTv;
    // 认证弹窗引导
    private CertificationSampleDialog mCertificationSampleDialog;
    /**
     * Created in onCreate before the views are wired. It does the camera, album, upload and submit
     * work and calls back into onLoadSuccess and onLoadFailure through IBusinessLicenseIdCardView.
     */
    private CompanyLicenseCertificatePresenter mPresenter;
    /**
     * from add company page to business license
     *
     * @param activity
     */
    public static void  startFromCreateCompany(Activity activity, String title, String companyName,
                                               String industryCode, String areaCode, String scaleCode) {
        // Puts the industry, area and scale codes in the Intent; a non-empty industry code is what
        // later selects the five-argument BusinessLicenseParam in onLoadSuccess.
        Intent intent = new Intent(activity, BusinessLicenseAuthenticationActivity.class);
        intent.putExtra("company_name_key", companyName);
        intent.putExtra("industry_Code_key", industryCode);
        intent.putExtra("area_code_key", areaCode);
        intent.putExtra("scale_code_key", scaleCode);
        intent.putExtra("authentication_title", title);
        activity.startActivity(intent);
    }

    /**
     * from choose certification page to business license
     *
     * @param activity      some activity
     * @param companyName   some company name
     * @param isHunterRight is hunter or recruiter
     */
    public static void startFromChooseAuth(Activity activity, String title, String companyName, boolean isHunterRight) {
        // No industry code is put here, so getStringExtra returns null for it in initData.
        // onLoadSuccess therefore builds the two-argument BusinessLicenseParam from the name and
        // picture URL only.
        Intent intent = new Intent(activity, BusinessLicenseAuthenticationActivity.class);
        intent.putExtra("company_name_key", companyName);
        intent.putExtra("is_hunter_key", isHunterRight);
        intent.putExtra("authentication_title", title);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recruit_activity_auth_business_license_pay);
        // Registration is needed for onEventAsync to receive TakePhotoSuccessEvent; onDestroy
        // undoes it.
        EventBus.getDefault().register(this);
        mPresenter = new CompanyLicenseCertificatePresenter(this);
        // initView must run before initData, because initData writes into mVYourCompanyName,
        // mVBackBtn and mExampleTv, which only initView looks up.
        initView();
        initData();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    private void initView() {
        mVBackBtn = findViewById(R.id.back_btn);
        mVUploadPhoto = findViewById(R.id.upload_photo);
        mVUploadPhotoText = findViewById(R.id.upload_photo_text);
        mUploadLayout = findViewById(R.id.upload_photo_item_layout);
        mPhotoLayout = findViewById(R.id.upload_photo_layout);
        mVCompleteBtn = findViewById(R.id.submit);
        mVBackBtn.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                finish();
            }
        });
        mExampleTv = findViewById(R.id.hint_top);
        mWarmTv = findViewById(R.id.tv_warm_tip_1);
        mVUploadPhotoText.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                showPhotoDialog();
            }
        });
        // 拍摄示例图
        mExampleTv.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                // The sample dialog is built on the first tap only and reused for every later tap.
                if (mCertificationSampleDialog == null) {
                    mCertificationSampleDialog = new CertificationSampleDialog(BusinessLicenseAuthenticationActivity.this);
                    mCertificationSampleDialog.setImageResourceId(R.drawable.business_license_example);
                    mCertificationSampleDialog.setChannelCode("0");
                }
                mCertificationSampleDialog.show();
            }
        });

        mVUploadAgainText = findViewById(R.id.upload_again_text);
        mVUploadAgainText.setVisibility(View.GONE);
        mVCompleteBtn.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                // A second guard next to the disabled state: without a photo URI nothing is
                // uploaded and no loading indicator is shown.
                if (mPhotoUri != null) {
                    // This loading indicator is removed in onLoadSuccess or onLoadFailure,
                    // whichever the presenter calls after the upload.
                    Loading.getInstance().loading(BusinessLicenseAuthenticationActivity.this);
                    mPresenter.uploadAuthenticationImage(BusinessLicenseAuthenticationActivity.this, mPhotoUri.toString());
                }
            }
        });

        // The button starts disabled and is enabled only by the two photo-arrival paths.
        mVCompleteBtn.setEnabled(false);


        mVYourCompanyName = findViewById(R.id.your_company_name);
        String highlightWarmStr = String.format("【%1$s】", mCompanyName);

        // 营业执照：复印件且加盖企业公章/合同章/人力资源章
        int cursorColor = Color.parseColor("#0058FF");
        // Each listed phrase in the three-line notice is drawn in the highlight colour, and the
        // result is bound to mWarmTv.
        LPSpanStringBuilder
                .newBuilder(
                        "1、上传营业执照复印件且加盖企业公章/合同章/人力资源章\n" +
                                "2、营业执照企业名称与已填写企业名称一致\n" +
                                "3、请确保材料清晰、完整、可辨认"
                )
                .addSpan(new ForegroundColorStyle(cursorColor), "复印件", new int[]{0})
                .addSpan(new ForegroundColorStyle(cursorColor), "加盖企业公章", new int[]{0})
                .addSpan(new ForegroundColorStyle(cursorColor), "合同章", new int[]{0})
                .addSpan(new ForegroundColorStyle(cursorColor), "人力资源章", new int[]{0})
                .bindView(mWarmTv);

        // Attaches this key/value data to the submit button for click logging by AutoTlogHelper.
        Map<String, String> agent = new HashMap<>();
        agent.put("is_supply", "2");
        AutoTlogHelper.setClickDataInfo(mVCompleteBtn, agent);
    }

    private void initData() {
        mCompanyName = getIntent().getStringExtra("company_name_key");
        mVYourCompanyName.setText(mCompanyName);
        mMindustryCode = getIntent().getStringExtra("industry_Code_key");
        mAreaCode = getIntent().getStringExtra("area_code_key");
        mScaleCode = getIntent().getStringExtra("scale_code_key");
        mIsHunter = getIntent().getBooleanExtra("is_hunter_key", false);
        mTitleStr = getIntent().getStringExtra("authentication_title");
        // Falls back to the string resource when the title extra is missing or empty, so a null
        // title never reaches the back button text or the log data.
        if (TextUtils.isEmpty(mTitleStr)) {
            mTitleStr = getString(R.string.recruit_business_license_authentication);
        }
        mVBackBtn.setText(mTitleStr);
        HashMap<String, String> tlogDataInfo = new HashMap<>();
        tlogDataInfo.put("page_title", mTitleStr);
        tlogDataInfo.put("type", "1");
        tlogDataInfo.put("channelCode", "0");
        // The page title is read only here, so the example link's click data uses the title after
        // the fallback.
        AutoTlogHelper.setClickDataInfo(mExampleTv, tlogDataInfo);
    }


    /**
     * Shows a menu with a camera entry and an album entry, each delegating to the presenter, plus
     * a header layout that shows the license example image. It is called from the upload text and,
     * once a photo exists, from the preview area.
     */
    public void showPhotoDialog () {
        new SelectPictureMenu.Builder(this)
                .addMenu(new SelectPictureMenu.IMenu() {
                    @Override
                    public void click() {
                        takePhoto();
                    }

                    @Override
                    public String name() {
                        return "拍照";
                    }
                }).addMenu(new SelectPictureMenu.IMenu() {
            @Override
            public void click() {
                openAlbum();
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
                        imageView.setImageResource(R.drawable.business_license_example);
                    }
                }).build().show();
    }

    private void openAlbum() {
        mPresenter.openAlbum(this);
    }

    private void takePhoto() {
        mPresenter.takePhoto(this);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        DebugLog.D("requestCode:", requestCode, "resultCode:", resultCode, "data:", data);
        switch (requestCode) {
            case 273:
                if (resultCode == Activity.RESULT_OK) {
                    if (mPresenter.getTakeUri() != null) {
                        Uri uri = mPresenter.getTakeUri();
                        DebugLog.D("uri:", uri);
                        // These steps show the preview, hide the upload prompt and reveal the
                        // "upload again" text before storing the URI and enabling submit.
                        // onEventAsync repeats the same sequence.
                        Glide.with(this).asBitmap().load(uri).into(mVUploadPhoto);
                        mVUploadPhotoText.setVisibility(View.GONE);
                        mVUploadAgainText.setVisibility(View.VISIBLE);
                        mUploadLayout.setVisibility(View.GONE);
                        mPhotoUri = uri;
                        mVCompleteBtn.setEnabled(true);

                        // The preview area becomes clickable only after a photo exists, so tapping
                        // it reopens the chooser to replace the image.
                        mPhotoLayout.setOnClickListener(new OnMultiClickListener() {
                            @Override
                            public void onMultiClick(View view) {
                                showPhotoDialog();
                            }
                        });


                    }
                }
                break;
        }
        // super is called after the switch for every request code, so results this method does not
        // handle still reach the base class.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * This is the second route for a chosen image. An event with a null photoUri is ignored.
     */
    public void onEventAsync(TakePhotoSuccessEvent cropSuccessEvent) {
        DebugLog.D("CropSuccessEvent:", cropSuccessEvent);
        if (cropSuccessEvent.photoUri != null) {
            Uri uri = cropSuccessEvent.photoUri;
            // The view updates are posted to mVUploadPhoto's queue so they run on the UI thread,
            // whatever thread delivers the event.
            mVUploadPhoto.post(new Runnable() {
                @Override
                public void run() {
                    Glide.with(BusinessLicenseAuthenticationActivity.this).asBitmap().load(uri).into(mVUploadPhoto);
                    mVUploadPhotoText.setVisibility(View.GONE);
                    mUploadLayout.setVisibility(View.GONE);
                    mVUploadAgainText.setVisibility(View.VISIBLE);
                    mPhotoUri = uri;
                    mVCompleteBtn.setEnabled(true);

                    mPhotoLayout.setOnClickListener(new OnMultiClickListener() {
                        @Override
                        public void onMultiClick(View view) {
                            showPhotoDialog();
                        }
                    });
                }
            });
        }
    }

    /**
     * Receives the URL of the uploaded image and turns it into the license submission.
     */
    @Override
    public void onLoadSuccess(String picUrl) {
        Loading.getInstance().remove();

        // 刷新一次信息
        RecruitDispatchManager.getIncumbencyInfo(this);
        BusinessLicenseParam businessLicenseParam;
        // The choose-auth start passes no industry code, so that path gets the short constructor.
        // The create-company start passes the codes, so it also sends area, industry and scale.
        if (TextUtils.isEmpty(mMindustryCode)) {
            businessLicenseParam = new BusinessLicenseParam(mCompanyName, picUrl);
        } else {
            businessLicenseParam = new BusinessLicenseParam(mCompanyName, picUrl, mAreaCode, mMindustryCode, mScaleCode);
        }
        mPresenter.submitLicense(this, businessLicenseParam);
    }

    @Override
    public void onLoadFailure(String errMsg) {
        // Only the loading indicator is cleared; the photo and the enabled button stay, so the
        // user can tap submit again.
        Loading.getInstance().remove();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances the register call in onCreate so the bus does not keep delivering events to a
        // destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Reports the key press to the NBS instrumentation and then keeps the default key
        // handling.
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        // The begin call runs before super and the end call after it, so the instrumented span
        // covers the base-class work; onResume and onStart follow the same order.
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
        // The stop is reported before super runs; there is no end call here, unlike the other
        // lifecycle methods.
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
