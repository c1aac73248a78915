/*
 * Shows the user's recently used job addresses and returns one to the caller. On create it reads
 * the current address details from intent extras, loads the list from the recently-address
 * endpoint into a RecyclerView and preselects the first entry. Tapping a row moves the single
 * selection, and the save button returns the selected EjobRecentlyAddressVo under SELECTED_ADDRESS
 * with RESULT_OK. "Use new address" passes the incoming extras to InputLocationActivity; its
 * result is copied into mSelectedAddress and returned the same way. Callers start the screen
 * through create and the Builder, which also store the publishing activity class in a static field
 * read by createNewAddress.
 */
package com.calrero.recruit.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calrero.recruit.R;
import com.calrero.recruit.adapter.RecentAddressListAdapter;
import com.calrero.recruit.net.result.RecentAddressResult;
import com.calrero.recruit.util.OnMultiClickListener;
import com.calrero.recruit.util.net.ENet;
import com.calrero.recruit.util.net.INet;
import com.calrero.recruit.widget.StatusView;
import com.calrero.recruit.widget.button.RecruitCustomButtonV5;
import com.calrero.swift.httpclient.bean.param.BaseParamBean;
import com.calrero.swift.httpclient.error.HttpErrorProxy;
import com.calrero.widget.recyclerview.adapter.BaseQuickAdapter;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.ellaria.analytics.aspect.AspectExecution;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 选择最近常用地址列表
 */
public class SelectRecentAddressActivity extends BaseActivityV2 {
    /**
     * Key under which the chosen address is put in the result intent.
     */
    public static final String SELECTED_ADDRESS = "selected_address";
    /**
     * Used both by Builder.start for callers and here when launching InputLocationActivity, so the
     * check in onActivityResult matches results from InputLocationActivity.
     */
    public static final int REQUEST_CODE_SELECT_ADDRESS = 105;
    /**
     * The class is stored in a static field before the builder is returned. It stays there until
     * the next create call and is shared by every instance, which createNewAddress depends on.
     */
    public static Builder create(Activity activity, Class<? extends BaseCreateJobActivity> clz) {
        mPublishJobActivityClass = clz;
        return new Builder(activity);
    }
    public NBSTraceUnit _nbs_trace;
    /**
     * Filled only when positive coordinates or a POI id were passed in; otherwise it stays null.
     */
    private        String                               mAddress;
    private        double                               mLatitude;
    private        double                               mLongitude;
    private        String                               mHouseNumber;
    private        boolean                              mFixedName;
    private        String                               mPOIId;
    // 商圈
    private        List<String>                         mBusinessCodeList  = new ArrayList<>();
    // 地铁
    private        List<String>                         mSubwayCodeList    = new ArrayList<>();
    private static Class<? extends BaseCreateJobActivity> mPublishJobActivityClass;
    private StatusView    mStatusView;
    private RecyclerView  mRecyclerView;
    private RecentAddressListAdapter mAdapter;
    private RecruitCustomButtonV5    mBtnSave;
    private TextView mTvNewAddress;
    private       String                      mDqCode;
    private       String                      mDqName;
    /**
     * Null until the list loads or a row is tapped. After the list loads it is the same object the
     * adapter holds, and selectAddress returns whatever it holds.
     */
    private RecentAddressResult.EjobRecentlyAddressVo mSelectedAddress;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recruit_activity_select_recent_address);
        // initData uses the views found in initView, so the two must run in this order.
        initView();
        initData();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    private void initView() {
        mTvNewAddress = findViewById(R.id.tv_new_address);
        mStatusView = (StatusView) findViewById(R.id.status_view);
        mRecyclerView = findViewById(R.id.recycler_view);
        mBtnSave = findViewById(R.id.confirm);
        // Hidden until a non-empty list arrives, so the save button cannot run before anything has
        // been selected.
        mBtnSave.setVisibility(View.GONE);
        mStatusView.setBackgroundColor(ResourcesCompat.getColor(getResources(),R.color.white,null));
    }

    private void initData() {
        mDqName = getIntent().getStringExtra("CITY_NAME");
        mDqCode = getIntent().getStringExtra("CITY_CODE");
        // A missing coordinate reads as -1, and the check below then treats the position as not
        // given.
        mLatitude = getIntent().getDoubleExtra("LATITUDE", -1);
        mLongitude = getIntent().getDoubleExtra("LONGITUDE", -1);
        mHouseNumber = getIntent().getStringExtra("HOUSE_NUMBER");
        mFixedName = getIntent().getBooleanExtra("FIXED_NAME", false);
        mPOIId = getIntent().getStringExtra("POI_ID");
        /** 商圈 */
        Serializable serializableExtra = getIntent().getSerializableExtra("BUSINESS_CODE");
        if (serializableExtra != null) {
            // The cast checks only that the extra is a List at runtime; its element types are not
            // checked.
            mBusinessCodeList = (List<String>) serializableExtra;
        }
        /** 地铁 */
        Serializable extra1 = getIntent().getSerializableExtra("SUBWAY_CODE");
        if (extra1 != null) {
            mSubwayCodeList = (List<String>) extra1;
        }
        // Example: lat 31.2 and lon 121.5 keep the passed address. The -1 defaults with no POI id
        // leave mAddress null.
        if ((mLongitude > 0 && mLatitude > 0) || !TextUtils.isEmpty(mPOIId)) {
            mAddress = getIntent().getStringExtra("ADDRESS");
        }
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new RecentAddressListAdapter();
        mRecyclerView.setAdapter(mAdapter);
        requestRecentAddressList();
        mTvNewAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                try {
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {
                }
                createNewAddress();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                List<RecentAddressResult.EjobRecentlyAddressVo> dataList = mAdapter.getData();
                // Every flag is cleared and only the tapped one is set, so exactly one row is
                // selected. Example: tapping position 2 in a four-row list leaves only index 2
                // true. notifyDataSetChanged then redraws every row.
                for (int i = 0;i < dataList.size(); i++){
                    dataList.get(i).isSelected = position == i;
                }
                mSelectedAddress = dataList.get(position);
                mAdapter.notifyDataSetChanged();
            }
        });

        mBtnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                try {
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {
                }
                selectAddress();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // A tap on the status view, whatever state it shows, sends the list request again.
        mStatusView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                try {
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {
                }
                requestRecentAddressList();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    /**
     * The held address, null or not, is returned with RESULT_OK, and the screen closes.
     */
    public void selectAddress() {
        Intent intent = new Intent();
        intent.putExtra(SELECTED_ADDRESS,mSelectedAddress);
        setResult(Activity.RESULT_OK,intent);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only OK results of the new-address flow are handled. A cancel leaves this list open.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE_SELECT_ADDRESS){
            //处理选择新地址的内容
            //1. 把新创建的地址转化为已选地址
            if (mSelectedAddress == null){
                mSelectedAddress = new RecentAddressResult.EjobRecentlyAddressVo();
            }
            mSelectedAddress.dqName = data.getStringExtra("CITY_NAME");
            mSelectedAddress.dqCode = data.getStringExtra("CITY_CODE");
            mSelectedAddress.jobAddress = data.getStringExtra("ADDRESS");
            // Stored as "longitude,latitude"; missing values become -1.0. Example: lon 121.5 and
            // lat 31.2 give "121.5,31.2".
            mSelectedAddress.coordinate = data.getDoubleExtra("LONGITUDE",-1) + "," + data.getDoubleExtra("LATITUDE",-1);
            mSelectedAddress.houseNum = data.getStringExtra("HOUSE_NUMBER");
            mSelectedAddress.poiId = data.getStringExtra("POI_ID");
            // These extras may be absent, which leaves the lists null.
            mSelectedAddress.businessCodeList = (List<String>) data.getSerializableExtra("BUSINESS_CODE");
            mSelectedAddress.subwayCodeList = (List<String>) data.getSerializableExtra("SUBWAY_CODE");
            //2. 把selectAddress设置为选中地址传回去
            selectAddress();
        }
    }

    /**
     * Sends the values this screen was opened with to InputLocationActivity unchanged, so its form
     * starts from the current address. Its result returns under code 105 to onActivityResult.
     */
    public void createNewAddress() {
        InputLocationActivity.create(SelectRecentAddressActivity.this, mPublishJobActivityClass)
                .setCityName(mDqName)
                .setCityCode(mDqCode)
                .setAddress(mAddress)
                .setLatitude(mLatitude)
                .setLongitude(mLongitude)
                .setHouseNum(mHouseNumber)
                .setBusinessCode(mBusinessCodeList)
                .setSubwayCode(mSubwayCodeList)
                .setPoiId(mPOIId)
                .setFixedCity(mFixedName)
                .start(REQUEST_CODE_SELECT_ADDRESS);
    }

    /**
     * 请求最近使用的地址列表
     */
    private void requestRecentAddressList() {
        // Loading shows first, and every callback below replaces it with another state.
        mStatusView.showLoading();
        // The request sends an empty anonymous BaseParamBean and adds no fields of its own.
        BaseParamBean param = new BaseParamBean() {

        };
        ENet<RecentAddressResult> request
            = new ENet<RecentAddressResult>(this);
        request.url("/api/com.calrero.job.zzapp.get-recently-address")
                .param(param)
                .setShowToast(false)
                .setCheckStatus(true)
                .doRequest(new INet.RequestCallBack<RecentAddressResult>() {
                    @Override
                    public void onSuccess(RecentAddressResult t) {
                        // Content shows first; the branches below may replace it with the error or
                        // empty state.
                        mStatusView.showContent();
                        // A reply without data is shown as an error, the same as a failed request.
                        if (t.data == null) {
                            mStatusView.showError();
                        } else if (t.data.addressVoList == null || t.data.addressVoList.size() == 0) {
                            // 无地址，引导使用新地址
                            mBtnSave.setVisibility(View.GONE);
                            mStatusView.showEmpty();
                            mStatusView.setTitleTeno("这里暂无数据");
                            mStatusView.showButtonTeno(true);
                            mStatusView.showTitleTeno(true);
                            mStatusView.setButtonTextTeno("使用新地址");
                            mStatusView.setContentTeno("");
                            // The empty-state button opens the same new-address flow as
                            // tv_new_address.
                            mStatusView.setOnTenoClickListener(new OnMultiClickListener() {
                                @Override
                                public void onMultiClick(View v) {
                                    createNewAddress();
                                }
                            });
                            return;
                        } else {
                            // 展示列表数据
                            mBtnSave.setVisibility(View.VISIBLE);
                            List<RecentAddressResult.EjobRecentlyAddressVo> addressList = t.data.addressVoList;
                            if (addressList != null && addressList.size() > 0) {
                                // The first entry is preselected, so save works without a tap.
                                addressList.get(0).isSelected = true;
                                mSelectedAddress = addressList.get(0);
                            }
                            // The adapter's contents are replaced by the server list, so the
                            // selection flags shown come from that list.
                            mAdapter.setNewData(addressList);
                        }
                    }

                    @Override
                    public void onFail(RecentAddressResult errResult) {
                        super.onFail(errResult);
                        // Shows the error state; tapping it retries through the status view
                        // listener.
                        mStatusView.showError();
                    }

                    @Override
                    public void noNet(HttpErrorProxy errorProxy) {
                        super.noNet(errorProxy);
                        // Shows the no-network state, which also retries when tapped.
                        mStatusView.showNoNet();
                    }

                });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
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

    /**
     * Collects extras into an Intent for SelectRecentAddressActivity; each setter returns the
     * builder so calls can be chained. start launches the screen for a result under
     * REQUEST_CODE_SELECT_ADDRESS, so the caller receives SELECTED_ADDRESS in its
     * onActivityResult.
     */
    public static class Builder {
        private final Activity mActivity;

        private final Intent mIntent;

        public Builder(Activity activity) {
            mActivity = activity;
            mIntent = new Intent(mActivity, SelectRecentAddressActivity.class);
        }

        public Builder setCityName(String cityName) {
            mIntent.putExtra("CITY_NAME", cityName);
            return this;
        }

        public Builder setCityCode(String cityCode) {
            mIntent.putExtra("CITY_CODE", cityCode);
            return this;
        }

        public Builder setAddress(String address) {
            mIntent.putExtra("ADDRESS", address);
            return this;
        }

        /**
         * If this is never called, the extra is absent and the activity reads -1.
         */
        public Builder setLatitude(double latitude) {
            mIntent.putExtra("LATITUDE", latitude);
            return this;
        }

        public Builder setLongitude(double longitude) {
            mIntent.putExtra("LONGITUDE", longitude);
            return this;
        }

        public Builder setHouseNum(String houseNumber) {
            mIntent.putExtra("HOUSE_NUMBER", houseNumber);
            return this;
        }

        /**
         * Sent on to InputLocationActivity as its fixed-city flag; absent means false.
         */
        public Builder setFixedCity(boolean fixedName) {
            mIntent.putExtra("FIXED_NAME", fixedName);
            return this;
        }

        public Builder setPoiId(String poiId) {
            mIntent.putExtra("POI_ID", poiId);
            return this;
        }

        /**
         * A null list is stored as null, and the activity then keeps its empty default list.
         */
        public Builder setBusinessCode(List<String> businessCode) {
            mIntent.putExtra("BUSINESS_CODE",(Serializable) businessCode);
            return this;
        }

        public Builder setSubwayCode(List<String> subwayCode) {
            mIntent.putExtra("SUBWAY_CODE",(Serializable) subwayCode);
            return this;
        }

        /**
         * The caller's onActivityResult receives the result under REQUEST_CODE_SELECT_ADDRESS.
         */
        public void start() {
            mActivity.startActivityForResult(mIntent, REQUEST_CODE_SELECT_ADDRESS);
        }


    }
}
