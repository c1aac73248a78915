/*
 * Runs a certification screen where the user supplies a company name, a business-license photo, a
 * company email and an email verification code, and submits them through
 * BusinessLicenseEmailPresenter, which reports back through the view callbacks implemented here. A
 * photo picked from the menu goes through showImage and is uploaded with
 * uploadAuthenticationImage. onLoadSuccess then uses the returned image id in one of two ways: it
 * runs OCR when flagOcr is set (new-company flow), otherwise it calls submitAuth. An OCR name that
 * differs from the typed name can replace it through a dialog. Supplementary photos and a message
 * arrive in a result bundle and are cleared by the email-check callbacks.
 */
package com.calrero.recruit.activity.certification;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.Glide;
import com.calrero.permission.Permission;
import com.calrero.recruit.R;
import com.calrero.recruit.activity.BaseDialogActivity;
import com.calrero.recruit.adapter.AdministratorAuditAuthenticationAdapter;
import com.calrero.recruit.dialog.AuthEmailDialogFragment;
import com.calrero.recruit.dialog.BaseOneButtonTitleDialog;
import com.calrero.recruit.dialog.CertificationSampleDialog;
import com.calrero.recruit.event.TakePhotoSuccessEvent;
import com.calrero.recruit.fragment.BusinessNameSearchFragment;
import com.calrero.recruit.net.param.auth.BusinessLicenseEmailParam;
import com.calrero.recruit.net.result.auth.ImageBean;
import com.calrero.recruit.presenter.certification.AdministratorAuditAuthenticationEmailDataResource;
import com.calrero.recruit.presenter.certification.BusinessLicenseEmailPresenter;
import com.calrero.recruit.util.AndroidBug5497Workaround;
import com.calrero.recruit.util.IntentUtil;
import com.calrero.recruit.util.OnMultiClickListener;
import com.calrero.recruit.util.RPermission;
import com.calrero.recruit.util.Utils;
import com.calrero.recruit.view.IBusinessLicenseEmailView;
import com.calrero.recruit.view.IGetCompanyNameByOcrView;
import com.calrero.recruit.widget.Loading;
import com.calrero.recruit.widget.RecruitCustomScrollView;
import com.calrero.recruit.widget.StringFlowLayout;
import com.calrero.recruit.widget.TextWatcherWrapper;
import com.calrero.recruit.widget.dialog.SelectPictureMenu;
import com.calrero.recruit.widget.input.ICompleteListener;
import com.calrero.recruit.widget.input.IRationale;
import com.calrero.recruit.widget.input.IRationaleListener;
import com.calrero.recruit.widget.input.SuggestBaseModel;
import com.calrero.swift.event.EventBus;
import com.calrero.swift.util.ListUtils;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 营业执照 + 企业邮箱
 */
public class BusinessLicenseEmailActivity extends BaseAuthActivity implements IBusinessLicenseEmailView, IGetCompanyNameByOcrView {

    public NBSTraceUnit _nbs_trace;

    private TextView mTitle;
    private TextView mCompanyName;
    private StringFlowLayout mFlowLayout;
    private ImageView mArrowIV;
    /**
     * Company name sent on submit. It starts from the intent extra and can be replaced by the
     * search fragment or by accepting the OCR name in showOcrDialog.
     */
    private String mCompanyNameStr;
    private RecruitCustomScrollView mScrollView;
    private ConstraintLayout mUploadPhotoLayout;
    private ImageView mUploadPhoto;
    private LinearLayout mUploadPhotoItemLayout;
    private TextView mUploadAgainText;
    private TextView mExampleTv;
    private TextView mEmailInfoText;
    private TextView mEmail;
    private EditText mCodeInput;
    private TextView mGetVrcode;
    private LPTenoButton mCommit;

    /**
     * Mirrors the code input on every text change, so checkButton, commit and submitAuth read this
     * field instead of the EditText.
     */
    private String mVerifyCode;
    /**
     * Industry, area and scale codes are only put into the intent by startFromCreateCompany. When
     * mIndustryCode is empty, submitAuth picks the constructors that leave all three out.
     */
    private String mIndustryCode;
    private String mAreaCode;
    private String mCompanyScale;

    /**
     * Supplementary images whose ids are joined into the submit parameter. onActivityResult
     * replaces the whole list, and checkEmailStyle clears it.
     */
    private ArrayList<ImageBean> mPhotos;

    private BusinessLicenseEmailPresenter mPresenter;

    private boolean mIsHunter;

    private CertificationSampleDialog mCertificationSampleDialog;
    /**
     * Set only in showImage. A non-null value is the sign that a license photo was chosen, which
     * both commit and checkButton require.
     */
    private Uri mPhotoUri;
    /**
     * Suggested email suffixes. Assigned only when the presenter returns a non-empty list, and
     * read by the arrow's dialog.
     */
    private List<String> mEmails;
    private String mLastEmailStr = "";// 上一次输入的邮箱尾缀
    /**
     * Supplementary text that returns with mPhotos. It is reset to empty whenever the email check
     * clears the supplementary data.
     */
    private String mSupplyMsg = "";

    /**
     * Email chosen in the input dialog. onComplete writes it into mEmail too, so the presenter
     * calls that read mEmail's text see the same value.
     */
    private String mEmailStr;

    private ConstraintLayout mModifyLayout;
    private TextView mGoUploadTV;

    /**
     * Marks that a photo pick is pending. showImage acts only while it is true and resets it, so
     * when the same photo arrives through both onActivityResult and the event, it is handled once.
     */
    private boolean isUpload = false;

    /**
     * True only when started by startFromCreateCompany. It switches on the OCR upload right after
     * a photo is chosen, and it makes the company name editable.
     */
    private boolean isNewComp;
    private LinearLayout mOcrLayout;
    private View mOcrLine;
    /**
     * Image id returned by the last successful upload. In the new-company flow, commit reuses it
     * instead of uploading again.
     */
    private String mLicenseId;

    private boolean flagOcr; // 是否调用OCR接口
    /**
     * Name from the last OCR result. It is empty after ocrFailed and null before any OCR, and
     * onSelectComplete tests it with TextUtils.isEmpty for that reason.
     */
    private String mOcrName;

    /**
     * Built on first use in editCompanyName and reused, so one completion listener serves every
     * later edit.
     */
    private BusinessNameSearchFragment.Builder mEditBuilder;

    /**
     * Entry point for an existing company: it passes no codes and no new-company flag. In this
     * case isNewComp stays false, OCR never runs, and commit always uploads before submitting.
     */
    public static void startAuthActivity(Activity activity, String authenticationTitle, String companyName) {
        Intent intent = new Intent(activity, BusinessLicenseEmailActivity.class);
        intent.putExtra("authentication_title", authenticationTitle);
        intent.putExtra("company_name_key", companyName);
        activity.startActivity(intent);
    }

    /**
     * Entry point from company creation. The three codes and the new flag it adds make submitAuth
     * use the longer constructors and enable OCR and name editing.
     */
    public static void startFromCreateCompany(Activity activity, String authenticationTitle, String companyName, String industryCode, String areaCode, String scaleCode, boolean isHunter) {
        Intent intent = new Intent(activity, BusinessLicenseEmailActivity.class);
        intent.putExtra("company_name_key", companyName);
        intent.putExtra("industry_Code_key", industryCode);
        intent.putExtra("area_code_key", areaCode);
        intent.putExtra("scale_code_key", scaleCode);
        intent.putExtra("authentication_title", authenticationTitle);
        intent.putExtra("is_hunter_key", isHunter);
        intent.putExtra("authentication_from_new", true);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recruit_activity_business_license_email);
        AndroidBug5497Workaround.assistActivity(this);
        EventBus.getDefault().register(this);
        initView();
        initData();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * Creates the presenter first, because every later step here and in the listeners calls it. It
     * then copies the intent extras into fields and starts the email-suffix lookup for the given
     * company name.
     */
    private void initData() {
        mPresenter = new BusinessLicenseEmailPresenter(this, this, this);
        String title = getIntent().getStringExtra("authentication_title");
        // A missing or empty title extra falls back to the built-in default heading.
        if (TextUtils.isEmpty(title)) {
            title = "营业执照+企业邮箱认证";
        }
        mTitle.setText(title);
        mCompanyNameStr = getIntent().getStringExtra("company_name_key");
        mIndustryCode = getIntent().getStringExtra("industry_Code_key");
        mAreaCode = getIntent().getStringExtra("area_code_key");
        mCompanyScale = getIntent().getStringExtra("scale_code_key");
        isNewComp = getIntent().getBooleanExtra("authentication_from_new", false);
        mIsHunter = getIntent().getBooleanExtra("is_hunter_key", false);
        mCompanyName.setText(mCompanyNameStr);
        // The suggested suffixes come back through getEmailTailSuccess.
        mPresenter.getSuggestEmailTail(mCompanyNameStr);
        mPhotos = new ArrayList<>();

        // Attaches analytics data to the example link, tagged with the page title and channel code
        // 23. The sample dialog uses the same channel code.
        Map<String, Object> clickMap = new HashMap<>();
        clickMap.put("page_title", title);
        clickMap.put("type", "1");
        clickMap.put("channelCode", "23");
        AutoTlogHelper.setClickDataInfo(mExampleTv, clickMap);

        // Only newly created companies may edit the name. Existing companies get neither the OCR
        // divider nor a click listener on the name.
        if (isNewComp) {
            mOcrLine.setVisibility(View.VISIBLE);
            mCompanyName.setOnClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    editCompanyName();
                }
            });
        }
    }

    private void initView() {
        mTitle = findViewById(R.id.title);
        mCompanyName = findViewById(R.id.company_name);
        mScrollView = (RecruitCustomScrollView) findViewById(R.id.scroll_view);
        mUploadPhotoLayout = findViewById(R.id.upload_photo_layout);
        mUploadPhoto = findViewById(R.id.upload_photo);
        mUploadPhotoItemLayout = findViewById(R.id.upload_photo_item_layout);
        mUploadAgainText = findViewById(R.id.upload_again_text);
        mExampleTv = findViewById(R.id.show_hint);
        mEmailInfoText = findViewById(R.id.tv_step_info);
        mEmail = findViewById(R.id.email);
        mCodeInput = findViewById(R.id.code_input);
        mGetVrcode = findViewById(R.id.get_vrcode);
        mCommit = findViewById(R.id.commit);
        mArrowIV = findViewById(R.id.arrow);
        mFlowLayout = findViewById(R.id.email_flow);
        mModifyLayout = findViewById(R.id.layout_modify);
        mGoUploadTV = findViewById(R.id.tv_go_upload);
        mOcrLayout = findViewById(R.id.layout_company_name_tip);
        mOcrLine = findViewById(R.id.line_company_name);

        mUploadPhotoLayout.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                showPhotoDialog();
            }
        });

        mEmail.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                inputEmail();
            }
        });

        // Lets a long email scroll sideways in its single line instead of wrapping.
        mEmail.setMovementMethod(ScrollingMovementMethod.getInstance());
        mEmail.setHorizontallyScrolling(true);

        mGetVrcode.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // Only the presence of the email is checked here. The presenter is given the
                // displayed email and the company name to check the address.
                if (verifyEmail()) {
                    mPresenter.checkEmailStyle(mEmail.getText().toString(), mCompanyNameStr, 1);
                }
            }
        });

        mExampleTv.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // The sample dialog is created lazily on the first tap and reused after that.
                if (mCertificationSampleDialog == null) {
                    mCertificationSampleDialog = new CertificationSampleDialog(getActivity());
                    mCertificationSampleDialog.setImageResourceId(R.drawable.business_license_example);
                    mCertificationSampleDialog.setChannelCode("23");
                }
                mCertificationSampleDialog.show();
            }
        });

        mCommit.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                commit();
            }
        });

        mCodeInput.addTextChangedListener(new TextWatcherWrapper() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);
                mVerifyCode = s.toString();
                checkButton();
            }
        });

        mArrowIV.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // mEmails is non-null here, because the arrow is made visible only inside
                // getEmailTailSuccess after mEmails has been set. The suffixes are listed one per
                // line.
                String[] array = new String[mEmails.size()];
                mEmails.toArray(array);
                String content = Utils.generateMarkGapString("\n", array);
                new BaseOneButtonTitleDialog(getActivity())
                        .setTitleStr("包含以下邮箱后缀")
                        .setContent(content)
                        .setButton("我知道了")
                        .setAction(new BaseOneButtonTitleDialog.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog) {
                                dialog.dismiss();
                            }
                        }).show();
            }
        });

        mModifyLayout.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // Hands the current supplementary photos and message to the upload screen so the
                // user can edit them. The edited values come back through onActivityResult.
                UploadPhotoEmailActivity.startUploadActivity(BusinessLicenseEmailActivity.this, mPhotos, mSupplyMsg);
            }
        });
    }

    /**
     * Opens the company name search, pre-filled with the current name. The chosen name replaces
     * mCompanyNameStr, and the OCR tip is re-evaluated against it.
     */
    private void editCompanyName() {
        if (mEditBuilder == null) {
            mEditBuilder = new BusinessNameSearchFragment.Builder()
                    .setEnterpriseType(0)
                    .setSelectCompleteListener(new BusinessNameSearchFragment.SelectCompleteListener() {
                        @Override
                        public void onSelectComplete(String name) {
                            // The tip follows the OCR result: it is hidden when the chosen name
                            // equals the OCR name and shown when it differs. When no OCR name
                            // exists, the tip is left as it was.
                            if (!TextUtils.isEmpty(mOcrName) && mOcrName.equals(name)) {
                                mOcrLayout.setVisibility(View.GONE);
                            } else if (!TextUtils.isEmpty(mOcrName)) {
                                mOcrLayout.setVisibility(View.VISIBLE);
                            }

                            mCompanyNameStr = name;
                            mCompanyName.setText(mCompanyNameStr);
                        }
                    });
        }

        mEditBuilder.setCompName(mCompanyNameStr)
                .show(this);
    }

    /**
     * Checks email, photo and code in that order and stops at the first one missing, with a toast.
     * It then either submits or uploads the photo first.
     */
    private void commit() {
        if (!verifyEmail()) {
            return;
        }

        if (mPhotoUri == null) {
            LPToast.normal("请上传营业执照");
            return;
        }

        if (TextUtils.isEmpty(mVerifyCode)) {
            LPToast.normal("请填写验证码");
            return;
        }

        // In the new-company flow, showImage has already uploaded the photo and stored its id, so
        // the photo is not sent a second time.
        if (isNewComp && !TextUtils.isEmpty(mLicenseId)) { // 调用过ocr
            submitAuth(mLicenseId);
        } else {
            // Clearing flagOcr makes onLoadSuccess submit right away instead of running OCR. This
            // upload also covers the new-company case where the earlier upload produced no id.
            flagOcr = false;
            // 上传图片
            Loading.getInstance().loading(this);
            mPresenter.uploadAuthenticationImage(mPhotoUri.toString());
        }
    }

    /**
     * Checks only that an email is present. The format rule is enforced earlier, by the rationale
     * listener in inputEmail.
     */
    private boolean verifyEmail() {
        if (TextUtils.isEmpty(mEmailStr)) {
            LPToast.normal(getString(R.string.recruit_please_input_enterprise_email_toast));
            return false;
        }
        return true;
    }

    /**
     * Builds a two-item picker. The camera item starts the capture at once, while the album item
     * first asks for storage permission. Each item sets isUpload before launching, so the
     * resulting image is accepted by showImage.
     */
    public void showPhotoDialog() {
        new SelectPictureMenu.Builder(this)
                .addMenu(new SelectPictureMenu.IMenu() {
                    @Override
                    public void click() {
                        isUpload = true;
                        mPresenter.takePhoto(BusinessLicenseEmailActivity.this);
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
                                isUpload = true;
                                mPresenter.openAlbum(BusinessLicenseEmailActivity.this);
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
                    public void onInit(View root) {
                        ((ImageView) root.findViewById(R.id.example_image)).setImageResource(R.drawable.business_license_example);
                    }
                })
                .build()
                .show();
    }

    /**
     * Opens the email suggestion dialog, passing the company name and the current email as
     * arguments. A completed choice becomes mEmailStr and refreshes the submit button.
     */
    private void inputEmail() {
        AuthEmailDialogFragment fragment = new AuthEmailDialogFragment();
        fragment.setSuggestResource(AdministratorAuditAuthenticationEmailDataResource.class);
        fragment.setOnCompleteListener(new ICompleteListener() {
            @Override
            public void onComplete(SuggestBaseModel baseModel) {
                mEmailStr = baseModel.getName();
                mEmail.setText(mEmailStr);
                checkButton();
            }
        });
        fragment.setOnRationaleListener(new IRationaleListener() {
            @Override
            public void onRationale(SuggestBaseModel baseModel, IRationale rationale) {
                // An empty entry is let through without a toast. The rationale listener only
                // rejects a non-empty string whose @ is missing or at either end.
                if (TextUtils.isEmpty(baseModel.getName())) {
                    rationale.resume();
                    return;
                }

                int index = baseModel.getName().indexOf("@");
                // @ 前后都需要有内容
                if (index > 0 && index < baseModel.getName().length() - 1) {
                    rationale.resume();
                } else {
                    LPToast.normal(getString(R.string.recruit_please_input_email_right));
                }
            }
        });
        fragment.setAdapter(new AdministratorAuditAuthenticationAdapter(getActivity()));
        Bundle args = new Bundle();
        args.putString("DATA_CODE", mCompanyNameStr);
        args.putString("DATA_NAME", mEmail.getText().toString());
        fragment.setArguments(args);
        BaseDialogActivity.showDialog(fragment, this);

        IntentUtil.openActivityAnim(this);
    }

    /**
     * The submit button is enabled only while the email, the verification code and the photo are
     * all present. It is re-run after each of them changes.
     */
    private void checkButton() {
        if (TextUtils.isEmpty(mEmailStr)
                || TextUtils.isEmpty(mVerifyCode) || mPhotoUri == null) {
            mCommit.setEnabled(false);
        } else {
            mCommit.setEnabled(true);
        }
    }

    @Override
    public void showEmailStyleDialog() {
        mGetVrcode.setText("请稍后...");
        mPresenter.getCode(mEmail.getText().toString());

        mModifyLayout.setVisibility(View.VISIBLE);
        String curEmail = mEmailStr.substring(mEmailStr.indexOf("@") + 1);
        // If the domain differs from the previous one, the photos and message collected for the
        // old domain are discarded, and the entry text goes back to its initial label.
        if (!mLastEmailStr.equals(curEmail)) {
            mGoUploadTV.setText("去上传");
            mSupplyMsg = "";
            mPhotos.clear();
        }
        mLastEmailStr = curEmail;
    }

    @Override
    public void ocrSuccess(String name) {
        mOcrName = name;
        if (!mCompanyNameStr.equals(name)) {
            mOcrLayout.setVisibility(View.VISIBLE);
            showOcrDialog(name);
        } else {
            mOcrLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void ocrFailed() {
        mOcrName = "";
        mOcrLayout.setVisibility(View.GONE);
    }

    @Override
    public void onLoadSuccess(String imageId) {
        mLicenseId = imageId;
        if (flagOcr) {
            mPresenter.getNameByOCR(this, imageId);
        } else {
            Loading.getInstance().remove();
            submitAuth(mLicenseId);
        }
    }

    /**
     * Scrolls to the top so the name and tip are visible, then shows a two-button dialog. Ignoring
     * only dismisses it, while updating copies the OCR name into the company name and hides the
     * tip.
     */
    private void showOcrDialog(final String name) {
        mScrollView.scrollTo(0,0);
        Map<String, Object> map = new HashMap<>();
        map.put("role", "B");
        CharSequence sequence = LPSpanStringBuilder.newBuilder("系统识别到您填写的公司名称与营业执照上的名称不一致，营业执照上的名称为“" + name + "”，请仔细核实填写的公司名称。如填写有误，点击“更新”，系统将自动变更为营业执照上的公司名称。")
                .addSpan(new ForegroundColorStyle(Color.parseColor("#0058FF")), 35, 35 + name.length() + 2)
                .build();
        // Attaches the exposure map to component 3 of the dialog once it is shown.
        AutoTlogHelper.setClickDataInfo(new LPTenoCommonDialog.Builder()
                .setContent(sequence)
                .setLeftBtnText("忽略提醒")
                .setRightBtnText("更新公司名称")
                .setTitle("温馨提示")
                .setCancelable(true)
                .setOutCancelable(true)
                .setExposureDataInfo(map)
                .setClickAutoDismiss(false)
                .setListener(new LPCommonDialogListener() {
                    @Override
                    public void onLeftBtnClick(LPTenoCommonDialog dialog) {
                        dialog.dismiss();
                    }

                    @Override
                    public void onRightBtnClick(LPTenoCommonDialog dialog) {
                        mCompanyNameStr = name;
                        mCompanyName.setText(mCompanyNameStr);
                        mOcrLayout.setVisibility(View.GONE);
                        dialog.dismiss();
                    }
                })
                .show(this)
                .findViewByComponent(3), map);
    }

    /**
     * Builds the submit parameter from the current fields and the given license image id. One of
     * four constructors is chosen, depending on whether supplementary photos exist and whether
     * industry codes were supplied.
     */
    private void submitAuth(String licenseId) {
        BusinessLicenseEmailParam param;
        if (!ListUtils.isEmpty(mPhotos)) {
            StringBuilder sb = new StringBuilder();
            // Joins the image ids with commas and no trailing separator: ids "a" and "b" give
            // "a,b".
            for (int i = 0; i < mPhotos.size(); i++) {
                if (i == 0) {
                    sb.append(mPhotos.get(i).getImgId());
                } else {
                    sb.append(",").append(mPhotos.get(i).getImgId());
                }
            }

            if (TextUtils.isEmpty(mIndustryCode)) {
                param = new BusinessLicenseEmailParam(mCompanyNameStr, licenseId, mEmailStr, mVerifyCode, sb.toString(), mSupplyMsg);
            } else {
                param = new BusinessLicenseEmailParam(mCompanyNameStr, licenseId, mEmailStr, mVerifyCode, mAreaCode, mIndustryCode, mCompanyScale, sb.toString(), mSupplyMsg);
            }
        } else {
            if (TextUtils.isEmpty(mIndustryCode)) {
                param = new BusinessLicenseEmailParam(mCompanyNameStr, licenseId, mEmailStr, mVerifyCode);
            } else {
                param = new BusinessLicenseEmailParam(mCompanyNameStr, licenseId, mEmailStr, mVerifyCode, mAreaCode, mIndustryCode, mCompanyScale);
            }
        }

        mPresenter.submitEmailAuth(param);
    }

    @Override
    public void onLoadFailure(String errorMessage) {
        Loading.getInstance().remove();
    }

    @Override
    public void getEmailTailSuccess(List<String> emails) {
        if (emails != null && emails.size() > 0) {
            mEmails = emails;
            String mText = getString(R.string.recruit_company_email_certificate_example1);
            mEmailInfoText.setText(mText);
            mFlowLayout.setVisibility(View.VISIBLE);

            mFlowLayout.setData(mEmails);

            // Posting defers the overflow check until the flow layout has handled the new data.
            // The arrow is shown only when the suffixes do not fit.
            mFlowLayout.post(new Runnable() {
                @Override
                public void run() {
                    if (mFlowLayout.isOutOfLine()) {
                        mArrowIV.setVisibility(View.VISIBLE);
                    }
                }
            });
        }
    }

    @Override
    public void checkEmailStyle(int from) {
        mGetVrcode.setText("请稍后...");
        mPresenter.getCode(mEmail.getText().toString());

        mModifyLayout.setVisibility(View.GONE);
        mSupplyMsg = "";
        mPhotos.clear();
        mLastEmailStr = "";
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 273 && resultCode == Activity.RESULT_OK) {
            if (mPresenter.getTakeUri() != null) {
                final Uri photoUri = mPresenter.getTakeUri();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showImage(photoUri);
                    }
                });

            }
        } else if (requestCode == 274 && resultCode == Activity.RESULT_OK) {
            Bundle bundle = data.getBundleExtra("supply_bundle");
            if (bundle != null) {
                mSupplyMsg = bundle.getString("supply_content", "");
                // Replaces the list outright. The "uploaded" label is only set when the returned
                // list has entries.
                mPhotos = bundle.getParcelableArrayList("photo_urls");
                if (!ListUtils.isEmpty(mPhotos)) {
                    mGoUploadTV.setText("已上传");
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * runOnUiThread moves the Glide and view work onto the main thread, whichever thread delivers
     * the event.
     */
    public void onEventAsync(TakePhotoSuccessEvent event) {
        if (event.photoUri != null) {
            final Uri photoUri = event.photoUri;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showImage(photoUri);
                }
            });
        }
    }

    /**
     * Does nothing unless a pick is pending. It ignores an empty URI or a destroyed activity, and
     * otherwise shows the photo, records mPhotoUri and refreshes the submit button.
     */
    private void showImage(Uri uri) {
        if (isUpload) {
            isUpload = false;
            if (uri == null || TextUtils.isEmpty(uri.toString()) || isDestroyed())
                return;

            Glide.with(this)
                    .asBitmap()
                    .load(uri)
                    .into(mUploadPhoto);
            mUploadPhotoItemLayout.setVisibility(View.GONE);
            mUploadAgainText.setVisibility(View.VISIBLE);

            // Keeps the photo area clickable, so tapping it again opens the picker to replace the
            // photo.
            mUploadPhotoLayout.setClickable(true);

            mPhotoUri = uri;

            checkButton();

            // For a new company the photo is uploaded at once with OCR enabled. onLoadSuccess then
            // runs name recognition, and commit can reuse the stored id.
            if (isNewComp) { // 新建企业
                flagOcr = true;
                // 上传图片
                Loading.getInstance().loading(this);
                mPresenter.uploadAuthenticationImage(mPhotoUri.toString());
            }
        }
    }

    @Override
    public void startCountDownTimer() {
        mGetVrcode.setEnabled(false);
        mGetVrcode.setTextColor(getResources().getColor(R.color.color_99999999));
        new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long l) {
                // Integer division truncates the remaining time: 59400 ms gives 59, shown as
                // "59s".
                int time = (int) (l / 1000);
                mGetVrcode.setText(time + "s");
            }

            @Override
            public void onFinish() {
                mGetVrcode.setText(getString(R.string.recruit_get_verification_code));
                mGetVrcode.setTextColor(getResources().getColor(R.color.recruit_color_0058FF));
                mGetVrcode.setEnabled(true);
            }
        }.start();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Each lifecycle override below reports to the tracing agent around the super call and
        // does not change the activity's behaviour.
        NBSActionInstrumentation.onKeyDownAction(keyCode,this.getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }

}
