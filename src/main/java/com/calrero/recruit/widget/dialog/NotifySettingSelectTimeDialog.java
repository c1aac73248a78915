/*
 * Shows a dialog with two wheels for picking a daily reminder window: a start hour from 00:00 to
 * 23:00 and an end hour that comes after it, up to 24:00. Callers pass the current start and end
 * through the chained setters and then call show. The dialog initiator calls back onInitView,
 * which wires the views before it fills the wheels. Moving the start wheel rebuilds the end
 * wheel's list, and the complete button reports both strings to the listener.
 */
package com.calrero.recruit.widget.dialog;

import android.content.Context;
import android.view.View;

import com.calrero.recruit.R;
import com.calrero.recruit.util.OnMultiClickListener;
import com.calrero.recruit.widget.picker.CustomWheelPicker;
import com.calrero.recruit.widget.picker.WheelPicker;

import java.util.ArrayList;
import java.util.List;

/**
 * @desc 消息通知设置：选择提醒时间点 Dialog.
 */

public class NotifySettingSelectTimeDialog implements SmoothDialogInitiator.SmoothDialogInitView{

    private OnSelectListener mListener;
    /**
     * Set in onInitView. Its root view supplies every widget here, and its exit closes the dialog.
     */
    private ViewWrapper mWrapper;

    /**
     * 开始提醒时间.
     */
    private CustomWheelPicker mStartTimePicker;
    /**
     * 结束提醒时间.
     */
    private CustomWheelPicker mEndTimePicker;
    /**
     * 上一页面起始提醒时间.
     */
    private String mStartTime;
    /**
     * 上一页面结束提醒时间.
     */
    private String mEndTime;

    /**
     * Holds the 24 start hours "00:00" through "23:00". The start wheel shows this exact list, so
     * a start position indexes it directly.
     */
    private List<String> mDatas;

    @Override
    public void onInitView(ViewWrapper info) {
        mWrapper = info;
        initView();
        // The order matters because initData fills the pickers that initView looks up.
        initData();
    }

    private void initData() {
        //时间数据
        mDatas = new ArrayList<>();
        // Builds "00:00" to "22:00", with single digits zero-padded (7 becomes "07:00"). "23:00"
        // is appended after the loop.
        for(int i=0; i<23;i++){
            String time = String.valueOf(i);
            if(time.length() == 1){
                time = "0" + time;
            }
            mDatas.add(time + ":00");
        }
        mDatas.add("23:00");
        mStartTimePicker.setData(mDatas);
        // indexOf gives -1 when the value passed in is null or not in "HH:00" form. Such a value
        // falls back to the first entry of its list.
        int startPos = mDatas.indexOf(mStartTime);
        if(startPos < 0){
            startPos = 0;
        }
        // The end list holds every hour after the start, then "24:00". Start "08:00" (index 8)
        // gives "09:00" to "23:00" plus "24:00", which is 16 entries. Start "23:00" leaves only
        // "24:00".
        List<String> endDatas = new ArrayList<>(mDatas.subList(startPos + 1, mDatas.size()));
        endDatas.add("24:00");
        mEndTimePicker.setData(endDatas);
        // An end time outside that list falls back to the first entry. For example, end "06:00"
        // with start "08:00" selects "09:00".
        int endPos = endDatas.indexOf(mEndTime);
        if(endPos < 0){
            endPos = 0;
        }
        mStartTimePicker.setSelectedItemPosition(startPos);
        mEndTimePicker.setSelectedItemPosition(endPos);
    }

    private void initView() {
        View contentView = mWrapper.getRootView();
        if (contentView == null) return;

        contentView.findViewById(R.id.cancel).setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                mWrapper.exit();
            }
        });

        contentView.findViewById(R.id.complete).setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // The end wheel's list changes with the start, so its value is read from its own
                // current data rather than from mDatas.
                String startTime = mDatas.get(mStartTimePicker.getCurrentItemPosition());
                String endTime = (String) mEndTimePicker.getData().get(mEndTimePicker.getCurrentItemPosition());
                if (mListener != null) {
                    mListener.onComplete(startTime, endTime);
                }
                mWrapper.exit();
            }
        });

        mStartTimePicker = (CustomWheelPicker) contentView.findViewById(R.id.start_time);
        mEndTimePicker = (CustomWheelPicker) contentView.findViewById(R.id.end_time);

        mStartTimePicker.setOnWheelChangeListener(new WheelPicker.OnWheelChangeListener() {
            @Override
            public void onWheelScrolled(int offset) {

            }

            @Override
            public void onWheelSelected(int position) {
                //先获取 结束提醒时间的数据源
                List<String> datas = new ArrayList<>();
                // Follows the same rule as initData: only the hours after the chosen start, then
                // "24:00".
                for(int i=position+1;i<mDatas.size();i++){
                    datas.add(mDatas.get(i));
                }
                datas.add("24:00");

                //然后重新设置数据源和选中的结束时间
                String curSelectEndTime = (String) mEndTimePicker.getData().get(mEndTimePicker.getSelectedItemPosition());
                // Keeps the previous end time if it is still in the new list, and otherwise
                // selects the first entry. For example, end "10:00" with the start moved to
                // "12:00" becomes "13:00".
                int newSelectPosition = 0;
                for(int i=0;i<datas.size();i++){
                    if(datas.get(i).equals(curSelectEndTime)){
                        newSelectPosition = i;
                        break;
                    }
                }
                mEndTimePicker.setSelectedItemPosition(newSelectPosition,false);
                mEndTimePicker.setData(datas);
            }

            @Override
            public void onWheelScrollStateChanged(int state) {

            }
        });
    }

    public interface OnSelectListener {
        void onComplete(String startTime, String endTime);
    }

    public NotifySettingSelectTimeDialog setListener(OnSelectListener listener) {
        this.mListener = listener;
        return this;
    }

    public NotifySettingSelectTimeDialog setStartTime(String startTime){
        mStartTime = startTime;
        return this;
    }

    public NotifySettingSelectTimeDialog setEndTime(String endTime){
        mEndTime = endTime;
        return this;
    }

    public void show(Context context) {
        new SmoothDialogInitiator.Builder().setContext(context)
                .setLayoutId(R.layout.recruit_dialog_notify_setting_select_time)
                .setOnInitView(this)
                .build()
                .show();
    }
}
