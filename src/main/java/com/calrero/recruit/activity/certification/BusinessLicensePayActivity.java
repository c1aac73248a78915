/*
 * Lets the user photograph or pick a business licence image, previews it, uploads it and then
 * submits the certification once the upload returns a file path. startPayAuthActivity passes the
 * company name and a CompanyAuthBean as extras. initData reads them, and the bean's industry code
 * decides both the page title and which submission call onLoadSuccess makes. A chosen image
 * arrives either through onActivityResult (camera) or a TakePhotoSuccessEvent. showImage is the
 * one place that stores mPhotoUri and enables submit, while BusinessLicensePayPresenter does the
 * capture, upload and submission and reports back through the IBusinessLicensePayView callbacks.
 */
package com.calrero.recruit.activity.certification;

import android.app.Activity;
import android.content.Intent;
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
import com.calrero.recruit.R;
import com.calrero.recruit.bean.CompanyAuthBean;
import com.calrero.recruit.dialog.CertificationSampleDialog;
import com.calrero.recruit.event.TakePhotoSuccessEvent;
import com.calrero.recruit.presenter.certification.BusinessLicensePayPresenter;
import com.calrero.recruit.util.OnMultiClickListener;
import com.calrero.recruit.util.RPermission;
import com.calrero.recruit.view.IBusinessLicensePayView;
import com.calrero.recruit.widget.Loading;
import com.calrero.recruit.widget.dialog.SelectPictureMenu;
import com.calrero.swift.event.EventBus;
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
 * 营业执照认证页面
 */
public class BusinessLicensePayActivity extends BaseAuthActivity implements IBusinessLicensePayView {

    /**
     * Intent extra keys shared by startPayAuthActivity and initData; the COMPANY_INFO extra must
     * carry a CompanyAuthBean, because initData casts it and calls getIndustryCode on it.
     */
    public static final String COMPANY_NAME = "company_name";
    public static final String COMPANY_INFO = "company_info";

    public NBSTraceUnit _nbs_trace;

    private String mCompanyNameStr;
    private String mTitleStr;
    private TextView mUploadAgainTv;
    /**
     * Set only by showImage; it stays null until an image has been previewed, and the submit
     * handler does nothing while it is null.
     */
    private Uri mPhotoUri;
    private ImageView mUploadPhotoIv;
    private LinearLayout mUploadPhotoItemLayout;

    /**
     * The bean is read back with getSerializableExtra and cast, so it has to travel as a
     * Serializable extra.
     */
    public static void startPayAuthActivity(final Activity act,String companyName,CompanyAuthBean companyAuthBean) {
        Intent intent = new Intent(act, BusinessLicensePayActivity.class);
        intent.putExtra(COMPANY_NAME,companyName);
        intent.putExtra(COMPANY_INFO,companyAuthBean);
        act.startActivity(intent);
    }

    private CompanyAuthBean mBean;
    private TextView mCompanyNameTv;
    private TextView mExampleTv;
    private LPTenoButton mButton;
    private ConstraintLayout mUploadLayout;
    private TextView mBackTv;

    private BusinessLicensePayPresenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recruit_activity_auth_business_license_pay);
        // Registered before any image event can arrive so onEventAsync receives
        // TakePhotoSuccessEvent; the matching unregister is in onDestroy.
        EventBus.getDefault().register(this);
        initView();
        initData();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    private void initView() {
        mBackTv = findViewById(R.id.back_btn);
        mButton = findViewById(R.id.submit);
        mCompanyNameTv = findViewById(R.id.your_company_name);
        mUploadPhotoIv = findViewById(R.id.upload_photo);
        mUploadAgainTv = findViewById(R.id.upload_again_text);
        mUploadPhotoItemLayout = findViewById(R.id.upload_photo_item_layout);
        mExampleTv = findViewById(R.id.hint_top);
        mUploadLayout = findViewById(R.id.upload_photo_layout);
        mUploadPhotoItemLayout.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                showPhotoDialog();
            }
        });
        mExampleTv.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                showExampleDialog(R.drawable.business_license_example);
            }
        });
        mBackTv.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                finish();
            }
        });
        // Submit first uploads the image; the loading overlay stays up until onLoadSuccess or
        // onLoadFailure removes it.
        mButton.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if(mPhotoUri != null) {
                    Loading.getInstance().loading(BusinessLicensePayActivity.this);
                    mPresenter.uploadAuthenticationImage(BusinessLicensePayActivity.this,mPhotoUri.toString());
                }
            }
        });
        // Disabled until showImage has a preview, so the button can't be pressed before an image
        // is chosen.
        mButton.setEnabled(false);
    }

    /**
     * The defaults (step-2 title, is_supply "2") apply when the bean has an industry code; an
     * empty or null code switches to the plain title and is_supply "1". For example, a bean whose
     * industry code is "" gets the title without the step prefix, and onLoadSuccess later takes
     * the supplyAuth branch.
     */
    private void initData() {
        mTitleStr = "第2步：上传营业执照";
        Map map = new HashMap<>();
        map.put("is_supply", "2");
        // Created after initView attached the click handlers that use it; those handlers only run
        // after onCreate returns, so they see a non-null presenter.
        mPresenter = new BusinessLicensePayPresenter(this);
        mBean = (CompanyAuthBean)getIntent().getSerializableExtra(COMPANY_INFO);
        mCompanyNameStr = getIntent().getStringExtra(COMPANY_NAME);
        if(!TextUtils.isEmpty(mCompanyNameStr)) {
            mCompanyNameTv.setText(mCompanyNameStr);
        }
        if (TextUtils.isEmpty(mBean.getIndustryCode())) {
            mTitleStr = "上传营业执照";
            map.put("is_supply", "1");
        }
        mBackTv.setText(mTitleStr);
        // The is_supply map is attached to the submit button for its click logging; baseMap does
        // the same for the sample link.
        AutoTlogHelper.setClickDataInfo(mButton,map);
        Map baseMap = new HashMap();
        baseMap.put("page_title", mTitleStr);
        baseMap.put("type", "1");
        baseMap.put("channelCode", "25");
        AutoTlogHelper.setClickDataInfo(mExampleTv,baseMap);
    }

    /**
     * Uses the same industry-code test as initData, so a page titled as step 2 submits the full
     * authorization with company name and bean, while the plain-title page only supplies the
     * licence file path.
     */
    @Override
    public void onLoadSuccess(final String filePath) {
        Loading.getInstance().remove();
        if (!TextUtils.isEmpty(mBean.getIndustryCode())) {
            mPresenter.submitAuthorization(this,mCompanyNameStr,mBean,filePath);
        } else {
            mPresenter.supplyAuth(this,filePath);
        }
    }

    /**
     * Only the overlay is removed; mPhotoUri and the enabled button are kept, so tapping submit
     * again retries the upload.
     */
    @Override
    public void onLoadFailure(final String message) {
        Loading.getInstance().remove();
    }

    /**
     * Varargs so several sample images can be passed; this page passes only the licence sample.
     */
    private void showExampleDialog(int... mImageRes) {
        CertificationSampleDialog mDialog = new CertificationSampleDialog(this);
        mDialog.setImageResourceId(mImageRes);
        mDialog.setChannelCode("25");
        mDialog.show();
    }

    /**
     * Used by the placeholder and, after a preview, by the whole upload area. Taking a photo goes
     * straight to the presenter; the album option first asks for storage permission and opens the
     * album only when it is granted. The expand layout on top shows the licence sample image.
     */
    private void showPhotoDialog() {
        new SelectPictureMenu.Builder(this).addMenu(new SelectPictureMenu.IMenu() {
            @Override
            public String name() {
                return "拍照";
            }

            @Override
            public void click() {
                mPresenter.takePhoto(BusinessLicensePayActivity.this);
            }
        }).addMenu(new SelectPictureMenu.IMenu() {
            @Override
            public String name() {
                return "从手机相册选择";
            }

            @Override
            public void click() {
                RPermission.quickPermission(getActivity(), new RPermission.QuickCallBack() {
                    @Override
                    public void onPermissionSuccess() {
                        mPresenter.openAlbum(BusinessLicensePayActivity.this);
                    }
                }, Permission.STORAGE);
            }
        }).setExpandLayout(R.layout.recruit_menu_top_picture_bg, new SelectPictureMenu.ExpandCallback() {
            @Override
            public void onInit(View view) {
                ImageView exampleIv = view.findViewById(R.id.example_image);
                exampleIv.setImageResource(R.drawable.business_license_example);
            }
        }).build().show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // For request code 273 the image is read from the presenter's getTakeUri, not from data; a
        // result other than RESULT_OK leaves the current preview unchanged.
        if (requestCode == 273 && resultCode == RESULT_OK) {
            if (mPresenter.getTakeUri() != null) {
                final Uri uri = mPresenter.getTakeUri();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showImage(uri);
                    }
                });
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Event-bus handler for a photo delivered as TakePhotoSuccessEvent; showImage touches views,
     * so the call is posted to the UI thread.
     */
    public void onEventAsync(TakePhotoSuccessEvent event) {
        if (event.photoUri != null) {
            final Uri uri = event.photoUri;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showImage(uri);
                }
            });
        }
    }

    /**
     * Null or empty Uris are ignored. The isDestroyed check comes before Glide because Glide.with
     * rejects a destroyed activity. After loading, the placeholder is hidden, the upload-again
     * text is shown, mPhotoUri is replaced and submit is enabled; the whole upload layout then
     * reopens the picker, with each call replacing the previous listener.
     */
    private void showImage(Uri uri) {
        if(uri != null && !TextUtils.isEmpty(uri.toString())) {
            if(isDestroyed()) {
                return;
            }
            Glide.with(this).asBitmap().load(uri).into(mUploadPhotoIv);
            mUploadPhotoItemLayout.setVisibility(View.GONE);
            mUploadAgainTv.setVisibility(View.VISIBLE);
            mPhotoUri = uri;
            mButton.setEnabled(true);
            mUploadLayout.setOnClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    showPhotoDialog();
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here stops the bus from delivering events to a destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // This and the remaining overrides only wrap the base lifecycle and key calls with tracing
        // hooks; each still calls super.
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
