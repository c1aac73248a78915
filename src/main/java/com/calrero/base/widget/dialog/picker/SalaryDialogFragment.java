/*
 * Shows a single-wheel salary picker using the first wheel of the base dialog and hiding the other
 * two. initView builds a fixed ascending list of amounts, shows each in thousands, and preselects
 * the builder's salary or 15000. The wheel listener keeps builder.salary in step with the wheel,
 * and the top-right button passes that value to OnSimpleListener and then dismisses.
 */
package com.calrero.base.widget.dialog.picker;

import android.view.View;

import androidx.fragment.app.DialogFragment;

import com.calrero.widget.basedialogfragment.core.BaseDialogBuilder;
import com.calrero.widget.basedialogfragment.core.SelectBuilder;
import com.calrero.widget.basedialogfragment.type.LPDialogStyleF;
import com.calrero.widget.verticalpicker.VerticalPickerChangedListener;
import com.calrero.widget.verticalpicker.VerticalPickerPopupWindowAdapter;
import com.calrero.widget.verticalpicker.VerticalPickerView;

import java.util.ArrayList;
import java.util.List;

public class SalaryDialogFragment extends LPDialogStyleF<SalaryDialogFragment.Builder> {


    public SinglePickerAdapter mAdapter1;

    public SalaryDialogFragment() {
    }

    /**
     * Wheel positions index straight into this list, which getSalaryList appends to.
     */
    private List<Integer> salaryList = new ArrayList<>();

    @Override
    protected void initView() {
        super.initView();
        //top 右边click监听
        builder.setTopRightClickListener(new BaseDialogBuilder.OnBaseDialogBtnClickListener() {
            @Override
            public void OnBtnClick(DialogFragment dialog, View btn) {
                if (builder.simpleListener != null) {
                    builder.simpleListener.onClick(builder.salary);
                }
                safeDismiss();//安全dismiss
            }
        });

        getVP1().TEXT_SIZE = getVP1().TEXT_SIZE * 4 / 5;
        getVP2().setVisibility(View.GONE);
        getVP3().setVisibility(View.GONE);

        getSalaryList();

        mAdapter1 = new SinglePickerAdapter(salaryList);


        getVP1().setVisibleItems(5);
        getVP1().setAdapter(mAdapter1);
        //设置初始显示的位置，默认 15k
        if (builder.salary <= 0) {
            getVP1().setCurrentItem(14);
            builder.salary = 15000;
        } else {
            // The Integer is unboxed, so this compares values. A salary not in the list leaves the
            // wheel at its default row while builder.salary keeps the given amount, so confirming
            // without moving the wheel returns that amount.
            for (int i = 0; i < salaryList.size(); i++) {
                Integer salary = salaryList.get(i);
                if (salary == builder.salary) {
                    getVP1().setCurrentItem(i);
                    builder.salary = salary;
                }
            }
        }

        getVP1().addChangingListener(new VerticalPickerChangedListener() {
            @Override
            public void onChanged(VerticalPickerView picker, int oldVal, int newVal) {
                builder.salary = salaryList.get(newVal);
            }
        });

    }

    /**
     * Builds 121 ascending amounts. These are 99 steps of 1000 from 1000 to 99000 and 10 steps of
     * 10000 from 100000 to 190000. Then come 6 steps of 50000 from 200000 to 450000, and 6 steps
     * of 100000 from 500000 to 1000000 inclusive.
     */
    private void getSalaryList() {
        for (int i = 1000; i < 100000; i += 1000) {
            salaryList.add(i);
        }
        for (int i = 100000; i < 200000; i += 10000) {
            salaryList.add(i);
        }
        for (int i = 200000; i < 500000; i += 50000) {
            salaryList.add(i);
        }
        for (int i = 500000; i <= 1000000; i += 100000) {
            salaryList.add(i);
        }
    }

    public interface OnSimpleListener {

        void onClick(int salary);
    }

    public static class Builder extends SelectBuilder<Builder> {
        public int salary;
        private OnSimpleListener simpleListener;


        public Builder setSalary(int salary) {
            this.salary = salary;
            return this;
        }


        public Builder setSimpleListener(OnSimpleListener simpleListener) {
            this.simpleListener = simpleListener;
            return this;
        }


        @Override
        public SalaryDialogFragment createDialog() {
            return new SalaryDialogFragment();
        }
    }


    public class SinglePickerAdapter implements VerticalPickerPopupWindowAdapter {

        public List<Integer> data;

        public SinglePickerAdapter(List<Integer> data) {
            this.data = data;
        }

        @Override
        public int getItemsCount() {
            return data.size();
        }

        @Override
        public String getItem(int position) {
            String content = null;
            if (position >= 0 && position < data.size()) {
                // Integer division drops any remainder, so 250000 shows as "250k" and 1000000 as
                // "1000k".
                content = data.get(position) / 1000 + "k";
            }
            return content;
        }

        /**
         * A fixed 15, while the labels here are at most 5 characters long.
         */
        @Override
        public int getMaximumLength() {
            return 15;
        }
    }
}
