/*
 * Lets the user attach an image as proof of authorization, upload it, and hand the resulting URL
 * back to the calling screen. A result from an earlier visit arrives in the AUTH_FPICTURE_URL and
 * AUTH_FPICTURE_URI extras and is shown at once. A new image is chosen through SelectPictureMenu,
 * from either the camera or the album. A camera shot returns through onActivityResult, and any
 * TakePhotoSuccessEvent posted on the bus is handled the same way; both paths end in uploadImage.
 * Only after TokenFactory maps the uploaded path do mUrl and mPhotoUri change and the preview
 * replace the upload placeholder. saveAuthUrl returns both values under the same extra keys.
 */
package com.calrero.recruit.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.calrero.permission.Permission;
import com.calrero.permission.PermissionListener;
import com.calrero.recruit.R;
import com.calrero.recruit.event.TakePhotoSuccessEvent;
import com.calrero.recruit.inter.Extractable;
import com.calrero.recruit.util.DebugLog;
import com.calrero.recruit.util.IntentUtil;
import com.calrero.recruit.util.OnMultiClickListener;
import com.calrero.recruit.util.RPermission;
import com.calrero.recruit.util.SpannableStringUtils;
import com.calrero.recruit.util.TokenFactory;
import com.calrero.recruit.util.UploadHelper;
import com.calrero.recruit.util.Utils;
import com.calrero.recruit.widget.Loading;
import com.calrero.recruit.widget.button.RecruitCustomButtonV5;
import com.calrero.recruit.widget.dialog.SelectPictureMenu;
import com.calrero.swift.event.EventBus;
import com.calrero.widget.toast.LPToast;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.util.Arrays;
import java.util.List;

public class RecruitmentCompAuthorizeActivity extends BaseActivityV2{
    public NBSTraceUnit _nbs_trace;
    private ImageView mIvBack;
    private RecruitCustomButtonV5 mBtnSave;
    private ImageView mIvAuthorize;
    private ImageView mIvSee;
    private ImageView mIvUpload;
    private TextView mTvReUpload;
    private TextView mTvDes;
    private TextView mTvSeeExample;
    private View mUploadBgView;
    /**
     * Local image Uri shown in the preview and passed back as a string; null until one is given in
     * the intent or an upload succeeds.
     */
    private Uri mPhotoUri;
    /**
     * Camera output Uri, set by takePhoto's callback and read in onActivityResult.
     */
    private Uri mPendingPhotoUri;
    /**
     * Mapped remote URL; a non-empty value is what marks the screen as holding an uploaded image.
     */
    private String mUrl;
    /**
     * Both keys are read as input extras in initData and written as result extras in saveAuthUrl,
     * so caller and result share one format.
     */
    public static final String AUTH_FPICTURE_URL = "AUTH_FPICTURE_URL";

    public static final String AUTH_FPICTURE_URI = "AUTH_FPICTURE_URI";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recruit_fragment_input_recruitment_authorize);
        // Must be paired with the unregister in onDestroy; from this point onEventMainThread
        // receives photo events.
        EventBus.getDefault().register(this);
        initView();
        initData();
        registerListener();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    private void initView() {
        mIvBack = findViewById(R.id.iv_back);
        mBtnSave = findViewById(R.id.btn_save);
        mIvAuthorize = findViewById(R.id.iv_authorize);
        mIvUpload = findViewById(R.id.iv_upload);
        mIvSee = findViewById(R.id.iv_see);
        mTvReUpload = findViewById(R.id.tv_reUpload);
        mTvSeeExample = findViewById(R.id.tv_see_example);
        mUploadBgView = findViewById(R.id.upload_bg);
        mTvDes = findViewById(R.id.tv_des);
        // Highlights the "温馨提示：" prefix in black inside the tip that only image proofs up to 5M
        // are accepted.
        mTvDes.setText(SpannableStringUtils.getHighLightText(this,
                "温馨提示：仅支持上传图片格式的授权证明，图片不能大于5M", "温馨提示：",
                getResources().getColor(R.color.black)));
    }

    private void initData() {
        mUrl = getIntent().getStringExtra(AUTH_FPICTURE_URL);
        String uri = getIntent().getStringExtra(AUTH_FPICTURE_URI);
        // A missing or empty Uri extra leaves mPhotoUri null.
        if (!TextUtils.isEmpty(uri)) {
            mPhotoUri = Uri.parse(uri);
        }
        // The uploaded state is chosen by mUrl, not by the Uri; the preview loads whatever
        // mPhotoUri holds.
        if (!TextUtils.isEmpty(mUrl)) {
            Glide.with(this).load(mPhotoUri).into(mIvAuthorize);
            // These four visibility changes match the ones made after a successful upload, so both
            // entry paths end in the same layout.
            mIvSee.setVisibility(View.VISIBLE);
            mTvReUpload.setVisibility(View.VISIBLE);
            mIvUpload.setVisibility(View.GONE);
            mUploadBgView.setVisibility(View.VISIBLE);
        }
    }

    private void registerListener() {
        mIvBack.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // Back passes false, so leaving with no upload just finishes without setting a
                // result.
                saveAuthUrl(false);
            }
        });
        mBtnSave.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                saveAuthUrl(true);
            }
        });
        mIvUpload.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                showUploadDialog();
            }
        });
        mTvReUpload.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                showUploadDialog();
            }
        });
        mTvSeeExample.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                Intent intent = new Intent(RecruitmentCompAuthorizeActivity.this, CompAuthSeeActivity.class);
                startActivity(intent);
            }
        });
        mIvSee.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // The preview receives an empty string when no Uri is held.
                CompAuthPhotoPreviewActivity.show(RecruitmentCompAuthorizeActivity.this,
                        mPhotoUri == null ? "" : mPhotoUri.toString());
            }
        });
    }

    /**
     * With needGetUrl true (the save button) and no mUrl, a toast asks for an upload first and the
     * screen stays open. With false (back), it always finishes. The result is set only when mUrl
     * is non-empty, so a back press after an upload still returns RESULT_OK with both extras;
     * otherwise the caller gets Android's default cancelled result.
     */
    private void saveAuthUrl(boolean needGetUrl) {
        if (needGetUrl && TextUtils.isEmpty(mUrl)) {
            LPToast.normal("请上传代招授权后保存");
            return;
        }
        if (!TextUtils.isEmpty(mUrl)) {
            Intent intent = new Intent();
            intent.putExtra(AUTH_FPICTURE_URL, mUrl);
            intent.putExtra(AUTH_FPICTURE_URI, mPhotoUri == null ? "" : mPhotoUri.toString());
            setResult(RESULT_OK, intent);
        }
        finish();
    }

    private void showUploadDialog() {
        // Two entries, take photo and pick from the album, under a custom top layout.
        SelectPictureMenu menu = new SelectPictureMenu.Builder(this)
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
                        toAlbum();
                    }

                    @Override
                    public String name() {
                        return "从手机相册选择";
                    }
                })
                .setExpandLayout(R.layout.recruit_dialog_company_auth_picture_top, null)
                .build();
        menu.show();
    }

    private void toAlbum() {
        // Storage permission is requested before the picker opens; if it is denied, a dialog lists
        // the denied permissions and no picker is shown.
        RPermission.with(this)
                .permission(Permission.STORAGE)
                .callback(new PermissionListener() {
                    @Override
                    public void onSucceed(int requestCode, List<String> grantedPermissions) {
                        IntentUtil.pickPhoto(RecruitmentCompAuthorizeActivity.this, null);
                    }

                    @Override
                    public void onFailed(int requestCode, List<String> deniedPermissions, boolean isNoRemind) {
                        Utils.showAlwaysDeniedPermissionDialog(RecruitmentCompAuthorizeActivity.this, deniedPermissions);
                    }
                }).
                start();
    }

    /**
     * The Uri handed back through extract is kept in mPendingPhotoUri so onActivityResult can
     * upload it after the camera returns; mPhotoUri takes it only once the upload succeeds.
     */
    private void takePhoto() {
        IntentUtil.takePhotoByCamera(this, new Extractable<Uri>() {
            @Override
            public void extract(Uri uri) {
                mPendingPhotoUri = uri;
            }
        });
    }

    /**
     * Events with a null photoUri are ignored. Otherwise the Uri is uploaded at once and replaces
     * mPhotoUri once the upload succeeds.
     */
    public void onEventMainThread(TakePhotoSuccessEvent takePhotoSuccessEvent) {
        // Only a non-null photoUri starts an upload.
        DebugLog.D("CropSuccessEvent:", takePhotoSuccessEvent);
        if (takePhotoSuccessEvent.photoUri != null) {
            DebugLog.D("uri:", takePhotoSuccessEvent.photoUri);
            uploadImage(takePhotoSuccessEvent.photoUri.toString());
        }
    }

    public void uploadImage(final String fileName) {
        // The loading overlay is removed in onFail, or on success when paths is non-empty.
        Loading.getInstance().loading(this);
        // Uploads exactly one file, so paths is expected to hold at most that one entry.
        UploadHelper.uploadPrivate(this, new String[]{fileName},
                new UploadHelper.UploadListener() {
                    @Override
                    public void uploadSuccess(String[] paths) {
                        // The callback can arrive after the activity is gone; Glide refuses loads
                        // into a destroyed activity, so the result is dropped.
                        if (isDestroyed()) {
                            return;
                        }
                        if (paths != null && paths.length > 0) {
                            Loading.getInstance().remove();
                            List<String> urlList = Arrays.asList(paths);
                            TokenFactory.transition(getActivity(), urlList, new TokenFactory.Listener() {
                                @Override
                                public void onSuccess(List<String> mapUrlList) {
                                    // An empty mapped list leaves the previous mUrl and preview
                                    // unchanged.
                                    if (mapUrlList.size() > 0) {
                                        mUrl = mapUrlList.get(0);
                                        // The preview is rebuilt from the same local string that
                                        // was uploaded, while mUrl holds the mapped remote
                                        // address.
                                        mPhotoUri = Uri.parse(fileName);
                                        Glide.with(RecruitmentCompAuthorizeActivity.this).load(mPhotoUri).into(mIvAuthorize);
                                        mIvSee.setVisibility(View.VISIBLE);
                                        mTvReUpload.setVisibility(View.VISIBLE);
                                        mIvUpload.setVisibility(View.GONE);
                                        mUploadBgView.setVisibility(View.VISIBLE);
                                    }
                                }
                            });
                        }
                    }

                    @Override
                    public void onFail(boolean timeOut) {
                        Loading.getInstance().remove();
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        DebugLog.D("requestCode:", requestCode, "resultCode:", resultCode, "data:", data);
        // An upload starts only when request code 273 returns RESULT_OK and takePhoto has supplied
        // a Uri.
        if (requestCode == 273 && resultCode == RESULT_OK && mPendingPhotoUri != null) {
            uploadImage(mPendingPhotoUri.toString());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The NBS calls in this and the following lifecycle overrides wrap the super calls for
        // tracing and do not change behaviour.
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
