/*
 * Lets the user photograph or pick a business license image for a company described by a
 * CompanyAuthBean passed in the intent, preview it and submit it for certification. initData fills
 * in the title and the company name, and for cert mode "28" it also fills a colored warm tip. The
 * bean's cert mode also serves as the channel code for analytics and the sample dialog. Images
 * arrive through onActivityResult after the camera or as a TakePhotoSuccessEvent, and both paths
 * go through showImage, which sets mPhotoUri and enables the submit button. Submitting uploads the
 * image first; onLoadSuccess then passes the bean and the returned string to submitAuth.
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
import com.calrero.recruit.R;
import com.calrero.recruit.bean.CompanyAuthBean;
import com.calrero.recruit.dialog.CertificationSampleDialog;
import com.calrero.recruit.event.TakePhotoSuccessEvent;
import com.calrero.recruit.presenter.certification.BusinessLicenseLegalPresenter;
import com.calrero.recruit.util.OnMultiClickListener;
import com.calrero.recruit.util.RPermission;
import com.calrero.recruit.view.IBusinessLicensePayView;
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

public class BusinessLicenseLegalActivity extends BaseAuthActivity implements IBusinessLicensePayView {

    public NBSTraceUnit _nbs_trace;
    private TextView mBackTv;
    private TextView mExampleTv;
    private TextView mCompanyNameTv;
    private TextView mUploadAgainTv;
    private ImageView mUploadPhotoIv;
    private LinearLayout mUploadPhotoItemLayout;
    private ConstraintLayout mUploadLayout;
    private LPTenoButton mButton;
    /**
     * Filled only when the bean's cert mode is "28" and the company name is not empty.
     */
    private TextView mWarmTipTv;

    /**
     * Null when the activity is started without the extra; then the title, company name, analytics
     * data and final submit are all skipped.
     */
    private CompanyAuthBean mBean;
    /**
     * 公司名称
     */
    private String mCompanyNameStr;
    /**
     * 图片 uri
     */
    private Uri mPhotoUri;
    /**
     * 标题
     */
    private String mTitleStr;

    private static final String COMPANY_INFO_KEY = "company_info_key";

    private BusinessLicenseLegalPresenter mPresenter;

    /**
     * Stores the bean as an intent extra; initData and getDataInfo read it back with
     * getSerializableExtra.
     */
    public static void startLegalAuthActivity(Activity activity, CompanyAuthBean bean) {
        Intent intent = new Intent(activity, BusinessLicenseLegalActivity.class);
        intent.putExtra(COMPANY_INFO_KEY, bean);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recruit_activity_auth_business_license_pay);
        // Registered before any photo can arrive and unregistered in onDestroy; onEventAsync
        // depends on it.
        EventBus.getDefault().register(this);
        // mPresenter is created in initData, not here; the listeners set in initView use it only
        // when tapped, after initData has run.
        initView();

        initData();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    private void initView() {
        mBackTv = (TextView) findViewById(R.id.back_btn);
        mButton = (LPTenoButton) findViewById(R.id.submit);
        mCompanyNameTv = (TextView) findViewById(R.id.your_company_name);
        mUploadPhotoIv = (ImageView) findViewById(R.id.upload_photo);
        mUploadAgainTv = (TextView) findViewById(R.id.upload_again_text);
        mUploadPhotoItemLayout = (LinearLayout) findViewById(R.id.upload_photo_item_layout);
        mExampleTv = (TextView) findViewById(R.id.hint_top);
        mUploadLayout = (ConstraintLayout) findViewById(R.id.upload_photo_layout);
        mWarmTipTv = (TextView) findViewById(R.id.tv_warm_tip_1);
        // Before an image is chosen, this inner item opens the picture menu; showImage hides it
        // and gives the outer layout its own listener.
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
        mButton.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // The null check guards toString; the loading overlay shown next is removed in
                // onLoadSuccess or onLoadFailure.
                if (mPhotoUri != null) {
                    Loading.getInstance().loading(BusinessLicenseLegalActivity.this);
                    mPresenter.uploadAuthenticationImage(BusinessLicenseLegalActivity.this, mPhotoUri.toString());
                }
            }
        });
        // Enabled only in showImage, once an image is previewed.
        mButton.setEnabled(false);

    }

    private void initData() {
        mPresenter = new BusinessLicenseLegalPresenter(this);
        mBean = (CompanyAuthBean) getIntent().getSerializableExtra(COMPANY_INFO_KEY);
        if (mBean != null) {
            // An empty title keeps the layout text on the back button and leaves mTitleStr null.
            if (!TextUtils.isEmpty(mBean.getTitle())) {
                mTitleStr = mBean.getTitle();
                mBackTv.setText(mTitleStr);
            }
            // An empty company name skips both the name view and the warm tip.
            if (!TextUtils.isEmpty(mBean.getCompanyName())) {
                mCompanyNameStr = mBean.getCompanyName();
                mCompanyNameTv.setText(mCompanyNameStr);
                if ("28".equals(mBean.getCertMode())) {
                    // The company name is formatted into the tip, then that name and the literal
                    // "公司全称" are colored blue in the text bound to mWarmTipTv.
                    String str = String.format(getString(R.string.recruit_business_legal_self_warm_tip), mCompanyNameStr);
                    int blueColor = Color.parseColor("#0058ff");
                    LPSpanStringBuilder.newBuilder(str)
                            .addSpan(new ForegroundColorStyle(blueColor), mCompanyNameStr, new int[]{0})
                            .addSpan(new ForegroundColorStyle(blueColor), "公司全称", new int[]{0})
                            .bindView(mWarmTipTv);
                }
            }

            HashMap<String, String> map = new HashMap<>();
            // Analytics data is attached only when a bean exists; the cert mode doubles as the
            // channel code.
            map.put("page_title", mBean.getTitle());
            map.put("type", "1");
            map.put("channelCode", mBean.getCertMode());
            AutoTlogHelper.setClickDataInfo(mExampleTv, map);
        }
    }

    @Override
    public void onLoadSuccess(String unCompressImage) {
        Loading.getInstance().remove();
        // Without a bean nothing is submitted, so the upload result is dropped once the overlay is
        // removed.
        if (mBean != null) {
            mPresenter.submitAuth(this, mBean, unCompressImage);
        }
    }

    @Override
    public void onLoadFailure(String errorMessage) {
        // Only the overlay is removed; the preview and mPhotoUri remain, so submitting again
        // retries.
        Loading.getInstance().remove();
    }

    /**
     * A new dialog is built on every call; the channel code is set only when a bean exists.
     */
    private void showExampleDialog(int... resId) {
        CertificationSampleDialog dialog = new CertificationSampleDialog(BusinessLicenseLegalActivity.this);
        dialog.setImageResourceId(resId);
        if (mBean != null) {
            dialog.setChannelCode(mBean.getCertMode());
        }
        dialog.show();
    }

    /**
     * The camera entry calls the presenter directly; the album entry asks for storage permission
     * and opens only in the success callback; the menu header shows the license example.
     */
    private void showPhotoDialog() {
        SelectPictureMenu.Builder builder = new SelectPictureMenu.Builder(this);
        builder.addMenu(new SelectPictureMenu.IMenu() {
            @Override
            public void click() {
                mPresenter.takePhoto(BusinessLicenseLegalActivity.this);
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
                        mPresenter.openAlbum(BusinessLicenseLegalActivity.this);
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
                mExampleImage.setImageResource(R.drawable.business_license_example);
            }
        }).build().show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful result for request code 273, while the presenter holds a capture URI,
        // reaches showImage.
        if (requestCode == 273 && resultCode == Activity.RESULT_OK
                && mPresenter.getTakeUri() != null) {

            final Uri uri = mPresenter.getTakeUri();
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
     * Same display path for a URI from the event bus; runOnUiThread moves the view work to the UI
     * thread whatever thread delivers the event, and null URIs are ignored.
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

    private void showImage(Uri uri) {
        if (uri == null) {
            return;
        }
        // An empty URI string or a destroyed activity ends here, because Glide.with rejects a
        // destroyed activity.
        if (TextUtils.isEmpty(uri.toString()) || isDestroyed()) {
            return;
        }
        Glide.with(this).asBitmap().load(uri).into(mUploadPhotoIv);
        // The upload prompt is hidden and the upload-again hint is shown, so the frame now holds
        // only the preview.
        mUploadPhotoItemLayout.setVisibility(View.GONE);
        mUploadAgainTv.setVisibility(View.VISIBLE);
        mPhotoUri = uri;
        mButton.setEnabled(true);
        // Each call replaces the outer layout's listener, so tapping the preview reopens the menu
        // to retake the image.
        mUploadLayout.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                showPhotoDialog();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Reads the extra again instead of using mBean, so the result does not depend on initData
     * having run; without a bean the map is empty.
     */
    @Override
    public Object getDataInfo() {
        HashMap<String, String> map = new HashMap<>();
        CompanyAuthBean bean = (CompanyAuthBean) getIntent().getSerializableExtra(COMPANY_INFO_KEY);
        if (bean != null) {
            map.put("page_title", bean.getTitle());
            map.put("channelCode", bean.getCertMode());
        }
        return map;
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
