/*
 * Shows the checkout for a product order, deducts discount and wallet balance, and lets the user
 * pay any shortfall by WeChat or Alipay. The JSON intent extra becomes mPayInfo, which supplies
 * the order id, scene, trace code and order type to the presenter through the getters.
 * setOrderInfo stores the amounts, fills the views and then asks for leads. On commit, an
 * authorization gate runs, then the presenter checks the order, and checkSuccess either starts a
 * payment or calls exchange. Payment results arrive as EventBus events between register in
 * onCreate and unregister in onDestroy, and they end in checkResult or payEnd.
 */
package com.calrero.recruit.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.calrero.recruit.R;
import com.calrero.recruit.event.AliPayResultEvent;
import com.calrero.recruit.net.param.UploadSecurityAgreementParam;
import com.calrero.recruit.net.param.pay.CreateProductPayOrderParam;
import com.calrero.recruit.net.result.GetOrderResult;
import com.calrero.recruit.net.result.OrderCheckoutInfoResult;
import com.calrero.recruit.net.result.ProductOrderInfoResult;
import com.calrero.recruit.net.result.ShowLeadsResult;
import com.calrero.recruit.presenter.ProductPayPresenter;
import com.calrero.recruit.util.ConstantValueH5;
import com.calrero.recruit.util.GsonUtils;
import com.calrero.recruit.util.OnMultiClickListener;
import com.calrero.recruit.util.ThirdSDKManager;
import com.calrero.recruit.util.UploadLogManager;
import com.calrero.recruit.view.IProductPayView;
import com.calrero.recruit.widget.Loading;
import com.calrero.swift.event.EventBus;
import com.calrero.td.base.sdk.weixin.WeiXinPayEvent;
import com.calrero.widget.toast.LPToast;
import com.ellaria.analytics.view.AutoTlogHelper;

import java.util.Arrays;
import java.util.HashMap;


/**
 * 商品订单支付页
 */
public class ProductPayActivity extends BaseActivityV2 implements IProductPayView {

    /**
     * Created in initData and set to null in onDestroy, so the event handlers and payEnd test it
     * for null before use.
     */
    private ProductPayPresenter mPresenter;

    /**
     * Set only by setOrderInfo; checkSuccess and both payment event handlers read orderNo and
     * amounts from it.
     */
    private OrderCheckoutInfoResult.Data mOrderInfo;

    private TextView mProductCoinCount;
    private TextView mProductTitle;
    private TextView mDiscountCoinCount;
    private TextView mDiscountTitle;
    private ImageView mDiscountIcon;

    private TextView mWalletCoinCount;
    private TextView mWalletTitle;
    private TextView mNeedCoinCount;
    private View mVPayInfoHint;
    private View mDiscountLine;
    private View mWalletLine;

    private TextView mVCommit;

    private View mCheckBoxParent;
    private ImageView mCheckBox;

    private ScrollView mScrollView;

    private View mVDiscountsBar;

    /**
     * Intent extra key whose value must be a JSON ProductPayInfo; initData finishes the activity
     * if it cannot be parsed.
     */
    private static final String DATA = "DATA";

    /**
     * Chosen payment method: 2 sends checkSuccess to Alipay, and every other value sends it to
     * WeChat.
     */
    private int type = 1;

    /**
     * Parsed from the DATA extra; the getters and the security log read its fields.
     */
    private ProductOrderInfoResult.ProductPayInfo mPayInfo;
    private int originalPrice;//原价
    private int discountPrice;//优惠价
    private int balance;//余额
    /**
     * Copied from the server, not computed here; it decides whether payment methods, the hint and
     * the discounts bar can appear.
     */
    private int needRechargeAmount;//需支付金额

    private TextView mWxPay;
    private TextView mZfbPay;
    private LinearLayout mLlPay;
    private LinearLayout mDiscountGroup;
    private LinearLayout mWalletGroup;
    private LinearLayout mTopParent;

    public static void startActivity(Context context, String extras) {
        Intent intent = new Intent(context, ProductPayActivity.class);
        intent.putExtra(DATA, extras);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before any payment starts so that WeiXinPayEvent and AliPayResultEvent reach
        // the onEventMainThread handlers below.
        EventBus.getDefault().register(this);

        setContentView(R.layout.recruit_activity_product_pay_layout);
        // Views are bound before initData creates the presenter, because presenter callbacks such
        // as setOrderInfo write straight into them.
        initView();
        initData();
    }

    private void initData() {
        String extras = getIntent().getStringExtra(DATA);
        try {
            // Bad or empty JSON throws or yields null, and either way mPayInfo stays null.
            mPayInfo = GsonUtils.jsonToBean(extras, ProductOrderInfoResult.ProductPayInfo.class);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // finish() only schedules closing and does not return, so the presenter below is still
            // created and initialized.
            if (mPayInfo == null) {
                finish();
            }
        }
        mPresenter = new ProductPayPresenter(this, this);
        mPresenter.init();
    }

    private void initView() {
        mTopParent = findViewById(R.id.top_parent);
        mScrollView = findViewById(R.id.scrollView);
        mWalletGroup = findViewById(R.id.wallet_group);
        mDiscountGroup = findViewById(R.id.discount_group);
        mWalletLine = findViewById(R.id.divide_line1);
        mDiscountLine = findViewById(R.id.divide_line2);
        mProductCoinCount = findViewById(R.id.product_coin_count);
        mProductTitle = findViewById(R.id.product_title);
        mDiscountCoinCount = findViewById(R.id.discount_coin_count);
        mDiscountTitle = findViewById(R.id.discount_title);
        mDiscountIcon = findViewById(R.id.discount_icon);
        mWalletCoinCount = findViewById(R.id.wallet_coin_count);
        mWalletTitle = findViewById(R.id.wallet_title);
        mNeedCoinCount = findViewById(R.id.need_coin_count);

        mLlPay = findViewById(R.id.ll_pay);
        mWxPay = findViewById(R.id.wx_pay);
        mZfbPay = findViewById(R.id.zfb_pay);

        // Stays hidden until setOrderInfo finds a positive needRechargeAmount.
        mLlPay.setVisibility(View.GONE);

        mVCommit = findViewById(R.id.commit);
        mVCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commit();
            }
        });




        mVDiscountsBar = findViewById(R.id.discounts_bar);
        mVDiscountsBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.showDiscountsDialog();
            }
        });

        mVPayInfoHint = findViewById(R.id.pay_info_hint);

        mCheckBoxParent = findViewById(R.id.check_box_parent);
        mCheckBox = findViewById(R.id.check_box);
        // The checked state is kept in the ImageView tag: null means unchecked and any non-null
        // tag means checked, which commit reads.
        mCheckBoxParent.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if (mCheckBox.getTag() == null) {
                    mCheckBox.setImageResource(R.drawable.recruit_my_info_name_select);
                    mCheckBox.setTag("isChecked");
                } else {
                    mCheckBox.setImageResource(R.drawable.recruit_my_info_name_unselect);
                    mCheckBox.setTag(null);
                }
            }
        });
        // The authorization row is made visible only while ThirdSDKManager reports id 11 as not
        // yet accepted.
        if (!ThirdSDKManager.isSDKAccepted(11)) {
            mCheckBoxParent.setVisibility(View.VISIBLE);
        }

        // Each method click stores the choice in type first, then redraws both rows to mark it.
        mWxPay.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                type = 1;
                selectPay(type);
            }
        });

        mZfbPay.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                type = 2;
                selectPay(type);
            }
        });

    }


    /**
     * Tags the click for analytics, enforces the authorization gate, starts the order check, and
     * then sends a security log for the attempt.
     */
    public void commit() {
        AutoTlogHelper.setClickDataInfo(mVCommit, getDataInfo());
        if (!ThirdSDKManager.isSDKAccepted(11)) {
            // With the box unchecked, the user gets a toast, the page scrolls to the bottom, and
            // nothing reaches the presenter.
            if (mCheckBox.getTag() == null) {
                LPToast.normal("请先勾选支付授权");
                mScrollView.fullScroll(ScrollView.FOCUS_DOWN);
                return;
            }
        }
        // Passing the gate records acceptance, so on later commits the gate at the top is skipped.
        mCheckBoxParent.setVisibility(View.GONE);
        ThirdSDKManager.setSDKAccepted(11);
        mPresenter.check();
//日志上传******************************************************************
        HashMap<String, String> ext = new HashMap<>();
        // Stays empty when there is no pay info, the scene is empty, or the scene is not listed;
        // for example, scene "7" or "13" gives S0126, while an unlisted scene such as "9" gives
        // "".
        String operateCode = "";
        if (mPayInfo != null) {
            ext.put("orderId", mPayInfo.orderId);
            if (!TextUtils.isEmpty(mPayInfo.rechargeScene)){
                // 按充值场景选择操作码，未列出的场景为空
                switch (mPayInfo.rechargeScene) {
                    case "13":
                    case "7":
                        operateCode = "S0126";
                        break;
                    case "8":
                        operateCode = "S0014";
                        break;
                    case "11":
                        operateCode = "S0016";
                        break;
                    case "3":
                        operateCode = "S0011";
                        break;
                    case "4":
                        operateCode = "S0012";
                        break;
                    case "15":
                        operateCode = "S0127";
                        break;
                    case "6":
                        operateCode = "S0010";
                        break;
                    default:
                }
            }
        }
        // Scene "15" tags the log with A0008 and every other scene with A0004; both pass 2 as the
        // second argument.
        if (!TextUtils.isEmpty(mPayInfo.rechargeScene) && "15".equals(mPayInfo.rechargeScene)){
            new UploadLogManager.Builder().uploadSecurityLog
                    (new UploadSecurityAgreementParam(operateCode, 2, ext, Arrays.asList("A0008")));
        }else {
            new UploadLogManager.Builder().uploadSecurityLog
                    (new UploadSecurityAgreementParam(operateCode, 2, ext, Arrays.asList("A0004")));
        }
    }

    /**
     * A positive needRechargeAmount builds a recharge order from the checkout data plus the
     * pay-info getters and sends it as JSON to the chosen payment method; otherwise the presenter
     * is asked to exchange with no recharge.
     */
    @Override
    public void checkSuccess() {
        if (mOrderInfo.needRechargeAmount > 0) {
            CreateProductPayOrderParam param = new CreateProductPayOrderParam();
            param.rechargeAmount = mOrderInfo.needRechargeAmount;
            param.rechargeSource = getTraceCode();
            param.rechargeScene = getScene();
            param.orderNo = mOrderInfo.orderNo;
            param._couponId = mOrderInfo.couponId;
            param.orderType = getOrderType();
            if (type == 2) {
                mPresenter.startAliPay(new Gson().toJson(param));
            } else {
                mPresenter.startWxPay(new Gson().toJson(param));
            }
        } else {
            if (mPresenter != null) {
                mPresenter.exchange();
            }
        }
    }

    /**
     * Caches the four amounts for later branching, then shows or hides each section by sign.
     */
    @Override
    public void setOrderInfo(OrderCheckoutInfoResult.Data bean) {
        mOrderInfo = bean;

        mTopParent.setVisibility(View.VISIBLE);

        originalPrice = bean.originalPrice;
        discountPrice = bean.discountAmount;
        balance = bean.balance;
        needRechargeAmount = bean.needRechargeAmount;

        mProductTitle.setText(bean.productDesc);


        Glide.with(this).load(bean.discountIcon).placeholder(R.drawable.recruit_product_pay_discount_icon)
                .error(R.drawable.recruit_product_pay_discount_icon)
                .into(mDiscountIcon);
        mProductCoinCount.setText(originalPrice + "猎币");
        mWalletTitle.setText("钱包（余额：" + balance + "）");

        // A discount of zero or less hides the discount row and its divider.
        if (discountPrice <= 0) {
            mDiscountGroup.setVisibility(View.GONE);
            mDiscountLine.setVisibility(View.GONE);
        } else {
            mDiscountGroup.setVisibility(View.VISIBLE);
            mDiscountLine.setVisibility(View.VISIBLE);
            mDiscountTitle.setText(bean.discountDesc);
            mDiscountCoinCount.setText("-" + discountPrice + "猎币");
        }
        if (balance <= 0) {
            mWalletGroup.setVisibility(View.GONE);
            mWalletLine.setVisibility(View.GONE);
        } else {
            mWalletGroup.setVisibility(View.VISIBLE);
            mWalletLine.setVisibility(View.VISIBLE);
            // The wallet deduction shown is capped at the price after discount: original 100 and
            // discount 20 with balance 150 shows -80, and with balance 50 shows -50.
            if (balance >= originalPrice - discountPrice) {
                mWalletCoinCount.setText("-" + (originalPrice - discountPrice) + "猎币");
            } else {
                mWalletCoinCount.setText("-" + (balance) + "猎币");
            }
        }

        // The amount due is displayed as the server sent it, not recomputed from the rows above.
        mNeedCoinCount.setText(needRechargeAmount + "猎币");
        // Payment methods and the hint appear only when a recharge is needed; in both branches the
        // button is enabled, with a different label.
        if (needRechargeAmount > 0) {
            mVPayInfoHint.setVisibility(View.VISIBLE);
            mLlPay.setVisibility(View.VISIBLE);
            mVCommit.setEnabled(true);
            mVCommit.setText("确认充值并支付");
        } else {
            mVCommit.setEnabled(true);
            mVCommit.setText("确认发起");
        }

        // Requested only after needRechargeAmount is stored, because showLeads reads it.
        mPresenter.getShowLeads();
    }


    /**
     * Each getter returns "" when the pay info could not be parsed.
     */
    @Override
    public String getOrderId() {
        return mPayInfo == null ? "" : mPayInfo.orderId;
    }

    @Override
    public String getScene() {
        return mPayInfo == null ? "" : mPayInfo.rechargeScene;
    }

    @Override
    public String getTraceCode() {
        return mPayInfo == null ? "" : mPayInfo.traceCode;
    }

    @Override
    public String getOrderType() {
        return mPayInfo == null ? "" : mPayInfo.orderType;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Setting the presenter to null makes late payment events and payEnd skip it instead of
        // calling into a destroyed presenter.
        mPresenter.onDestroy();
        mPresenter = null;
    }

    /**
     * Analytics payload with the trace code under il_mscid and the scene; it is an empty map when
     * there is no pay info.
     */
    @Override
    public Object getDataInfo() {
        HashMap<String, String> ext = new HashMap<>();
        if (mPayInfo != null) {
            ext.put("il_mscid", mPayInfo.traceCode);
            ext.put("rechargeScene", mPayInfo.rechargeScene);
        }
        return ext;
    }

    /**
     * Rebuilds all four drawables on each call; setBounds is required because setCompoundDrawables
     * draws with the bounds already set. Any value other than 1 or 2 resets type to 1 and shows
     * WeChat as selected.
     */
    private void selectPay(int select) {
        Drawable selectDrawable = getResources().getDrawable(R.drawable.recruit_pay_select);
        selectDrawable.setBounds(0, 0, selectDrawable.getMinimumWidth(), selectDrawable.getMinimumHeight());
        Drawable unSelectDrawable = getResources().getDrawable(R.drawable.recruit_pay_unselect);
        unSelectDrawable.setBounds(0, 0, unSelectDrawable.getMinimumWidth(), unSelectDrawable.getMinimumHeight());
        //设置默认的Drawable
        Drawable drawableWx = getResources().getDrawable(R.drawable.recruit_pay_wx);
        drawableWx.setBounds(0, 0, drawableWx.getMinimumWidth(), drawableWx.getMinimumHeight());
        Drawable drawableZfb = getResources().getDrawable(R.drawable.recruit_pay_zfb);
        drawableZfb.setBounds(0, 0, drawableZfb.getMinimumWidth(), drawableZfb.getMinimumHeight());
        if (select == 1) {
            mWxPay.setCompoundDrawables(drawableWx, null, selectDrawable, null);
            mZfbPay.setCompoundDrawables(drawableZfb, null, unSelectDrawable, null);
        } else if (select == 2) {
            mWxPay.setCompoundDrawables(drawableWx, null, unSelectDrawable, null);
            mZfbPay.setCompoundDrawables(drawableZfb, null, selectDrawable, null);
        } else {
            type = 1;
            mWxPay.setCompoundDrawables(drawableWx, null, selectDrawable, null);
            mZfbPay.setCompoundDrawables(drawableZfb, null, unSelectDrawable, null);

        }
    }


    /**
     * errCode -1 leads to a result check by order number; -2 shows a failure toast and ends as a
     * user cancel; -1000012 ends as "其他原因" with no toast; any other code toasts and ends as
     * "其他原因".
     */
    public void onEventMainThread(WeiXinPayEvent e) {
        if (e.errCode == -1) {
            if (mPresenter != null) {
                mPresenter.checkResult(mOrderInfo.orderNo);
            }
        } else if (e.errCode == -2) {
            LPToast.normal(getString(R.string.recruit_pay_failed));
            payEnd(false, "用户取消", null);
        } else if (e.errCode == -1000012) {
            payEnd(false, "其他原因", null);
        } else {
            LPToast.normal(getString(R.string.recruit_pay_failed));
            payEnd(false, "其他原因", null);
        }
    }



    /**
     * Alipay code 9000 leads to a result check; 8000 ends unpaid with a "confirming" toast; 6001
     * ends as a user cancel; every other code ends as "其他原因". Each case is reported as not
     * successful.
     */
    public void onEventMainThread(AliPayResultEvent e) {
        if ("9000".equals(e.getError())) {
            if (mPresenter != null) {
                mPresenter.checkResult(mOrderInfo.orderNo);
            }
            return;
        } else if ("8000".equals(e.getError())) {
            LPToast.normal(getString(R.string.recruit_pay_comfirming));
            payEnd(false, "支付确认中", null);

            return;
        } else if ("6001".equals(e.getError())) {
            LPToast.normal(getString(R.string.recruit_pay_failed));
            payEnd(false, "用户取消", null);

            return;
        }

        LPToast.normal(getString(R.string.recruit_pay_failed));
        payEnd(false, "其他原因", null);
    }

    /**
     * Entry point for the presenter's own result; it forwards with an empty message.
     */
    @Override
    public void payEnd(boolean success, GetOrderResult.Data data) {
        payEnd(success, "", data);
    }

    /**
     * The discounts bar appears only when a recharge is needed and showLeads is 1; it is never
     * hidden here.
     */
    @Override
    public void showLeads(ShowLeadsResult.Data data) {
        if (needRechargeAmount > 0) {
            if (data.showLeads == 1) {
                mVDiscountsBar.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Removes the loading overlay before forwarding, so the overlay is gone whether the payment
     * succeeded, failed or was cancelled.
     */
    private void payEnd(boolean success, String message, GetOrderResult.Data orderInfoResult) {
        Loading.getInstance().remove();
        if (mPresenter != null) {
            mPresenter.payResult(success, message, orderInfoResult);
        }
    }

    /**
     * ACTION_DIAL opens the dialer with the number filled in and does not place the call itself.
     */
    public void callService(View view) {
        Intent phoneIntent = new Intent("android.intent.action.DIAL");
        phoneIntent.setData(Uri.parse("tel:400-000-0000"));
        startActivity(phoneIntent);
    }


    /**
     * Opens the payment agreement page in the app's web view.
     */
    public void toArgument(View view) {
        CommonWebViewActivity.startActivity(getActivity(), ConstantValueH5.LP_PAY_ARGUMENT);
    }



}
