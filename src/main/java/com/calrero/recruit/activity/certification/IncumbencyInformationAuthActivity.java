/*
 * Lets the user attach a photo of an employment or authorization document for a company and submit
 * it for certification. The photo comes from a picker menu, either taking a picture or choosing
 * one from the album through the presenter. The result arrives either through onActivityResult or
 * through a TakePhotoSuccessEvent on the event bus, and both paths store mPhotoUri and enable the
 * complete button. Completing uploads the image, and the presenter's onLoadSuccess callback then
 * submits the returned URL together with the company name and hunter flag. The activity registers
 * with the event bus in onCreate and unregisters in onDestroy.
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
import com.calrero.recruit.dialog.CertificationSampleDialog;
import com.calrero.recruit.event.TakePhotoSuccessEvent;
import com.calrero.recruit.presenter.certification.RecruitmentLetterPresenter;
import com.calrero.recruit.util.DebugLog;
import com.calrero.recruit.util.OnMultiClickListener;
import com.calrero.recruit.util.RPermission;
import com.calrero.recruit.view.IEnterpriseCertificateView;
import com.calrero.recruit.widget.Loading;
import com.calrero.recruit.widget.dialog.SelectPictureMenu;
import com.calrero.swift.event.EventBus;
import com.calrero.widget.toast.LPToast;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.ellaria.analytics.view.AutoTlogHelper;
import com.ellaria.uicomponent.widget.button.LPTenoButton;

import java.util.HashMap;

/**
 * Implements IEnterpriseCertificateView so the RecruitmentLetterPresenter can report
 * template-download and image-upload results back through the onLoad* callbacks below.
 */
public class IncumbencyInformationAuthActivity extends BaseAuthActivity implements IEnterpriseCertificateView {
    public NBSTraceUnit _nbs_trace;
    private RecruitmentLetterPresenter mPresenter;
    private TextView mVBackBtn;
    private TextView mVAuthenticationDes;
    private TextView mVYourCompanyName;
    private TextView mVDownloadPhotoText;
    private LinearLayout mVDownloadPhotoLayout;
    private ImageView mVUploadPhoto;
    private LinearLayout mVUploadPhotoItemLayout;
    private TextView mVUploadAgainText;
    private ConstraintLayout mVUploadPhotoLayout;
    private LPTenoButton mVCompleteBtn;
    private TextView mShowExampleTV;
    private CertificationSampleDialog mCertificationSampleDialog;
    private String mCompanyName;

    /**
     * Null until a photo has been picked. It is set only on the UI thread and is the only input
     * the complete button sends for upload.
     */
    private Uri mPhotoUri;
    private boolean mIsHunter;

    private String mTitleStr;

    /**
     * Entry point for callers. The three extra keys must match the ones read back in initData, or
     * the company name, hunter flag and title arrive as null or false.
     */
    public static void startAuthActivity(Activity mContext, String titleStr, String companyName, boolean isHunter) {
        Intent mIntent = new Intent(mContext, IncumbencyInformationAuthActivity.class);
        mIntent.putExtra("company_name_key", companyName);
        mIntent.putExtra("is_hunter_key", isHunter);
        mIntent.putExtra("authentication_title", titleStr);
        mContext.startActivity(mIntent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);

        setContentView(R.layout.recruit_activity_incumbency_information_authentication);
        // Registration must come before any photo is taken, or a TakePhotoSuccessEvent posted by
        // the picker would be missed. The matching unregister is in onDestroy.
        EventBus.getDefault().register(this);
        mPresenter = new RecruitmentLetterPresenter(this);
        // initView wires the listeners and initData fills values after it, because initData writes
        // into views that initView looks up.
        initView();
        initData();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    private void initView() {
        mVBackBtn = findViewById(R.id.back_btn);

        mVAuthenticationDes = findViewById(R.id.authentication_des);
        mVYourCompanyName = findViewById(R.id.your_company_name);
        mVUploadPhoto = findViewById(R.id.upload_photo);
        mVDownloadPhotoText = findViewById(R.id.download_photo_text);
        mVDownloadPhotoLayout = findViewById(R.id.download_photo_layout);
        mVUploadPhotoItemLayout = findViewById(R.id.upload_photo_item_layout);
        mVUploadAgainText = findViewById(R.id.upload_again_text);
        mVUploadPhotoLayout = findViewById(R.id.upload_photo_layout);
        mVCompleteBtn = findViewById(R.id.complete_btn);
        mShowExampleTV = findViewById(R.id.tv_show_example);

        mVBackBtn.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                finish();
            }
        });

        mShowExampleTV.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                // The sample dialog is built on first tap and reused afterwards, so its image and
                // channel code are set only once.
                if (mCertificationSampleDialog == null) {
                    mCertificationSampleDialog = new CertificationSampleDialog(IncumbencyInformationAuthActivity.this);
                    mCertificationSampleDialog.setImageResourceId(R.drawable.recruit_authorization_certificate_example);
                    mCertificationSampleDialog.setChannelCode("3");
                }
                mCertificationSampleDialog.show();
            }
        });

        // The empty upload slot and the whole upload area open the same picker menu, so the user
        // can replace a photo after one is shown.
        mVUploadPhotoItemLayout.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                showPhotoDialog2();
            }
        });

        mVUploadPhotoLayout.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                showPhotoDialog2();
            }
        });

        mVCompleteBtn.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                // The button is disabled until a photo exists, and this null check also keeps a
                // null URI from reaching the presenter. Type 1 is passed through unchanged to the
                // upload and returned as authType in onLoadSuccess.
                if (mPhotoUri != null) {
                    Loading.getInstance().loading(IncumbencyInformationAuthActivity.this);
                    mPresenter.uploadAuthenticationImage(IncumbencyInformationAuthActivity.this, mPhotoUri.toString(), 1);
                }
            }
        });
        // Starts disabled and is enabled only by the two photo-result handlers.
        mVCompleteBtn.setEnabled(false);

        mVDownloadPhotoLayout.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                // Requests the template for the current company name. The outcome comes back
                // through onLoadTempSuccess or onLoadTempError.
                mPresenter.downloadAuthorizationTemp(IncumbencyInformationAuthActivity.this, mCompanyName, false);
            }
        });

    }

    private void initData() {
        mCompanyName = getIntent().getStringExtra("company_name_key");
        mVYourCompanyName.setText(mCompanyName);
        mIsHunter = getIntent().getBooleanExtra("is_hunter_key", false);

        mTitleStr = getIntent().getStringExtra("authentication_title");
        // A null or empty title leaves the back button's layout text in place.
        if (!TextUtils.isEmpty(mTitleStr)) {
            mVBackBtn.setText(mTitleStr);
        }

        // Attaches analytics data to the example link. The page title may be null when no title
        // extra was passed.
        HashMap map = new HashMap();
        map.put("page_title", mTitleStr);
        map.put("type", "2");
        map.put("channelCode", "3");
        AutoTlogHelper.setClickDataInfo(mShowExampleTV, map);
    }

    /**
     * Builds a two-entry picker. The first entry goes straight to the presenter's camera flow. The
     * second first requests storage permission and opens the album only if the permission is
     * granted.
     */
    public void showPhotoDialog2() {
        SelectPictureMenu.Builder builder =
                new SelectPictureMenu.Builder(IncumbencyInformationAuthActivity.this).addMenu(new SelectPictureMenu.IMenu() {
                    @Override
                    public String name() {
                        return "\u62cd\u7167";
                    }

                    @Override
                    public void click() {
                        mPresenter.takePhoto(getActivity());
                    }
                })
                        .addMenu(new SelectPictureMenu.IMenu() {
                            @Override
                            public String name() {
                                return "\u4ece\u624b\u673a\u76f8\u518c\u9009\u62e9";
                            }

                            @Override
                            public void click() {
                                RPermission.quickPermission(getActivity(), new RPermission.QuickCallBack() {
                                    @Override
                                    public void onPermissionSuccess() {
                                        mPresenter.openAlbum(getActivity());
                                    }
                                }, new String[][]{Permission.STORAGE});
                            }
                        });

        // The expand layout shows the example certificate above the menu entries so the user can
        // see what to photograph.
        SelectPictureMenu build = builder.setExpandLayout(R.layout.recruit_menu_top_picture_bg, new SelectPictureMenu.ExpandCallback() {
            @Override
            public void onInit(View expandLayout) {
                ImageView exampleIv = expandLayout.findViewById(R.id.example_image);
                exampleIv.setImageResource(R.drawable.recruit_authorization_certificate_example);
            }
        }).build();

        build.show();
    }

    @Override
    public void onLoadTempSuccess() {
        Loading.getInstance().remove();
        LPToast.normal(getString(R.string.recruit_download_template_success));
        // After one successful download, the download label changes to the re-download text.
        mVDownloadPhotoText.setText(R.string.recruit_reDownload_template);
    }

    @Override
    public void onLoadTempError() {
        Loading.getInstance().remove();
        LPToast.normal(getString(R.string.recruit_download_template_fail));
    }

    @Override
    public void onLoadSuccess(String url, int authType) {
        Loading.getInstance().remove();
        // The uploaded image's URL is submitted together with the company name and hunter flag
        // read from the intent. The authType argument is not used here.
        mPresenter.submitAuthorization(this, mCompanyName, url, mIsHunter);
    }

    @Override
    public void onLoadFailure(String msg) {
        // Only the loading overlay is cleared. mPhotoUri is kept, so the user can press complete
        // again to retry.
        Loading.getInstance().remove();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        DebugLog.D("requestCode:", requestCode, "resultCode:", resultCode, "data:", data);

        // Only request code 273 is handled. The photo URI is read from the presenter's getTakeUri
        // rather than from the result Intent, and a cancelled or null result leaves the screen
        // unchanged.
        if (requestCode == 273) {
            if (resultCode == Activity.RESULT_OK) {
                Uri uri = mPresenter.getTakeUri();
                if (uri != null) {
                    DebugLog.D("uri:", uri);

                    Glide.with(this)
                            .asBitmap()
                            .load(uri)
                            .into(mVUploadPhoto);

                    // Hides the download and empty-slot views, shows the upload-again hint and
                    // keeps the image area clickable so tapping it re-opens the picker. This block
                    // matches the one in onEventAsync.
                    mVDownloadPhotoLayout.setVisibility(View.GONE);
                    mVUploadPhotoItemLayout.setVisibility(View.GONE);
                    mVUploadAgainText.setVisibility(View.VISIBLE);
                    mVUploadPhotoLayout.setClickable(true);
                    mPhotoUri = uri;
                    mVCompleteBtn.setEnabled(true);

                }
            }
        }

        // The super call runs for every request code, so the base activity still receives results
        // this class does not handle.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Events with a null photoUri are ignored. Posting through a view runs the update on the UI
     * thread, so Glide and the view changes work even when the bus delivers this event off the
     * main thread.
     */
    public void onEventAsync(TakePhotoSuccessEvent event) {
        DebugLog.D("CropSuccessEvent:", event);
        if (event.photoUri != null) {
            Uri uri = event.photoUri;
            mVUploadPhotoLayout.post(new Runnable() {
                @Override
                public void run() {
                    Glide.with(IncumbencyInformationAuthActivity.this)
                            .asBitmap()
                            .load(uri)
                            .into(mVUploadPhoto);

                    mVDownloadPhotoLayout.setVisibility(View.GONE);
                    mVUploadPhotoItemLayout.setVisibility(View.GONE);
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
        // Unregistering stops later photo events from reaching this activity after it is
        // destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Each lifecycle and key override below only wraps the super call with tracing hooks. The
        // begin hooks run before the super call and the end hooks after it.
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
