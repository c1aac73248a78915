/*
 * Collects three images for headhunter company certification, previews them, then uploads them one
 * after another and submits the resulting URLs. A picture request goes through uploadMaterial,
 * which records the target slot in mUploadType and opens a camera-or-album menu. The picked image
 * comes back through onActivityResult or a TakePhotoSuccessEvent on the event bus, and showImage
 * files its Uri under that slot, loads a preview and re-checks the submit button. Submit starts a
 * chain of presenter uploads in which each onLoadSuccess stores the returned URL and starts the
 * next, in the order book, license, HR, and the last one calls submitCertificatePay. The mainland
 * flag read from the passed bean decides whether a business license or a job-license image fills
 * the second slot and whether the two HR proof options appear.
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
import com.calrero.recruit.presenter.certification.EnterpriseCertificatePayPresenter;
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
 * 猎头企业认证
 */
public class HunterEnterprisePayActivity extends BaseAuthActivity implements IEnterpriseCertificateView {

    /**
     * Intent extra key for the CompanyAuthBean; initData reads the bean back with
     * getSerializableExtra under this same key.
     */
    public static final String COMPANY_INFO = "company_info";

    /**
     * Slot codes, stored in mUploadType to route a picked image, passed to the presenter with each
     * upload and matched again in onLoadSuccess to pick the next step.
     */
    private static final int UPLOAD_IMAGE_TYPE_BOOK = 1;
    private static final int UPLOAD_IMAGE_TYPE_LICENSE = 2;
    private static final int UPLOAD_IMAGE_TYPE_JOB = 3;
    private static final int UPLOAD_IMAGE_TYPE_HR = 4;

    /**
     * Public handle used by the tracing instrumentation; nothing in this class reads or writes it.
     */
    public NBSTraceUnit _nbs_trace;

    /**
     * Created in initData, so the click handlers and view callbacks that call it rely on initData
     * having run in onCreate.
     */
    private EnterpriseCertificatePayPresenter mPresenter;
    private TextView mCompanyNameTV;
    private TextView mBookExampleTV;
    private TextView mLicenseExampleTV;
    private TextView mLicenseTitleTV;
    private TextView mLicenseTipsTV;
    private TextView mHrTitleTV;
    private TextView mHrItemTV;
    private LinearLayout mBookDownloadLayout;
    private LinearLayout mBookUploadLayout;
    private LinearLayout mLicenseItemLayout;
    private LinearLayout mHrLayout;
    private LinearLayout mHrItemLayout1;
    private LinearLayout mHrItemLayout2;
    private LinearLayout mJobItemLayout;
    private ConstraintLayout mLicenseLayout;
    private ConstraintLayout mJobLayout;
    private ImageView mBookIV;
    private ImageView mLicenseIV;
    private ImageView mHrIV;
    private ImageView mJobIV;
    private ImageView mHrItemIV1;
    private ImageView mHrItemIV2;
    private LPTenoButton mSubmitBtn;
    private TextView mDownloadTempTV;
    private TextView mUploadAgainBook;
    private TextView mUploadAgainLicense;
    private TextView mUploadAgainHr;
    private TextView mUploadAgainJob;
    private TextView mTitleTv;
    private String mCompanyName;
    private CompanyAuthBean mBean;
    //应上传的枚举类型
    private int mUploadType;

    /**
     * Local Uris of the picked images; checkSubmit enables submit only when all three are
     * non-null. In the overseas flow the job image is stored in mLicenseUri, so it is uploaded as
     * the second image.
     */
    private Uri mBookUri;
    private Uri mLicenseUri;
    private Uri mHrUri;

    /**
     * Remote URLs filled in one at a time by onLoadSuccess and sent together once the HR upload
     * returns.
     */
    private String mBookUrl;
    private String mLicenseUrl;
    private String mHrUrl;


    /**
     * True selects the first HR proof option, false the second; showHrSelectUI copies it to the
     * presenter and swaps the check icons.
     */
    private boolean mHrSelect = true;
    /**
     * Stays true when no bean is passed; otherwise true only when the bean's mainland value is 0.
     */
    private boolean isMainland = true;

    /**
     * Page title shown in the header and also sent as page_title in the click-tracking data.
     */
    private String mTitleStr;
    /**
     * Preview target picked by showImage for the current slot; null for an unknown slot, in which
     * case no preview is loaded.
     */
    private ImageView mUploadIV;

    /**
     * Opens this screen with the company name under "company_name_key" and the bean under
     * COMPANY_INFO; both keys must match what initData reads.
     */
    public static void startAuthActivity(Activity activity, String companyName, CompanyAuthBean bean) {
        Intent intent = new Intent(activity, HunterEnterprisePayActivity.class);
        intent.putExtra("company_name_key", companyName);
        intent.putExtra(COMPANY_INFO, bean);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate and ends after initData, so the measured span
        // covers layout inflation and data setup.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recruit_activity_enterprise_certification);
        initView();
        initData();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * Binds every view and wires click handlers; the handlers call mPresenter, which exists only
     * after initData, so initView must stay before initData in onCreate.
     */
    private void initView() {
        mTitleTv = findViewById(R.id.back_btn);
        mCompanyNameTV = findViewById(R.id.tv_company_name);
        mBookIV = findViewById(R.id.iv_upload_book);
        mBookDownloadLayout = findViewById(R.id.layout_download_book_item);
        mBookUploadLayout = findViewById(R.id.layout_upload_book_item);
        mBookExampleTV = findViewById(R.id.tv_example_book);
        mLicenseIV = findViewById(R.id.iv_upload_license);
        mLicenseLayout = findViewById(R.id.layout_upload_license);
        mLicenseItemLayout = findViewById(R.id.layout_upload_license_item);
        mLicenseExampleTV = findViewById(R.id.tv_example_license);

        mHrTitleTV = findViewById(R.id.tv_hr_text);
        mHrItemLayout1 = findViewById(R.id.layout_hr_license);
        mHrIV = findViewById(R.id.iv_upload_hr);
        mHrItemLayout2 = findViewById(R.id.layout_hr_certificate);

        mSubmitBtn = findViewById(R.id.submit_btn);
        mHrLayout = findViewById(R.id.layout_upload_hr_item);
        mHrItemIV1 = findViewById(R.id.iv_license_check);
        mHrItemIV2 = findViewById(R.id.iv_certificate_check);

        mJobLayout = findViewById(R.id.layout_upload_job);
        mJobIV = findViewById(R.id.iv_upload_job);
        mJobItemLayout = findViewById(R.id.layout_upload_job_item);

        mLicenseTitleTV = findViewById(R.id.tv_license_text);
        mLicenseTipsTV = findViewById(R.id.tv_license_tips);

        mHrItemTV = findViewById(R.id.upload_hr_item_text);
        mDownloadTempTV = findViewById(R.id.download_book_item_text);

        mUploadAgainBook = findViewById(R.id.upload_again_book);
        mUploadAgainLicense = findViewById(R.id.upload_again_license);
        mUploadAgainJob = findViewById(R.id.upload_again_job);
        mUploadAgainHr = findViewById(R.id.upload_again_hr);

        // The header text view doubles as the back control and closes the screen.
        mTitleTv.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                finish();
            }
        });

        mBookExampleTV.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                //示例弹窗
                showExampleDialog(R.drawable.recruit_enterprise_manager_certificate_example);
            }
        });

        // Tapping the empty book slot opens the picture menu with the book example image as its
        // header.
        mBookUploadLayout.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                //上传图片
                uploadMaterial(UPLOAD_IMAGE_TYPE_BOOK,R.drawable.recruit_enterprise_manager_certificate_example);
            }
        });
        // Uses mCompanyName, which is only set in initData; the result arrives in
        // onLoadTempSuccess or onLoadTempError.
        mBookDownloadLayout.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                //下载模板
                mPresenter.downloadAuthorizationTemp(HunterEnterprisePayActivity.this, mCompanyName);
            }
        });

        mLicenseExampleTV.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                //示例弹窗
                showExampleDialog(R.drawable.business_license_example);
            }
        });

        mLicenseItemLayout.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                //上传图片
                uploadMaterial(UPLOAD_IMAGE_TYPE_LICENSE,R.drawable.business_license_example);
            }
        });

        // The two HR items act as a radio pair: each sets mHrSelect and redraws both check icons.
        mHrItemLayout1.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                mHrSelect = true;
                showHrSelectUI();
            }
        });

        mHrItemLayout2.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                mHrSelect = false;
                showHrSelectUI();
            }
        });

        // Starts the upload chain with the book image; the license and HR uploads follow from
        // onLoadSuccess. Nothing happens when no book image has been picked.
        mSubmitBtn.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if (mBookUri != null) {
                    // The loading indicator stays up through the whole chain and is removed when
                    // the HR upload returns or any upload fails.
                    Loading.getInstance().loading(HunterEnterprisePayActivity.this);
                    mPresenter.uploadAuthenticationImage(HunterEnterprisePayActivity.this, mBookUri.toString(), UPLOAD_IMAGE_TYPE_BOOK);
                }
            }
        });

        // HR and job slots pass 0 as the example resource, so no example image resource is
        // supplied to the menu header.
        mHrLayout.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                uploadMaterial(UPLOAD_IMAGE_TYPE_HR,0);
            }
        });

        mJobItemLayout.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                uploadMaterial(UPLOAD_IMAGE_TYPE_JOB,0);
            }
        });

        // Re-upload links show only after a slot has an image, and they reopen the same menu for
        // that slot, replacing its Uri.
        mUploadAgainBook.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                uploadMaterial(UPLOAD_IMAGE_TYPE_BOOK,R.drawable.recruit_enterprise_manager_certificate_example);
            }
        });

        mUploadAgainLicense.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                uploadMaterial(UPLOAD_IMAGE_TYPE_LICENSE,R.drawable.business_license_example);
            }
        });

        mUploadAgainJob.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                uploadMaterial(UPLOAD_IMAGE_TYPE_JOB,0);
            }
        });

        mUploadAgainHr.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                uploadMaterial(UPLOAD_IMAGE_TYPE_HR,0);
            }
        });
    }

    /**
     * Reads the launch extras, builds the presenter and switches the layout between the mainland
     * and overseas variants. It registers this activity on the event bus, and onDestroy undoes
     * that.
     */
    private void initData() {
        EventBus.getDefault().register(this);
        mCompanyName = getIntent().getStringExtra("company_name_key");
        // Null when no bean was sent; then area, scale and address stay null and isMainland keeps
        // its default true.
        mBean = (CompanyAuthBean) getIntent().getSerializableExtra(COMPANY_INFO);
        mCompanyNameTV.setText(mCompanyName);
        String areaCode=null;
        String scaleCode=null;
        String address=null;
        if (mBean != null) {
            areaCode = mBean.getAreaCode();
            scaleCode = mBean.getScaleCode();
            address = mBean.getAddress();
            isMainland = mBean.getMainLand() == 0;
        }
        mTitleStr = "第2步：猎头企业认证";
        // The step prefix is dropped if any of address, area code or scale code is empty. For
        // example, with no bean all three are null, TextUtils.isEmpty(null) is true, and the plain
        // title is used.
        if (TextUtils.isEmpty(address) || TextUtils.isEmpty(areaCode)||TextUtils.isEmpty(scaleCode)) {
            mTitleStr = "猎头企业认证";
        }
        mTitleTv.setText(mTitleStr);
        // Receives the current mHrSelect value; later changes reach the presenter only through
        // showHrSelectUI.
        mPresenter = new EnterpriseCertificatePayPresenter(this, mCompanyName,areaCode,scaleCode,address, isMainland,mHrSelect);
        // Mainland shows the business license slot and both HR proof options; overseas hides them,
        // shows the job-license slot and relabels the HR section as a proof upload.
        if (isMainland) {
            mHrSelect = true;
            mJobLayout.setVisibility(View.GONE);
            mLicenseLayout.setVisibility(View.VISIBLE);
            mLicenseExampleTV.setVisibility(View.VISIBLE);
            mLicenseTipsTV.setVisibility(View.VISIBLE);
            mLicenseTitleTV.setText(R.string.recruit_enterprise_certification_license_title);
            mHrTitleTV.setText(R.string.recruit_enterprise_certification_hr_title);
            mHrItemLayout1.setVisibility(View.VISIBLE);
            mHrItemLayout2.setVisibility(View.VISIBLE);
            mHrItemTV.setText(R.string.recruit_enterprise_upload_hr);
            // Pushes the forced true selection to the presenter and draws the first option as
            // checked.
            showHrSelectUI();
        } else {
            //境外企业
            mJobLayout.setVisibility(View.VISIBLE);
            mLicenseLayout.setVisibility(View.GONE);
            mLicenseExampleTV.setVisibility(View.GONE);
            mLicenseTipsTV.setVisibility(View.GONE);
            mLicenseTitleTV.setText(R.string.recruit_enterprise_certification_job_license);
            mHrTitleTV.setText(R.string.recruit_enterprise_certification_prove);
            mHrItemLayout1.setVisibility(View.GONE);
            mHrItemLayout2.setVisibility(View.GONE);
            mHrItemTV.setText(R.string.recruit_enterprise_upload_job_prove);
        }
        // Attaches click-tracking data with the page title to the two example links; the maps
        // differ only in their type value.
        HashMap<String, String> tLogMap = new HashMap<>();
        tLogMap.put("page_title", mTitleStr);
        tLogMap.put("channelCode", "24");
        tLogMap.put("type", "3");
        AutoTlogHelper.setClickDataInfo(mBookExampleTV,tLogMap);

        HashMap<String, String> tMap = new HashMap<>();
        tMap.put("page_title", mTitleStr);
        tMap.put("type", "1");
        tMap.put("channelCode", "24");
        AutoTlogHelper.setClickDataInfo(mLicenseExampleTV,tMap);
    }

    /**
     * Skips the presenter update when mPresenter is still null, but always redraws the icons; the
     * two ternaries are mirror images, so exactly one item shows the selected icon.
     */
    private void showHrSelectUI() {
        if (mPresenter != null) {
            mPresenter.setHrSelect(mHrSelect);
        }
        mHrItemIV2.setImageResource(mHrSelect ? R.drawable.recruit_my_info_name_unselect : R.drawable.recruit_my_info_name_select);
        mHrItemIV1.setImageResource(mHrSelect ? R.drawable.recruit_my_info_name_select : R.drawable.recruit_my_info_name_unselect);
    }

    /**
     * The varargs array goes to the dialog as is, so callers can pass one or more example images.
     */
    private void showExampleDialog(int... resourceId) {
        CertificationSampleDialog dialog = new CertificationSampleDialog(this);
        dialog.setChannelCode("24");
        dialog.setImageResourceId(resourceId);
        dialog.show();
    }

    /**
     * The two menu entries differ in how they get the image. The camera entry calls the presenter
     * directly, while the album entry first asks for storage permission and opens the album only
     * on success. The chosen image returns through onActivityResult or the photo event, not
     * through this method.
     */
    private void uploadMaterial(int type,int resID) {
        // Must be set before the menu shows, because showImage reads it when the image comes back.
        mUploadType = type;
        new SelectPictureMenu.Builder(HunterEnterprisePayActivity.this)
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
                        ImageView imageView = view.findViewById(R.id.example_image);
                        // Fills the menu header with the slot's example image resource.
                        imageView.setImageResource(resID);
                    }
                })
                .build().show();


    }

    /**
     * Removes the loading indicator if shown, reports success and relabels the download item with
     * the re-download text.
     */
    @Override
    public void onLoadTempSuccess() {
        Loading.getInstance().remove();
        LPToast.normal(getString(R.string.recruit_download_template_success));
        mDownloadTempTV.setText(R.string.recruit_reDownload_template);
    }

    @Override
    public void onLoadTempError() {
        Loading.getInstance().remove();
        LPToast.normal(getString(R.string.recruit_download_template_fail));
    }

    /**
     * Each branch stores the URL for the finished slot and starts the next upload, so a single tap
     * on submit runs book, then license, then HR. The HR branch closes the loading indicator and
     * sends all three URLs. A type with no branch ends the chain.
     */
    @Override
    public void onLoadSuccess(String url, int type) {
        switch (type) {
            case UPLOAD_IMAGE_TYPE_BOOK:
                mBookUrl = url;
                // mLicenseUri holds either the business license or the overseas job image, so the
                // same step serves both flows.
                mPresenter.uploadAuthenticationImage(this, mLicenseUri.toString(), UPLOAD_IMAGE_TYPE_LICENSE);
                break;
            case UPLOAD_IMAGE_TYPE_LICENSE:
                mLicenseUrl = url;
                mPresenter.uploadAuthenticationImage(this, mHrUri.toString(), UPLOAD_IMAGE_TYPE_HR);
                break;
            case UPLOAD_IMAGE_TYPE_HR:
                Loading.getInstance().remove();
                mHrUrl = url;
                mPresenter.submitCertificatePay(this, mBookUrl, mLicenseUrl, mHrUrl);
                break;
        }
    }

    /**
     * Clears the loading indicator only; the chain stops here, and the stored Uris stay set, so
     * submit can be tapped again to restart from the book upload.
     */
    @Override
    public void onLoadFailure(String msg) {
        Loading.getInstance().remove();
    }

    /**
     * Routes the picked image to the slot in mUploadType: it stores the Uri, hides that slot's
     * upload prompt, shows its re-upload link and then previews the image. Must run on the UI
     * thread, which both callers ensure.
     */
    private void showImage(Uri uri) {
        switch (mUploadType) {
            case UPLOAD_IMAGE_TYPE_BOOK:
                mUploadAgainBook.setVisibility(View.VISIBLE);
                mBookDownloadLayout.setVisibility(View.GONE);
                mBookUploadLayout.setVisibility(View.GONE);
                mUploadIV = mBookIV;
                mBookUri = uri;
                break;
            case UPLOAD_IMAGE_TYPE_LICENSE:
                mUploadAgainLicense.setVisibility(View.VISIBLE);
                mLicenseItemLayout.setVisibility(View.GONE);
                mUploadIV = mLicenseIV;
                mLicenseUri = uri;
                break;
            // The job image is saved in mLicenseUri, so in the overseas flow it takes the
            // license's place in checkSubmit and in the upload chain.
            case UPLOAD_IMAGE_TYPE_JOB:
                mUploadAgainJob.setVisibility(View.VISIBLE);
                mJobItemLayout.setVisibility(View.GONE);
                mUploadIV = mJobIV;
                mLicenseUri = uri;
                break;
            case UPLOAD_IMAGE_TYPE_HR:
                mUploadAgainHr.setVisibility(View.VISIBLE);
                mHrLayout.setVisibility(View.GONE);
                mUploadIV = mHrIV;
                mHrUri = uri;
                break;
            default:
                mUploadIV = null;
                break;
        }
        // Loads the Uri as a bitmap into the chosen preview view; an unknown slot gets no preview
        // but still triggers checkSubmit.
        if (mUploadIV != null) {
            Glide.with(HunterEnterprisePayActivity.this).asBitmap().load(uri).into(mUploadIV);
        }
        checkSubmit();
    }

    /**
     * Enabled only when all three slots hold a Uri. In the overseas flow the second slot is filled
     * by the job image.
     */
    private void checkSubmit() {
        mSubmitBtn.setEnabled(mBookUri != null && mLicenseUri != null && mHrUri != null);
    }

    /**
     * For request code 273 with RESULT_OK, the image is read from the presenter's stored capture
     * Uri rather than from the returned Intent; a null Uri is ignored. Other codes go straight to
     * super.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 273) {
            if (resultCode == RESULT_OK) {
                Uri takePhotoUri = mPresenter.getTakeUri();
                if (takePhotoUri != null) {
                    final Uri uri = takePhotoUri;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showImage(uri);
                        }
                    });
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Event-bus handler for a finished photo; showImage touches views, so it is posted with
     * runOnUiThread. Events with a null Uri are dropped.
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

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initData so this activity is not kept as an event
        // subscriber after it is destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Records the key press with the tracing instrumentation, then keeps the default key
        // handling.
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        // Restart, resume and start each notify the tracing instrumentation around the super call;
        // stop notifies it before super.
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
