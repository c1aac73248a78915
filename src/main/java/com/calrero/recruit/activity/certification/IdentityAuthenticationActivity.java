/*
 * Collects a real name, a certificate type and a certificate number, then hands them to
 * RealNameGuideActivityPresenter for checking. Every text change and every type selection funnels
 * into checkStatus, which enables the complete button only when all three inputs are present, and
 * when the type is "1" the number must also be 18 characters long. The agreement checkbox is
 * backed by the static RecruitDispatchManager.ARGUMENT_CHECK_STATUS flag, which the submit click
 * requires to be true. Presenter results come back through the IRealNameGuideActivityView
 * callbacks; a failed check opens a two-step dialog flow that can ask the presenter to clear an
 * earlier authentication.
 */
package com.calrero.recruit.activity.certification;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.calrero.recruit.R;
import com.calrero.recruit.activity.CommonWebViewActivity;
import com.calrero.recruit.dialog.AuthMoreDialog;
import com.calrero.recruit.dialog.SelectAuthCardTypeDialog;
import com.calrero.recruit.net.param.UploadSecurityAgreementParam;
import com.calrero.recruit.net.result.auth.CertificationData;
import com.calrero.recruit.presenter.certification.RealNameGuideActivityPresenter;
import com.calrero.recruit.util.BLogHelper;
import com.calrero.recruit.util.ConstantValueH5;
import com.calrero.recruit.util.HideKeyBroadUtils;
import com.calrero.recruit.util.LpFaceManager;
import com.calrero.recruit.util.OnMultiClickListener;
import com.calrero.recruit.util.RecruitDispatchManager;
import com.calrero.recruit.util.SpUtils;
import com.calrero.recruit.util.TapeLog;
import com.calrero.recruit.util.UploadLogManager;
import com.calrero.recruit.util.Utils;
import com.calrero.recruit.view.IRealNameGuideActivityView;
import com.calrero.recruit.widget.RecruitInputLineStyle;
import com.calrero.recruit.widget.TextWatcherWrapper;
import com.calrero.td.base.utils.SPUtils;
import com.calrero.united.span.LPSpanStringBuilder;
import com.calrero.united.span.style.ForegroundColorStyle;
import com.calrero.widget.toast.LPToast;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.ellaria.analytics.request.LPTLogManager;
import com.ellaria.uicomponent.widget.button.LPTenoButton;
import com.ellaria.uicomponent.widget.dialog.LPCommonDialogListener;
import com.ellaria.uicomponent.widget.dialog.LPTenoCommonDialog;

import java.util.Arrays;

/**
 * desc   : 实名认证页面
 */
public class IdentityAuthenticationActivity extends BaseAuthActivity implements IRealNameGuideActivityView {

    public NBSTraceUnit _nbs_trace;
    private RecruitInputLineStyle mVRealNameEdit;
    private EditText mVIdNumberEdit;
    private TextView mVActionMore;
    private LPTenoButton mVCompleteBtn;
    private TextView mSelectTypeTv;
    private TextView mVIdNumberPlaces;
    private RealNameGuideActivityPresenter mPresenter;
    /**
     * Set from the "data" intent extra in initData; only its name field is read, to prefill the
     * name input.
     */
    private CertificationData mData;
    /**
     * Certificate type code, empty until the user picks one or initData restores a saved one. It
     * is compared as a string against "1", "12", "15" and "13", and most input rules key off the
     * value "1".
     */
    private String mCardType;
    /**
     * Shows the agreement state; the state itself lives in the static ARGUMENT_CHECK_STATUS flag,
     * not in this view.
     */
    private ImageView mArgumentCheck;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recruit_activity_identity_authentication);
        setSwipeBackEnable(false);
        // Face SDK setup runs before the views are built. initView must precede initData because
        // initData writes into the views that initView looks up.
        LpFaceManager.getInstance().initSdk(this);
        this.initView();
        this.initData();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    private void initView() {
        setSwipeBackEnable(false);

        mVRealNameEdit = (RecruitInputLineStyle) this.findViewById(R.id.identity_authentication_real_name_edit);
        mVIdNumberEdit = (EditText) this.findViewById(R.id.identity_authentication_id_number_edit);
        mVActionMore = (TextView) this.findViewById(R.id.identity_authentication_action_more);
        mVActionMore.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                AuthMoreDialog.show(IdentityAuthenticationActivity.this.getActivity());
            }
        });
        mSelectTypeTv = (TextView) this.findViewById(R.id.tv_certificate_type);
        mVCompleteBtn = (LPTenoButton) this.findViewById(R.id.identity_authentication_complete_btn);
        mVCompleteBtn.setOnClickListener(new OnMultiClickListener() {

            @Override
            public void onMultiClick(View v) {
                // checkStatus only requires a non-empty name, so a one-character name still
                // enables the button; this check is where such a name is rejected, with a toast
                // and a log entry.
                if (mVRealNameEdit.getText().length() < 2) {
                    LPToast.normal(IdentityAuthenticationActivity.this.getString(R.string.recruit_input_right_name));
                    TapeLog.create("REAuth").setCode("realname_face_failed").setType("realname_face_1").setMsg(IdentityAuthenticationActivity.this.getString(R.string.recruit_input_right_name)).send();
                    return;
                }
                // The agreement must be ticked even when the button is enabled, because
                // checkStatus does not look at the flag.
                if (!RecruitDispatchManager.ARGUMENT_CHECK_STATUS) {
                    LPToast.normal(IdentityAuthenticationActivity.this.getString(R.string.recruit_argument_check_hint));
                    TapeLog.create("REAuth").setCode("realname_face_failed").setType("realname_face_1").setMsg(IdentityAuthenticationActivity.this.getString(R.string.recruit_argument_check_hint)).send();
                    return;
                }
                // A security-agreement log entry is sent before the presenter call, so it is
                // recorded whether or not the later check succeeds.
                new UploadLogManager.Builder().uploadSecurityLog(new UploadSecurityAgreementParam("S0032", 1, null, Arrays.asList("A0009")));
                IdentityAuthenticationActivity.this.complete(v);
            }
        });
        mVIdNumberPlaces = (TextView) this.findViewById(R.id.identity_authentication_id_number_Places);

        mVRealNameEdit.addTextChangedListener(new TextWatcherWrapper() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                IdentityAuthenticationActivity.this.checkStatus();
                // Keeps the cursor at the end of the name after each change.
                mVRealNameEdit.setSelection(s.length());
            }
        });
        mVIdNumberEdit.addTextChangedListener(new TextWatcherWrapper() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Before a type is chosen, input is neither filtered nor counted, and the button
                // stays disabled because checkStatus treats an empty type as incomplete.
                if (TextUtils.isEmpty(mCardType)) {
                    return;
                }
                String yxString;
                if (IdentityAuthenticationActivity.this.mCardType.equals("1")) {
                    // Type "1" uses a different filter from every other type. If the filter
                    // changes the text, the setText below re-enters this watcher with the filtered
                    // string; on that second pass the strings match, so the else branch runs and
                    // the loop ends.
                    yxString = Utils.idCardStringFilter(s.toString());
                } else {
                    yxString = Utils.stringFilter(s.toString());
                }

                int length;
                if (!s.toString().equals(yxString)) {
                    length = yxString.length();
                    mVIdNumberEdit.setText(yxString);
                    mVIdNumberEdit.setSelection(length);
                    // The counter always shows "/18", but it is only visible for type "1";
                    // afterSelectDialog and initData hide it for the other known types.
                    yxString = length + "/18";
                    mVIdNumberPlaces.setText(yxString);
                } else {
                    length = s.length();
                    yxString = length + "/18";
                    mVIdNumberPlaces.setText(yxString);
                }
                if (IdentityAuthenticationActivity.this.mCardType.equals("1")) {
                    // Grey for empty or complete input and red for a partial number. For example,
                    // 17 characters shows "17/18" in red, and the 18th character turns it grey.
                    boolean defaultStatus = length == 0 || length == 18;
                    if (defaultStatus) {
                        mVIdNumberPlaces.setTextColor(getResources().getColor(R.color.color_BBBBBB));
                    } else {
                        mVIdNumberPlaces.setTextColor(getResources().getColor(R.color.color_FF3333));
                    }
                }
                IdentityAuthenticationActivity.this.checkStatus();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
            }

        });

        mSelectTypeTv.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // The chosen label and type code are handled in afterSelectDialog, which resets
                // the number field.
                SelectAuthCardTypeDialog.showDialog(IdentityAuthenticationActivity.this.getActivity(), new SelectAuthCardTypeDialog.SelectListener() {
                    @Override
                    public void onSelect(String selectString, String selectType) {
                        afterSelectDialog(selectString, selectType);
                    }
                });
            }
        });

        // Starts disabled; only checkStatus enables it later.
        mVCompleteBtn.setEnabled(false);


        mArgumentCheck = (ImageView) findViewById(R.id.argument_check);
        findViewById(R.id.argument_check_click).setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                // Toggles the shared static flag and its icon together. A license log is sent only
                // when the box becomes ticked, not when it is cleared.
                if (RecruitDispatchManager.ARGUMENT_CHECK_STATUS) {
                    RecruitDispatchManager.ARGUMENT_CHECK_STATUS = false;
                    mArgumentCheck.setImageResource(R.drawable.recruit_my_info_name_unselect);
                } else {
                    RecruitDispatchManager.ARGUMENT_CHECK_STATUS = true;
                    mArgumentCheck.setImageResource(R.drawable.recruit_my_info_name_select);
                    BLogHelper.create().setLicenseType("《实名认证及在职认证服务协议》").setScene("大陆用户实名认证页").send();
                }
            }
        });

        findViewById(R.id.argument).setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                LPTLogManager.getInstance().sendTlogC("", "", "C000265574",null);
                CommonWebViewActivity.startActivity(getActivity(), ConstantValueH5.REAL_NAME_CERTIFICATION_AND_ON_THE_JOB_CERTIFICATION_SERVICE_AGREEMENT);
            }
        });
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        // The flag is static, so the icon is re-read from it on each resume instead of being kept
        // only by the click handler.
        if (RecruitDispatchManager.ARGUMENT_CHECK_STATUS) {
            mArgumentCheck.setImageResource(R.drawable.recruit_my_info_name_select);
        } else {
            mArgumentCheck.setImageResource(R.drawable.recruit_my_info_name_unselect);
        }
        NBSAppInstrumentation.activityResumeEndIns();
    }

    /**
     * mCardType is assigned before the number is cleared, so the setText("") triggers the number
     * watcher under the new type and resets the counter to "0/18". The length cap is 18 for type
     * "1" and 20 for every other code. An unknown code keeps the previous hint and counter
     * visibility.
     */
    private void afterSelectDialog(String selectString, String selectType) {
        mSelectTypeTv.setText(selectString);
        mCardType = selectType;
        mVIdNumberEdit.setText("");
        int mLength = 20;
        if (this.mCardType.equals("1")) {
            mVIdNumberEdit.setHint("请填写18位身份证号");
            mVIdNumberPlaces.setVisibility(View.VISIBLE);
            mLength = 18;
        } else if (this.mCardType.equals("12")) {
            mVIdNumberEdit.setHint("请填写9位证件号");
            mVIdNumberPlaces.setVisibility(View.GONE);
        } else if (this.mCardType.equals("15")) {
            mVIdNumberEdit.setHint("请填写8位证件号");
            mVIdNumberPlaces.setVisibility(View.GONE);
        } else if (this.mCardType.equals("13")) {
            mVIdNumberEdit.setHint("请填写9位证件号");
            mVIdNumberPlaces.setVisibility(View.GONE);
        }
        // Replacing the filter array drops any earlier length filter, so switching from type "1"
        // to another type raises the cap from 18 to 20.
        mVIdNumberEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(mLength)});
        checkStatus();
    }

    /**
     * Decides the button state in order: empty name, then empty type, then empty number each
     * disable it. For type "1" the number must be exactly 18 characters, and any other type with a
     * non-empty number enables it.
     */
    private void checkStatus() {
        if (TextUtils.isEmpty(mVRealNameEdit.getText().toString())) {
            mVCompleteBtn.setEnabled(false);
        } else if (TextUtils.isEmpty(mCardType)) {
            mVCompleteBtn.setEnabled(false);
        } else if (TextUtils.isEmpty(mVIdNumberEdit.getText().toString())) {
            mVCompleteBtn.setEnabled(false);
        } else if ("1".equals(mCardType)) {
            mVCompleteBtn.setEnabled(mVIdNumberEdit.getText().length() == 18);
        } else {
            mVCompleteBtn.setEnabled(true);
        }
    }

    private void initData() {
        mPresenter = new RealNameGuideActivityPresenter(this, this);
        // The name is set first, and its watcher calls checkStatus while mCardType may still be
        // empty, which leaves the button disabled.
        mData = (CertificationData) getIntent().getSerializableExtra("data");
        if (mData != null) {
            mVRealNameEdit.setText(mData.name);
        }
        // Restores a previously stored type using the same code-to-hint mapping as
        // afterSelectDialog, and also sets the label text here. The number field starts empty, so
        // checkStatus still keeps the button disabled until a number is entered.
        String tType = SpUtils.getKeyString(SpUtils.REAL_NAME_AUTH_TYPE, "");
        if (!TextUtils.isEmpty(tType)) {
            mCardType = tType;
            int mLength = 20;
            if (tType.equals("1")) {
                mSelectTypeTv.setText("身份证");
                mVIdNumberEdit.setHint("请填写18位身份证号");
                mVIdNumberPlaces.setVisibility(View.VISIBLE);
                mLength = 18;
            } else if (mCardType.equals("12")) {
                mSelectTypeTv.setText("护照");
                mVIdNumberEdit.setHint("请填写9位证件号");
                mVIdNumberPlaces.setVisibility(View.GONE);
            } else if (mCardType.equals("15")) {
                mSelectTypeTv.setText("台胞证");
                mVIdNumberEdit.setHint("请填写8位证件号");
                mVIdNumberPlaces.setVisibility(View.GONE);
            } else if (mCardType.equals("13")) {
                mVIdNumberEdit.setHint("请填写9位证件号");
                mVIdNumberPlaces.setVisibility(View.GONE);
                mSelectTypeTv.setText("回乡证");
            }
            mVIdNumberEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(mLength)});
            // Writes an empty string under the same key, so a stored type is applied only on the
            // next opening of this screen and then dropped.
            SPUtils.put(SpUtils.REAL_NAME_AUTH_TYPE, "");
        }
    }

    /**
     * Reads both inputs as they are and passes them with the current type to the presenter. The
     * outcome returns through the view callbacks, such as onCheckFail.
     */
    public void complete(View view) {
        String name = mVRealNameEdit.getText().toString();
        String idNumber = mVIdNumberEdit.getText().toString();
        this.mPresenter.check(name, idNumber, mCardType);
    }

    @Override
    public EditText getInputName() {
        // Hands the presenter the inner EditText of the custom name widget rather than the widget
        // itself.
        return mVRealNameEdit.getInput();
    }

    @Override
    public void onCheckFail(String errorMsg) {
        // The error message is ignored; every failed check shows the same dialog.
        showFailDialog();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Every touch goes to HideKeyBroadUtils.hide before normal dispatch.
        HideKeyBroadUtils.hide(this, ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Both the down and up events of the back key are consumed here, so back never reaches
        // onKeyDown or the default handling, and this screen cannot be left with the back key.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    public void showFailDialog() {
        // Colours the two phrases "继续认证" and "修改信息" in the message text with the same blue,
        // matching the two button captions.
        CharSequence content = LPSpanStringBuilder.newBuilder(getString(R.string.recruit_identity_has_bound_des))
                .addSpan(new ForegroundColorStyle(Color.parseColor("#0058FF")), "继续认证")
                .addSpan(new ForegroundColorStyle(Color.parseColor("#0058FF")), "修改信息")
                .build();
        new LPTenoCommonDialog.Builder()
                .setContent(content)
                .setLeftBtnText(getString(R.string.recruit_modify_info))
                .setRightBtnText(getString(R.string.recruit_continue_authentication))
                .setTitle(getString(R.string.recruit_identity_has_bound))
                .setCancelable(true)
                .setOutCancelable(true)
                .setClickAutoDismiss(false)
                .setContentAlign(-1)
                .setListener(new LPCommonDialogListener() {
                    @Override
                    public void onLeftBtnClick(LPTenoCommonDialog dialog) {
                        dialog.dismiss();
                    }

                    @Override
                    public void onRightBtnClick(LPTenoCommonDialog dialog) {
                        // The confirmation dialog is shown first and the current dialog is
                        // dismissed afterwards.
                        showClearHistoryAuthDialog();
                        dialog.dismiss();
                    }
                }).show(this);

    }

    private void showClearHistoryAuthDialog() {
        // Not cancelable by back or an outside tap, so only the two buttons close it.
        new LPTenoCommonDialog.Builder()
                .setContent(getString(R.string.recruit_clear_auth_message))
                .setLeftBtnText(getString(R.string.recruit_cancel))
                .setRightBtnText(getString(R.string.recruit_confirm))
                .setCancelable(false)
                .setOutCancelable(false)
                .setClickAutoDismiss(false)
                .setListener(new LPCommonDialogListener() {
                    @Override
                    public void onLeftBtnClick(LPTenoCommonDialog dialog) {
                        dialog.dismiss();
                    }

                    @Override
                    public void onRightBtnClick(LPTenoCommonDialog dialog) {
                        // Sends the number as currently typed, not the value that was checked, so
                        // an edit made after the failure is what gets cleared.
                        mPresenter.clearPreAuth(mVIdNumberEdit.getText().toString());
                        dialog.dismiss();
                    }
                }).show(this);
    }

    @Override
    public int getSignature() {
        // Adds the 0x100 bit to whatever bits the parent's signature already carries.
        return super.getSignature() | 0x100;
    }


    @Override
    public Activity getActivity() {
        // Lets the presenter and dialogs get this screen as an Activity through the view
        // interface.
        return this;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Reports the key press to instrumentation and then defers to the default handling. Back
        // never arrives here because dispatchKeyEvent consumes it.
        NBSActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onStart() {
        // Lifecycle hooks are reported to the NBS monitor around each super call, and tracing is
        // started in onCreate.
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
