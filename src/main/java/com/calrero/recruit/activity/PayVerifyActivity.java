/*
 * Shows a confirmation screen for paying for or exchanging one product, built from a JSON string
 * passed in the launching intent, and then carries out the purchase. onCreate registers with the
 * event bus, initView binds the views, and initData parses the payload into mPayInfo and lays out
 * either a recharge section or a consume section. Pressing commit needs the authorization
 * checkbox, then asks the presenter to check; checkSuccess then either creates a recharge order
 * for the chosen channel or exchanges directly. Payment results arrive as bus events and end in
 * payEnd, which reports failures to the server or tells the presenter of success. The screen's
 * shared state is mPayInfo, type and money.
 */
package com.calrero.recruit.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.calrero.recruit.R;
import com.calrero.recruit.event.AliPayResultEvent;
import com.calrero.recruit.event.PayResultEvent;
import com.calrero.recruit.net.param.CreateRechargeOrderParam;
import com.calrero.recruit.net.param.PayVerifyFailParam;
import com.calrero.recruit.net.param.RecordSaleLeadsParams;
import com.calrero.recruit.net.result.ProductPayInfoResult;
import com.calrero.recruit.net.result.ShowLeadsResult;
import com.calrero.recruit.presenter.PayVerifyPresenter;
import com.calrero.recruit.util.ConstantValueH5;
import com.calrero.recruit.util.Global;
import com.calrero.recruit.util.GsonUtils;
import com.calrero.recruit.util.OnMultiClickListener;
import com.calrero.recruit.util.ThirdSDKManager;
import com.calrero.recruit.util.Utils;
import com.calrero.recruit.util.net.ENet;
import com.calrero.recruit.util.net.INet;
import com.calrero.recruit.view.IPayVerifyView;
import com.calrero.recruit.widget.Loading;
import com.calrero.recruit.widget.dialog.ConsultingAppealDialog;
import com.calrero.swift.event.EventBus;
import com.calrero.swift.httpclient.bean.result.BaseResult;
import com.calrero.td.base.sdk.weixin.WeiXinPayEvent;
import com.calrero.widget.toast.LPToast;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.ellaria.analytics.aspect.AspectExecution;

import java.util.HashMap;
import java.util.Map;

/**
 * 描述-支付/兑换验证页
 */
public class PayVerifyActivity extends BaseActivityV2 implements IPayVerifyView {
    /**
     * Intent extra key: startActivity writes the payload under it and initData reads it back, so
     * both depend on this one constant.
     */
    private static final String DATA = "DATA";

    /**
     * dataInfo must be JSON that GsonUtils can map to ProductPayInfo; otherwise initData finishes
     * the activity as soon as it opens.
     */
    public static void startActivity(Context context, String dataInfo) {
        Intent intent = new Intent(context, PayVerifyActivity.class);
        intent.putExtra(DATA, dataInfo);
        context.startActivity(intent);
    }

    private PayVerifyPresenter mPresenter;
    private View mVTitleGroup;
    private View mVTitleLine;
    private ImageView mVTitleIco;
    private TextView mVTitle;
    private TextView mVCount;
    private LinearLayout mVSubTitles;
    private LinearLayout mLlPay;
    private TextView mWxPay;
    private TextView mZfbPay;
    /**
     * Selected payment channel, read by checkSuccess to choose the order call; it starts as the WX
     * channel and changes only through the two channel buttons.
     */
    private int type = CHANNEL_TYPE_WX;
    private final static int CHANNEL_TYPE_WX = 1;
    private final static int CHANNEL_TYPE_ALI = 2;
    //使用卡券
    private TextView mVUseCardTitle;
    private TextView mVUseCardInfo;
    private View mVUseCard;
    //余额不足
    private View mVRecharge;
    private TextView mVRechargeNeedCount;
    private TextView mVRechargeLastCount;
    private TextView mVRechargeHasCount;
    private TextView mVCommit;
    private View mVDiscountsBar;
    private View mVPayInfoHint;
    private View mCheckBoxParent;
    private ImageView mCheckBox;
    /**
     * Shortfall to recharge, set in initData only when a recharge is required and sent as
     * rechargeAmount in checkSuccess; otherwise it stays 0.
     */
    private int money = 0;
    /**
     * Parsed product data; it is null until initData parses it, which is why getScene,
     * getTraceCode and getDataInfo check for null.
     */
    private ProductPayInfoResult.ProductPayInfo mPayInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        // Registering here and unregistering in onDestroy ties the subscription to the activity's
        // life, so the onEventMainThread handlers are not called after it is destroyed.
        EventBus.getDefault().register(this);
        setContentView(R.layout.recruit_activity_pay_verify_layout);
        // initView has to run before initData, because initData writes into the views that
        // initView looks up.
        initView();
        initData();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    private void initView() {
        mVTitleGroup = findViewById(R.id.title_group);
        mVTitleLine = findViewById(R.id.divide_line);
        mVTitleIco = findViewById(R.id.title_ico);
        mVCount = findViewById(R.id.count);
        mVTitle = findViewById(R.id.title);
        mVSubTitles = findViewById(R.id.sub_titles);

        mVUseCardTitle = findViewById(R.id.use_card_title);
        mVUseCardInfo = findViewById(R.id.use_card_info);
        mVUseCard = findViewById(R.id.use_card);

        mVRecharge = findViewById(R.id.recharge);
        mLlPay = findViewById(R.id.ll_pay);
        mWxPay = findViewById(R.id.wx_pay);
        mZfbPay = findViewById(R.id.zfb_pay);
        // The channel row stays hidden until initData finds that a recharge is required.
        mLlPay.setVisibility(View.GONE);

        mVRechargeNeedCount = findViewById(R.id.recharge_need_count);
        mVRechargeLastCount = findViewById(R.id.recharge_last_count);
        mVRechargeHasCount = findViewById(R.id.recharge_has_count);
        mVCommit = findViewById(R.id.commit);
        mVCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                try {
                    // The tracking call is wrapped so that an exception from it cannot stop the
                    // click from reaching commit().
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {
                    // click tracking failures are ignored
                }
                commit();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        mVDiscountsBar = findViewById(R.id.discounts_bar);
        mVDiscountsBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                try {
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {
                    // click tracking failures are ignored
                }
                showDiscountsDialog();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        mVPayInfoHint = findViewById(R.id.pay_info_hint);
        mCheckBoxParent = findViewById(R.id.check_box_parent);
        mCheckBox = findViewById(R.id.check_box);
        // The checkbox keeps its state in the image view's tag: null means unchecked and any
        // non-null tag means checked, and commit reads the same tag.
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
        mWxPay.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // The field is set before the icons refresh, so checkSuccess later uses the same
                // channel that the screen shows as selected.
                type = CHANNEL_TYPE_WX;
                selectPay(type);
            }
        });

        mZfbPay.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                type = CHANNEL_TYPE_ALI;
                selectPay(type);
            }
        });
    }

    /**
     * 显示顾问申诉弹窗
     */
    private void showDiscountsDialog() {
        String semLeadId;
        // Picks a lead id by rechargeScene; any scene other than the three listed, including null,
        // falls through to the last id.
        if ("4".equals(mPayInfo.rechargeScene)) {
            semLeadId = "100436";
        } else if ("11".equals(mPayInfo.rechargeScene)) {
            semLeadId = "100437";
        } else if ("12".equals(mPayInfo.rechargeScene)) {
            semLeadId = "100443";
        } else {
            semLeadId = "100454";
        }
        // The lead is recorded without waiting for or reading the reply, and the dialog opens
        // straight away.
        ENet.OnlyParamRequest(new RecordSaleLeadsParams(semLeadId), "/api/com.calrero.future.semleads.save-app-leads");
        new ConsultingAppealDialog().show(getActivity());
    }

    /**
     * 提交兑换或者支付的信息
     */
    private void commit() {
        // Submitting is blocked unless flag 11 was already accepted on an earlier commit or the
        // box is ticked now.
        if (!ThirdSDKManager.isSDKAccepted(11) && mCheckBox.getTag() == null) {
            LPToast.normal("请先勾选支付授权");
            return;
        }
        // After acceptance the checkbox row is hidden and flag 11 is stored, so initData and
        // commit skip the checkbox on later visits.
        mCheckBoxParent.setVisibility(View.GONE);
        ThirdSDKManager.setSDKAccepted(11);
        // The presenter's check reports back through checkSuccess, which carries on with the
        // payment or the exchange.
        mPresenter.check(mPayInfo.dynamicData);
    }

    private void initData() {
        mPresenter = new PayVerifyPresenter(this, this);
        String infoString = getIntent().getStringExtra(DATA);
        try {
            // A parse exception and a null result both finish the activity; the returns stop the
            // view setup below, which reads mPayInfo.
            mPayInfo = GsonUtils.jsonToBean(infoString, ProductPayInfoResult.ProductPayInfo.class);
            if (mPayInfo == null) {
                finish();
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
            finish();
            return;
        }
        // With no icon the image view is hidden rather than left empty; otherwise Glide loads the
        // URL built from Global.IMG and the icon.
        if (!TextUtils.isEmpty(mPayInfo.icon)) {
            Glide
                    .with(getActivity())
                    .load(Utils.createImageUrl(Global.IMG, mPayInfo.icon))
                    .into(mVTitleIco);
        } else {
            mVTitleIco.setVisibility(View.GONE);
        }
        mVTitle.setText(mPayInfo.resourceName);

        String c = mPayInfo.payLpCoinCnt + "猎币";
        mVCount.setText(c);
        // Recharge branch: shows the balance, the shortfall and the channel row, and turns on the
        // hint that the balance is short.
        if (mPayInfo.isRechargeRequired) {
            mVPayInfoHint.setVisibility(View.VISIBLE);
            mVRecharge.setVisibility(View.VISIBLE);
            mVCommit.setEnabled(true);
            mLlPay.setVisibility(View.VISIBLE);


            mVRechargeNeedCount.setText(mPayInfo.consumeDesc);
            String haveC = mPayInfo.lpCoinCntBalance + "猎币";
            mVRechargeLastCount.setText(haveC);

            // Example: payLpCoinCnt 100 and lpCoinCntBalance 30 give money 70, and the text below
            // reads 余额不足，还需支付70猎币.
            money = mPayInfo.payLpCoinCnt - mPayInfo.lpCoinCntBalance;

            String hasC = "余额不足，还需支付" + (mPayInfo.payLpCoinCnt - mPayInfo.lpCoinCntBalance) + "猎币";
            mVRechargeHasCount.setText(hasC);
        } else {
            // consumeType 1 also hides the title group and divider; consumeType 0 gets the coin
            // label, and any other value, 1 included, gets the item label.
            if (mPayInfo.consumeType == 1) {
                mVTitleGroup.setVisibility(View.GONE);
                mVTitleLine.setVisibility(View.GONE);
            }
            mVUseCard.setVisibility(View.VISIBLE);
            mVCommit.setEnabled(true);
            if (mPayInfo.consumeType == 0) {
                mVUseCardTitle.setText("消耗猎币");
            } else {
                mVUseCardTitle.setText("消耗道具");
            }
            mVUseCardInfo.setText(mPayInfo.consumeDesc);
        }
        if (mPayInfo.contentList != null && mPayInfo.contentList.size() > 0) {
            LayoutInflater inflater = LayoutInflater.from(getActivity());
            for (int i = 0; i < mPayInfo.contentList.size(); i++) {
                ProductPayInfoResult.ContentForm form = mPayInfo.contentList.get(i);
                View view = inflater.inflate(R.layout.recruit_include_pay_verify_item, null);
                TextView mVItemTitle = view.findViewById(R.id.name);
                TextView mVItemValue = view.findViewById(R.id.value);
                mVItemTitle.setText(form.title);
                mVItemValue.setText(form.desc);
                // When the title group is hidden, the first row drops its own divider, so no line
                // sits at the top of the list.
                if (i == 0 && mVTitleGroup.getVisibility() == View.GONE) {
                    View line = view.findViewById(R.id.divide_line);
                    line.setVisibility(View.GONE);
                }
                mVSubTitles.addView(view);
            }
        }
        mVCommit.setText(mPayInfo.btnDesc);
        // The authorization checkbox is shown only while flag 11 has not been accepted; commit
        // hides it again once accepted.
        if (!ThirdSDKManager.isSDKAccepted(11)) {
            mCheckBoxParent.setVisibility(View.VISIBLE);
        }
        // The presenter gets the product data before isShowLeads, whose answer comes back through
        // showLeads.
        mPresenter.setSceneCode(mPayInfo);
        mPresenter.isShowLeads();
    }

    public void callService(View view) {
        Intent intent = new Intent(Intent.ACTION_DIAL);
        Uri data = Uri.parse("tel:" + "400-000-0000");
        intent.setData(data);
        startActivity(intent);
    }

    @Override
    public void checkSuccess() {
        // For a recharge, an order is built from the shortfall and the trace, scene and dynamic
        // data, then serialized to JSON; without a recharge the item is exchanged directly.
        if (mPayInfo.isRechargeRequired) {
            CreateRechargeOrderParam param = new CreateRechargeOrderParam();
            param.rechargeAmount = money;
            param.rechargeSource = mPayInfo.traceCode;
            param.rechargeScene = mPayInfo.rechargeScene;
            param.dynamicData = mPayInfo.dynamicData;
            // Any type other than the ALI channel, including the default, goes to the WX order
            // path.
            if (type == CHANNEL_TYPE_ALI) {
                mPresenter.createOrderForAliPay(NBSGsonInstrumentation.toJson(new Gson(), param));
            } else {
                mPresenter.createOrderForWxPay(NBSGsonInstrumentation.toJson(new Gson(), param));
            }
        } else {
            if (mPresenter != null) {
                mPresenter.exchange(mPayInfo.dynamicData);
            }
        }
    }

    @Override
    public void payComplete() {

    }

    /**
     * 选择支付方式
     *
     * @param type 1 微信 2  支付宝支付
     */
    private void selectPay(int type) {
        // Loads the selected and unselected markers, which are drawn on the right, and the two
        // channel logos, which are drawn on the left; setCompoundDrawables uses each drawable's
        // bounds, so setBounds has to come first.
        Drawable drawable = PayVerifyActivity.this.getResources().getDrawable(R.drawable.recruit_pay_select);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                drawable.getMinimumHeight());
        Drawable drawable1 = PayVerifyActivity.this.getResources().getDrawable(R.drawable.recruit_pay_unselect);
        drawable1.setBounds(0, 0, drawable1.getMinimumWidth(),
                drawable1.getMinimumHeight());
        Drawable drawable2 = PayVerifyActivity.this.getResources().getDrawable(R.drawable.recruit_pay_wx);
        drawable2.setBounds(0, 0, drawable2.getMinimumWidth(),
                drawable2.getMinimumHeight());
        Drawable drawable3 = PayVerifyActivity.this.getResources().getDrawable(R.drawable.recruit_pay_zfb);
        drawable3.setBounds(0, 0, drawable3.getMinimumWidth(),
                drawable3.getMinimumHeight());
        // Type 1 marks WX as selected and type 2 marks ALI; any other value resets the field to 1
        // and shows WX as selected. The parameter hides the field, hence this.type.
        if (type == 1) {
            mWxPay.setCompoundDrawables(drawable2, null, drawable, null);
            mZfbPay.setCompoundDrawables(drawable3, null, drawable1, null);
        } else if (type == 2) {
            mWxPay.setCompoundDrawables(drawable2, null, drawable1, null);
            mZfbPay.setCompoundDrawables(drawable3, null, drawable, null);
        } else {
            this.type = 1;
            mWxPay.setCompoundDrawables(drawable2, null, drawable, null);
            mZfbPay.setCompoundDrawables(drawable3, null, drawable1, null);
        }
    }

    @Override
    public String getScene() {
        // Null before the payload is parsed; the presenter uses this value as the scene.
        return mPayInfo == null ? null : mPayInfo.rechargeScene;
    }

    @Override
    public String getTraceCode() {
        return mPayInfo == null ? null : mPayInfo.traceCode;
    }

    /**
     * Success is passed to the presenter; a failure sends the event message to the recharge-failed
     * endpoint with the toast turned off, and the reply is ignored.
     */
    public void onEventMainThread(PayResultEvent event) {
        if (event.success) {
            mPresenter.success();
        } else {
            new ENet<>(this)
                    .param(new PayVerifyFailParam(mPayInfo.dynamicData, event.msg))
                    .url("/api/com.calrero.resourceintegration.resource.app.recharge-failed")
                    .setShowToast(false)
                    .doRequest(new INet.RequestCallBack<BaseResult>() {
                        @Override
                        public void onSuccess(BaseResult result) {

                        }
                    });
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public Object getDataInfo() {
        // Holds the trace code, scene and dynamic data; the map is returned empty if mPayInfo was
        // never parsed.
        Map<String, Object> map = new HashMap<>();
        if (mPayInfo != null) {
            map.put("il_mscid", mPayInfo.traceCode);
            map.put("rechargeScene", mPayInfo.rechargeScene);
            map.put("dynamicData", mPayInfo.dynamicData);
        }
        return map;
    }

    public void toArgument(View view) {
        CommonWebViewActivity.startActivity(getActivity(), ConstantValueH5.LP_PAY_ARGUMENT);
    }

    /**
     * 微信充值支付
     */
    public void onEventMainThread(WeiXinPayEvent event) {
        // errCode -1 asks the presenter to check the result; -2 shows a toast and reports a
        // cancel; -1000012 reports failure without a toast; any other code shows a toast and
        // reports failure.
        if (event.errCode == -1) {//微信支付成功
            if (mPresenter != null) {
                mPresenter.checkResult();
            }
        } else if (event.errCode == -2) {//用户取消
            LPToast.normal(getString(R.string.recruit_pay_failed));
            payEnd(false, "用户取消");

        } else if (event.errCode == -1000012) {
            payEnd(false, "其他原因");
        } else {//其他原因
            LPToast.normal(getString(R.string.recruit_pay_failed));
            payEnd(false, "其他原因");
        }
    }

    /**
     * 支付宝充值支付
     */
    public void onEventMainThread(AliPayResultEvent event) {
        // Status 9000 asks the presenter to check the result; 8000 shows a "confirming" toast but
        // is still reported through the failure path; 6001 is reported as a cancel; anything else
        // is reported as another failure.
        if ("9000".equals(event.getError())) { //支付成功
            if (mPresenter != null) {
                mPresenter.checkResult();
            }
        } else if ("8000".equals(event.getError())) {//在处理中
            LPToast.normal(getString(R.string.recruit_pay_comfirming));
            payEnd(false, "支付确认中");
        } else if ("6001".equals(event.getError())) {//用户取消
            LPToast.normal(getString(R.string.recruit_pay_failed));
            payEnd(false, "用户取消");
        } else {//其他原因
            LPToast.normal(getString(R.string.recruit_pay_failed));
            payEnd(false, "其他原因");
        }
    }

    @Override
    public void payEnd(boolean success) {
        // Interface entry point with no reason text: on failure it reports null as the message.
        payEnd(success, null);
    }

    @Override
    public void showLeads(ShowLeadsResult.Data data) {
        // The discount bar appears only in the recharge case when showLeads is 1, so a product
        // paid from balance never shows it; data itself is not null-checked.
        if (mPayInfo!=null&&mPayInfo.isRechargeRequired && data.showLeads == 1) {
            mVDiscountsBar.setVisibility(View.VISIBLE);
        }
    }

    private void payEnd(boolean success, String msg) {
        // The loading overlay is removed first, whatever the outcome, so the failure path does not
        // leave it on screen.
        Loading.getInstance().remove();
        if (success) {
            if (mPresenter != null) {
                mPresenter.success();
            }
        } else {
            // Same report as a failed PayResultEvent, but msg carries the reason chosen by the
            // channel handlers; the toast is turned off and the reply is ignored.
            new ENet<>(this)
                    .param(new PayVerifyFailParam(mPayInfo.dynamicData, msg))
                    .url("/api/com.calrero.resourceintegration.resource.app.recharge-failed")
                    .setShowToast(false)
                    .doRequest(new INet.RequestCallBack<BaseResult>() {
                        @Override
                        public void onSuccess(BaseResult result) {

                        }
                    });
        }
    }

    public NBSTraceUnit _nbs_trace;

    /**
     * These key and lifecycle overrides only wrap the superclass calls with NBS instrumentation
     * hooks; all other behavior comes from the superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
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
