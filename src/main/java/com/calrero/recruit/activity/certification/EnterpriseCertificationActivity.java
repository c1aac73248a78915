/*
 * Drives the enterprise recruiter certification screen, where the user picks images for an
 * authorization letter, a license (or a job license outside the mainland) and an HR proof, then
 * submits them. Picked images arrive either through onActivityResult or a TakePhotoSuccessEvent,
 * and both paths end in showImage, which files the local Uri under the slot chosen earlier in
 * uploadMaterial through mUploadType. Submitting uploads the book image first, and each presenter
 * onLoadSuccess callback starts the next upload until the HR upload ends by calling
 * submitCertificate. On the mainland path, picking a license uploads it at once and runs an OCR
 * name check, which can replace the company name through a dialog. The activity registers with
 * EventBus in initData and unregisters in onDestroy.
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
import com.calrero.recruit.dialog.CertificationSampleDialog;
import com.calrero.recruit.event.TakePhotoSuccessEvent;
import com.calrero.recruit.fragment.BusinessNameSearchFragment;
import com.calrero.recruit.presenter.certification.EnterpriseCertificatePresenter;
import com.calrero.recruit.util.DebugLog;
import com.calrero.recruit.util.OnMultiClickListener;
import com.calrero.recruit.util.RPermission;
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

/**
 * @describe 企业招聘者认证
 */
public class EnterpriseCertificationActivity extends BaseAuthActivity implements
        IEnterpriseCertificateView, IGetCompanyNameByOcrView {


    /**
     * Upload slot codes: each is stored in mUploadType so showImage knows which slot a new picture
     * fills, and is passed to the presenter and handed back in onLoadSuccess to choose the next
     * step of the upload chain.
     */
    private static final int UPLOAD_IMAGE_TYPE_BOOK = 1;
    private static final int UPLOAD_IMAGE_TYPE_LICENSE = 2;
    private static final int UPLOAD_IMAGE_TYPE_JOB = 3;
    private static final int UPLOAD_IMAGE_TYPE_HR = 4;
    /**
     * Intent extra keys for area, scale and address; initData reads them only to pass them
     * straight to the presenter constructor.
     */
    private static final String RECRUIT_AREA_CODE = "recruit_area_code";
    private static final String RECRUIT_SCALE_CODE = "recruit_scale_code";
    private static final String RECRUIT_ADDRESS_DETAIL = "recruit_address_detail";
    public NBSTraceUnit _nbs_trace;
    private EnterpriseCertificatePresenter mPresenter;
    private BusinessNameSearchFragment.Builder mEditBuilder;

    /**
     * Company name read by OCR from the license: null before any OCR result, empty after
     * ocrFailed. editCompanyName compares the chosen name against it to show or hide the mismatch
     * tip.
     */
    private String mOcrName;
    private String mCompanyName;
    private LinearLayout mOcrLayout;
    private View mOcrLine;
    private TextView mCompanyNameTV;
    /**
     * Remote URL of the uploaded book image; showImage resets it to null when a new local picture
     * is chosen, so that picture must be uploaded again before submitting.
     */
    private String mBookUrl;
    private ImageView mBookIV;
    private LinearLayout mBookDownloadLayout;
    private LinearLayout mBookUploadLayout;
    private TextView mBookExampleTV;
    private String mLicenseUrl;
    private ImageView mLicenseIV;
    private ConstraintLayout mLicenseLayout;
    private LinearLayout mLicenseItemLayout;
    private TextView mLicenseExampleTV;
    private String mHrUrl;
    private ImageView mHrIV;
    private LinearLayout mHrItemLayout1;
    private LinearLayout mHrItemLayout2;
    private LPTenoButton mSubmitBtn;
    /**
     * Set by uploadMaterial before the picture menu opens and read later in showImage, so the most
     * recently opened menu decides which slot a returned picture fills.
     */
    private int mUploadType;
    private ImageView mUploadIV;
    private RecruitCustomScrollView mScrollView;

    /**
     * Local picture Uris; checkSubmit enables the submit button only when all three are non-null.
     */
    private Uri mBookUri;
    private Uri mLicenseUri;
    private Uri mHrUri;

    /**
     * True selects the first HR option row and false the second; showHrSelectUI pushes each change
     * to the presenter and swaps the check icons.
     */
    private boolean mHrSelect = true;
    private LinearLayout mHrLayout;
    private ImageView mHrItemIV1;
    private ImageView mHrItemIV2;
    private TextView mHrTitleTV;
    private ConstraintLayout mJobLayout;
    private ImageView mJobIV;
    private LinearLayout mJobItemLayout;
    private TextView mLicenseTitleTV;
    private TextView mLicenseTipsTV;
    private TextView mHrItemTV;
    private TextView mDownloadTempTV;
    private TextView mUploadAgainBook;
    private TextView mUploadAgainLicense;
    private TextView mUploadAgainJob;
    private TextView mUploadAgainHr;
    private String mTitleStr;
    /**
     * True when showImage started the license upload, so that upload's success runs OCR instead of
     * continuing the chain; the book step of the chain sets it false before re-uploading the
     * license.
     */
    private boolean flagOCR;
    /**
     * Defaults to true and is overwritten in initData from the intent extra, whose own default is
     * also true.
     */
    private boolean isMainland = true;

    /**
     * Packs the arguments into intent extras; the literal keys used for company name and mainland
     * flag must match the ones initData reads.
     */
    public static void startAuthActivity(Activity activity, String compName, boolean isMainland,
                                         String areaCode, String scaleCode,
                                         String addressDetail) {
        Intent intent = new Intent(activity, EnterpriseCertificationActivity.class);
        intent.putExtra("company_name_key", compName);
        intent.putExtra("recruit_is_mainland_key", isMainland);
        intent.putExtra(RECRUIT_AREA_CODE, areaCode);
        intent.putExtra(RECRUIT_SCALE_CODE, scaleCode);
        intent.putExtra(RECRUIT_ADDRESS_DETAIL, addressDetail);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate and its end marker comes after setup. initView runs
        // before initData because initData writes to the views it binds.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recruit_activity_enterprise_certification);
        initView();
        initData();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * Binds every view and attaches click listeners. The listeners use mPresenter, which is only
     * created in initData, but clicks are delivered only after onCreate has returned.
     */
    private void initView() {
        TextView mBackTV = findViewById(R.id.back_btn);
        mCompanyNameTV = findViewById(R.id.tv_company_name);
        mBookIV = findViewById(R.id.iv_upload_book);
        mScrollView = findViewById(R.id.scroll_view);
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
        mOcrLayout = findViewById(R.id.layout_company_name_tip);
        mOcrLine = findViewById(R.id.line_company_name);

        mBackTV.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                finish();
            }
        });

        mBookExampleTV.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                showExampleDialog(R.drawable.recruit_enterprise_manager_certificate_example);
            }
        });

        mBookUploadLayout.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                uploadMaterial(UPLOAD_IMAGE_TYPE_BOOK, R.drawable.recruit_enterprise_manager_certificate_example);
            }
        });

        mBookDownloadLayout.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // Passes the company name current at click time, so a name edited or replaced
                // after OCR is the one used for the template.
                mPresenter.downloadAuthorizationTemp(EnterpriseCertificationActivity.this
                        , mCompanyName);
            }
        });
        mLicenseExampleTV.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                showExampleDialog(R.drawable.business_license_example);
            }
        });
        mLicenseItemLayout.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                uploadMaterial(UPLOAD_IMAGE_TYPE_LICENSE, R.drawable.business_license_example);
            }
        });
        // The two HR option rows are mutually exclusive: each sets mHrSelect and refreshes both
        // check icons and the presenter.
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
        mSubmitBtn.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // If any remote URL is missing, the whole chain restarts from the book upload
                // under a loading indicator, and nothing happens when no book picture exists. When
                // all three URLs are present, for example after a submit whose earlier attempt
                // uploaded everything, the certificate is submitted directly with no re-upload.
                if (TextUtils.isEmpty(mBookUrl) || TextUtils.isEmpty(mLicenseUrl) || TextUtils.isEmpty(mHrUrl)) {
                    if (mBookUri != null) {
                        Loading.getInstance().loading(EnterpriseCertificationActivity.this);
                        mPresenter.uploadAuthenticationImage(EnterpriseCertificationActivity.this
                                , mBookUri.toString(), UPLOAD_IMAGE_TYPE_BOOK);
                    }
                } else {
                    mPresenter.setCompanyName(mCompanyName);
                    mPresenter.submitCertificate(EnterpriseCertificationActivity.this, mBookUrl, mLicenseUrl, mHrUrl);
                }
            }
        });
        mHrLayout.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // Passes 0 as the example resource, so the picker's header gets no sample image
                // for the HR and job slots.
                uploadMaterial(UPLOAD_IMAGE_TYPE_HR, 0);
            }
        });
        mJobItemLayout.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                uploadMaterial(UPLOAD_IMAGE_TYPE_JOB, 0);
            }
        });

        mUploadAgainBook.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                uploadMaterial(UPLOAD_IMAGE_TYPE_BOOK, R.drawable.recruit_enterprise_manager_certificate_example);
            }
        });

        mUploadAgainLicense.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                uploadMaterial(UPLOAD_IMAGE_TYPE_LICENSE, R.drawable.business_license_example);
            }
        });

        mUploadAgainJob.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                uploadMaterial(UPLOAD_IMAGE_TYPE_JOB, 0);
            }
        });

        mUploadAgainHr.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                uploadMaterial(UPLOAD_IMAGE_TYPE_HR, 0);
            }
        });
    }

    /**
     * Reads the intent extras, builds the presenter and switches the layout between the mainland
     * and non-mainland variants, then attaches click tracking data to the two example links.
     */
    private void initData() {
        EventBus.getDefault().register(this);
        mCompanyName = getIntent().getStringExtra("company_name_key");
        isMainland = getIntent().getBooleanExtra("recruit_is_mainland_key", true);
        mCompanyNameTV.setText(mCompanyName);
        String areaCode = getIntent().getStringExtra(RECRUIT_AREA_CODE);
        String scaleCode = getIntent().getStringExtra(RECRUIT_SCALE_CODE);
        String addressDetail = getIntent().getStringExtra(RECRUIT_ADDRESS_DETAIL);
        mTitleStr = getString(R.string.recruit_enterprise_certification_page);
        // The presenter gets the current mHrSelect here (true by default); later changes reach it
        // only through setHrSelect in showHrSelectUI.
        mPresenter = new EnterpriseCertificatePresenter(this, this, mCompanyName,
                areaCode, scaleCode, addressDetail, isMainland,mHrSelect);

        // Mainland: license slot shown, job slot hidden, both HR option rows shown, and the
        // company name becomes tappable for editing. showHrSelectUI is called after the presenter
        // exists, so its setHrSelect call takes effect.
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
            showHrSelectUI();
            mOcrLine.setVisibility(View.VISIBLE);
            mCompanyNameTV.setOnClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    editCompanyName();
                }
            });
        } else {
            // Non-mainland: the job slot replaces the license slot and the HR option rows are
            // hidden. The company name stays untappable, and no OCR check runs because showImage
            // triggers it only on the mainland.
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

        // Tracking data attached to the two example links; both maps carry the page title and
        // channel code and differ only in the type value.
        HashMap map = new HashMap<>();
        map.put("page_title", mTitleStr);
        map.put("channelCode", "22");
        map.put("type", "3");
        AutoTlogHelper.setClickDataInfo(mBookExampleTV, map);

        HashMap map2 = new HashMap<>();
        map2.put("page_title", mTitleStr);
        map2.put("type", "1");
        map2.put("channelCode", "22");
        AutoTlogHelper.setClickDataInfo(mLicenseExampleTV, map2);
    }

    /**
     * Builds the name search fragment builder once and reuses it, seeding it on each call with the
     * current name. In the callback, when an OCR name is known the tip hides if the chosen name
     * equals it and shows otherwise; for example OCR "A" with chosen "B" shows it. With no OCR
     * name the tip is left as it is.
     */
    private void editCompanyName() {
        if (mEditBuilder == null) {
            mEditBuilder = new BusinessNameSearchFragment.Builder()
                    .setEnterpriseType(1)
                    .setSelectCompleteListener(new BusinessNameSearchFragment.SelectCompleteListener() {
                        @Override
                        public void onSelectComplete(String companyName) {
                            if (!TextUtils.isEmpty(mOcrName) && mOcrName.equals(companyName)) {
                                mOcrLayout.setVisibility(View.GONE);
                            } else if (!TextUtils.isEmpty(mOcrName)) {
                                mOcrLayout.setVisibility(View.VISIBLE);
                            }

                            mCompanyName = companyName;
                            mCompanyNameTV.setText(mCompanyName);
                        }
                    });
        }
        mEditBuilder.setCompName(mCompanyName).show(this);
    }

    /**
     * Null-checks the presenter because the mHrSelect state can be set before it is created. The
     * two icons always take opposite drawables, so exactly one row appears checked.
     */
    private void showHrSelectUI() {
        if (mPresenter != null) {
            mPresenter.setHrSelect(mHrSelect);
        }
        mHrItemIV2.setImageResource(mHrSelect ? R.drawable.recruit_my_info_name_unselect : R.drawable.recruit_my_info_name_select);
        mHrItemIV1.setImageResource(mHrSelect ? R.drawable.recruit_my_info_name_select : R.drawable.recruit_my_info_name_unselect);
    }

    /**
     * Forwards the varargs resource ids as an array to the sample dialog, under the same channel
     * code used in the tracking maps.
     */
    private void showExampleDialog(int... args) {
        CertificationSampleDialog sampleDialog = new CertificationSampleDialog(this);
        sampleDialog.setChannelCode("22");
        sampleDialog.setImageResourceId(args);
        sampleDialog.show();
    }

    /**
     * Records the slot type before showing the menu, because the picture comes back later through
     * a separate callback. The menu has two entries: the first calls the presenter's takePhoto,
     * and the second opens the album only after RPermission reports that storage permission was
     * granted. The expand header shows resID as the example image.
     */
    private void uploadMaterial(final int type, final int resID) {
        this.mUploadType = type;
        SelectPictureMenu menu = new SelectPictureMenu.Builder(this)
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
                        RPermission.quickPermission(
                                getActivity(),
                                new RPermission.QuickCallBack() {
                                    @Override
                                    public void onPermissionSuccess() {
                                        mPresenter.openAlbum(getActivity());
                                    }
                                }
                                , Permission.STORAGE);
                    }

                    @Override
                    public String name() {
                        return "从手机相册选择";
                    }
                })
                .setExpandLayout(R.layout.recruit_menu_top_picture_bg, new SelectPictureMenu.ExpandCallback() {
                    @Override
                    public void onInit(View expandView) {
                        ImageView imageView = expandView.findViewById(R.id.example_image);
                        imageView.setImageResource(resID);
                    }
                })
                .build();
        menu.show();
    }

    /**
     * Scrolls to the top so the mismatch tip near the company name is in view, then shows a dialog
     * with part of its text highlighted. Auto-dismiss is off, so each button dismisses the dialog
     * itself: the left button only closes it, and the right one replaces the company name with the
     * OCR name and hides the tip.
     */
    private void showOcrDialog(final String name) {
        mScrollView.scrollTo(0, 0);

        HashMap exposureMap = new HashMap<>();
        exposureMap.put("role", "H");

        CharSequence charSequence = LPSpanStringBuilder.newBuilder("系统识别到您填写的公司名称与营业执照上的名称不一致，营业执照上的名称为“"
                + name + "”，请仔细核实填写的公司名称。" +
                "如填写有误，点击“更新”，系统将自动变更为营业执照上的公司名称。")
                .addSpan(new ForegroundColorStyle(Color.parseColor("#0058FF")),
                        35,37 + name.length())
                .build();

        LPTenoCommonDialog commonDialog = new LPTenoCommonDialog.Builder()
                .setContent(charSequence)
                .setLeftBtnText("忽略提醒")
                .setRightBtnText("更新公司名称")
                .setTitle("温馨提示")
                .setCancelable(true)
                .setOutCancelable(true)
                .setClickAutoDismiss(false)
                .setExposureDataInfo(exposureMap)
                .setListener(new LPCommonDialogListener() {
                    @Override
                    public void onLeftBtnClick(LPTenoCommonDialog dialog) {
                        dialog.dismiss();
                    }

                    @Override
                    public void onRightBtnClick(LPTenoCommonDialog dialog) {
                        mCompanyName = name;
                        mCompanyNameTV.setText(mCompanyName);
                        mOcrLayout.setVisibility(View.GONE);
                        dialog.dismiss();
                    }
                })
                .show(this);
        // Reuses the exposure map as click tracking data on the view the dialog returns for
        // component 3.
        View rightBtn = commonDialog.findViewByComponent(3);
        AutoTlogHelper.setClickDataInfo(rightBtn, exposureMap);
    }

    /**
     * Stores the OCR name for later comparisons in editCompanyName. A mismatch with the current
     * company name shows the tip and the dialog, and a match hides the tip. The upload chain does
     * not continue from here.
     */
    @Override
    public void ocrSuccess(String ocrName) {
        mOcrName = ocrName;
        if (!mCompanyName.equals(ocrName)) {
            mOcrLayout.setVisibility(View.VISIBLE);
            showOcrDialog(ocrName);
        } else {
            mOcrLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void ocrFailed() {
        // Sets an empty string rather than null; both count as empty to TextUtils.isEmpty, so
        // editCompanyName leaves the tip alone after a failure.
        mOcrName = "";
        mOcrLayout.setVisibility(View.GONE);
    }

    /**
     * Removes the loading indicator, shows a toast, and relabels the download entry so the user
     * knows the template can be fetched again.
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
     * Advances the upload chain one step per successful upload. The loading indicator started by
     * the submit tap stays up until the HR step or a failure. Mainland example: book, license and
     * HR are picked, the license is uploaded early for OCR, and then submit is tapped. The book
     * succeeds, the license URL is already set, so HR is uploaded and then submitted. Non-mainland
     * example: the chain goes book, then license (job), then HR, then submit.
     */
    @Override
    public void onLoadSuccess(String url, int type) {
        switch (type) {
            case UPLOAD_IMAGE_TYPE_BOOK:
                mBookUrl = url;
                // On the mainland a license URL already stored from the early OCR upload is
                // reused, so the chain skips straight to HR. Otherwise flagOCR is cleared so the
                // license success continues the chain instead of running OCR.
                if (isMainland && !TextUtils.isEmpty(mLicenseUrl)) {
                    mPresenter.uploadAuthenticationImage(EnterpriseCertificationActivity.this
                            , mHrUri.toString(), UPLOAD_IMAGE_TYPE_HR);
                } else {
                    flagOCR = false;
                    mPresenter.uploadAuthenticationImage(EnterpriseCertificationActivity.this
                            , mLicenseUri.toString(), UPLOAD_IMAGE_TYPE_LICENSE);
                }
                break;
            case UPLOAD_IMAGE_TYPE_LICENSE:
                mLicenseUrl = url;
                // flagOCR true means showImage started this upload, so only OCR runs and the chain
                // stops; false means it is part of the submit chain and HR comes next.
                if (flagOCR) {
                    mPresenter.getNameByOCR(EnterpriseCertificationActivity.this, url);
                } else {
                    mPresenter.uploadAuthenticationImage(EnterpriseCertificationActivity.this
                            , mHrUri.toString(), UPLOAD_IMAGE_TYPE_HR);
                }
                break;
            // Final step: all three URLs are now set, so the certificate is submitted with the
            // current company name, which may have been replaced after OCR.
            case UPLOAD_IMAGE_TYPE_HR:
                Loading.getInstance().remove();
                mHrUrl = url;
                mPresenter.setCompanyName(mCompanyName);
                mPresenter.submitCertificate(EnterpriseCertificationActivity.this, mBookUrl, mLicenseUrl, mHrUrl);
                break;
            default:
                break;
        }
    }

    /**
     * Only hides the loading indicator; URLs stored by earlier steps are kept. A later submit tap
     * restarts the chain from the book image whenever any URL is still empty.
     */
    @Override
    public void onLoadFailure(String error) {
        Loading.getInstance().remove();
    }

    /**
     * Files a returned picture under the slot in mUploadType. It saves the Uri and clears that
     * slot's URL so the new image is uploaded again, hides the pick layout, shows the re-upload
     * link and loads a preview with Glide. The job slot writes the license fields, so the job
     * proof fills the license position in checkSubmit and in the submitted URLs.
     */
    private void showImage(Uri uri) {
        switch (mUploadType) {
            case UPLOAD_IMAGE_TYPE_BOOK:
                mUploadAgainBook.setVisibility(View.VISIBLE);
                mBookDownloadLayout.setVisibility(View.GONE);
                mBookUploadLayout.setVisibility(View.GONE);
                mUploadIV = mBookIV;
                mBookUri = uri;
                mBookUrl = null;
                break;
            case UPLOAD_IMAGE_TYPE_LICENSE:
                mUploadAgainLicense.setVisibility(View.VISIBLE);
                mLicenseItemLayout.setVisibility(View.GONE);
                mUploadIV = mLicenseIV;
                mLicenseUri = uri;
                mLicenseUrl = null;
                break;
            case UPLOAD_IMAGE_TYPE_HR:
                mUploadAgainHr.setVisibility(View.VISIBLE);
                mHrLayout.setVisibility(View.GONE);
                mUploadIV = mHrIV;
                mHrUri = uri;
                mHrUrl = null;
                break;
            case UPLOAD_IMAGE_TYPE_JOB:
                mUploadAgainJob.setVisibility(View.VISIBLE);
                mJobItemLayout.setVisibility(View.GONE);
                mUploadIV = mJobIV;
                mLicenseUri = uri;
                mLicenseUrl = null;
                break;
            default:
                mUploadIV = null;
                break;
        }
        if (mUploadIV != null) {
            Glide.with(this)
                    .asBitmap()
                    .load(uri)
                    .into(mUploadIV);
        }
        checkSubmit();
        // Only a mainland license pick triggers this immediate upload, with flagOCR set so its
        // success runs the OCR name check.
        if (isMainland && UPLOAD_IMAGE_TYPE_LICENSE == mUploadType && mLicenseUri != null) {
            flagOCR = true;
            Loading.getInstance().loading(EnterpriseCertificationActivity.this);
            mPresenter.uploadAuthenticationImage(EnterpriseCertificationActivity.this
                    , mLicenseUri.toString(), UPLOAD_IMAGE_TYPE_LICENSE);
        }
    }

    /**
     * For example, with book and HR pictured but no license or job picture, the button stays
     * disabled.
     */
    private void checkSubmit() {
        mSubmitBtn.setEnabled(mBookUri != null && mLicenseUri != null && mHrUri != null);
    }

    /**
     * Reacts only to request code 273 with RESULT_OK while the presenter holds a capture Uri, and
     * then files that Uri through showImage. Every result is still passed to super afterwards.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        DebugLog.D("requestCode:", requestCode, "resultCode:", resultCode, "data:", data);
        if (requestCode == 273
                && resultCode == RESULT_OK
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
     * Receives picture events from EventBus. showImage updates views, so it is posted with
     * runOnUiThread; events without a photo Uri are ignored.
     */
    public void onEventAsync(TakePhotoSuccessEvent event) {
        DebugLog.D("CropSuccessEvent:", event);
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
     * Unregisters to match the register call in initData, so events stop reaching a destroyed
     * activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Records the key press for instrumentation before normal key handling.
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Instrumentation markers wrap the lifecycle calls: begin hooks run before super and end hooks
     * run after it, so the measured span covers the framework work.
     */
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
