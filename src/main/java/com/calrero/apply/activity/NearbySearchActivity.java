/*
 * Lets the user type a keyword and pick a place inside one chosen city, using the AMap POI search
 * library. The caller passes a city code and name through startNearbySearchActivity, and initParam
 * and initData turn that into the bean and the mDqName prefix. Each edit in the search box runs
 * toSearch, which reuses one PoiSearch and one listener, swaps in a new query and key, and
 * searches asynchronously. Replies fill the adapter, or show the no-data panel. A tapped item is
 * returned with result code 2008 only if its city matches mDqName.
 */
package com.calrero.apply.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.calrero.apply.R;
import com.calrero.apply.adapter.NearbySearchAdapter;
import com.calrero.apply.model.MainLocationBean;
import com.calrero.apply.util.Utils;
import com.calrero.base.activity.baseactivity.BaseActivity;
import com.calrero.base.utils.BaseUtils;
import com.calrero.core.interfaces.TextWatcherAdapter;
import com.calrero.swift.util.ListUtils;
import com.calrero.widget.recyclerview.adapter.BaseQuickAdapter;
import com.calrero.widget.toast.LPToast;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.ellaria.analytics.aspect.AspectExecution;

import java.util.ArrayList;

public class NearbySearchActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener {

    private TextView mCity;
    private EditText mSearch;
    private RecyclerView mRecyclerView;
    private LinearLayout mLlSearchNodata;
    private NearbySearchAdapter mAdapter;

    /**
     * Created on the first non-empty search and reused afterwards; later searches only replace its
     * query.
     */
    private PoiSearch poiSearchForKey;
    /**
     * Registered once on poiSearchForKey; later searches only overwrite its mKey.
     */
    private OnNearbyPoiSearchListener mPoiSearchListener;
    /**
     * Part of bean.dpName before the first "-", used as the city filter when no code is given and
     * when checking tapped items. It stays null if dpName is empty.
     */
    private String mDqName;

    private MainLocationBean bean;

    @Override
    protected void initParam()
    {
        // When the extra is missing, an empty bean is used instead, so later code can read bean
        // without a null check.
        bean = (MainLocationBean) getIntent().getSerializableExtra("MAIN_SELECT_SEARCH");
        if (bean == null) {
            bean = new MainLocationBean();
        }
    }

    @Override
    protected int onContentLayoutId() {
        return R.layout.activity_nearby_search;
    }

    @Override
    protected CharSequence onPageTitle() {
        return "目标位置";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        // mSearch must already be bound by initView. The keyboard request is delayed by 100 ms,
        // after focus is requested, so it targets the focused field.
        mSearch.setFocusable(true);
        mSearch.setFocusableInTouchMode(true);
        mSearch.requestFocus();
        mSearch.postDelayed(new Runnable() {
            @Override
            public void run() {
                BaseUtils.showSoftInputKeyBoard(NearbySearchActivity.this, mSearch);
            }
        }, 100);
        NBSAppInstrumentation.activityResumeEndIns();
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

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The left icon and this right-hand text both only close the page, with no result set.
        titleBar.setRightText("取消");
        mCity = findViewById(R.id.city);
        mSearch = findViewById(R.id.search);
        mRecyclerView = findViewById(R.id.recycler);
        mLlSearchNodata = findViewById(R.id.ll_search_nodata);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new NearbySearchAdapter();
        mAdapter.setOnItemClickListener(this);
        mRecyclerView.setAdapter(mAdapter);

        registerLisener();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        if(!TextUtils.isEmpty(bean.dpName)){
            // For "A-B" this gives ["A", "B"], so mDqName is "A". A name made only of dashes, such
            // as "-", splits to an empty array, so the whole name is used.
            String[] ds = bean.dpName.split("-");
            if(ds.length > 0){
                mDqName = ds[0];
            }else{
                mDqName = bean.dpName;
            }
        }
        // Shows the full name, not the shortened mDqName.
        mCity.setText(bean.dpName);
    }

    private void registerLisener() {
        titleBar.getLeftImageView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                try {
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {
                }
                finishActivity();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        titleBar.getRightTextView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                try {
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {
                }
                finishActivity();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        mSearch.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                // Every edit, including deletions, starts a new search with the trimmed text. No
                // debounce is applied, so replies can arrive out of order.
                toSearch(s.toString().trim());
            }
        });
    }

    private void toSearch(String key) {
        // Empty input clears the list and hides the no-data panel without calling the search
        // service.
        if ((TextUtils.isEmpty(key))) {
            mAdapter.setNewData(new ArrayList<>());
            mLlSearchNodata.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
            return;
        }

        try {
            PoiSearch.Query query;
            // The city code wins over the name prefix. With neither set, mDqName is null and the
            // query has no city.
            if (!TextUtils.isEmpty(bean.dpCode)) {
                query = new PoiSearch.Query(key, "", bean.dpCode);
            } else {
                query = new PoiSearch.Query(key, "", mDqName);
            }
            // Restricts results to the given city instead of letting the service widen the search.
            query.setCityLimit(true);
            if (poiSearchForKey == null) {
                poiSearchForKey = new PoiSearch(this, query);
            } else {
                poiSearchForKey.setQuery(query);
            }
            // The key is stored before the async call starts, so the reply is compared against the
            // key for this request.
            initOrUpdatePoiSearchListener(key);
            poiSearchForKey.searchPOIAsyn();
        } catch (AMapException e) {
            // On failure the error is only printed and no search starts, so the list keeps its
            // previous contents.
            e.printStackTrace();
        }
    }

    private void initOrUpdatePoiSearchListener(String key) {
        // poiSearchForKey was just created in toSearch when this is null, so registering on it
        // here cannot hit a null.
        if (null == mPoiSearchListener) {
            mPoiSearchListener = new OnNearbyPoiSearchListener(key) {
                @Override
                public void onPoiSearched(PoiResult result, int i) {
                    // One listener serves every search and its key is replaced on each keystroke,
                    // so the keyword carried by the reply's own query is compared with the field,
                    // and a reply for an older query is dropped rather than overwriting newer results.
                    String replyKey = (result != null && result.getQuery() != null)
                            ? result.getQuery().getQueryString() : mKey;
                    if (!TextUtils.equals(replyKey, mSearch.getText().toString().trim())) {
                        return;
                    }

                    // With a non-empty reply, the list is shown even if the snippet filter below
                    // removes every item. In that case an empty list shows without the no-data
                    // panel.
                    if ((result != null) && (!ListUtils.isEmpty(result.getPois())) && (!TextUtils.isEmpty(mKey))) {
                        mLlSearchNodata.setVisibility(View.GONE);
                        mRecyclerView.setVisibility(View.VISIBLE);
                        //高亮搜索关键字
                        mAdapter.setLightWord(mKey);

                        ArrayList<PoiItem> list = new ArrayList<>();
                        for (PoiItem poiItem : result.getPois()) {
                            // Items without a snippet are skipped. If 10 POIs come back and 3 lack
                            // a snippet, 7 are shown.
                            if (!TextUtils.isEmpty(poiItem.getSnippet())) {
                                list.add(poiItem);
                            }
                        }
                        mAdapter.setNewData(list);
                    } else {
                        mAdapter.setNewData(new ArrayList<>());
                        mLlSearchNodata.setVisibility(View.VISIBLE);
                        mRecyclerView.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onPoiItemSearched(PoiItem poiItem, int i) {

                }
            };
            poiSearchForKey.setOnPoiSearchListener(mPoiSearchListener);
        } else {
            mPoiSearchListener.updateKey(key);
        }
    }

    /**
     * Lets the shared listener carry the current keyword, because PoiSearch keeps one listener for
     * all queries.
     */
    public abstract class OnNearbyPoiSearchListener implements PoiSearch.OnPoiSearchListener {
        public String mKey;

        public OnNearbyPoiSearchListener(String key) {
            updateKey(key);
        }

        public void updateKey(String key) {
            mKey = key;
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The cast assumes the adapter holds only PoiItem entries, which is all toSearch ever
        // supplies.
        PoiItem item = (PoiItem) adapter.getData().get(position);
        // City names are compared with Utils.isLocationCityEqual, so a result from a neighbouring
        // city is rejected with a toast and the page stays open.
        if (item != null && Utils.isLocationCityEqual(mDqName, item.getCityName())) {
            Intent intent = new Intent();
            intent.putExtra("MAIN_SELECT_ITEM", item);
            // 2008 is the result code the caller should check in onActivityResult, together with
            // request code 1008 from startNearbySearchActivity.
            setResult(2008, intent);
            finishActivity();
        } else {
            LPToast.normal("此地点超过所选城市范围，请切换城市或搜索地点");
        }
    }

    /**
     * Entry point for callers: it wraps the code and name in a bean under the key that initParam
     * reads, and starts this page for a result.
     */
    public static void startNearbySearchActivity(Activity activity, String dpCode, String dpName) {
        Intent intent = new Intent(activity, NearbySearchActivity.class);
        MainLocationBean bean = new MainLocationBean();
        bean.dpCode = dpCode;
        bean.dpName = dpName;

        intent.putExtra("MAIN_SELECT_SEARCH", bean);
        activity.startActivityForResult(intent, 1008);
        activity.overridePendingTransition(R.anim.tran_next_in, R.anim.tran_next_out);
    }
}
