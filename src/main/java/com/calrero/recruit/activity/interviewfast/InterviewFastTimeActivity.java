/*
 * Lets the user pick one interview time from a list supplied by the caller, or enter a custom time
 * through a date-and-time dialog, and returns the choice as an activity result. The caller passes
 * candidate strings and the currently shown time. initData builds dataList from them, always
 * ending with one extra row: either a custom-time label or the caller's own time. It then marks
 * the selection in InterviewFastTimeAdapter. Tapping an earlier row toggles selectStr. Tapping the
 * last row opens the dialog, whose result replaces that row. The save button returns selectStr
 * under BACK_DATA with RESULT_OK.
 */
package com.calrero.recruit.activity.interviewfast;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calrero.recruit.R;
import com.calrero.recruit.activity.BaseActivityV2;
import com.calrero.recruit.activity.BaseDialogActivity;
import com.calrero.recruit.adapter.InterviewFastTimeAdapter;
import com.calrero.recruit.dialog.InterviewSelectDateAndTimeDialog;
import com.calrero.recruit.util.OnMultiClickListener;
import com.calrero.recruit.util.Utils;
import com.calrero.recruit.widget.button.RecruitCustomButtonV5;
import com.calrero.widget.recyclerview.adapter.BaseQuickAdapter;
import com.calrero.widget.toast.LPToast;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 面试时间选择齐
 */

public class InterviewFastTimeActivity extends BaseActivityV2 implements BaseQuickAdapter.OnItemClickListener {
    /**
     * Request code used by the starter's startActivityForResult; the caller reads the chosen
     * string under BACK_DATA from the result intent.
     */
    public static final int SAVE_TIME_CODE = 106;
    public static final String BACK_DATA = "BACK_TIMES";
    private static final String DATA = "TIMES";
    private static final String SHOWTIME = "TIME";

    public NBSTraceUnit _nbs_trace;
    private InterviewFastTimeAdapter mAdapter;
    /**
     * Currently chosen display string, overwritten by the SHOWTIME extra in initData. Null or
     * empty means nothing is chosen, and saving is then refused.
     */
    private String selectStr = "";
    private List<String> dataList = new ArrayList<>();
    /**
     * Custom time in yyyyMMddHHmmss form. It stays null until the dialog returns a time on this
     * screen, and afterwards seeds the dialog when it reopens.
     */
    private String mNetTime;


    public static void startInterviewFastTimeActivity(Activity activity, String[] times, String showTime) {
        Intent intent = new Intent(activity, InterviewFastTimeActivity.class);
        intent.putExtra(DATA, times);
        intent.putExtra(SHOWTIME, showTime);
        activity.startActivityForResult(intent, InterviewFastTimeActivity.SAVE_TIME_CODE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_interview_fast_time);
        // initView must run first, because initData only pushes data into mAdapter when it is
        // non-null.
        initView();
        initData();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    private void initView() {
        RecruitCustomButtonV5 btnSave = findViewById(R.id.btn_save);
        RecyclerView rvContent = findViewById(R.id.rv_content);
        rvContent.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new InterviewFastTimeAdapter();
        rvContent.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(this);
        btnSave.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // With no selection, tapping save shows a toast and keeps the screen open.
                if (!TextUtils.isEmpty(selectStr)) {
                    Intent backIntent = new Intent();
                    backIntent.putExtra(InterviewFastTimeActivity.BACK_DATA, selectStr);
                    setResult(RESULT_OK, backIntent);
                    finish();
                } else {
                    LPToast.normal("请选择面试时间");
                }
            }
        });
    }

    private void initData() {
        String[] times = getIntent().getStringArrayExtra(DATA);
        selectStr = getIntent().getStringExtra(SHOWTIME);
        // Label of the trailing row that opens the custom time dialog.
        String mLastItem = "自定义时间";
        // With times [A, B]: no shown time gives [A, B, label]; shown time B gives [A, B, label];
        // shown time X, which is not in the list, gives [A, B, X]. That way a custom time from the
        // caller reappears as the last row.
        if (times != null && times.length > 0) {
            dataList = new ArrayList<String>(Arrays.asList(times));
            if (TextUtils.isEmpty(selectStr)) {
                //时间为空 添加自定义时间
                dataList.add(mLastItem);
            } else {
                //有时间 需要判断集合是否存在上面啦的 本身带出来的时间
                if (dataList.contains(selectStr)) {
                    //本身带出来的 集合有就添加自定义
                    dataList.add(mLastItem);
                } else {
                    //否则添加从上个面页面带出来的
                    dataList.add(selectStr);
                }
            }
            if (mAdapter != null) {
                // The index handed to the adapter is always that of the trailing custom row.
                mAdapter.setSelectStr(selectStr,dataList.size()-1);
                mAdapter.setNewData(dataList);
            }

        } else {
            // Without candidate times, dataList is still the empty list from its initializer, so
            // contains is false. The list ends up with a single row: the shown time if one was
            // given, otherwise the label.
            if (dataList != null) {
                if(dataList.contains(selectStr)){
                    dataList.add(mLastItem);
                }else {
                    dataList.add(TextUtils.isEmpty(selectStr)?mLastItem:selectStr);
                }
                if (mAdapter != null) {
                    mAdapter.setSelectStr(selectStr,dataList.size()-1);
                    mAdapter.setNewData(dataList);
                }
            }
        }
    }


    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
        if (dataList != null && dataList.size() > 0) {
            // The last row always opens the dialog, even when it already shows a chosen time;
            // tapping it never deselects it.
            if (i == dataList.size() - 1) {
                //选择自定义时间
                selectTime();
            } else {
                // Tapping the selected row clears the choice and tapping any other row selects it,
                // so at most one string is selected.
                String itemData = (String) adapter.getItem(i);
                if (selectStr != null && selectStr.equals(itemData)) {
                    selectStr = "";
                } else {
                    selectStr = itemData;
                }
                if (mAdapter != null) {
                    mAdapter.setSelectStr(selectStr,dataList.size()-1);
                    mAdapter.notifyDataSetChanged();
                }
            }
        }

    }

    private void selectTime() {
        // Seeds the dialog with the custom time picked earlier on this screen, if there is one.
        InterviewSelectDateAndTimeDialog dialog = new InterviewSelectDateAndTimeDialog().setSelectedTime(Utils.parseTime(mNetTime, "yyyyMMddHHmmss"));
        dialog.setListener(new InterviewSelectDateAndTimeDialog.TimeSelectListener() {
            @Override
            public void onSelected(long timeStamp) {
                // Display string for the picked instant; this string, not mNetTime, is what save
                // returns.
                final String showTime = Utils.getInterviewFastTime(timeStamp);
                selectStr = showTime;
                SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault());
                // Keeps the raw picked time so that reopening the dialog can start from it.
                mNetTime = formatter.format(new Date(timeStamp));
                if (dataList != null && mAdapter != null) {
                    // Replaces the trailing row (the label or an earlier custom time) with the new
                    // time and selects it. The list size is unchanged, so the last index still
                    // marks the custom row.
                    dataList.remove(dataList.size() - 1);
                    dataList.add(showTime);
                    mAdapter.setSelectStr(selectStr,dataList.size() - 1);
                    mAdapter.setNewData(dataList);
                    mAdapter.notifyDataSetChanged();
                }
            }
        });
        BaseDialogActivity.showDialog(dialog, this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Records the key press for tracing, then leaves key handling to the superclass.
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
