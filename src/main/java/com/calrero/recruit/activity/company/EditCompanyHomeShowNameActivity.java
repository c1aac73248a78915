/*
 * Lets an employer choose how the company name appears on its home page. The choices are the full
 * registered name (type 2), a short name (type 0), or a custom name (type 1), and the custom name
 * needs an uploaded authorization-letter scan. The activity acts as the view for
 * EditCompanyShowNamePresenter: initData loads the current setting into initSuccess or
 * initFailure, commit sends a SaveShowNameParam through submit, and submitSuccess leaves the page.
 * The selected type in mType is shared by the tab clicks, commit and the keyboard helpers. A photo
 * arrives as a TakePhotoSuccessEvent, is uploaded, and its id lands in mPhotoId through
 * onLoadSuccess.
 */
package com.calrero.recruit.activity.company;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.Glide;
import com.calrero.permission.Permission;
import com.calrero.permission.PermissionListener;
import com.calrero.recruit.R;
import com.calrero.recruit.activity.BaseActivityV2;
import com.calrero.recruit.activity.PageHomeActivity;
import com.calrero.recruit.bean.model.PageHomeModel;
import com.calrero.recruit.event.TakePhotoSuccessEvent;
import com.calrero.recruit.net.param.SaveShowNameParam;
import com.calrero.recruit.net.result.GetShowNameResult;
import com.calrero.recruit.presenter.EditCompanyShowNamePresenter;
import com.calrero.recruit.util.DebugLog;
import com.calrero.recruit.util.Global;
import com.calrero.recruit.util.OnMultiClickListener;
import com.calrero.recruit.util.RPermission;
import com.calrero.recruit.util.SpannableTextHelper;
import com.calrero.recruit.util.Utils;
import com.calrero.recruit.view.IEditCompanyShowNameView;
import com.calrero.recruit.widget.Loading;
import com.calrero.recruit.widget.StatusView;
import com.calrero.recruit.widget.UnderLineClickSpan;
import com.calrero.recruit.widget.android.REditText;
import com.calrero.recruit.widget.button.RecruitCustomButtonV5;
import com.calrero.swift.event.EventBus;
import com.calrero.widget.toast.LPToast;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.ellaria.analytics.aspect.AspectExecution;

import java.util.List;

/**
 * 编辑公司首页展示名称
 */
public class EditCompanyHomeShowNameActivity extends BaseActivityV2 implements IEditCompanyShowNameView {

    public NBSTraceUnit _nbs_trace;
    private ImageView mFullNameIv, mShortNameIv, mOtherNameIv;
    private LinearLayout mFullTitleLayout, mShortTitleLayout, mOtherTitleLayout;
    private ConstraintLayout mBackLayout, mAuthLayout;
    private LinearLayout mFullLayout, mShortLayout, mOtherLayout;
    private TextView mFullTv, mUploadTv, mTipTv;
    private REditText mShortEt, mOtherEt;
    private RecruitCustomButtonV5 mSubmitBtn;
    private EditCompanyShowNamePresenter mPresenter;
    /**
     * Current setting returned by the server, or null until initSuccess receives data; commit
     * compares against it to skip a request when nothing changed, and the example-letter span
     * reads its template id.
     */
    private GetShowNameResult.Data mInitData;
    private ImageView mAuthIv, mAuthDeleteIv;
    private StatusView mStatusView;
    /**
     * Selected name type: 0 short, 1 custom, 2 full. The starting value -1 makes switchNameType,
     * both keyboard helpers and commit do nothing until initSuccess picks a type.
     */
    private int mType = -1;
    /**
     * mNameStr holds the name read in the last commit. mPhotoId is the uploaded letter id; it is
     * set by onLoadSuccess or prefilled by initSuccess, cleared by the delete icon, and required
     * for type 1.
     */
    private String mNameStr, mPhotoId;

    /**
     * Entry point with no extras; everything the page shows is loaded over the network in
     * initData.
     */
    public static void startShowNameActivity(Context context) {
        Intent intent = new Intent(context, EditCompanyHomeShowNameActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recruit_activity_edit_company_show_name);
        // Registration lets onEventAsync receive photo events; it is paired with the unregister in
        // onDestroy.
        EventBus.getDefault().register(this);
        initView();
        initData();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    private void initView() {
        mFullNameIv = findViewById(R.id.iv_company_full_name);
        mShortNameIv = findViewById(R.id.iv_company_short_name);
        mOtherNameIv = findViewById(R.id.iv_company_other_name);
        mFullTitleLayout = findViewById(R.id.title_layout_full_name);
        mShortTitleLayout = findViewById(R.id.title_layout_short_name);
        mOtherTitleLayout = findViewById(R.id.title_layout_other_name);
        mBackLayout = findViewById(R.id.layout_back);
        mFullLayout = findViewById(R.id.edit_layout_full_name);
        mShortLayout = findViewById(R.id.edit_layout_short_name);
        mOtherLayout = findViewById(R.id.edit_layout_other_name);
        mFullTv = findViewById(R.id.tv_full_name);
        mShortEt = findViewById(R.id.et_short_name);
        mOtherEt = findViewById(R.id.et_other_name);
        mUploadTv = findViewById(R.id.tv_upload_auth);
        mTipTv = findViewById(R.id.tv_other_tip);
        mAuthLayout = findViewById(R.id.layout_company_auth);
        mAuthIv = findViewById(R.id.iv_company_auth);
        mAuthDeleteIv = findViewById(R.id.iv_company_auth_delete);
        mStatusView = findViewById(R.id.status_view);
        //切换到全称
        mFullTitleLayout.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // Re-tapping the selected tab would collapse and re-expand the same panel, so it
                // returns early. hideKeyBoard must run before mType changes, because it uses mType
                // to find the old panel to collapse.
                if (mType == 2) {
                    return;
                }
                hideKeyBoard();
                mType = 2;
                switchNameType();
            }
        });
        //切换到简称
        mShortTitleLayout.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if (mType == 0) {
                    return;
                }
                hideKeyBoard();
                mType = 0;
                switchNameType();
            }
        });
        //切换到个性名称
        mOtherTitleLayout.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if (mType == 1) {
                    return;
                }
                hideKeyBoard();
                mType = 1;
                switchNameType();
            }
        });
        //关闭当前页面
        mBackLayout.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // hideKeyBoard1 only dismisses the soft keyboard; it does not collapse the panel
                // before the page closes.
                hideKeyBoard1();
                finish();
            }
        });
        //授权委托书扫描件上传
        mUploadTv.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                hideKeyBoard1();
                showPhotoDialog();
            }
        });
        //提交
        mSubmitBtn = findViewById(R.id.btn_submit);
        mSubmitBtn.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                hideKeyBoard1();
                commit();
            }
        });
        //提示
        SpannableTextHelper.integratedText(mTipTv,
                new SpannableTextHelper.TextSpanBean().setCharSequence("注：请上传加盖公司公章（红章）的《授权委托书》扫描件，不超过10M。"),
                new SpannableTextHelper.TextSpanBean().setCharSequence("示例原件").setColorId(R.color.recruit_color_0058FF).setClickableSpan(
                        new UnderLineClickSpan(false) {
                            @Override
                            public void onClick(View view) {
                                // The span's click is bracketed by instrumentation calls, and any
                                // exception from the analytics hook is swallowed so the template
                                // download still runs. Before data loads, or without
                                // defaultEntrustLetterId, the click does nothing.
                                NBSActionInstrumentation.onClickEventEnter(view, this);
                                try {
                                    AspectExecution.onViewClick(view);
                                } catch (Exception e) {
                                }
                                hideKeyBoard1();
                                if (mInitData != null && !TextUtils.isEmpty(mInitData.defaultEntrustLetterId)) {
                                    mPresenter.downloadAuthorizationTemp(EditCompanyHomeShowNameActivity.this, mInitData.defaultEntrustLetterId);
                                }
                                NBSActionInstrumentation.onClickEventExit();
                            }
                        })
        );
        //删除上传图片
        mAuthDeleteIv.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // Clearing the id means a type-1 commit is refused until a new scan is uploaded;
                // the preview is swapped back to the upload link.
                mPhotoId = null;
                mAuthLayout.setVisibility(View.GONE);
                mUploadTv.setVisibility(View.VISIBLE);
            }
        });
    }

    private void initData() {
        // The presenter's initData answers through initSuccess or initFailure, which choose the
        // type and may replace this content state.
        mStatusView.showContent();
        mPresenter = new EditCompanyShowNamePresenter(this);
        mPresenter.initData(this);
    }

    /**
     * Validates and submits the name for the selected type. Example: loaded type 1 with
     * compShowName "X" and entrustLetterId "p1"; if the user leaves both unchanged the page just
     * finishes, but typing "Y" sends a request.
     */
    private void commit() {
        if (mType == 1) {
            mNameStr = mOtherEt.getText().toString();
            if (TextUtils.isEmpty(mNameStr)) {
                LPToast.normal("请填写个性名称");
                return;
            }
            if (TextUtils.isEmpty(mPhotoId)) {
                LPToast.normal("请上传授权委托扫描件");
                return;
            }
            // With no loaded data, or when the user picked a different type from the stored one, a
            // request is always sent without an unchanged check.
            if (mInitData == null || mType != mInitData.showNameType) {
                mPresenter.submit(this, new SaveShowNameParam(mNameStr, mPhotoId, mType));
            } else {
                if (mNameStr.equals(mInitData.compShowName) && mPhotoId.equals(mInitData.entrustLetterId)) {
                    finish();
                    return;
                }
                mPresenter.submit(this, new SaveShowNameParam(mNameStr, mPhotoId, mType));
            }
        } else if (mType == 0) {
            mNameStr = mShortEt.getText().toString();
            if (TextUtils.isEmpty(mNameStr)) {
                LPToast.normal("请填写公司简称");
                return;
            }
            if (mInitData == null || mType != mInitData.showNameType) {
                // The short name carries an empty photo id, since only the custom name needs the
                // letter.
                mPresenter.submit(this, new SaveShowNameParam(mNameStr, "", mType));
            } else {
                if (mNameStr.equals(mInitData.compShowName)) {
                    finish();
                    return;
                }
                mPresenter.submit(this, new SaveShowNameParam(mNameStr, "", mType));
            }
        } else if (mType == 2) {
            // The full name is taken from the loaded data rather than from a field; without it the
            // tap is silently ignored.
            if (mInitData == null || TextUtils.isEmpty(mInitData.compFullName)) {
                return;
            }
            mPresenter.submit(this, new SaveShowNameParam(mInitData.compFullName, "", mType));
        }
    }

    @Override
    public void onLoadSuccess(String photoId) {
        Loading.getInstance().remove();
        mPhotoId = photoId;
        showPhotoUI(Uri.parse(Utils.createImageUrl(Global.IMG_URL, photoId)));
    }

    @Override
    public void onLoadFailure(String msg) {
        // An empty message only closes the dialog without a toast.
        Loading.getInstance().remove();
        if (!TextUtils.isEmpty(msg)) {
            LPToast.normal(msg);
        }
    }

    @Override
    public void onLoadTempSuccess() {
        Loading.getInstance().remove();
        LPToast.normal(getString(R.string.recruit_download_template_success));
    }

    @Override
    public void onLoadTempError() {
        Loading.getInstance().remove();
        LPToast.normal(getString(R.string.recruit_download_template_fail));
    }

    @Override
    public void initSuccess(GetShowNameResult result) {
        mStatusView.showContent();
        if (result != null && result.data != null) {
            mInitData = result.data;
            if (mInitData.showNameType < 0 || mInitData.showNameType > 2) {
                mType = 2;
                switchNameType();
            } else {
                mType = mInitData.showNameType;
                switchNameType();
                if (!TextUtils.isEmpty(mInitData.compFullName)) {
                    mFullTv.setText(mInitData.compFullName);
                }
                switch (mType) {
                    case 0:
                        if (!TextUtils.isEmpty(mInitData.compShowName)) {
                            mShortEt.setText(mInitData.compShowName);
                        }
                        break;
                    case 1:
                        if (!TextUtils.isEmpty(mInitData.compShowName)) {
                            mOtherEt.setText(mInitData.compShowName);
                        }
                        if (!TextUtils.isEmpty(mInitData.entrustLetterId)) {
                            mPhotoId = mInitData.entrustLetterId;
                            showPhotoUI(Uri.parse(Utils.createImageUrl(Global.IMG_URL, mInitData.entrustLetterId)));
                        }
                        break;
                }
            }
        } else {
            mType = 2;
            switchNameType();
        }
    }

    @Override
    public void initFailure(int type) {
        if (type == 1) {
            mStatusView.showError();
        } else if (type == 2) {
            mStatusView.showNoNet();
        }
        mStatusView.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                mPresenter.initData(EditCompanyHomeShowNameActivity.this);
            }
        });
    }

    @Override
    public void submitSuccess(String nameStr, int type) {
        if (type == 2) {
            PageHomeModel.instance().updateBasicOuterEmployerName(nameStr, 2, true);
        } else {
            Intent intent = new Intent(this, PageHomeActivity.class);
            this.startActivity(intent);
        }
        finish();
    }

    /**
     * Only marks the new tab as selected and shows its panel; it never resets the others, so
     * callers first collapse the old panel through hideKeyBoard.
     */
    private void switchNameType() {
        if (mType < 0 || mType > 2) {
            return;
        }
        switch (mType) {
            case 0:
                mShortNameIv.setImageResource(R.drawable.recruit_my_info_name_select);
                mShortLayout.setVisibility(View.VISIBLE);
                break;
            case 1:
                mOtherNameIv.setImageResource(R.drawable.recruit_my_info_name_select);
                mOtherLayout.setVisibility(View.VISIBLE);
                break;
            case 2:
                mFullNameIv.setImageResource(R.drawable.recruit_my_info_name_select);
                mFullLayout.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    /**
     * Deselects the tab for the current mType and hides its panel, and also dismisses the keyboard
     * for the two editable types; the full-name panel has no edit text.
     */
    private void hideKeyBoard() {
        if (mType < 0 || mType > 2) {
            return;
        }
        switch (mType) {
            case 0:
                mShortNameIv.setImageResource(R.drawable.recruit_my_info_name_unselect);
                mShortLayout.setVisibility(View.GONE);
                hideKeyBoard(mShortEt);
                break;
            case 1:
                mOtherNameIv.setImageResource(R.drawable.recruit_my_info_name_unselect);
                mOtherLayout.setVisibility(View.GONE);
                hideKeyBoard(mOtherEt);
                break;
            case 2:
                mFullNameIv.setImageResource(R.drawable.recruit_my_info_name_unselect);
                mFullLayout.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    /**
     * Dismisses the keyboard for the current editable type without changing which tab is selected.
     */
    private void hideKeyBoard1() {
        if (mType < 0 || mType > 2) {
            return;
        }
        switch (mType) {
            case 0:
                hideKeyBoard(mShortEt);
                break;
            case 1:
                hideKeyBoard(mOtherEt);
                break;
            default:
                break;
        }
    }

    private void hideKeyBoard(REditText editText) {
        if (editText != null) {
            // HIDE_NOT_ALWAYS asks the input method to hide unless it was shown explicitly, and
            // clearFocus then takes the cursor out of the field.
            InputMethodManager manager = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            manager.hideSoftInputFromWindow(editText.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            editText.clearFocus();
        }
    }

    private void showPhotoDialog() {
        // The album opens only once storage permission is granted; a denial shows the dialog for
        // permissions denied for good, with the denied list.
        RPermission.with(this).permission(Permission.STORAGE).callback(new PermissionListener() {
            @Override
            public void onSucceed(int i, List<String> list) {
                mPresenter.openAlbum(EditCompanyHomeShowNameActivity.this);
            }

            @Override
            public void onFailed(int i, List<String> list, boolean b) {
                Utils.showAlwaysDeniedPermissionDialog(EditCompanyHomeShowNameActivity.this, list);
            }
        }).start();
    }

    /**
     * Events without a photo URI are ignored; otherwise the picked image is uploaded.
     */
    public void onEventAsync(TakePhotoSuccessEvent event) {
        DebugLog.D("CropSuccessEvent:", event);
        if (event.photoUri != null) {
            uploadOtherPhoto(event.photoUri);
        }
    }

    private void uploadOtherPhoto(final Uri uri) {
        // View.post runs the Runnable on the UI thread, so the loading dialog and upload start
        // there whatever thread delivered the event. onLoadSuccess or onLoadFailure later closes
        // the dialog.
        mAuthLayout.post(new Runnable() {
            @Override
            public void run() {
                Loading.getInstance().loading(EditCompanyHomeShowNameActivity.this);
                mPresenter.uploadAuthenticationImage(EditCompanyHomeShowNameActivity.this, uri.toString());
            }
        });
    }

    private void showPhotoUI(Uri uri) {
        // The image is decoded as a bitmap into the preview, and the upload link is replaced by
        // the preview block that also holds the delete icon.
        Glide.with(this).asBitmap().load(uri).into(mAuthIv);
        mUploadTv.setVisibility(View.GONE);
        mAuthLayout.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops photo events from reaching a finished activity.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The lifecycle and key overrides from here down only bracket the framework's super calls
        // with NBS instrumentation hooks; each super call must stay between its begin and end
        // hooks.
        NBSActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());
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
