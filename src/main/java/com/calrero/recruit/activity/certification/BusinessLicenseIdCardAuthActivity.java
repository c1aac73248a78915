/*
 * Lets the user photograph or pick an image of a business license with an ID card, preview it, and
 * submit it for company certification. A chosen image reaches the screen either through
 * onActivityResult after the camera or through a TakePhotoSuccessEvent from the event bus, which
 * is registered in onCreate and unregistered in onDestroy. Both paths set mPhotoUri and enable the
 * complete button. Tapping complete shows a loading overlay and asks the presenter to upload the
 * image. onLoadSuccess then removes the overlay and submits the company name, the returned image
 * string and the hunter flag, while onLoadFailure only removes the overlay.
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
import com.calrero.recruit.presenter.certification.BusinessLicenseIdCardPresenter;
import com.calrero.recruit.util.DebugLog;
import com.calrero.recruit.util.OnMultiClickListener;
import com.calrero.recruit.util.RPermission;
import com.calrero.recruit.util.SpannableTextHelper;
import com.calrero.recruit.view.IBusinessLicenseIdCardView;
import com.calrero.recruit.widget.Loading;
import com.calrero.recruit.widget.button.RCustomButton;
import com.calrero.recruit.widget.dialog.EnterpriseTypesClassificationMenu;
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
 * 用于营业执照和法人拍照
 */
public class BusinessLicenseIdCardAuthActivity extends BaseAuthActivity implements IBusinessLicenseIdCardView {
    /**
     * 传入公司名称
     */
    private static final String COMPANY_NAME_KEY = "company_name_key";
    /**
     * 传入是否是猎头标识字段
     */
    private static final String IS_HUNTER_KEY = "is_hunter_key";
    /**
     * The industry, area and scale codes are written only by startFromCreateNewCompany; a
     * non-empty industry code makes initData show the no-business-license entry.
     */
    private static final String INDUSTRY_CODE_KEY = "industry_Code_key";
    private static final String AREA_CODE_KEY = "area_code_key";
    private static final String SCALE_CODE_KEY = "scale_code_key";
    private static final String TITLE_KEY = "authentication_title";

    public NBSTraceUnit _nbs_trace;
    private BusinessLicenseIdCardPresenter mPresenter;
    private TextView mVBackBtn;
    private TextView mVAuthenticationDes;
    private TextView mVYourCompanyName;
    private ImageView mVUploadPhoto;
    private TextView mVUploadPhotoText;
    private TextView mVUploadAgainText;
    private FrameLayout mVUploadPhotoLayout;
    private RCustomButton mVCompleteBtn;
    private CertificationSampleDialog mCertificationSampleDialog;
    /**
     * Set each time an image is previewed; a non-null value is the precondition for upload, and
     * its toString form is what the presenter uploads.
     */
    private Uri mPhotoUri;

    /**
     * Read with a default of false, so it stays false when the screen is opened through
     * startFromCreateNewCompany, which never puts this flag.
     */
    private boolean mIsHunter;
    private String mCompanyName;
    private String mTitleStr;

    /**
     * Opens the screen for an existing company; no industry code is passed, so the
     * no-business-license entry stays hidden.
     */
    public static void startBusinessLicenseIdCardAuthActivity(Activity activity,
                                                              String title,
                                                              String companyName,
                                                              boolean isHunter) {
        Intent intent = new Intent(activity, BusinessLicenseIdCardAuthActivity.class);
        intent.putExtra(COMPANY_NAME_KEY, companyName);
        intent.putExtra(IS_HUNTER_KEY, isHunter);
        intent.putExtra(TITLE_KEY, title);
        activity.startActivity(intent);
    }

    /**
     * Opens the screen while creating a new company; the industry code passed here makes initData
     * show the no-business-license entry, and the hunter flag is left unset, so it reads as false.
     */
    public static void startFromCreateNewCompany(Activity activity,
                                                 String title,
                                                 String companyName,
                                                 String industryCode,
                                                 String areaCode,
                                                 String scaleCode) {
        Intent intent = new Intent(activity, BusinessLicenseIdCardAuthActivity.class);
        intent.putExtra(COMPANY_NAME_KEY, companyName);
        intent.putExtra(INDUSTRY_CODE_KEY, industryCode);
        intent.putExtra(AREA_CODE_KEY, areaCode);
        intent.putExtra(TITLE_KEY, title);
        intent.putExtra(SCALE_CODE_KEY, scaleCode);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Starts a trace named after the class before any setup; activityCreateEndIns at the end
        // of the method marks the end of creation for the tracing agent.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recruit_activity_business_license_identity_card_authentication);
        // Registration must come before any photo result so onEventAsync can receive
        // TakePhotoSuccessEvent; it is paired with unregister in onDestroy.
        EventBus.getDefault().register(this);

        // The presenter is created before initView so every listener that calls it finds it set.
        mPresenter = new BusinessLicenseIdCardPresenter(this);
        initView();
        initData();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    private void initView() {
        mVBackBtn = (TextView) findViewById(R.id.back_btn);
        mVAuthenticationDes = (TextView) findViewById(R.id.authentication_des);
        mVYourCompanyName = (TextView) findViewById(R.id.your_company_name);
        mVUploadPhoto = (ImageView) findViewById(R.id.upload_photo);
        mVUploadPhotoText = (TextView) findViewById(R.id.upload_photo_text);
        mVUploadAgainText = (TextView) findViewById(R.id.upload_again_text);
        mVUploadPhotoLayout = (FrameLayout) findViewById(R.id.upload_photo_layout);
        mVCompleteBtn = (RCustomButton) findViewById(R.id.complete_btn);

        mVBackBtn.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                finish();
            }
        });
        // 设置TextView
        SpannableTextHelper.integratedText(mVAuthenticationDes,
                new SpannableTextHelper.TextSpanBean()
                        .setCharSequence(getString(R.string.recruit_business_license_authentication_des)), // 之前的文字
                new SpannableTextHelper.TextSpanBean().setCharSequence(getString(R.string.recruit_see_sample)) // 你所需要设置点击文字的内容
                        .setColorId(R.color.color_base_FF6644) // 需要更改的颜色
                        .setClickableSpan(new ClickableSpan() { // 设置点击
                            @Override
                            public void onClick(View widget) {
                                NBSActionInstrumentation.onClickEventEnter(widget, this);
                                // Any exception from the analytics hook is swallowed so the sample
                                // dialog still opens.
                                try {
                                    AspectExecution.onViewClick(widget);
                                } catch (Exception e) {
                                }
                                // The dialog is built once on the first tap and reused on later
                                // taps, so its image resource and channel code are set only once.
                                if (mCertificationSampleDialog == null) {
                                    mCertificationSampleDialog = new CertificationSampleDialog(BusinessLicenseIdCardAuthActivity.this);
                                    // 设置图片资源
                                    mCertificationSampleDialog.setImageResourceId(R.drawable.business_license_id_card_example);
                                    // Same channel code as the one put in the analytics map in
                                    // initData.
                                    mCertificationSampleDialog.setChannelCode("13");
                                }
                                mCertificationSampleDialog.show();
                                NBSActionInstrumentation.onClickEventExit();
                            }
                        }));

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
                // Besides the disabled state of the button, the null check keeps toString from
                // failing; the loading overlay shown next is removed in onLoadSuccess or
                // onLoadFailure.
                if (mPhotoUri != null) {
                    Loading.getInstance().loading(BusinessLicenseIdCardAuthActivity.this);
                    // First of two steps: upload the image; onLoadSuccess below then submits the
                    // certification with the string it receives.
                    mPresenter.uploadAuthenticationImage(BusinessLicenseIdCardAuthActivity.this, mPhotoUri.toString());
                }
            }
        });
        // Disabled until a preview is set; onActivityResult and onEventAsync are the only places
        // that enable it.
        mVCompleteBtn.setEnabled(false);
    }

    /**
     * Builds the picture menu with an example image on top: the camera entry calls the presenter
     * directly, while the album entry goes through a storage permission request first.
     */
    private void showPhotoDialog() {
        SelectPictureMenu.Builder builder = new SelectPictureMenu.Builder(this);
        builder.addMenu(new SelectPictureMenu.IMenu() {
            @Override
            public void click() {
                mPresenter.takePhoto(BusinessLicenseIdCardAuthActivity.this);
            }

            @Override
            public String name() {
                return "拍照";
            }
        }).addMenu(new SelectPictureMenu.IMenu() {
            @Override
            public void click() {
                // Only a success callback is supplied, so the album opens only after storage
                // permission is granted.
                RPermission.quickPermission(getActivity(), new RPermission.QuickCallBack() {
                    @Override
                    public void onPermissionSuccess() {
                        mPresenter.openAlbum(BusinessLicenseIdCardAuthActivity.this);
                    }
                }, new String[][]{Permission.STORAGE});
            }

            @Override
            public String name() {
                return "从手机相册选择";
            }
        }).setExpandLayout(R.layout.recruit_menu_top_picture_bg, new SelectPictureMenu.ExpandCallback() {
            @Override
            public void onInit(View expandLayout) {
                ImageView mExampleImage = (ImageView) expandLayout.findViewById(R.id.example_image);
                mExampleImage.setImageResource(R.drawable.business_license_id_card_example);
            }
        }).build().show();
    }

    /**
     * Reads the launch extras into fields and views; it runs after initView because it writes to
     * the views found there.
     */
    private void initData() {
        mCompanyName = getIntent().getStringExtra(COMPANY_NAME_KEY);
        // A missing extra yields null, which TextView shows as empty text.
        mVYourCompanyName.setText(mCompanyName);
        mIsHunter = getIntent().getBooleanExtra(IS_HUNTER_KEY, false);

        String code = getIntent().getStringExtra(INDUSTRY_CODE_KEY);
        // Only a non-empty industry code, which comes from startFromCreateNewCompany, makes this
        // entry visible and clickable.
        if (!TextUtils.isEmpty(code)) {
            TextView textView = (TextView) findViewById(R.id.recruit_no_business_license);
            textView.setVisibility(View.VISIBLE);
            textView.setOnClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    new EnterpriseTypesClassificationMenu().setSubTitleString(getString(R.string.recruit_no_business_license_sub2)).show(getActivity());
                }
            });
        }
        mTitleStr = getIntent().getStringExtra(TITLE_KEY);
        // The back button keeps its layout text unless a non-empty title was passed.
        if (!TextUtils.isEmpty(mTitleStr)) {
            mVBackBtn.setText(mTitleStr);
        }

        // Analytics data attached to the description view; the title may be null here, which
        // HashMap accepts as a value.
        HashMap<String, String> map = new HashMap<>();
        map.put("page_title", mTitleStr);
        map.put("type", "4");
        map.put("channelCode", "13");
        AutoTlogHelper.setClickDataInfo(mVAuthenticationDes, map);
    }

    @Override
    public void onLoadSuccess(String unCompressImage) {
        // The overlay is removed before submitting; submitLicenseIdCard receives the stored
        // company name and hunter flag along with the string returned by the upload.
        Loading.getInstance().remove();
        mPresenter.submitLicenseIdCard(this,
                mCompanyName,
                unCompressImage,
                mIsHunter);
    }

    @Override
    public void onLoadFailure(String error) {
        // The error message is not shown; the preview and mPhotoUri are kept, so tapping complete
        // again retries the upload.
        Loading.getInstance().remove();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        DebugLog.D("requestCode:", requestCode, "resultCode:", resultCode, "data:", data);
        // Only a successful result for request code 273, while the presenter still holds a capture
        // URI, updates the preview; any other result leaves the screen as it was.
        if (requestCode == 273 && resultCode == Activity.RESULT_OK
                && mPresenter.getTakeUri() != null) {
            Uri uri = mPresenter.getTakeUri();
            DebugLog.D("uri:", uri);
            // Glide loads the bitmap asynchronously into the preview image view.
            Glide.with(this).asBitmap().load(uri).into(mVUploadPhoto);
            mVUploadPhotoText.setVisibility(View.GONE);
            mVUploadAgainText.setVisibility(View.VISIBLE);
            // The whole photo area stays tappable so the user can reopen the menu and replace the
            // image.
            mVUploadPhotoLayout.setClickable(true);
            mPhotoUri = uri;
            mVCompleteBtn.setEnabled(true);
        }
        // The base class still receives every result, including the one handled above.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Receives a photo URI from the event bus; the view updates are posted to the upload layout so
     * they run on the UI thread, and a null URI is ignored.
     */
    public void onEventAsync(TakePhotoSuccessEvent event) {
        DebugLog.D("CropSuccessEvent:", event);
        if (event.photoUri != null) {
            final Uri uri = event.photoUri;
            mVUploadPhotoLayout.post(new Runnable() {
                @Override
                public void run() {
                    Glide.with(BusinessLicenseIdCardAuthActivity.this).asBitmap().load(uri).into(mVUploadPhoto);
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
        // Unregistering stops further events from reaching this destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // This and the remaining overrides only report key presses and lifecycle steps to the
        // tracing agent around the default behaviour.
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
