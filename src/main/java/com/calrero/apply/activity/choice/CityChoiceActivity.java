/*
 * Hosts a two-page city picker. A ViewPager holds a domestic CityChoiceFragment and an abroad
 * CityChoiceFragment, and a MagicIndicator tab strip switches between them. Launch extras set the
 * entry mode, the selection type, the language and the preselected entries; the entries are parsed
 * into mFrontData, blank ones are removed, and the same list is handed to both fragments. The save
 * button posts the static mSelectForm in a DQFinishEvent. EventBus registration in onCreate lets
 * DQSaveBtnEvent enable or disable that button until onDestroy unregisters, refreshes cached
 * cities for the language and empties mSelectForm.
 */
package com.calrero.apply.activity.choice;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.calrero.apply.BaseActivity;
import com.calrero.apply.Global;
import com.calrero.apply.R;
import com.calrero.apply.activity.company.CompanyPagerAdapter;
import com.calrero.apply.event.DQFinishEvent;
import com.calrero.apply.event.DQSaveBtnEvent;
import com.calrero.apply.model.NameCodeForm;
import com.calrero.apply.model.SelectForm;
import com.calrero.apply.util.Utils;
import com.calrero.commtool.SizeUtils;
import com.calrero.swift.event.EventBus;
import com.calrero.swift.util.ListUtils;
import com.calrero.widget.Utils.statusbar.StatusBarCompat;
import com.calrero.widget.magicindicator.base.MagicIndicator;
import com.calrero.widget.magicindicator.base.ViewPagerHelper;
import com.calrero.widget.magicindicator.base.commonnavigator.CommonNavigator;
import com.calrero.widget.magicindicator.custom.TDDefaultNavigatorAdapter;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.ellaria.analytics.aspect.AspectExecution;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class CityChoiceActivity extends BaseActivity implements View.OnClickListener, TabLayout.OnTabSelectedListener {

    /**
     * Public and static, so selections can be gathered outside this activity; save posts this list
     * as it stands and onDestroy empties it.
     */
    public static ArrayList<SelectForm> mSelectForm = new ArrayList<>();
    private MagicIndicator mTabLayout;
    /**
     * Preselected entries after filterFrontData, given by reference to both pages; its first
     * entry's type decides which page opens.
     */
    private ArrayList<NameCodeForm> mFrontData = new ArrayList<>();
    private ViewPager mViewPager;
    private TextView mSaveBtn;
    /**
     * Entry mode: 4101 and 4103 read only the string extra and show the save button, other values
     * also read a single serialized form.
     */
    private int mFrom = 4100;
    private int mSelectType = 4097;
    private String mLanguage;   //地理位置选取所属语言类型(中文,外文)

    @Override
    public void onCreate(Bundle bundle) {
        NBSTraceEngine.startTracing(getClass().getName());
        setContentView(R.layout.activity_city_choice);
        super.onCreate(bundle);

        // Needed for onEventMainThread(DQSaveBtnEvent) to be delivered; paired with unregister in
        // onDestroy.
        EventBus.getDefault().register(this);
        showNoStatus();
        StatusBarCompat.setLightStatusBar(getWindow(), true);
        // Must run before initView, which reads mFrom, mFrontData and mLanguage to build the
        // fragments and choose the start page.
        intentData();

        initView();
        setSwipeBackEnable(false);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Refreshes cities for the page's language before the shared selections are wiped, so the
        // next picker starts from an empty mSelectForm.
        Global.updateCities(mLanguage);
        mSelectForm.clear();
    }

    /**
     * Reads launch extras into fields, falling back to mode 4100 and select type 4097 when absent,
     * then filters the parsed entries.
     */
    private void intentData() {
        Intent intent = getIntent();

        if (null != intent) {
            mFrom = intent.getIntExtra("flag_from", 4100);
            mSelectType = intent.getIntExtra("flag_select_type", 4097);
            mLanguage = intent.getStringExtra("flag_is_chinese");
            // Missing or empty language becomes "0", so fragments and Global never receive null.
            mLanguage = TextUtils.isEmpty(mLanguage) ? "0" : mLanguage;
            NameCodeForm form = null;
            // In modes 4101 and 4103 the string extra may hold several entries and flag_data is
            // ignored.
            if (mFrom == 4101 || mFrom == 4103) {
                String data = intent.getStringExtra("flag_string_data");
                if (!TextUtils.isEmpty(data)) {
                    mFrontData.addAll(NameCodeForm.strToNameCode(data));
                }
            } else {
                // Other modes add the single flag_data form first, then append every entry parsed
                // from the string extra.
                form = (NameCodeForm) intent.getSerializableExtra("flag_data");
                if (null != form) {
                    mFrontData.add(form);
                }
                String data = intent.getStringExtra("flag_string_data");
                if (!TextUtils.isEmpty(data)) {
                    ArrayList<NameCodeForm> temp = NameCodeForm.strToNameCode(data);
                    if (!ListUtils.isEmpty(temp)) {
                        // When the string extra parses to entries, form switches to its first
                        // entry, so the type fix-up below applies to that entry rather than to the
                        // flag_data form.
                        form = temp.get(0);
                        mFrontData.addAll(temp);
                    }
                }
                // Type -1 is resolved through Global.ensureForeignCountry into 1 or 0; an entry
                // left at 1 in the first position makes initView open the abroad page.
                if (null != form && form.type == -1) {
                    form.type = Global.ensureForeignCountry(mLanguage, form) ? 1 : 0;
                }
            }
        }

        // Runs even when there was no intent; it returns at once on an empty list.
        filterFrontData();
    }

    /**
     * Drops entries whose code or name is null, empty or whitespace only; for example an entry
     * with name " " is removed even if its code is valid.
     */
    private void filterFrontData() {
        if (ListUtils.isEmpty(mFrontData)) {
            return;
        }
        // An explicit iterator is used so entries can be removed during the loop without a
        // ConcurrentModificationException.
        Iterator<NameCodeForm> iterator = mFrontData.iterator();
        NameCodeForm form;
        while (iterator.hasNext()) {
            form = iterator.next();
            // TextUtils.isEmpty is true for null, so trim() is only reached on non-null strings.
            if (TextUtils.isEmpty(form.code) || TextUtils.isEmpty(form.code.trim()) || TextUtils.isEmpty(form.name) ||
                    TextUtils.isEmpty(form.name.trim())) {
                iterator.remove();
            }
        }
    }

    private void initView() {
        findViewById(R.id.ib_back).setOnClickListener(this);
        mSaveBtn = (TextView) findViewById(R.id.tv_save);
        // The save button exists only in modes 4101 and 4103; when it is GONE, onEventMainThread
        // ignores enable and disable events.
        if (mFrom == 4101 || mFrom == 4103) {
            mSaveBtn.setOnClickListener(this);
            mSaveBtn.setVisibility(View.VISIBLE);
        } else {
            mSaveBtn.setVisibility(View.GONE);
        }

        mViewPager = (ViewPager) findViewById(R.id.ll_viewpager);
        // Page 0 is domestic and page 1 is abroad; the title list below must keep the same order,
        // because a tab click selects the page with the same index.
        CompanyPagerAdapter adapter = new CompanyPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(createFragment(0), getString(R.string.text_domestic));
        adapter.addFragment(createFragment(1), getString(R.string.text_abroad));
        mViewPager.setAdapter(adapter);


        mTabLayout = (MagicIndicator) findViewById(R.id.tabLayout);

        List<String> mTitles = new ArrayList<>();
        mTitles.add(getResources().getString(R.string.text_domestic));
        mTitles.add(getResources().getString(R.string.text_abroad));
        TDDefaultNavigatorAdapter navigatorAdapter = new TDDefaultNavigatorAdapter(mContext)
                .setData(mTitles)
                .setNormalTextSize(16)
                .setSelectTextSize(20)
                .setTextPaddingLeft(SizeUtils.dp2px(16))
                .setTextPaddingRight(SizeUtils.dp2px(16))
                .setOnItemClickListener(new TDDefaultNavigatorAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        mViewPager.setCurrentItem(position, false);
                    }
                });
        CommonNavigator commonNavigator = new CommonNavigator(mContext);
        commonNavigator.setAdapter(navigatorAdapter);
        mTabLayout.setNavigator(commonNavigator);
        // Binding keeps the indicator in step when the user swipes the pager.
        ViewPagerHelper.bind(mTabLayout, mViewPager);
        // Jumps to the abroad page when the first entry is foreign, except in mode 4101 (mode 4103
        // still jumps).
        if (mFrom != 4101 && !ListUtils.isEmpty(mFrontData) && mFrontData.get(0).type == 1) {
            mViewPager.setCurrentItem(1, false);
        }

        // With no usable preselected entries the save button starts disabled; the handler is
        // called directly, and it has no effect unless the button is visible.
        if (mFrontData.size() == 0) {
            onEventMainThread(new DQSaveBtnEvent(false));
        }
    }

    /**
     * Both pages get the same entries, mode, select type and language and differ only in page
     * type; a position other than 0 or 1 yields null.
     */
    private CityChoiceFragment createFragment(int position) {
        CityChoiceFragment fragment = null;
        switch (position) {
            case 0:
                fragment = CityChoiceFragment.instance(this, mFrontData, mFrom, 0, mSelectType, mLanguage);
                break;
            case 1:
                fragment = CityChoiceFragment.instance(this, mFrontData, mFrom, 1, mSelectType, mLanguage);
                break;
        }
        return fragment;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        try {
            // Analytics errors are swallowed so they cannot stop the click from being handled.
            AspectExecution.onViewClick(v);
        } catch (Exception ex) {
        }

        int id = v.getId();
        if (id == R.id.ib_back) {
            finishActivity(this);
        } else if (id == R.id.tv_save) {
            // A repeated tap within the fast-click window is dropped; onClickEventExit is still
            // called so it pairs with the enter call above.
            if (Utils.isFastClick()) {
                NBSActionInstrumentation.onClickEventExit();
                return;
            }
            // Hands the shared selection list to DQFinishEvent subscribers; this activity does not
            // finish itself here.
            EventBus.getDefault().post(new DQFinishEvent(mSelectForm));
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public boolean onKeyDown(int code, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(code, getClass().getName());
        // The back key goes through finishActivity, as the back button does, and is then still
        // passed to the superclass.
        if (code == KeyEvent.KEYCODE_BACK) {
            finishActivity(this);
        }
        return super.onKeyDown(code, event);
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Matches the tab by its text: any title other than the domestic string selects page 1.
        if (getString(R.string.text_domestic).equals(tab.getText())) {
            mViewPager.setCurrentItem(0, true);
        } else {
            mViewPager.setCurrentItem(1, true);
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    /**
     * Enabled restores the click listener with dark text; disabled removes the listener and turns
     * the text white. The event is ignored before initView creates the button and while the button
     * is hidden.
     */
    public void onEventMainThread(DQSaveBtnEvent event) {
        if (null != event && null != mSaveBtn && mSaveBtn.getVisibility() == View.VISIBLE) {
            if (event.enable) {
                mSaveBtn.setOnClickListener(this);
                mSaveBtn.setTextColor(getResources().getColor(R.color.color_neutrals_333333));
            } else {
                mSaveBtn.setOnClickListener(null);
                mSaveBtn.setTextColor(getResources().getColor(R.color.white));
            }
        }
    }

    /**
     * The lifecycle overrides below only wrap the super calls in performance-monitoring hooks.
     */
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
