/*
 * Hosts the area picker screen, with a domestic page and, when the config allows it, an abroad
 * page under a tab indicator. Startup builds the pages and then loads area data through AreaModel,
 * falling back to a cached copy when the response has no data or fails. When that data is ready it
 * is pushed into the shared AreaDataManager, the preselected codes are marked and the fragments
 * are refreshed. After that, EventBus events from the pages drive re-counting, title updates,
 * location lookups and the final result. AreaDataManager and SelectedViewManager are shared
 * singletons that hold the state for a session, so onDestroy clears both.
 */
package com.ellaria.area.ui.activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.calrero.commtool.CommToolAppDelegate;
import com.calrero.commtool.SizeUtils;
import com.calrero.swift.event.EventBus;
import com.calrero.swift.util.LogUtils;
import com.calrero.swift.util.MD5Util;
import com.calrero.widget.magicindicator.base.MagicIndicator;
import com.calrero.widget.magicindicator.base.ViewPagerHelper;
import com.calrero.widget.magicindicator.base.commonnavigator.CommonNavigator;
import com.calrero.widget.magicindicator.custom.TDDefaultNavigatorAdapter;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.ellaria.analytics.aspect.AspectExecution;
import com.ellaria.area.LPArea;
import com.ellaria.area.LPAreaClient;
import com.ellaria.area.R;
import com.ellaria.area.adapter.DomesticAndAbroadPageAdapter;
import com.ellaria.area.calback.AreaCommonCallBack;
import com.ellaria.area.event.LocateEvent;
import com.ellaria.area.event.ResultEvent;
import com.ellaria.area.event.SelectEvent;
import com.ellaria.area.event.TitleCountEvent;
import com.ellaria.area.manager.AreaDataManager;
import com.ellaria.area.manager.SelectedViewManager;
import com.ellaria.area.model.AreaModel;
import com.ellaria.area.model.AreaSelectedResult;
import com.ellaria.area.model.DataType;
import com.ellaria.area.model.form.AreaData;
import com.ellaria.area.model.form.AreaForm;
import com.ellaria.area.model.form.HistoryAreaData;
import com.ellaria.area.ui.fragment.AbroadFragment;
import com.ellaria.area.ui.fragment.DomesticFragment;
import com.ellaria.area.utils.ActivityUtils;
import com.ellaria.area.utils.AreaUtils;
import com.ellaria.area.utils.ObjectUtils;
import com.ellaria.area.utils.SharePreferencesUtils;
import com.ellaria.area.utils.WindowUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 区域选择主界面；包括国内、国外
 */
public class LPAreaActivity extends AppCompatActivity implements View.OnClickListener {

    private TextView mTitleOnlyDomestic;
    private ViewPager mViewPager;
    private DomesticAndAbroadPageAdapter mPageAdapter;
    private DomesticFragment mDomesticFragment;
    private AbroadFragment mAbroadFragment;
    private AreaModel mAreaModel;

    private LPArea mLPArea;
    /**
     * Maps an ancestor area code to how many selected areas sit under it, counting parent and
     * grandparent levels; the same map instance is handed to both fragments and to
     * SelectedViewManager.
     */
    private HashMap<String, Integer> mParentSelectCodes = new HashMap<>();
    /**
     * Set after the first retry with version 0, so a missing response and a missing cache cannot
     * loop requests forever.
     */
    private boolean mAreaDataRetried;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lp_area);

        // Fetched before initView because initView reads its config, max count, titles and theme
        // color.
        mLPArea = LPArea.getInstance();

        LogUtils.allowE = true;

        // 全屏
        WindowUtils.fullScreen(this);

        // initView must run before initData, because the data callbacks call refreshPage, which
        // uses mPageAdapter and the fragments created here.
        initView();
        initData();

        // Registration comes after the request is started; the page events handled below are only
        // received from this point until onDestroy.
        EventBus.getDefault().register(this);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the shared managers stops selections, maps and history from leaking into the
        // next opening of the picker.
        EventBus.getDefault().unregister(this);
        if (mLPArea != null) {
            mLPArea.destroy();
        }
        SelectedViewManager.getInstance().clear();
        AreaDataManager.getInstance().clear();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN checks whether the domestic search input should be hidden; the event is
        // then dispatched as usual.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            //点击空白区域，隐藏input
            if (mDomesticFragment != null && mDomesticFragment.isShouldHideInput(ev)) {
                mDomesticFragment.hideInput();
            }
            return super.dispatchTouchEvent(ev);
        }
        // 必不可少，否则所有的组件都不会有TouchEvent了
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

    /**
     * 初始化TabLayout和ViewPager
     */
    private void initView() {
        findViewById(R.id.iv_back).setOnClickListener(LPAreaActivity.this);
        mTitleOnlyDomestic = findViewById(R.id.tv_title_only_domestic);
        TextView tvSave = findViewById(R.id.tv_save);
        // When the config is not Chinese, the save label switches to the English string; the same
        // check chooses every other label.
        if (!mLPArea.getAreaConfig().isChinese()) {
            tvSave.setText(getResources().getString(R.string.save_en));
        }
        // The save button appears only in multi-select mode (max count above 1); single-select
        // finishes through other paths such as ResultEvent.
        if (mLPArea.getMaxCount() > 1) {
            tvSave.setVisibility(View.VISIBLE);
        }
        tvSave.setOnClickListener(LPAreaActivity.this);
        MagicIndicator magicIndicator = findViewById(R.id.tabLayout);
        mViewPager = findViewById(R.id.vp_content);

        String domestic = mLPArea.getAreaConfig().isChinese() ? getResources().getString(R.string.title_domestic) : getResources().getString(R.string.title_domestic_en);
        String abroad = mLPArea.getAreaConfig().isChinese() ? getResources().getString(R.string.title_abroad) : getResources().getString(R.string.title_abroad_en);

        //单选时标题显示国内或自定义标题
        if (mLPArea.getMaxCount() <= 1) {
            mTitleOnlyDomestic.setText(domestic);
            if (!TextUtils.isEmpty(mLPArea.getNavtiveCnTitle())) {
                mTitleOnlyDomestic.setText(mLPArea.getNavtiveCnTitle());
            }
        }

        mPageAdapter = new DomesticAndAbroadPageAdapter(getSupportFragmentManager(), new ArrayList<>());
        List<Fragment> fragments = new ArrayList<>();
        mDomesticFragment = new DomesticFragment();
        fragments.add(mDomesticFragment);
        // The abroad page and the tab indicator exist only when isShowAbroad is set; in that case
        // the plain title is hidden, and otherwise mAbroadFragment stays null, which later methods
        // check for.
        if (mLPArea.getAreaConfig().isShowAbroad()) {
            //显示海外
            mAbroadFragment = new AbroadFragment();
            fragments.add(mAbroadFragment);
            magicIndicator.setVisibility(View.VISIBLE);
            mTitleOnlyDomestic.setVisibility(View.GONE);
        }
        mPageAdapter.setFragments(fragments);
        mViewPager.setAdapter(mPageAdapter);

        List<String> mTitleList = new ArrayList<>();
        // Both titles are always added, whatever the number of fragments.
        mTitleList.add(domestic);
        mTitleList.add(abroad);

        /**
         * 三方tab自定义
         */
        CommToolAppDelegate.initContext(this);
        final TDDefaultNavigatorAdapter tabNavigatorAdapter = new TDDefaultNavigatorAdapter(this)
                .setData(mTitleList)
                .setNormalColor(getResources().getColor(R.color.color_ff666666))
                .setSelectedColor(getResources().getColor(R.color.black))
                .setNormalTextSize(18)
                .setSelectTextSize(18)
                .setTextPaddingLeft(SizeUtils.dp2px(16))
                .setTextPaddingRight(SizeUtils.dp2px(16))
                .setOnItemClickListener(new TDDefaultNavigatorAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int index) {
                        // Passing false switches pages without the smooth-scroll animation.
                        mViewPager.setCurrentItem(index, false);
                    }
                });
        // A theme color of 0 is treated as unset, so the indicator keeps its default color.
        if (mLPArea.getThemeColor() != 0) {
            tabNavigatorAdapter.setIndicatorColor(mLPArea.getThemeColor());
        }
        //构造CommonNavigator
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdapter(tabNavigatorAdapter);
        magicIndicator.setNavigator(commonNavigator);
        // Binding keeps the indicator and the ViewPager in sync in both directions as pages
        // change.
        ViewPagerHelper.bind(magicIndicator, mViewPager);
    }


    /**
     * 初始化数据
     */
    private void initData() {
        // Reads the saved browsing history from the same file name that setResult writes, and
        // keeps only the entry for the current getFrom() caller.
        HistoryAreaData historyAreaData = (HistoryAreaData) ObjectUtils.readObject(this, "LPHistoryAreaData.area");
        if (historyAreaData != null) {
            AreaDataManager.getInstance().setHistoryAreaData(historyAreaData);
            AreaDataManager.getInstance().setHistoryArea(historyAreaData.getHistoryArea(mLPArea.getFrom()));
        }
        /* {gatewayPrefix}/api/com.calrero.bd.a.get-all-dq */
        String url = LPAreaClient.getInstance().getGatewayHost() + "/api/com.calrero.bd.a.get-all-dq";
        requestAreaData(url);
        if (mLPArea.getAreaConfig().isShowLocation()) {
            checkLocationPermission();
        }
    }

    /**
     * 获取地区数据
     */
    private void requestAreaData(final String url) {
        // A new AreaModel is created for each request, and requestLocation later uses the latest
        // one.
        mAreaModel = new AreaModel(this);
        // The locally stored version of the DQ data is sent, so the server can answer without data
        // when the copy on hand is current.
        mAreaModel.requestAreaData(
                SharePreferencesUtils.getAreaVersion(this, DataType.DQ_DATA.getTypeName()),
                DataType.DQ_DATA.getTypeName(), new AreaCommonCallBack<AreaData>() {
                    @Override
                    public void onSuccess(AreaData areaData) {
                        // A response with data saves its version before the lists are built, then
                        // caches the whole object under a key made from MD5Util.toMd5(url), an
                        // underscore and the type name.
                        if (areaData.data != null) {
                            SharePreferencesUtils.setAreaVersion(LPAreaActivity.this, DataType.DQ_DATA.getTypeName(), areaData.version);
                            initListData(areaData);
                            SharePreferencesUtils.setDqJsonData(LPAreaActivity.this, areaData, MD5Util.toMd5(url) + "_" + DataType.DQ_DATA.getTypeName());

                        } else {
                            // No data in the response means the stored copy is used; a missing
                            // cache gives null, which initListData handles.
                            AreaData dqJsonData = SharePreferencesUtils.getDqJsonData(LPAreaActivity.this, MD5Util.toMd5(url) + "_" + DataType.DQ_DATA.getTypeName());
                            initListData(dqJsonData);
                        }
                    }

                    @Override
                    public void onFailed(String code, String msg) {
                        // A failed request also falls back to the cache, so the picker can still
                        // open offline if data was saved earlier.
                        AreaData dqJsonData = SharePreferencesUtils.getDqJsonData(LPAreaActivity.this, MD5Util.toMd5(url) + "_" + DataType.DQ_DATA.getTypeName());
                        initListData(dqJsonData);
                    }
                });
    }

    /**
     * A null result resets the stored data version to 0 and, the first time only, requests the
     * area data again, so another request goes out with version 0. Later null results, whether
     * they come from the response or from the cache, send no further request.
     */
    private void initListData(AreaData areaData) {
        if (areaData == null) {
            SharePreferencesUtils.setAreaVersion(LPAreaActivity.this, DataType.DQ_DATA.getTypeName(), 0);
            if (!mAreaDataRetried) {
                mAreaDataRetried = true;
                requestAreaData(LPAreaClient.getInstance().getGatewayHost() + "/api/com.calrero.bd.a.get-all-dq");
            }
        } else {
            // Non-null data loads the shared map, links the areas through packageAllAreas, marks
            // the preselected codes and rebuilds the pages with refreshPage(0), in that order.
            if (areaData.data != null) {
                AreaDataManager.getInstance().setAreaData(areaData);
                AreaUtils.packageAllAreas(AreaDataManager.getInstance().getMap());
                initSelected();
                refreshPage(0);
                if (mLPArea.getMaxCount() > 1) {
                    // The title counter is set only in multi-select mode, from the number of
                    // preselected codes.
                    setTitleSelectedCount(AreaDataManager.getInstance().getSelectedCodes().size());
                }
            }
        }
    }

    /**
     * 请求定位
     */
    private void requestLocation(String locationCode) {

        // A null or empty code is normalised to an empty string before it is sent.
        if (TextUtils.isEmpty(locationCode)) {
            locationCode = "";
        }

        mAreaModel.requestAreaLocation(locationCode, new AreaCommonCallBack<String>() {
            @Override
            public void onSuccess(String code) {
                if (!TextUtils.isEmpty(code)) {
                    // The returned code is looked up in the loaded map; a code missing from it
                    // stores a null locate city.
                    AreaForm areaForm = AreaDataManager.getInstance().getMap().get(code);
                    AreaDataManager.getInstance().setLocateCity(areaForm);
                    // Type 1 asks both fragments to refresh their current views, which picks up
                    // the new locate city.
                    refreshPage(1);
                }
            }

            @Override
            public void onFailed(String code, String msg) {
            }
        });
    }

    private void initSelected() {
        // Single-select opens with nothing preselected; a max count of 0 or more than 1 continues.
        if (mLPArea.getMaxCount() == 1) {
            return;
        }
        // Both the code list and the resolved AreaForm list come from the caller's
        // getSelectedAreaCode.
        AreaDataManager.getInstance().setSelectedCodes(mLPArea.getSelectedAreaCode());
        AreaDataManager.getInstance().setSelectedList(AreaUtils.getAreaList(mLPArea.getSelectedAreaCode()));
        setParentSelectCodes();
        for (AreaForm form : AreaDataManager.getInstance().getSelectedList()) {
            //海外选中第一个
            if (form.getAbroadFlag().equals("1")) {
                List<AreaForm> children = form.getChildren();
                if (children != null && children.size() > 0) {
                    AreaForm areaForm = children.get(0);
                    areaForm.setSelelcted(true);
                }
            } else {
                form.setSelelcted(true);
            }
            SelectedViewManager.getInstance().increaseSelectedCount(form);
        }
    }

    /**
     * 检查定位权限
     */
    public void checkLocationPermission() {
        boolean bool = true;
        // Runtime permissions start at API 23; below that the location callback is called
        // directly.
        if (Build.VERSION.SDK_INT >= 23) {
            int permission_coarse = checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION);
            if (permission_coarse != PackageManager.PERMISSION_GRANTED) {
                bool = false;
            }
            int permission_fine = checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION);
            if (permission_fine != PackageManager.PERMISSION_GRANTED) {
                bool = false;
            }

            // The callback runs only when both coarse and fine location are granted; otherwise
            // this method does nothing and requests no permission.
            if (bool) {
                LPArea.OnLocationSetListener mLocationSetlistener = mLPArea.getLocationSetListener();
                if (mLocationSetlistener != null) {
                    mLocationSetlistener.onCallback();
                }
            }
        } else {
            LPArea.OnLocationSetListener mLocationSetlistener = mLPArea.getLocationSetListener();
            if (mLocationSetlistener != null) {
                mLocationSetlistener.onCallback();
            }
        }
    }

    public String getToastMax() {
        // The toast text is formatted with the max count, e.g. a limit of 5 fills the placeholder
        // with 5.
        return mLPArea.getAreaConfig().isChinese() ? getResources().getString(R.string.area_most_toast, mLPArea.getMaxCount()) : getResources().getString(R.string.area_most_toast_en, mLPArea.getMaxCount());
    }

    /**
     * 刷新子页面
     */
    public void refreshPage(int type) {
        // Type 0 hands the current parent-count map to each fragment that exists and resets the
        // adapter's fragment list; it is skipped while the activity is finishing, as data
        // callbacks may arrive late.
        if (type == 0) {
            if (isFinishing()) {
                return;
            }

            List<Fragment> fragments = new ArrayList<>();
            if (mDomesticFragment != null) {
                mDomesticFragment.setParentSelectCodes(mParentSelectCodes);
                fragments.add(mDomesticFragment);
            }
            if (mAbroadFragment != null) {
                mAbroadFragment.setParentSelectCodes(mParentSelectCodes);
                fragments.add(mAbroadFragment);
            }
            mPageAdapter.setFragments(fragments);

        } else if (type == 1) {
            if (mDomesticFragment != null) {
                mDomesticFragment.refresh();
            }
            if (mAbroadFragment != null) {
                mAbroadFragment.refresh();
            }
        }
    }


    public void setTitleSelectedCount(int selectedCount) {
        // The format strings take the selected count and then the max count, e.g. 3 and 5 after
        // three picks with a limit of 5.
        String domestic = mLPArea.getAreaConfig().isChinese() ? getString(R.string.choose_city_count) : getString(R.string.choose_city_count_en);
        String selected = mLPArea.getAreaConfig().isChinese() ? getString(R.string.selected_count) : getString(R.string.selected_count_en);

        // The plain title shows the counter only in multi-select mode, and the abroad page shows
        // its counter bar only while at least one area is selected.
        if (mLPArea.getMaxCount() > 1) {
            mTitleOnlyDomestic.setText(String.format(domestic, selectedCount, mLPArea.getMaxCount()));
        }

        if (mAbroadFragment != null) {
            if (selectedCount > 0) {
                mAbroadFragment.showSelectedView(true);
                mAbroadFragment.setSelectedCount(String.format(selected, selectedCount, mLPArea.getMaxCount()));
            } else {
                mAbroadFragment.showSelectedView(false);
            }
        }
    }

    /**
     * 设置结果
     */
    public void setResult() {
        LPArea.OnAreaSelectedListener resultLsitener = mLPArea.getResultListener();
        if (resultLsitener != null) {

            // Results follow the order of the shared selected list; each form's name is also
            // overwritten with its display name, so the form inside the result carries that name.
            List<AreaSelectedResult> results = new ArrayList<>();
            for (AreaForm form : AreaDataManager.getInstance().getSelectedList()) {
                AreaSelectedResult result = new AreaSelectedResult();
                result.setAreaCode(form.getCode());
                result.setAreaName(AreaUtils.getAreaShowName(form));
                form.setName(AreaUtils.getAreaShowName(form));
                result.setAreaForm(form);
                results.add(result);
            }
            resultLsitener.onSelected(results);
        }

        //缓存历史浏览地区
        AreaDataManager.getInstance().getHistoryAreaData().setHistoryArea(mLPArea.getFrom(), AreaDataManager.getInstance().getHistoryArea());
        ObjectUtils.writeObject(this, AreaDataManager.getInstance().getHistoryAreaData(), "LPHistoryAreaData.area");

        ActivityUtils.closeActivity(this);
    }

    private void setParentSelectCodes() {
        // The map is rebuilt from scratch each time. Example: selected A and B, both under parent
        // P under grandparent G, gives P=2 and G=2. Areas whose parent is not in the map add
        // nothing.
        mParentSelectCodes.clear();
        if (AreaDataManager.getInstance().getSelectedCodes().size() == 0) {
            return;
        }
        // 查找已选择地区的上级地区
        for (AreaForm areaForm : AreaDataManager.getInstance().getSelectedList()) {
            if (areaForm == null) {
                continue;
            }
            AreaForm parent = AreaDataManager.getInstance().getMap().get(areaForm.getParentCode());
            if (parent == null) {
                continue;
            }
            if (mParentSelectCodes.containsKey(parent.getCode())) {
                int value = mParentSelectCodes.get(parent.getCode());
                mParentSelectCodes.put(parent.getCode(), value + 1);
            } else {
                mParentSelectCodes.put(parent.getCode(), 1);
            }

            AreaForm parentParent = AreaDataManager.getInstance().getMap().get(parent.getParentCode());
            if (parentParent == null) {
                continue;
            }
            if (mParentSelectCodes.containsKey(parentParent.getCode())) {
                int value = mParentSelectCodes.get(parentParent.getCode());
                mParentSelectCodes.put(parentParent.getCode(), value + 1);
            } else {
                mParentSelectCodes.put(parentParent.getCode(), 1);
            }
        }
        SelectedViewManager.getInstance().setParentSelectCodes(mParentSelectCodes);
    }

    /**
     * EventBus 用于监听地区是否选择
     *
     * @param event {@link SelectEvent}
     */
    public void onEventMainThread(SelectEvent event) {
        // The counts are recomputed from AreaDataManager's selected list rather than from the
        // event, and only when the event carries parent codes; the pages are refreshed in every
        // case.
        if (event != null && event.getParentSelectCodes() != null) {
            setParentSelectCodes();
        }
        refreshPage(1);
    }

    /**
     * EventBus
     *
     * @param event {@link LocateEvent} locate 获取地址后返回
     */
    public void onEventMainThread(LocateEvent event) {
        if (event == null) {
            return;
        }
        // A location code from a LocateEvent starts the server lookup; a null event is ignored.
        requestLocation(event.getLocationCode());
    }

    public void onEventMainThread(ResultEvent event) {
        // A ResultEvent finishes the same way as the save button.
        setResult();
    }

    /**
     * EventBus
     *
     * @param event {@link TitleCountEvent} 标题已选个数
     */
    public void onEventMainThread(TitleCountEvent event) {
        // The count is read again from AreaDataManager rather than taken from the event.
        setTitleSelectedCount(AreaDataManager.getInstance().getSelectedCodes().size());
    }

    @Override
    public void onClick(View view) {
        // Instrumentation enter and exit calls wrap the whole click handling.
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // An exception from the analytics hook is swallowed so the click is still handled.
        try {
            AspectExecution.onViewClick(view);
        } catch (Exception e) {
        }
        int id = view.getId();
        if (id == R.id.iv_back) {
            ActivityUtils.closeActivity(this);
        } else if (id == R.id.tv_save) {
            setResult();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());
        // Back closes through ActivityUtils before the event is passed on to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            ActivityUtils.closeActivity(this);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        // Each lifecycle override only wraps the superclass call with instrumentation begin and
        // end hooks.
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
