/*
 * Guides a company manager through an authorization letter: the template can be downloaded, and a
 * photo of the letter is taken or picked, previewed and submitted. Template download, camera,
 * album and upload go through RecruitmentLetterPresenter, which reports back through the
 * IEnterpriseCertificateView callbacks here. A photo reaches showImage either from
 * onActivityResult or from a TakePhotoSuccessEvent on EventBus; showImage stores the URI and
 * enables submit. Submitting uploads the image first, and only a successful upload leads to
 * submitManagerAuthorization with the returned path.
 */
package com.calrero.recruit.activity.certification;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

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
import com.ellaria.analytics.view.AutoTlogHelper;
import com.ellaria.uicomponent.widget.button.LPTenoButton;

import java.util.HashMap;

public class EnterpriseManagerCertificateActivity extends BaseAuthActivity implements IEnterpriseCertificateView {

    private String mCompanyName;
    /**
     * Set only by showImage, so it stays null until a photo has been chosen and the submit click
     * does nothing before that.
     */
    private Uri mPhotoUri;
    private String mTitleStr;
    private TextView mTipsTV;
    private LPTenoButton mSubmitBtn;
    private TextView mCompanyNameTV;
    private ImageView mBookIV;
    private TextView mUploadAgain;
    private TextView mBackTV;
    private LinearLayout mBookUploadLayout;
    private LinearLayout mBookDownloadLayout;
    private TextView mBookExampleTV;
    private TextView mDownloadTempTV;
    private RecruitmentLetterPresenter mPresenter;
    /**
     * Created on first use in showExampleDialog and reused for later taps.
     */
    private CertificationSampleDialog mCertificationSampleDialog; //示例弹框

    /**
     * Title and company name travel as the "authentication_title" and "company_name_key" extras
     * that initData reads.
     */
    public static void startActivity(Activity activity, String title, String companyName) {
        Intent intent = new Intent(activity, EnterpriseManagerCertificateActivity.class);
        intent.putExtra("company_name_key", companyName);
        intent.putExtra("authentication_title", title);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recruit_activity_enterprise_manager_certificate);
        initView();
        initData();
    }

    private void initView() {
        mBackTV = findViewById(R.id.back_btn);
        mCompanyNameTV = findViewById(R.id.tv_company_name);
        mBookIV = findViewById(R.id.iv_upload_book);
        mBookDownloadLayout = findViewById(R.id.layout_download_book_item);
        mBookUploadLayout = findViewById(R.id.layout_upload_book_item);
        mBookExampleTV = findViewById(R.id.tv_example_book);
        mDownloadTempTV = findViewById(R.id.download_book_item_text);
        mSubmitBtn = findViewById(R.id.submit_btn);
        mTipsTV = findViewById(R.id.tv_book_tips);
        mUploadAgain = findViewById(R.id.upload_again_book);

        mBackTV.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                finish();
            }
        });
        mBookDownloadLayout.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // Success or failure of the download comes back through onLoadTempSuccess or
                // onLoadTempError.
                mPresenter.downloadAuthorizationTemp(EnterpriseManagerCertificateActivity.this, mCompanyName, true);
            }
        });
        mBookUploadLayout.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                showAuthorizationDialog();
            }
        });
        mBookExampleTV.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                showExampleDialog();
            }
        });
        mSubmitBtn.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // Skips a tap made before any photo exists; the loading indicator shown here is
                // removed in onLoadSuccess or onLoadFailure.
                if (mPhotoUri != null) {
                    Loading.getInstance().loading(EnterpriseManagerCertificateActivity.this);
                    mPresenter.uploadAuthenticationImage(EnterpriseManagerCertificateActivity.this, mPhotoUri.toString(), 1);
                }
            }
        });
        mUploadAgain.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                showAuthorizationDialog();
            }
        });
    }

    private void initData() {
        // Registered here and unregistered in onDestroy, so onEventAsync receives
        // TakePhotoSuccessEvent for the activity's lifetime.
        EventBus.getDefault().register(this);
        mCompanyName = getIntent().getStringExtra("company_name_key");
        mCompanyNameTV.setText(mCompanyName);
        mTitleStr = getIntent().getStringExtra("authentication_title");
        // Without a title the back button keeps its layout text, but the title, null or not, still
        // goes into the analytics map below.
        if (!TextUtils.isEmpty(mTitleStr)) {
            mBackTV.setText(mTitleStr);
        }
        mPresenter = new RecruitmentLetterPresenter(this);
        HashMap<String, String> pageMap = new HashMap<>();
        pageMap.put("page_title", mTitleStr);
        pageMap.put("type", "3");
        pageMap.put("channelCode", "21");
        // Attaches the page title, type and channel code to the example link so its clicks are
        // reported with these values.
        AutoTlogHelper.setClickDataInfo(mBookExampleTV, pageMap);
    }


    //authorization_example
    private void showExampleDialog() {
        if (mCertificationSampleDialog == null) {
            mCertificationSampleDialog = new CertificationSampleDialog(this);
            mCertificationSampleDialog.setChannelCode("21");
            mCertificationSampleDialog.setImageResourceId(R.drawable.recruit_enterprise_manager_certificate_example);
        }
        mCertificationSampleDialog.show();
    }

    /**
     * 上传授权书
     */
    public void showAuthorizationDialog() {
        new SelectPictureMenu.Builder(this)
                .addMenu(new SelectPictureMenu.IMenu() {
                    @Override
                    public void click() {
                        mPresenter.takePhoto(getActivity());
                    }

                    @Override
                    public String name() {
                        return "拍照";
                    }
                })
                .addMenu(new SelectPictureMenu.IMenu() {
                    @Override
                    public void click() {
                        // The album option opens only after the STORAGE permission succeeds, while
                        // the camera option goes straight to the presenter.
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
                })
                .setExpandLayout(R.layout.recruit_menu_top_picture_bg, new SelectPictureMenu.ExpandCallback() {
                    @Override
                    public void onInit(View view) {
                        ImageView exampleIV = view.findViewById(R.id.example_image);
                        exampleIV.setImageResource(R.drawable.recruit_enterprise_manager_certificate_example);
                    }
                })
                .build()
                .show();
    }

    @Override
    public void onLoadTempSuccess() {
        Loading.getInstance().remove();
        LPToast.normal(getString(R.string.recruit_download_template_success));
        // After a successful download the link text changes to the re-download wording.
        mDownloadTempTV.setText(R.string.recruit_reDownload_template);
    }

    @Override
    public void onLoadTempError() {
        Loading.getInstance().remove();
        LPToast.normal(getString(R.string.recruit_download_template_fail));
    }

    @Override
    public void onLoadSuccess(String path, int type) {
        Loading.getInstance().remove();
        // The uploaded image's path is now sent with the company name as the authorization
        // submission; the type argument is not used here.
        mPresenter.submitManagerAuthorization(this, mCompanyName, path);
    }

    @Override
    public void onLoadFailure(String msg) {
        // A failed upload only removes the indicator; mPhotoUri stays set, so tapping submit again
        // retries the same image.
        Loading.getInstance().remove();
    }

    private void showImage(Uri uri) {
        Glide.with(this)
                .asBitmap()
                .load(uri)
                .into(mBookIV);
        mPhotoUri = uri;
        // Hides both the download and upload entries and shows the re-upload link, so later picks
        // go through mUploadAgain.
        mBookDownloadLayout.setVisibility(View.GONE);
        mBookUploadLayout.setVisibility(View.GONE);
        mUploadAgain.setVisibility(View.VISIBLE);
        mSubmitBtn.setEnabled(true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        DebugLog.D("requestCode:", requestCode, "resultCode:", resultCode, "data:", data);
        // Only results with request code 273, RESULT_OK and a URI still held by the presenter are
        // shown; the image comes from getTakeUri, not from the returned Intent.
        if (requestCode == 273 && resultCode == RESULT_OK && mPresenter.getTakeUri() != null) {
            final Uri imageUri = mPresenter.getTakeUri();
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showImage(imageUri);
                }
            });
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * The URI is copied into a final local for the Runnable, and showImage goes through
     * runOnUiThread because it updates views.
     */
    public void onEventAsync(TakePhotoSuccessEvent event) {
        DebugLog.D("CropSuccessEvent:", event);
        if (event.photoUri != null) {
            final Uri copyUri = event.photoUri;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showImage(copyUri);
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters so that no further events reach this destroyed activity.
        EventBus.getDefault().unregister(this);
    }

}
