/*
 * Shows a dialog with two wheel pickers for choosing a work-time range in quarter-hour steps, and
 * passes the chosen start and end strings to a listener. Callers chain the setters, then show
 * builds the dialog with this object as its view initializer. onInitView runs initView before
 * initData, because initData fills the pickers that initView looks up. Turning the start wheel
 * rebuilds the end wheel so it holds only later times.
 */
package com.calrero.recruit.fragment;

import android.content.Context;
import android.view.View;

import com.calrero.recruit.R;
import com.calrero.recruit.util.OnMultiClickListener;
import com.calrero.recruit.widget.dialog.SmoothDialogInitiator;
import com.calrero.recruit.widget.dialog.ViewWrapper;
import com.calrero.recruit.widget.picker.CustomWheelPicker;
import com.calrero.recruit.widget.picker.WheelPicker;

import java.util.ArrayList;
import java.util.List;

public class SelectWorkTimeDialogFragment implements SmoothDialogInitiator.SmoothDialogInitView {

    private OnSelectListener mListener;
    private ViewWrapper mWrapper;
    private CustomWheelPicker mStartTimePicker, mEndTimePicker;
    /**
     * Start-wheel slots run from "00:00" to "23:00" in 15-minute steps, 93 entries in all; "HH:MM"
     * sits at index HH × 4 + MM / 15, so "08:30" is at 34.
     */
    private List<String> mDatas;
    private String mStartTime, mEndTime;


    @Override
    public void onInitView(ViewWrapper wrapper) {
        mWrapper = wrapper;
        initView();
        initData();
    }

    private void initData(){
        mDatas = new ArrayList<>();
        // Hours 00 to 22 give four slots each, 92 entries; "23:00" is added on its own afterwards,
        // so the start wheel ends there.
        for(int i = 0; i < 23; i ++){
            String hour= String.valueOf(i);
            // Zero-pads single-digit hours, so hour 9 yields "09:00" rather than "9:00".
            if(hour.length() == 1){
                hour = "0" + hour;
            }
            mDatas.add(hour + ":00");
            mDatas.add(hour + ":15");
            mDatas.add(hour + ":30");
            mDatas.add(hour + ":45");
        }
        mDatas.add("23:00");
        mStartTimePicker.setData(mDatas);


        // Fall back to 08:00 and 17:00 when no matching time was given
        int startTime = mDatas.indexOf(mStartTime);
        // Index 32 is 8 × 4 slots per hour, "08:00". The end list is built as when the start wheel
        // moves, so end times up to 24:00 are kept and only times after the start are offered.
        if(startTime < 0) startTime = 32;
        List<String> endDatas = endTimes(startTime);
        mEndTimePicker.setData(endDatas);
        int endTime = endDatas.indexOf(mEndTime);
        // "17:00" is absent when the start is 17:00 or later, so indexOf gives -1 and the first
        // end slot is chosen; with start "08:00" it sits at index 35.
        if(endTime < 0) endTime = endDatas.indexOf("17:00");
        mStartTimePicker.setSelectedItemPosition(startTime);
        mEndTimePicker.setSelectedItemPosition(endTime < 0 ? 0 : endTime);
    }

    /**
     * Returns every slot after the given start index, then "23:15" to "24:00", which the start
     * list lacks. Indices below 4 (00:00 to 00:45) are raised to 4, so the list then begins at
     * "01:15". Index 32 ("08:00") yields "08:15" to "23:00", 60 entries, plus the 4 extras.
     */
    private List<String> endTimes(int position){
        if(position < 4)
            position = 4;
        List<String> datas = new ArrayList<>();
        for(int i = position + 1; i < mDatas.size(); i ++){
            datas.add(mDatas.get(i));
        }
        datas.add("23:15");
        datas.add("23:30");
        datas.add("23:45");
        datas.add("24:00");
        return datas;
    }

    private void initView(){
        View rootView = mWrapper.getRootView();
        if(rootView != null) {
            rootView.findViewById(R.id.cancel).setOnClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    mWrapper.exit();
                }
            });
            rootView.findViewById(R.id.complete).setOnClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    // The start value comes from mDatas because that is always the start wheel's
                    // list; the end value comes from the picker's current list, which is replaced
                    // whenever the start wheel moves.
                    String startTime = mDatas.get(mStartTimePicker.getCurrentItemPosition());
                    String endTime = (String) mEndTimePicker.getData().get(mEndTimePicker.getCurrentItemPosition());
                    if(mListener != null){
                        mListener.onComplete(startTime, endTime);
                    }
                    mWrapper.exit();
                }
            });
            mStartTimePicker = rootView.findViewById(R.id.start_time);
            mEndTimePicker = rootView.findViewById(R.id.end_time);
            mStartTimePicker.setOnWheelChangeListener(new WheelPicker.OnWheelChangeListener() {
                @Override
                public void onWheelScrolled(int offset) {

                }

                @Override
                public void onWheelSelected(int position) {
                    List<String> datas = endTimes(position);

                    // pos stays 0, the first slot after the new start, when the old end time is no
                    // longer offered: an end of "09:00" becomes "10:15" if the start moves to
                    // "10:00".
                    int pos = 0;
                    String time = (String) mEndTimePicker.getData().get(mEndTimePicker.getSelectedItemPosition());
                    for(int i = 0; i < datas.size(); i ++){
                        if(datas.get(i).equals(time)){
                            pos = i;
                            break;
                        }
                    }
                    mEndTimePicker.setSelectedItemPosition(pos, false);
                    mEndTimePicker.setData(datas);

                }

                @Override
                public void onWheelScrollStateChanged(int state) {

                }
            });
        }
    }



    public SelectWorkTimeDialogFragment setListener(OnSelectListener listener) {
        mListener = listener;
        return this;
    }

    /**
     * Expects a slot string such as "08:30"; it is read only when onInitView runs, so set it
     * before show.
     */
    public SelectWorkTimeDialogFragment setStartTime(String startTime){
        mStartTime = startTime;
        return this;
    }

    public SelectWorkTimeDialogFragment setEndTime(String endTime){
        mEndTime = endTime;
        return this;
    }

    public void show(Context context) {
        new SmoothDialogInitiator.Builder()
                .setContext(context)
                .setLayoutId(R.layout.recruit_fragment_select_time_dialog)
                .setOnInitView(this)
                .build()
                .show();
    }



    /**
     * Receives the slot strings as shown, for example "08:00" and "17:00"; the end may be "24:00".
     */
    public interface OnSelectListener{
        void onComplete(String startTime, String endTime);
    }
}
