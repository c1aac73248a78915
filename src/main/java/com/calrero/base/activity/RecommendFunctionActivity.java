/*
 * Lists suggested job titles that arrive as a serialized list in the launching Intent. One
 * trailing row is added that leads to the position picker. Tapping a title row posts a BaseEvent
 * tagged "baseRecommendFunction" with the chosen bean on EventBus, then closes the page. The
 * trailing row opens IntentUtil.toPosition with the industry and language extras. Type-0 rows show
 * the last jobtitleName entry as the title and the earlier entries as a " - " subtitle. The
 * lifecycle overrides add NBS instrumentation calls.
 */
package com.calrero.base.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calrero.base.R;
import com.calrero.base.activity.baseactivity.BaseActivity;
import com.calrero.base.bean.UserTitlesSuggestBean;
import com.calrero.base.utils.BaseUtils;
import com.calrero.base.utils.IntentUtil;
import com.calrero.swift.event.EventBus;
import com.calrero.swift.util.ListUtils;
import com.calrero.td.base.model.BaseEvent;
import com.calrero.widget.recyclerview.adapter.BaseMultiItemQuickAdapter;
import com.calrero.widget.recyclerview.adapter.BaseQuickAdapter;
import com.calrero.widget.recyclerview.adapter.BaseViewHolder;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import java.util.ArrayList;
import java.util.List;

public class RecommendFunctionActivity extends BaseActivity {
    private RecyclerView recyclerView;
    /**
     * The same instance backs the adapter and the click lookup, so a click position indexes
     * straight into it.
     */
    private List<UserTitlesSuggestBean> list = new ArrayList<>();
    public RecommendFunctionAdapter adapter;
    /**
     * These defaults survive only if the intent is null or initParam throws before reading them; a
     * missing extra replaces them with null.
     */
    private String industry="";
    private String mIsChinese="0";

    @Override
    protected CharSequence onPageTitle() {
        return getString(R.string.recommend_function);
    }

    @Override
    protected int onContentLayoutId() {
        return R.layout.basemodule_activity_function;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    @Override
    protected void initParam() {
        Intent intent=getIntent();
        if (intent!=null){
            try {
                list.clear();
                // The cast is unchecked. If the extra is missing, addAll throws a
                // NullPointerException, which is caught below; the list then stays empty, with no
                // trailing row, and industry and mIsChinese keep their defaults.
                list.addAll((List<UserTitlesSuggestBean>) intent.getSerializableExtra("RecommendFunction"));
                // Marker bean appended after the suggestions with type set to 1, so it always sits
                // last.
                UserTitlesSuggestBean data=new UserTitlesSuggestBean();
                data.type=1;
                list.add(data);
                industry=intent.getStringExtra("myIndustry");
                mIsChinese=intent.getStringExtra("language");
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        adapter = new RecommendFunctionAdapter(list);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                UserTitlesSuggestBean data=list.get(position);
                if (data.getItemType()==0){
                    // The row's tag holds the last jobtitleName entry, set in convert. If the row
                    // was left unbound because its jobtitleCode was empty, the tag is null and the
                    // name becomes "".
                    data.code = data.jobtitleCode;
                    data.name = view.getTag() == null ? "" : view.getTag().toString();
                    // Listeners recognise this result by the "baseRecommendFunction" tag string,
                    // so the tag must stay in step with them.
                    EventBus.getDefault().post(new BaseEvent("baseRecommendFunction",data));
                    finish();
                }else if (data.getItemType()==1){
                    toIndustry();
                }
            }
        });
    }

    /**
     * Type 0 maps to the two-line suggestion layout, and type 1 to the fixed picker-entry layout,
     * which convert does not bind.
     */
    class RecommendFunctionAdapter extends BaseMultiItemQuickAdapter<UserTitlesSuggestBean, BaseViewHolder>{

        public RecommendFunctionAdapter(List<UserTitlesSuggestBean> data) {
            super(data);
            addItemType(0, R.layout.basemodule_include_suggest_double_key);
            addItemType(1, R.layout.basemodule_recommend_function_adapter);
        }

        @Override
        protected void convert(BaseViewHolder helper, UserTitlesSuggestBean item) {
            // A type-0 bean with an empty jobtitleCode is left unbound, so it has no tag and
            // clicking it posts an empty name.
            if (item.getItemType() == 0 && !TextUtils.isEmpty(item.jobtitleCode)) {
                //处理最后一个的情况
                String last = ListUtils.isEmpty(item.jobtitleName) ? "" : item.jobtitleName.get(item.jobtitleName.size() - 1);
                helper.itemView.setTag(last);
                helper.setText(R.id.title, last);

                ArrayList<String> rest = ListUtils.isEmpty(item.jobtitleName) ? new ArrayList<String>() : new ArrayList<String>(item.jobtitleName);
                if (!ListUtils.isEmpty(rest)) {
                    // This removes the title entry from a copy of the bean's list, so the sub title
                    // shows only the remaining names.
                    rest.remove(rest.size() - 1);
                }
                // A single-entry jobtitleName leaves rest empty, so the subtitle is hidden rather
                // than shown blank.
                if (!ListUtils.isEmpty(rest)) {
                    helper.setVisible(R.id.sub_title, true );
                    helper.setText(R.id.sub_title, BaseUtils.generateMarkGapString(" - ", rest));
                } else {
                    helper.setVisible(R.id.sub_title, false);
                }
            }
        }
    }

    private void toIndustry(){
        // Passes the extras read in initParam, which may be null if they were absent from the
        // launching intent.
        IntentUtil.toPosition(getActivity(), industry,mIsChinese,true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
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
}
