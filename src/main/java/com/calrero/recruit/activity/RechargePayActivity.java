/*
 * Lets the user type a whole recharge amount and pay it through WeChat or Alipay by way of
 * RechargePayPresenter. onCreate registers with EventBus and wires the views, then marks the
 * default method and reads the imscid in initData. The type field is shared by the click handler,
 * selectPay and pay: 2 routes to startAliPay and any other value to startWxPay. Results from the
 * payment SDKs arrive as WeiXinPayEvent or AliPayResultEvent, where one code per SDK asks the
 * presenter to check the result and the rest end the flow. A successful PayResultEvent or
 * payEnd(true) closes the screen, and the authorization checkbox keeps its state in the ImageView
 * tag.
 */
package com.calrero.recruit.activity;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.calrero.recruit.R;
import com.calrero.recruit.event.AliPayResultEvent;
import com.calrero.recruit.event.PayResultEvent;
import com.calrero.recruit.net.param.RechargeParam;
import com.calrero.recruit.net.param.RechargePayValueParam;
import com.calrero.recruit.presenter.RechargePayPresenter;
import com.calrero.recruit.util.ConstantValueH5;
import com.calrero.recruit.util.RPermission;
import com.calrero.recruit.util.ThirdSDKManager;
import com.calrero.recruit.view.PayMethodView;
import com.calrero.recruit.widget.Loading;
import com.calrero.swift.event.EventBus;
import com.calrero.td.base.sdk.weixin.WeiXinPayEvent;
import com.calrero.widget.toast.LPToast;
import com.ellaria.analytics.view.AutoTlogHelper;

import java.util.HashMap;

public class RechargePayActivity extends BaseActivityV2 implements View.OnClickListener, PayMethodView {

    /**
     * Intent extra key for the id read in initData, which is sent in the request's dynamic data
     * and returned by getDataInfo.
     */
    public static final String IMSCID = "IMSCID";


    private EditText mInputMoney;
    private TextView mZfbPay;
    private TextView mWxPay;
    private TextView mVCommit;
    private String mImscid;
    private RechargePayPresenter mPresenter;
    /**
     * Selected payment method, starting at 1; pay sends 2 to Alipay and any other value to WeChat.
     */
    private int type = 1;
    private LinearLayout mCheckBoxParent;
    private ImageView mCheckBox;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        setContentView(R.layout.recruit_pay_recharge_layout);
        initView();
        // Must run after initView, because selectPay sets drawables on the two method views that
        // initView looks up.
        selectPay(type);
        initData();
    }

    private void initData() {
        // The authorization checkbox is shown only if consent 11 has not been stored yet.
        if (!ThirdSDKManager.isSDKAccepted(11)) {
            mCheckBoxParent.setVisibility(View.VISIBLE);
        }
        mPresenter = new RechargePayPresenter(this);
        mImscid = getIntent().getStringExtra(IMSCID);
        HashMap<String, String> params = new HashMap<>();
        params.put("imscid", mImscid);
        AutoTlogHelper.setClickDataInfo(mVCommit, params);
    }

    private void initView() {
        mInputMoney = findViewById(R.id.et_input_money);
        mWxPay = findViewById(R.id.wx_pay);
        mZfbPay = findViewById(R.id.zfb_pay);
        mVCommit = findViewById(R.id.commit);
        // Commit stays disabled until afterTextChanged sees a positive amount.
        mVCommit.setEnabled(false);
        mCheckBoxParent = findViewById(R.id.check_box_parent);
        mCheckBox = findViewById(R.id.check_box);
        mCheckBoxParent.setOnClickListener(this);
        mVCommit.setOnClickListener(this);
        mWxPay.setOnClickListener(this);
        mZfbPay.setOnClickListener(this);
        mInputMoney.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // Text is bold while the field holds non-blank text and uses the default weight
                // when blank.
                if (charSequence.toString().trim().length() > 0) {
                    mInputMoney.setTypeface(Typeface.DEFAULT_BOLD);
                } else {
                    mInputMoney.setTypeface(Typeface.DEFAULT);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                String money = editable.toString().trim();
                // Commit is enabled only for a positive integer; for example, "50" enables it,
                // while "0" or an empty field disables it.
                if (!TextUtils.isEmpty(money) && Integer.parseInt(money) > 0) {
                    mVCommit.setEnabled(true);
                } else {
                    mVCommit.setEnabled(false);
                }
            }
        });
    }

    private void selectPay(int type) {
        // Every call loads fresh drawables and gives each bounds from its minimum size, because
        // setCompoundDrawables draws nothing unless bounds have already been set.
        Drawable drawableSelect = getResources().getDrawable(R.drawable.recruit_pay_select);
        drawableSelect.setBounds(0, 0, drawableSelect.getMinimumWidth(),
                drawableSelect.getMinimumHeight());
        Drawable unDrawableSelect = getResources().getDrawable(R.drawable.recruit_pay_unselect);
        unDrawableSelect.setBounds(0, 0, unDrawableSelect.getMinimumWidth(),
                unDrawableSelect.getMinimumHeight());
        Drawable wx_pay = getResources().getDrawable(R.drawable.recruit_pay_wx);
        wx_pay.setBounds(0, 0, wx_pay.getMinimumWidth(),
                wx_pay.getMinimumHeight());
        Drawable zfb_pay = getResources().getDrawable(R.drawable.recruit_pay_zfb);
        zfb_pay.setBounds(0, 0, zfb_pay.getMinimumWidth(),
                zfb_pay.getMinimumHeight());
        if (type == 1) {
            // The method icon goes on the left and the select indicator on the right.
            mWxPay.setCompoundDrawables(wx_pay, null, drawableSelect, null);
            mZfbPay.setCompoundDrawables(zfb_pay, null, unDrawableSelect, null);
        } else if (type == 2) {
            mWxPay.setCompoundDrawables(wx_pay, null, unDrawableSelect, null);
            mZfbPay.setCompoundDrawables(zfb_pay, null, drawableSelect, null);
        } else {
            // The parameter shadows the field, so this.type is reset explicitly: selectPay(3)
            // leaves the field at 1 with WeChat marked.
            this.type = 1;
            mWxPay.setCompoundDrawables(wx_pay, null, drawableSelect, null);
            mZfbPay.setCompoundDrawables(zfb_pay, null, unDrawableSelect, null);
        }
    }

    /**
     * Proceeds when consent 11 is already stored or the checkbox tag is set, and otherwise shows a
     * toast asking for the authorization to be ticked.
     */
    public void pay() {
        if (ThirdSDKManager.isSDKAccepted(11) ||
                mCheckBox.getTag() != null) {
            String money = mInputMoney.getText().toString().trim();
            RechargeParam rechargeParam = new RechargeParam();
            // An empty field leaves rechargeAmount unset, though commit is disabled in that case
            // anyway.
            if (!TextUtils.isEmpty(money)) {
                rechargeParam.rechargeAmount = Integer.parseInt(money);
            }
            RechargePayValueParam rechargePayValueParam = new RechargePayValueParam();
            rechargePayValueParam.il_mscid = mImscid;
            // The imscid object is serialized to a JSON string first, so the outer request JSON
            // carries it as an escaped string rather than a nested object.
            rechargeParam.dynamicData = new Gson().toJson(rechargePayValueParam);
            mCheckBoxParent.setVisibility(View.GONE);
            // Consent is stored before the presenter call, so it stays stored even if the payment
            // later fails.
            ThirdSDKManager.setSDKAccepted(11);
            if (type == 2) {
                mPresenter.startAliPay(new Gson().toJson(rechargeParam));
            } else {
                mPresenter.startWxPay(new Gson().toJson(rechargeParam));
            }
        } else {
            LPToast.normal("请先勾选支付授权");
        }
    }

    public void callService(View view) {
        RPermission.call(this, "4001234567");
    }

    public void toArgument(View view) {
        CommonWebViewActivity.startActivity(getActivity(), ConstantValueH5.LP_PAY_ARGUMENT);
    }

    public void onEventMainThread(PayResultEvent event) {
        // Unlike the SDK handlers, this one checks for null, and it finishes immediately on
        // success rather than after a delay.
        if (event !=null && event.success) {
            LPToast.normal("充值成功");
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.commit) {
            pay();
        } else if (id == R.id.wx_pay) {
            type = 1;
            selectPay(1);
        } else if (id == R.id.zfb_pay) {
            type = 2;
            selectPay(2);
        } else if (id == R.id.check_box_parent) {
            // Toggles the checkbox; a non-null tag is what pay treats as checked.
            if (mCheckBox.getTag() == null) {
                mCheckBox.setImageResource(R.drawable.recruit_my_info_name_select);
                mCheckBox.setTag("isChecked");
            } else {
                mCheckBox.setImageResource(R.drawable.recruit_my_info_name_unselect);
                mCheckBox.setTag(null);
            }
        }
    }

    public void onEventMainThread(WeiXinPayEvent event) {
        // Only -1 asks the presenter to check the result. -2 shows a failure toast and ends with a
        // cancel reason, -1000012 ends without a toast, and every other code shows a toast and
        // ends.
        if (event.errCode == -1) {
            mPresenter.checkResult();
        } else if (event.errCode == -2) {
            LPToast.normal(getString(R.string.recruit_pay_failed));
            payEnd(false, "用户取消");
        } else if (event.errCode == -1000012) {
            payEnd(false, "其他原因");
        } else {
            LPToast.normal(getString(R.string.recruit_pay_failed));
            payEnd(false, "其他原因");
        }
    }

    public void onEventMainThread(AliPayResultEvent event) {
        // Codes are compared as strings. Only "9000" asks the presenter to check the result,
        // "8000" shows a confirming toast, and all other codes show a failure toast before ending.
        if ("9000".equals(event.getError())) {
            mPresenter.checkResult();
        } else if ("8000".equals(event.getError())) {
            LPToast.normal(getString(R.string.recruit_pay_comfirming));
            payEnd(false, "支付确认中");
        } else if ("6001".equals(event.getError())) {
            LPToast.normal(getString(R.string.recruit_pay_failed));
            payEnd(false, "用户取消");
        } else {
            LPToast.normal(getString(R.string.recruit_pay_failed));
            payEnd(false, "其他原因");
        }
    }

    @Override
    public void payComplete() {

    }

    @Override
    public void payEnd(boolean success) {
        // Presenter callback, which passes no message.
        payEnd(success, null);
    }

    private void payEnd(boolean success, final String msg) {
        // Removes the shared Loading overlay whatever the outcome; the screen closes only on
        // success.
        Loading.getInstance().remove();
        if (success) {
            LPToast.normal("充值成功");
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public Object getDataInfo() {
        HashMap<String, String> params = new HashMap<>();
        params.put("imscid", mImscid);
        return params;
    }
}
