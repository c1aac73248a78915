/*
 * An industry picker backed by IndustryChoicePresenter. The activity reads the intent for
 * preselected industries, source, type and language, sets single mode (limit 1) or multiple mode
 * (limit 3), then calls the presenter's init. updateChoiceData redraws the selected tags and the
 * save state from the presenter's selection. Tapping a tag toggles its isSelected flag and asks
 * the presenter to update. Saving posts an IndustryEvent, sends a broadcast, stores the codes in
 * DictionaryParser.mSelectIndustry, sets result 1001 and finishes.
 */
package com.calrero.apply.activity.choice;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calrero.apply.BaseActivity;
import com.calrero.apply.R;
import com.calrero.apply.event.IndustryEvent;
import com.calrero.apply.model.NameCodeForm;
import com.calrero.apply.model.Property;
import com.calrero.apply.util.DictionaryParser;
import com.calrero.apply.util.IntentUtil;
import com.calrero.apply.util.Utils;
import com.calrero.base.utils.IntentUtils;
import com.calrero.swift.event.EventBus;
import com.calrero.swift.util.ListUtils;
import com.calrero.widget.Utils.statusbar.StatusBarCompat;
import com.calrero.widget.button.CustomButton;
import com.calrero.widget.flowlayout.FlowLayout2;
import com.calrero.widget.toast.LPToast;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.ellaria.analytics.aspect.AspectExecution;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class IndustryChoiceActivity extends BaseActivity implements View.OnClickListener, IIndustryChoiceView {
    private RecyclerView mRecyclerView;
    private IndustryChoicePresenter mPresenter;
    /**
     * 标注是否是英文还是中文
     */
    private String mLanguage;
    /**
     * Launch source from flag_from, -1 when absent; 4099 switches the right button to clear and
     * shows the save button in multiple mode.
     */
    private int mFrom;
    private FlowLayout2 mContainerFL;
    private TextView mAddView;
    private TextView mSaveBtn;
    /**
     * 4097 for single choice and 4098 for multiple; any other intent value falls back to 4097.
     */
    private int mType;//类型，根据类型可以区分出是否需要弹出单选和多选
    private int mTotalCount;//总共可选择的数目
    private TextView mIsSelectedTitle;
    private int mSelectCount;//已经选择的数目
    //多选时顶部的已选区域
    private View mMultipleView;
    /**
     * When true, saving with nothing selected shows a toast and keeps the screen open.
     */
    private boolean mIsChoiceOne=true;
    /**
     * Intent-supplied entries, each marked selected, returned by getSelectedData.
     */
    private List<NameCodeForm>mTmpData=new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        setContentView(R.layout.activity_industry_choice);
        super.onCreate(savedInstanceState);
        initTitleBar();
        if (null == mPresenter) {
            mPresenter = new IndustryChoicePresenter(this);
            initPresenter(mPresenter);
        }
        // initView must precede getIntentData, because toSetSingle and toSetMultiple use
        // mMultipleView and mSaveBtn found there.
        initView();
        getIntentData();

        // Runs last, so the language and preselected data these getters return are already set.
        mPresenter.init();
        NBSAppInstrumentation.activityCreateEndIns();
    }
    /**
     * 初始化标题栏
     */
    private void initTitleBar() {
        //statusbar体验优化
        showNoStatus();
        StatusBarCompat.setLightStatusBar(getWindow(), true);
        TextView tvTitleBar = (TextView)findViewById(R.id.tv_title);
        tvTitleBar.setText(getString(R.string.title_choice_industry));
    }
    /**
     * 获取从上个界面获取的参数，主要包括：已选数据，界面初始化标识flag_from(单选还是多选或者其他)，界面区分类型
     */
    private void getIntentData() {
        Intent intent = getIntent();
        if (null != intent) {
            mFrom = intent.getIntExtra("flag_from", -1);
            ArrayList<NameCodeForm> listData;
            String indus=intent.getStringExtra("flag_string_data");
            // A non-empty flag_string_data takes precedence over the serialized flag_data list.
            if(!TextUtils.isEmpty(indus)){
                listData=NameCodeForm.strToNameCode(indus);
            }else{
                listData = (ArrayList<NameCodeForm>) intent.getSerializableExtra("flag_data");
            }

            if (!ListUtils.isEmpty(listData)) {
                for (NameCodeForm form : listData) {
                    form.isSelected = true;//将传入的默认数据标记为已选
                }
                mTmpData.addAll(listData);
            }
            // flag_type defaults to 4097, so a missing extra means single choice with a limit of
            // 1.
            int type = intent.getIntExtra("flag_type", 4097);
            //区分单选还是多选，区分列表展示数据，总共可选择的数目
            switch (type) {
                case 4097:
                    mType = 4097;
                    toSetSingle();
                    mTotalCount = 1;
                    break;
                case 4098:
                    mType = 4098;
                    toSetMultiple();
                    mTotalCount = 3;
                    break;
                default:
                    mType = 4097;
                    toSetSingle();
                    mTotalCount = 1;
                    break;
            }
            // Read after the switch; toSetMultiple relies only on mFrom, which is already set
            // above.
            mIsChoiceOne=intent.getBooleanExtra("flag_is_choice_one",true);
            mLanguage = intent.getStringExtra("flag_is_chinese");
        }
    }
    /**
     * 单选选择，不需要选择后的展示panel
     */
    private void toSetSingle() {
        mMultipleView.setVisibility(View.GONE);
        mSaveBtn.setVisibility(View.GONE);
    }
    /**
     * 多选选择，需要显示已选的panel
     */
    private void toSetMultiple() {
        TextView rightBtn = (TextView)findViewById(R.id.right_btn);
        rightBtn.setVisibility(View.VISIBLE);
        rightBtn.setText(getRightText());
        rightBtn.setOnClickListener(this);
        mSaveBtn.setOnClickListener(this);
        toSetSaveVisible();
    }
    /**
     * 设定保存位置是否可见
     */
    private void toSetSaveVisible() {
        // The save button is shown only for source 4099; other sources save through the right
        // button.
        if (mFrom == 4099) {
            mSaveBtn.setVisibility(View.VISIBLE);
        } else {
            mSaveBtn.setVisibility(View.GONE);
        }
    }
    /**
     *  右侧文字，清空或者确定
     */
    private String getRightText() {
        return mFrom == 4099 ? "清空" : "确定";
    }

    /**
     * initialize the view of this class.
     */
    private void initView() {
        mRecyclerView = (RecyclerView)findViewById(R.id.recyclerview);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        
        mContainerFL = (FlowLayout2)findViewById(R.id.fl_top_container);
        mAddView = (TextView)findViewById(R.id.tip_add);
        mIsSelectedTitle = (TextView)findViewById(R.id.is_selected_title);
        mMultipleView = findViewById(R.id.rl_top_container);
        mSaveBtn = (CustomButton)findViewById(R.id.btn_save);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                try {
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {
                }
                finish();
                NBSActionInstrumentation.onClickEventExit();
            }
        });

    }
    /**
     * 根据已选数据刷新顶部已选区域和保存按钮状态
     */
    @Override
    public void updateChoiceData() {
        List<NameCodeForm> listData = mPresenter.getSelected();
        if (ListUtils.isEmpty(listData)) {
            mSelectCount = 0;
        } else {
            mSelectCount = listData.size();
        }
        // Shows the count over the limit, for example 2 picked in multiple mode reads 已选(2/3).
        mIsSelectedTitle.setText("已选(" + mSelectCount + "/" + (mTotalCount + ")"));
        // The tags are rebuilt from scratch on each call.
        mContainerFL.removeAllViews();
        if (null != listData) {
            for (NameCodeForm form : listData) {
                TextView item = Utils.createTagItem(getActivity(), form, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        try {
                            AspectExecution.onViewClick(v);
                        } catch (Exception e) {
                        }
                        if (null != v.getTag() && v.getTag() instanceof NameCodeForm) {
                            NameCodeForm tempForm = (NameCodeForm)v.getTag();
                            // The tag's NameCodeForm comes from its view tag; clicking it flips
                            // that entry's selection.
                            onItemClick(tempForm);
                        }
                        NBSActionInstrumentation.onClickEventExit();
                    }
                }, true, R.drawable.icon_tag_selected_del);
                item.setSelected(true);
                mContainerFL.addView(item);
            }
        }
        // The hint is shown only when nothing is selected.
        mAddView.setVisibility(0==mSelectCount?View.VISIBLE:View.GONE);
        // Multiple mode always enables save so an empty choice can be submitted; single mode needs
        // at least one entry.
        switch (mType) {
            case 4097:
                if (ListUtils.isEmpty(listData)) {
                    mSaveBtn.setEnabled(false);
                } else {
                    mSaveBtn.setEnabled(true);
                }
                break;
            case 4098:
                mSaveBtn.setEnabled(true);
                break;
            default:
                if (ListUtils.isEmpty(listData)) {
                    mSaveBtn.setEnabled(false);
                } else {
                    mSaveBtn.setEnabled(true);
                }
                break;
        }
        
    }
    /**
     * 切换选中状态并刷新数据
     */
    private void onItemClick(NameCodeForm form) {
        // Toggles the shared entry itself, then has the presenter rebuild from the flags.
        form.isSelected = !form.isSelected;
        if (null != mPresenter) {
            mPresenter.updateData();
        }
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        try {
            AspectExecution.onViewClick(v);
        } catch (Exception e) {
        }
        int id = v.getId();
        if (id == R.id.btn_save) {
            toSave();
        } else if (id == R.id.right_btn) {
            // From source 4099 the right button clears; from any other source it saves.
            if (mFrom == 4099) {
                toClear();
            } else {
                toSave();
            }
        }
        NBSActionInstrumentation.onClickEventExit();
    }
    /**
     * 清空已选项
     */
    private void toClear() {
        // With nothing selected, only a toast is shown and the presenter is untouched.
        if (mSelectCount > 0) {
            mPresenter.clearSelected();
            mSelectCount = 0;
            updateChoiceData();
            mIsSelectedTitle.setText("已选(" + mSelectCount + "/" + (mTotalCount + ")"));
        } else {
            LPToast.normal("您还未选择行业哦");
        }
    }
    /**
     * 保存当前选择的数据
     */
    private void toSave() {
        if (null != mPresenter) {
            List<NameCodeForm> selectedForm = mPresenter.getSelected();
            ArrayList<Property> properties = NameCodeForm.createPropertys(selectedForm);//返回的是列表
            // A non-empty selection is posted, broadcast as strings, recorded as a code list in
            // DictionaryParser.mSelectIndustry, and set as the result.
            if (!ListUtils.isEmpty(properties)) {
                EventBus.getDefault().post(new IndustryEvent(properties));
                IntentUtils.sendBroadcast(this, "com.calrero.industrychoice",
                        NameCodeForm.createStrings(properties));
                List<String> codes = new ArrayList<String>() ;
                for (Property p : properties) {
                    codes.add(p.code) ;
                } 
                DictionaryParser.mSelectIndustry = codes ;           

                addSearchIndustryResult(selectedForm);
            }else{
                // An empty selection is refused here only when mIsChoiceOne is true; this path
                // returns before finish.
                if(mIsChoiceOne){
                    LPToast.normal("您还未选择行业哦");
                    return;
                }else{
                    // In multiple mode, an empty selection is sent as a single "全部行业" entry with
                    // code "000". In single mode the screen just closes.
                    if(mType==4098){
                        NameCodeForm allForm=new NameCodeForm("全部行业","000");
                        ArrayList<Property> allProperties = NameCodeForm.createPropertys(allForm);
                        EventBus.getDefault().post(new IndustryEvent(allProperties));
                        IntentUtils.sendBroadcast(this, "com.calrero.industrychoice",
                                NameCodeForm.createStrings(allProperties));
                        selectedForm.add(allForm);
                        addSearchIndustryResult(mPresenter.getSelected());
                    }
                }
            }
            // Reached on every path except the refused empty one above.
            finish();
        }
    }
    /**
     * 获取语言环境，主要用于获取数据时候使用，区分中英文的即可
     */
    @Override
    public String getLanguage() {
        return mLanguage;
    }
    /**
     * 触发保存按钮的点击逻辑进行保存
     */
    @Override
    public void save() {
        if (null != mSaveBtn) {
            // Routes through onClick with the save button's id, so it behaves exactly like tapping
            // save.
            onClick(mSaveBtn);
        }
    }
    /**
     * recyclerview
     */
    @Override
    public RecyclerView getRecyclerView() {
        return mRecyclerView;
    }
    /**
     * 获取当前可选择的总数
     */
        @Override
        public int getMaxCount() {
            return mTotalCount;
        }
    /**
     * 获取当前选中的总数
     */
    public int getSelectedCount(){
        return mSelectCount;
    }
    @Override
    public List<NameCodeForm> getSelectedData() {
        // Returns the intent-supplied preselection, not the live selection.
        return mTmpData ;
    }
    /**
     * 返回键关闭页面
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        // Back closes the screen, and the key is still passed to super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            IntentUtil.finishActivityAnim(this);
        }
        return super.onKeyDown(keyCode, event);
    }
    /**
     * 空布局时候显示
     */
    @Override
    public void showEmpty() {
        showEmptyView(R.drawable.ic_load_empty, getString(R.string.empty_industry_data), null);
    }
    /**
     * 异常处理，空数据或者错误时候执行
     * @param action
     */
    @Override
    protected void doAction(int action) {
        if (null != mPresenter) {
            // On retry from the empty or error view, the presenter is asked to reload its data.
            mPresenter.loadData();
        }
    }
    private void addSearchIndustryResult(List<NameCodeForm> data) {
        Intent i = new Intent();
        // The list's runtime type must implement Serializable, since the cast is checked.
        i.putExtra("industryListData", (Serializable)data);
        // The caller receives result code 1001 with the list under "industryListData".
        setResult(1001, i);
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
    
    @Override
    public void finish() {
        // Every finish path, including back and save, uses the bottom slide-out transition.
        overridePendingTransition(R.anim.bottom_silent, R.anim.bottom_out);
        super.finish();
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

    /**
     * These lifecycle overrides only wrap the superclass calls with monitoring hooks.
     */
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
