/*
 * Shows a grid of recharge options loaded by RechargePresenter and starts payment for the chosen
 * one. onCreate registers with EventBus and builds the views, then initData reads the intent
 * extras and asks the presenter for SKUs. The presenter answers through loadComplete, onFail or
 * noNet, which switch the StatusView between content, empty, error and no-network states. The
 * authorization checkbox keeps its checked state in the ImageView tag, and pay goes ahead only
 * once that tag is set or consent 11 is already stored. A successful PayResultEvent closes the
 * screen, and onDestroy undoes the EventBus registration made in onCreate.
 */
package com.calrero.recruit.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;

import com.calrero.recruit.R;
import com.calrero.recruit.adapter.RechargeAdapter;
import com.calrero.recruit.event.PayResultEvent;
import com.calrero.recruit.net.result.SkuListResult;
import com.calrero.recruit.presenter.RechargePresenter;
import com.calrero.recruit.util.ConstantValueH5;
import com.calrero.recruit.util.OnMultiClickListener;
import com.calrero.recruit.util.RPermission;
import com.calrero.recruit.util.ThirdSDKManager;
import com.calrero.recruit.view.IRechargeView;
import com.calrero.recruit.widget.StatusView;
import com.calrero.swift.event.EventBus;
import com.calrero.widget.toast.LPToast;
import com.ellaria.analytics.view.AutoTlogHelper;

import java.util.HashMap;

/**
 * 充值
 */
public class RechargeActivity extends BaseActivityV2 implements AdapterView.OnItemClickListener, IRechargeView {

    /**
     * Intent extra key for the id that initData and getDataInfo put under "imscid".
     */
    public static final String IMSCID = "IMSCID";
    /**
     * Intent extra key for the int passed to loadSkus; it defaults to 0 when absent.
     */
    public static final String DIFF_MONEY = "DIFF_MONEY";
    private StatusView mStatusView;
    private RechargePresenter mPresenter;
    private RechargeAdapter mAdapter;
    private View mPay;
    private View mCheckBoxParent;
    private ImageView mCheckBox;

    private String mImscid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before the views exist so onEventMainThread can receive PayResultEvent; it is
        // balanced by unregister in onDestroy.
        EventBus.getDefault().register(this);
        setContentView(R.layout.recruit_activity_recharge_layout);
        initView();
        initData();
    }

    private void initView() {
        GridView gridView = findViewById(R.id.items);
        // The adapter field is assigned inline here; pay, loadComplete and onItemClick all read it
        // later.
        gridView.setAdapter(mAdapter = new RechargeAdapter());
        gridView.setOnItemClickListener(this);
        mPay = findViewById(R.id.pay_complete);
        mStatusView = findViewById(R.id.status_view);
        // Tapping the status view reruns initData, which rebuilds the presenter and reloads SKUs,
        // so it retries after an error or no-network state.
        mStatusView.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                initData();
            }
        });
        mCheckBoxParent = findViewById(R.id.check_box_parent);
        mCheckBox = findViewById(R.id.check_box);
        mCheckBoxParent.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // A null tag means unchecked and any non-null tag means checked, which is the test
                // pay applies.
                if (mCheckBox.getTag() == null) {
                    mCheckBox.setImageResource(R.drawable.recruit_my_info_name_select);
                    mCheckBox.setTag("isChecked");
                } else {
                    mCheckBox.setImageResource(R.drawable.recruit_my_info_name_unselect);
                    mCheckBox.setTag(null);
                }
            }
        });
    }

    private void initData() {
        mImscid = getIntent().getStringExtra(IMSCID);
        HashMap<String, String> params = new HashMap<>();
        params.put("imscid", mImscid);
        // Attaches the imscid to the pay view's click data; a missing extra stores null.
        AutoTlogHelper.setClickDataInfo(mPay, params);
        int diffMoney = getIntent().getIntExtra(DIFF_MONEY, 0);
        // A new presenter is created on every call, including each retry from the status view.
        mPresenter = new RechargePresenter(this,this);
        mPresenter.loadSkus(diffMoney);
        // The authorization checkbox is shown only while consent 11 has not been stored.
        if (!ThirdSDKManager.isSDKAccepted(11)){
            mCheckBoxParent.setVisibility(View.VISIBLE);
        }
    }

    public void pay(View view){
        if (ThirdSDKManager.isSDKAccepted(11) ||
                mCheckBox.getTag() != null) {
            mCheckBoxParent.setVisibility(View.GONE);
            // Stores consent 11 and hides the checkbox, so later visits skip the check.
            ThirdSDKManager.setSDKAccepted(11);
            // Pays for whichever position the adapter marks as selected, set either by
            // loadComplete or by onItemClick.
            SkuListResult.RechargeSkuForm rechargeSkuForm = mAdapter.getItem(mAdapter.getSelected());
            mPresenter.startPay(rechargeSkuForm);
        } else {
            // Toast asking the user to tick the payment authorization first.
            LPToast.normal("请先勾选支付授权");
        }
    }

    public void showArgument(View v) {
        CommonWebViewActivity.startActivity(this, ConstantValueH5.LP_PAY_ARGUMENT);
    }

    public void callService(View v) {
        RPermission.call(this, "4001234567");
    }

    @Override
    public void loadComplete(SkuListResult result) {
        // A null data field is shown as empty rather than as an error.
        if (result.data == null) {
            mStatusView.showEmpty();
        } else {
            mStatusView.showContent();
            mAdapter.setDatas(result.data.skuList);
            mAdapter.setSelected(result.data.selectIndex);
            mAdapter.notifyDataSetChanged();
            // Pay is enabled only when selectIndex falls inside skuList; for example, index 2 with
            // 3 items enables it, while -1 or 3 leaves the button as it was.
            if (result.data != null && result.data.selectIndex >= 0 & result.data.selectIndex < result.data.skuList.size()) {
                mPay.setEnabled(true);
            }
        }
    }

    @Override
    public void onFail() {
        mStatusView.showError();
    }

    @Override
    public void noNet() {
        mStatusView.showNoNet();
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Any tap selects that position and enables pay with no further checks.
        mAdapter.setSelected(i);
        mAdapter.notifyDataSetChanged();
        mPay.setEnabled(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public void onEventMainThread(PayResultEvent payResultEvent) {
        if (payResultEvent.success) {
            LPToast.normal("充值成功");
            // Finish is posted 300 ms later on the status view; a failed result does nothing here.
            mStatusView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            }, 300);
        }
    }

    @Override
    public Object getDataInfo() {
        HashMap<String, String> params = new HashMap<>();
        params.put("imscid", mImscid);
        return params;
    }
}
