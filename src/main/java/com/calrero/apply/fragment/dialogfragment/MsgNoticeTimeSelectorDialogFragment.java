/*
 * Shows a two-column time-range picker with start hours in the first column and end hours in the
 * second; the third column is hidden. The end column's list begins at the chosen start hour and is
 * rebuilt on every start change, so an end time can never precede the start. The top-right button
 * dismisses and sends both selected strings to the builder's listener.
 */
package com.calrero.apply.fragment.dialogfragment;

import android.view.View;

import androidx.fragment.app.DialogFragment;

import com.calrero.base.utils.BaseUtils;
import com.calrero.widget.basedialogfragment.core.BaseDialogBuilder;
import com.calrero.widget.basedialogfragment.core.BaseDialogFragment;
import com.calrero.widget.basedialogfragment.core.SelectBuilder;
import com.calrero.widget.basedialogfragment.type.LPDialogStyleF;
import com.calrero.widget.verticalpicker.VerticalPickerChangedListener;
import com.calrero.widget.verticalpicker.VerticalPickerPopupWindowAdapter;
import com.calrero.widget.verticalpicker.VerticalPickerView;

import java.util.ArrayList;
import java.util.List;

public class MsgNoticeTimeSelectorDialogFragment extends LPDialogStyleF<MsgNoticeTimeSelectorDialogFragment.Builder> {

    @Override
    protected void initView() {
        super.initView();

        builder.setTitle("通知接收时段");
        mVP3.setVisibility(View.GONE);

        // The lists never contain "24:00", so that value is mapped to their last entry, "23:59",
        // before lookup.
        if (BaseUtils.equals("24:00", builder.startDefaultTime)) {
            builder.startDefaultTime = "23:59";
        }
        if (BaseUtils.equals("24:00", builder.endDefaultTime)) {
            builder.endDefaultTime = "23:59";
        }
        // In the full list the index equals the hour for 00:00 to 23:00 and is 24 for "23:59". An
        // unknown value falls back to index 9, which is "09:00".
        int startDefaultIndex = getTimeList(0).indexOf(builder.startDefaultTime);
        if (startDefaultIndex == -1) {
            startDefaultIndex = 9;
        }
        // The end list starts at the start hour, so endDefaultIndex is relative to it. Start
        // "20:00" gives ["20:00","21:00","22:00","23:00","23:59"], where "21:00" is index 1. If
        // "21:00" is absent, as for start "22:00", index 0 is used.
        List<String> endTimes = getTimeList(startDefaultIndex);
        int endDefaultIndex = endTimes.indexOf(builder.endDefaultTime);
        if (endDefaultIndex == -1) {
            endDefaultIndex = endTimes.indexOf("21:00");
            if (endDefaultIndex == -1) {
                endDefaultIndex = 0;
            }
        }
        mVP1.setAdapter(new TimeSelectorAdapter(getTimeList(0)));
        mVP2.setAdapter(new TimeSelectorAdapter(getTimeList(startDefaultIndex)));

        mVP1.setCurrentItem(startDefaultIndex);
        mVP2.setCurrentItem(endDefaultIndex);

        builder.setTopRightClickListener(new BaseDialogBuilder.OnBaseDialogBtnClickListener() {
            @Override
            public void OnBtnClick(DialogFragment dialog, View v) {
                // Indexes are read before dismissing, then mapped through each column's current
                // adapter to their time strings.
                int startIndex = mVP1.currentItem;
                int endIndex = mVP2.currentItem;
                safeDismiss();
                builder.selectListener.afterTimeSelect(mVP1.adapter.getItem(startIndex),
                        mVP2.adapter.getItem(endIndex));
            }
        });
        mVP1.addChangingListener(new VerticalPickerChangedListener() {
            @Override
            public void onChanged(VerticalPickerView picker, int oldVal, int newVal) {
                // Rebuilds the end times from the new start index and resets to the first entry,
                // which equals the new start time.
                mVP2.setAdapter(new TimeSelectorAdapter(getTimeList(newVal)));
                mVP2.setCurrentItem(0);
            }
        });


    }


    /**
     * Returns hourly "HH:00" entries from the given hour index to 23, plus "23:59", with a leading
     * zero on single digits. Index 0 gives 25 entries; index 24 gives only "23:59".
     */
    private List<String> getTimeList(int index) {
        List<String> timeList = new ArrayList<>();
        for (int i = index; i < 24; i++) {
            timeList.add((i > 9 ? "" : "0") + i + ":00");
        }
        timeList.add("23:59");
        return timeList;
    }


    private class TimeSelectorAdapter implements VerticalPickerPopupWindowAdapter {

        List<String> timeList;

        TimeSelectorAdapter(List<String> timeList) {
            this.timeList = timeList;
        }

        @Override
        public int getItemsCount() {
            return timeList.size();
        }

        @Override
        public String getItem(int position) {
            return timeList.get(position);
        }

        @Override
        public int getMaximumLength() {
            return 15;
        }
    }

    public static class Builder extends SelectBuilder<Builder> {
        private OnTimeSelectListener selectListener;
        private String startDefaultTime;
        private String endDefaultTime;

        public Builder setSelectListener(OnTimeSelectListener selectListener) {
            this.selectListener = selectListener;
            return this;
        }

        public Builder setStartDefaultTime(String defaultTime) {
            this.startDefaultTime = defaultTime;
            return this;
        }

        public Builder setEndDefaultTime(String defaultTime) {
            this.endDefaultTime = defaultTime;
            return this;
        }

        @Override
        protected BaseDialogFragment createDialog() {
            return new MsgNoticeTimeSelectorDialogFragment();
        }

    }

    public interface OnTimeSelectListener {
        void afterTimeSelect(String startTime, String endTime);
    }
}
