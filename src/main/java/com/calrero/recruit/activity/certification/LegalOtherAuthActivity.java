/*
 * Runs a company certification step that collects the legal representative's phone number.
 * Depending on the bean's cert mode, it either sends that person an authorization link by SMS or
 * submits the authorization directly. The bean arrives in the intent under "company_info_key";
 * initData fills the header and tip text, then asks the presenter to look up existing
 * authorization for the company name. The presenter answers through invalidSuccess or
 * limitedErrorDialog, which set mStatus and lock or unlock the inputs, and commit then branches on
 * cert mode and mStatus. Country picks arrive as CountrySelectEvent on the event bus, which is
 * registered in onCreate and unregistered in onDestroy.
 */
package com.calrero.recruit.activity.certification;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrero.lovebridge.manager.BridgeLoginProviderManager;
import com.calrero.recruit.R;
import com.calrero.recruit.bean.CompanyAuthBean;
import com.calrero.recruit.dialog.PublicPayIndexDialog;
import com.calrero.recruit.net.result.auth.LegalOtherAuthResult;
import com.calrero.recruit.presenter.certification.LegalOtherAuthPresenter;
import com.calrero.recruit.util.OnMultiClickListener;
import com.calrero.recruit.view.ILegalOtherView;
import com.calrero.recruit.widget.TextWatcherWrapper;
import com.calrero.swift.event.EventBus;
import com.calrero.td.base.model.CountrySelectEvent;
import com.calrero.united.span.LPSpanStringBuilder;
import com.calrero.united.span.style.ForegroundColorStyle;
import com.calrero.widget.toast.LPToast;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.ellaria.uicomponent.widget.button.LPTenoButton;
import com.ellaria.uicomponent.widget.dialog.LPCommonDialogListener;
import com.ellaria.uicomponent.widget.dialog.LPTenoCommonDialog;

import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * @description 法人授权认证
 */
public class LegalOtherAuthActivity extends BaseAuthActivity implements ILegalOtherView {

    public NBSTraceUnit _nbs_trace;

    /**
     * Company info read from the intent in initData; its cert mode decides the dialogs, button
     * text and commit path, and it is handed on to the business license step.
     */
    private CompanyAuthBean mBean;
    /**
     * Created in initData even when no bean was passed; all lookups and submissions go through it,
     * and its results come back through the ILegalOtherView callbacks.
     */
    private LegalOtherAuthPresenter mPresenter;

    private TextView mBackTv;
    private LPTenoButton mButton;

    private ImageView mClearIv;
    private ImageView mSelectIv;

    /*审核失败显示*/
    private ImageView mWarnIv;
    private TextView mWarnTv;

    private TextView mTopTv;//审核顶部文案
    private LinearLayout mWarnLayout;//审核失败布局

    private TextView mCompanyNameTv;
    private TextView mCodeTv;
    private TextView mTipTv;
    private EditText mPhoneEt;

    //刷新相关数据
    private TextView mRefreshTipTv;//刷新提醒
    private String mCompanyNameStr;
    /**
     * Country calling code without a leading plus, replaced by setCode from the server's area code
     * or a country pick. "86" is the only code for which validPhone() also checks the length and
     * the leading digit.
     */
    private String mCode = "86";

    /**
     * Compared only against the STATUS_ constants. Starting as STATUS_INVITE makes commit in mode
     * "30" treat the page as needing an invite until invalidSuccess replaces it; a null status
     * from the server matches none of the constants, so commit then does nothing in mode "30".
     */
    private String mStatus = "-1";
    /**
     * Last lookup result, possibly null; invalidSuccess reads remark and isLimit from it.
     */
    private LegalOtherAuthResult.Data mData;

    //审核通过 没审核 审核失败
    private static final String STATUS_REFRESH = "0";//审核中
    private static final String STATUS_NEXT = "1";//审核通过
    /**
     * The invite, reject and over-time statuses are handled alike: they unlock the phone inputs
     * and make the button send an invite.
     */
    private static final String STATUS_INVITE = "-1";
    private static final String STATUS_REJECT = "2";//审核失败
    private static final String STATUS_OVER_TIME = "3";
    /**
     * Stores the bean as a Serializable extra under the same key that initData and getDataInfo
     * read back.
     */
    public static void startLegalAuthActivity(Activity activity, CompanyAuthBean bean){
        Intent intent = new Intent(activity, LegalOtherAuthActivity.class);
        intent.putExtra("company_info_key",bean);
        activity.startActivity(intent);
    }

    /**
     * Registration with the event bus comes before initView and initData, so a country pick can
     * reach onEventMainThread as soon as the picker is reachable; the tracing calls bracket the
     * whole creation.
     */
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recruit_activity_auth_legal_other);
        EventBus.getDefault().register(this);
        initView();
        initData();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    private void initView() {
        mBackTv = (TextView) findViewById(R.id.back_btn);
        mButton = (LPTenoButton) findViewById(R.id.submit);
        mCompanyNameTv = (TextView) findViewById(R.id.your_company_name);
        mCodeTv = (TextView) findViewById(R.id.register_location);
        mPhoneEt = (EditText) findViewById(R.id.et_account);
        mTipTv = (TextView) findViewById(R.id.tv_warm_tip_1);
        mClearIv = (ImageView) findViewById(R.id.iv_clear);
        mWarnTv = (TextView) findViewById(R.id.tv_waring_tip);
        mTopTv = (TextView) findViewById(R.id.authentication_des);
        mWarnLayout = (LinearLayout) findViewById(R.id.layout_waring_tip);
        mWarnIv = (ImageView) findViewById(R.id.iv_waring_tip);
        mRefreshTipTv = (TextView) findViewById(R.id.tv_refresh_tip);
        mSelectIv = (ImageView) findViewById(R.id.iv_select_code);

        // The button does nothing by itself; commit decides what a press means from cert mode and
        // mStatus.
        mButton.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                commit();
            }
        });

        //判断输入框
        mPhoneEt.addTextChangedListener(new TextWatcherWrapper() {
            @Override
            public void afterTextChanged(Editable s) {
                // Every edit re-runs the enable check, so the button is enabled only while the
                // field is non-empty; the format checks wait until commit.
                String phone = s.toString();
                validPhone(phone);
            }
        });

        //选择国家地区
        mCodeTv.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                // The code text and the arrow icon open the same picker, and the chosen code comes
                // back later as a CountrySelectEvent rather than as a return value.
                BridgeLoginProviderManager.getInstance().startCountrySelectPage();

            }
        });

        mSelectIv.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                BridgeLoginProviderManager.getInstance().startCountrySelectPage();
            }
        });

        mBackTv.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                finish();
            }
        });

        mClearIv.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                // Clearing the text also fires the watcher, which disables the button and hides
                // this icon.
                mPhoneEt.setText("");
            }
        });
    }

    private void initData() {
        // The presenter is built before the null check, so it exists even when the intent carries
        // no bean; with no bean the method stops, and no lookup or dialog happens.
        mBean = (CompanyAuthBean) getIntent().getSerializableExtra("company_info_key");
        mPresenter = new LegalOtherAuthPresenter(this);
        if(mBean == null){
            return;
        }
        if(!TextUtils.isEmpty(mBean.getTitle())){
            mBackTv.setText(mBean.getTitle());
        }
        if(!TextUtils.isEmpty(mBean.getCompanyName())) {
            mCompanyNameStr = mBean.getCompanyName();
            //显示提示信息
            mCompanyNameTv.setText(mCompanyNameStr);
            // The tip resource takes the company name as its format argument; the span builder
            // then colors the name within that text using the parsed hex color and binds the
            // result to mTipTv.
            String warmTip = String.format(getString(R.string.recruit_legal_other_warm_tip), mCompanyNameStr);
            int color = Color.parseColor("#0058ff");
            LPSpanStringBuilder.newBuilder(warmTip)
                    .addSpan(new ForegroundColorStyle(color), mCompanyNameStr, new int[]{0})
                    .bindView(mTipTv);
        }

        // Mode "30" shows the pay dialog at once, and mode "31" only relabels the button; any
        // other mode keeps the layout's text.
        if("30".equals(mBean.getCertMode())) {
            new PublicPayIndexDialog(5).show(this);
        }else if("31".equals(mBean.getCertMode())){
            mButton.setText("提交");
        }
        //校验result
        if(!TextUtils.isEmpty(mCompanyNameStr)) {
            // The first lookup runs only when a company name is known; its result arrives in
            // invalidSuccess or limitedErrorDialog.
            mPresenter.validLegalAuthInfo(this, mCompanyNameStr);
        }
    }

    /**
     * Live check only: any non-empty text enables the button and shows the clear icon, so "1"
     * enables it even though validPhone() would later reject it.
     */
    private void validPhone(String phone) {
        if (TextUtils.isEmpty(phone)) {
            mButton.setEnabled(false);
            mClearIv.setVisibility(View.GONE);
        } else {
            mClearIv.setVisibility(View.VISIBLE);
            mButton.setEnabled(true);
        }
    }

    public void setCode(String code) {
        // Stores the bare code and shows it with a plus, so "852" is displayed as "+852";
        // invalidSuccess and the event handler both go through here.
        mCode = code;
        String countryCode = String.format("+%s", mCode);
        mCodeTv.setText(countryCode);
    }

    /**
     * Check run at submit time; on failure it shows a toast and returns false. For code "86" the
     * number must be 11 characters starting with "1", and for every code it must be non-empty and
     * all ASCII digits. "13800138000" passes under "86", "23800138000" fails the prefix test, and
     * "12345" passes under any other code.
     */
    private boolean validPhone() {
        String phone = mPhoneEt.getText().toString();
        if ("86".equals(mCode)) {
            if (phone.length() != 11) {
                LPToast.normal("请输入正确的手机号");
                return false;
            }
            if (!phone.startsWith("1")) {
                LPToast.normal("请输入正确的手机号");
                return false;
            }
        }
        if (!isNumeric(phone)) {
            LPToast.normal("请输入正确的手机号");
            return false;
        }
        return true;
    }

    private void commit() {
        // In mode "30", invite-type statuses validate the phone and then ask for confirmation
        // before sending, STATUS_REFRESH repeats the lookup, and STATUS_NEXT moves on to the
        // license step. In mode "31" the phone is validated and submitted at once. Any other mode
        // or status does nothing.
        if("30".equals(mBean.getCertMode())) {
            if(STATUS_INVITE.equals(mStatus) || STATUS_REJECT.equals(mStatus) || STATUS_OVER_TIME.equals(mStatus)){
                if (!validPhone()) {
                    return;
                }
                inviteDialog();
            }else if(STATUS_REFRESH.equals(mStatus)){//刷新
                mPresenter.validLegalAuthInfo(this, mCompanyNameStr);
            }else if(STATUS_NEXT.equals(mStatus)){
                // The title is set on this screen's own bean before it is serialized into the next
                // intent, so mBean keeps the new title as well.
                mBean.setTitle("第2步：上传营业执照");
                BusinessLicenseLegalActivity.startLegalAuthActivity(this,mBean);
            }
        }else if("31".equals(mBean.getCertMode())){
            if (!validPhone()) {
                return;
            }
            mPresenter.submitLegalAuth(this, mCompanyNameStr, mCode, mPhoneEt.getText().toString());
        }
    }

    private void inviteDialog() {
        // Clicks do not auto-dismiss this dialog, so each listener dismisses it itself. Confirming
        // sends the code and phone as they are at that moment, not as they were when the dialog
        // opened.
        new LPTenoCommonDialog.Builder()
                .setContent("授权链接将通过短信的方式发给法人，链接2小时内有效，请尽快联系法人进行授权。")
                .setLeftBtnText("取消")
                .setRightBtnText("确认发送")
                .setTitle("温馨提示")
                .setCancelable(true)
                .setOutCancelable(true)
                .setContentAlign(-1)
                .setClickAutoDismiss(false)
                .setListener(new LPCommonDialogListener() {
                    @Override
                    public void onLeftBtnClick(LPTenoCommonDialog dialog) {
                        dialog.dismiss();
                    }

                    @Override
                    public void onRightBtnClick(LPTenoCommonDialog dialog) {
                        mPresenter.sendAuthLink(LegalOtherAuthActivity.this, mCompanyNameStr, mCode, mPhoneEt.getText().toString());
                        dialog.dismiss();
                    }
                })
                .show(this);
    }

    private void outLimitedDialog(String content) {
        // Auto-dismiss is off here as well. Cancel leaves the page read-only, and the right button
        // closes the screen so the user can go back to another method.
        new LPTenoCommonDialog.Builder()
                .setContent(content)
                .setLeftBtnText("取消")
                .setRightBtnText("其他认证方式")
                .setCancelable(true)
                .setOutCancelable(true)
                .setClickAutoDismiss(false)
                .setListener(new LPCommonDialogListener() {
                    @Override
                    public void onLeftBtnClick(LPTenoCommonDialog dialog) {
                        dialog.dismiss();
                        // Clearing fires the watcher first, which disables the button and hides
                        // the clear icon; the explicit disables that follow lock the remaining
                        // inputs.
                        mPhoneEt.setText("");
                        mCodeTv.setEnabled(false);
                        mSelectIv.setEnabled(false);
                        mSelectIv.setImageResource(R.drawable.recruit_icon_auth_legal_code_disable);
                        mPhoneEt.setEnabled(false);
                        mClearIv.setEnabled(false);
                        mButton.setEnabled(false);
                        mCodeTv.setTextColor(Color.parseColor("#999999"));
                    }

                    @Override
                    public void onRightBtnClick(LPTenoCommonDialog dialog) {
                        dialog.dismiss();
                        finish();
                    }
                })
                .show(this);
    }

    @Override
    public void limitedErrorDialog(String content) {
        // Switches the banner to the red warning style with the given text, disables the button
        // and greys the code. It then shows the same text in the dialog; the phone field and
        // picker stay enabled until the user presses cancel there.
        mWarnLayout.setVisibility(View.VISIBLE);
        mTopTv.setVisibility(View.GONE);
        mWarnTv.setText(content);
        mWarnIv.setImageResource(R.drawable.recruit_icon_auth_legal_warning_tip);
        mWarnTv.setTextColor(Color.parseColor("#FF0000"));
        mWarnLayout.setBackgroundResource(R.drawable.recruit_bg_legal_warn_failure);
        mButton.setEnabled(false);
        mCodeTv.setTextColor(Color.parseColor("#999999"));
        outLimitedDialog(content);
    }

    @Override
    public void invalidSuccess(LegalOtherAuthResult.Data data) {
        // Applies a lookup result in order: status, area code and phone are copied first. An
        // approved status in mode "30", or the isLimit flag, each end the method early with a
        // fixed layout. Otherwise mode "30" sets the banner from remark and then the button from
        // the status, while mode "31" only gets the copied values.
        mData = data;
        if(data != null){
            mStatus = data.legalPersonAuthStatus;
            if (!TextUtils.isEmpty(data.areaCode)) {
                String areaCode = data.areaCode;
                if(areaCode.startsWith("+")){
                    areaCode = areaCode.substring(1);
                }
                // Normalizes the server's area code: "+0086" becomes "0086" and then "86", "+86"
                // becomes "86", and "0044" becomes "44".
                String code = areaCode.startsWith("00") ? areaCode.substring(2) : areaCode;
                setCode(code);
            }
            if (!TextUtils.isEmpty(data.tel)) {
                // Setting the text fires the watcher, which enables the button for a non-empty
                // number.
                mPhoneEt.setText(data.tel);
            }
        }

        // Approved in mode "30": shows the remark as a green banner, keeps only "next" enabled and
        // greys the inputs, so the number cannot change after approval.
        if("30".equals(mBean.getCertMode()) && STATUS_NEXT.equals(mStatus)){
            mRefreshTipTv.setVisibility(View.GONE);
            mWarnLayout.setVisibility(View.VISIBLE);
            mTopTv.setVisibility(View.GONE);
            if(mData != null && !TextUtils.isEmpty(mData.remark)) {
                mWarnTv.setText(mData.remark);
            }else{
                mWarnTv.setText("");
            }
            mWarnIv.setImageResource(R.drawable.recruit_icon_auth_legal_success_tip);
            mWarnTv.setTextColor(Color.parseColor("#46BF13"));
            mWarnLayout.setBackgroundResource(R.drawable.recruit_bg_legal_warn_success);
            mButton.setEnabled(true);
            mButton.setText("下一步");
            mCodeTv.setEnabled(false);
            mPhoneEt.setEnabled(false);
            mClearIv.setEnabled(false);
            mSelectIv.setEnabled(false);
            mSelectIv.setImageResource(R.drawable.recruit_icon_auth_legal_code_disable);
            mClearIv.setVisibility(View.GONE);
            mPhoneEt.setTextColor(Color.parseColor("#999999"));
            mCodeTv.setTextColor(Color.parseColor("#999999"));
            return;
        }

        // Checked for every cert mode, mode "31" included, once the approved branch has not
        // returned; it locks all inputs and falls back to a fixed message when remark is empty.
        if(mData != null && mData.isLimit){//接口返回是否被限制
            mWarnLayout.setVisibility(View.VISIBLE);
            mTopTv.setVisibility(View.GONE);
            mWarnIv.setImageResource(R.drawable.recruit_icon_auth_legal_warning_tip);
            mWarnTv.setTextColor(Color.parseColor("#FF0000"));
            mWarnLayout.setBackgroundResource(R.drawable.recruit_bg_legal_warn_failure);
            if(!TextUtils.isEmpty(mData.remark)) {
                mWarnTv.setText(mData.remark);
            }else{
                mWarnTv.setText("邀请法人授权次数已超限，请选择其他认证方式");
            }
            mPhoneEt.setTextColor(Color.parseColor("#999999"));
            mCodeTv.setTextColor(Color.parseColor("#999999"));
            mSelectIv.setImageResource(R.drawable.recruit_icon_auth_legal_code_disable);
            mSelectIv.setEnabled(false);

            mButton.setEnabled(false);
            mCodeTv.setEnabled(false);
            mPhoneEt.setEnabled(false);
            mClearIv.setEnabled(false);
            return;
        }



        // Top area: with a remark, the status picks the banner or the plain description text;
        // without one, the banner is hidden and the description is shown unchanged.
        if("30".equals(mBean.getCertMode())) {
            mRefreshTipTv.setVisibility(View.GONE);
            //上半部分展示
            if(mData != null && !TextUtils.isEmpty(mData.remark)) {
                mWarnLayout.setVisibility(View.VISIBLE);
                mTopTv.setVisibility(View.GONE);
                mWarnTv.setText(mData.remark);
                if(STATUS_NEXT.equals(mStatus)){
                    mWarnIv.setImageResource(R.drawable.recruit_icon_auth_legal_success_tip);
                    mWarnTv.setTextColor(Color.parseColor("#46BF13"));
                    mWarnLayout.setBackgroundResource(R.drawable.recruit_bg_legal_warn_success);
                }else if(STATUS_REFRESH.equals(mStatus)){
                    mWarnLayout.setVisibility(View.GONE);
                    mTopTv.setVisibility(View.VISIBLE);
                    if(!TextUtils.isEmpty(mData.remark)) {
                        mTopTv.setText(mData.remark);
                    }
                    // The refresh hint appears only in the pending-review state; it was hidden
                    // just above for every other status.
                    mRefreshTipTv.setVisibility(View.VISIBLE);
                }else if(STATUS_INVITE.equals(mStatus)){
                    mWarnLayout.setVisibility(View.GONE);
                    mTopTv.setVisibility(View.VISIBLE);
                    mTopTv.setText(mData.remark);
                }else{
                    // Reject, over-time and any unrecognized status get the red warning style,
                    // with the remark as the text.
                    mWarnIv.setImageResource(R.drawable.recruit_icon_auth_legal_warning_tip);
                    mWarnTv.setTextColor(Color.parseColor("#FF0000"));
                    mWarnLayout.setBackgroundResource(R.drawable.recruit_bg_legal_warn_failure);
                }
            }else{
                mWarnLayout.setVisibility(View.GONE);
                mTopTv.setVisibility(View.VISIBLE);
            }
        }

                //下方按钮展示
        if("30".equals(mBean.getCertMode())) {
            // These statuses clear the number just filled in from data.tel, so the user types a
            // fresh one. The clear fires the watcher, so the button ends up disabled until a
            // number is typed.
            if(STATUS_INVITE.equals(mStatus) || STATUS_REJECT.equals(mStatus) || STATUS_OVER_TIME.equals(mStatus)){//允许输入
                mButton.setEnabled(true);
                mButton.setText("邀请法人授权");
                mCodeTv.setEnabled(true);
                mPhoneEt.setEnabled(true);
                mClearIv.setEnabled(true);
                mSelectIv.setEnabled(true);
                mSelectIv.setImageResource(R.drawable.recruit_icon_auth_legal_code);
                mPhoneEt.setText("");
                mPhoneEt.setTextColor(Color.parseColor("#333333"));
                mCodeTv.setTextColor(Color.parseColor("#333333"));
            }else if(STATUS_REFRESH.equals(mStatus)){//审核中
                // Pending review: the button is relabelled to refresh, so commit repeats the
                // lookup, and the number cannot be edited meanwhile.
                mButton.setEnabled(true);
                mButton.setText("刷新");
                mCodeTv.setEnabled(false);
                mPhoneEt.setEnabled(false);
                mClearIv.setEnabled(false);
                mSelectIv.setEnabled(false);
                mSelectIv.setImageResource(R.drawable.recruit_icon_auth_legal_code_disable);
                mClearIv.setVisibility(View.GONE);
                mPhoneEt.setTextColor(Color.parseColor("#999999"));
                mCodeTv.setTextColor(Color.parseColor("#999999"));
            }else if(STATUS_NEXT.equals(mStatus)){
                mButton.setEnabled(true);
                mButton.setText("下一步");
                mCodeTv.setEnabled(false);
                mPhoneEt.setEnabled(false);
                mClearIv.setEnabled(false);
                mSelectIv.setEnabled(false);
                mSelectIv.setImageResource(R.drawable.recruit_icon_auth_legal_code_disable);
                mClearIv.setVisibility(View.GONE);
                mPhoneEt.setTextColor(Color.parseColor("#999999"));
                mCodeTv.setTextColor(Color.parseColor("#999999"));
            }
        }


    }

    /**
     * 正则表达式判断是否全为数字
     *
     * @return 验证通过返回true
     */
    private boolean isNumeric(String str) {
        // The empty case is rejected first because "[0-9]*" with matches() accepts an empty
        // string. Otherwise the whole string must be ASCII digits, so "+86" and "138 0013" both
        // fail.
        if (TextUtils.isEmpty(str)) {
            return false;
        }
        Pattern pattern = Pattern.compile("[0-9]*");
        Matcher isNum = pattern.matcher(str);
        if (!isNum.matches()) {
            return false;
        }
        return true;
    }

    public void onEventMainThread(CountrySelectEvent event) {
        // Receives the code chosen in the picker opened from initView and shows it through
        // setCode, the same path the lookup result uses.
        setCode(event.getCode());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering here pairs with the registration in onCreate, so the bus no longer
        // delivers country events to this screen.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public Object getDataInfo() {//页面浏览统计的相关信息统计埋点
        // Reads the bean from the intent again instead of using the field; the local name hides
        // the field. It returns an empty map when no bean was passed, and otherwise the page title
        // and cert mode for page-view statistics.
        HashMap<String, Object> map = new HashMap();
        CompanyAuthBean mBean = (CompanyAuthBean) getIntent().getSerializableExtra("company_info_key");
        if (mBean != null) {
            map.put("page_title", mBean.getTitle());
            map.put("channelCode", mBean.getCertMode());
        }
        return map;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The lifecycle and key overrides only wrap the superclass calls with tracing hooks; the
        // begin and end hooks have to stay on either side of the super call.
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
