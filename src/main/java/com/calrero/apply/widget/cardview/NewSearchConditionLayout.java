/*
 * Shows the current search condition as text next to a save button, and persists it to the front
 * of the locally saved conditions list through Global. loadUI must run first with a non-null
 * condition: it records the condition, reads the saved list, and switches to saved mode if an
 * equal condition is already stored. The save click relies on both values that loadUI recorded.
 */
package com.calrero.apply.widget.cardview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.calrero.apply.Global;
import com.calrero.apply.R;
import com.calrero.apply.model.bean.SearchPassParamBean;
import com.calrero.base.widget.base.BaseLinearLayout;
import com.calrero.swift.util.ListUtils;
import com.calrero.widget.button.CustomButton;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ellaria.analytics.aspect.AspectExecution;

import java.util.List;

/**
 * 可以保存的搜索条件布局
 *
 */

public class NewSearchConditionLayout extends BaseLinearLayout {
    private TextView tvCondition;
    private TextView tvNote;
    private CustomButton btnSave;

    private SearchPassParamBean currentParamBean;//当前的搜索条件
    private List<SearchPassParamBean> currentParamList;//当前本地的搜索条件

    public NewSearchConditionLayout(Context context) {
        this(context,null);
    }

    public NewSearchConditionLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NewSearchConditionLayout(Context context, AttributeSet attrs,
                                 int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void initAttr(AttributeSet attrs, int defStyle) {
    }

    @Override
    protected int onLayoutId() {
        return R.layout.view_search_condition;
    }

    @Override
    protected void initView() {
        // The layout comes from onLayoutId. This step binds its views and sets vertical
        // orientation and the neutral background.
        this.setOrientation(VERTICAL);
        this.setBackgroundColor(getResources().getColor(R.color.color_neutrals_F8F8F8));
        tvCondition=(TextView)findViewById(R.id.tvCondition);
        tvNote=(TextView)findViewById(R.id.tvNote);
        btnSave=(CustomButton)findViewById(R.id.btnSave);
        btnSave.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                try {
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {
                }
                // Disabling the button before saving stops a second tap from inserting the same
                // condition again.
                setMode(false);
                // The page index is reset to 0, so the stored condition does not keep the page the
                // user had reached.
                currentParamBean.searchParam.currentPage=0;
                currentParamList.add(0,currentParamBean);//放在第一位
                // The whole list is written back: saved [A, B] plus current C becomes [C, A, B].
                Global.saveSearchConditionNew(currentParamList);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    /**
     * 加载布局
     */
    public void loadUI(SearchPassParamBean param){
        if (param == null){
            setVisibility(GONE);
            return;
        }
        this.currentParamBean = param;
        setVisibility(VISIBLE);

        String condition = SearchPassParamBean.getSavedSearchConditionWithKeyWord(param);
        tvCondition.setText(condition);

        // The saved list is reread on each load, so both the duplicate check and a later save see
        // the latest stored conditions.
        currentParamList = Global.getSearchConditionNew();
        // Starts in savable mode and switches to saved mode at the first stored condition that
        // isSameSearchCondition reports as equal.
        setMode(true);
        if (!ListUtils.isEmpty(currentParamList)){
            for (SearchPassParamBean tempParam : currentParamList) {
                if (param.isSameSearchCondition(tempParam)){
                    setMode(false);
                    return;
                }
            }
        }
    }

    /**
     * true shows the note and an enabled "保存" button; false hides the note and shows a disabled
     * "已保存" button.
     */
    private void setMode(boolean canSealed){
        if (canSealed){
            tvNote.setVisibility(VISIBLE);
            btnSave.setEnabled(true);
            btnSave.setText("保存");
        }else{
            tvNote.setVisibility(GONE);
            btnSave.setEnabled(false);
            btnSave.setText("已保存");
        }
    }
}
