/*
 * Shows a salary-expectation picker with three wheels (a lower salary, an upper salary and a month
 * count) and reports the chosen triple through a listener. The Builder carries the preset values,
 * clamped on entry, and initView reads and rewrites those same fields as the wheels move, so they
 * hold the live selection. One static ladder of salaries feeds both salary wheels. The upper wheel
 * is rebuilt from the ladder each time the lower value changes, offering only values above it
 * within a band that depends on it. The top-right button runs two validations in sequence before
 * the listener fires and the dialog closes.
 */
package com.calrero.base.widget.dialog.picker;

import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.DialogFragment;

import com.calrero.base.R;
import com.calrero.base.validator.ValidatorManager;
import com.calrero.base.validator.bean.ValidateResultBean;
import com.calrero.swift.util.ListUtils;
import com.calrero.td.base.interfaces.ICommonCallback;
import com.calrero.widget.basedialogfragment.core.BaseDialogBuilder;
import com.calrero.widget.basedialogfragment.core.SelectBuilder;
import com.calrero.widget.basedialogfragment.type.LPDialogStyleF;
import com.calrero.widget.verticalpicker.VerticalPickerChangedListener;
import com.calrero.widget.verticalpicker.VerticalPickerPopupWindowAdapter;
import com.calrero.widget.verticalpicker.VerticalPickerView;

import java.util.ArrayList;
import java.util.List;

public class SalaryExpectationDialogFragment extends LPDialogStyleF<SalaryExpectationDialogFragment.Builder> {

    /**
     * Holds the preset selection. A value of -1 in any field means nothing is chosen yet, and the
     * dialog writes wheel positions back into these same fields.
     */
    public static class Builder extends SelectBuilder<SalaryExpectationDialogFragment.Builder> {

        public int salaryLow = -1;

        public int salaryHigh = -1;

        public int mouths = -1;

        private OnSimpleListener simpleListener;

        /**
         * Null leaves the field unchanged. Other values are clamped by getRightSalary, so 500
         * becomes 1000 and 600000 becomes 500000.
         */
        public Builder setSalaryLow(Integer salaryLow) {
            if (salaryLow != null) {
                this.salaryLow = getRightSalary(salaryLow, 0);
            }
            return this;
        }

        /**
         * Clamped as an upper bound: 505000 becomes 500000, while 520000 becomes 510000, the top
         * of the ladder.
         */
        public Builder setSalaryHigh(Integer salaryHigh) {
            if (salaryHigh != null) {
                this.salaryHigh = getRightSalary(salaryHigh, 1);
            }
            return this;
        }

        public Builder setMouths(Integer mouths) {
            if (mouths != null)
                this.mouths = mouths;
            return this;
        }

        public Builder setSimpleListener(OnSimpleListener simpleListener) {
            this.simpleListener = simpleListener;
            return this;
        }

        @Override
        public SalaryExpectationDialogFragment createDialog() {
            return new SalaryExpectationDialogFragment();
        }

    }

    /**
     * Built once and shared by every dialog instance; list is the salary ladder and months holds
     * 12 to 30.
     */
    public static List<Integer> list = new ArrayList<>();
    public static List<Integer> months = new ArrayList<>();

    /**
     * Each adapter keeps a reference to one of these lists. The getSalary*List methods clear and
     * refill them in place, so an existing adapter's items change with them.
     */
    public List<Integer> salaryLowList = new ArrayList<>();
    public List<Integer> salaryHighList = new ArrayList<>();

    public SinglePickerAdapter mAdapter1;
    public SinglePickerAdapter mAdapter2;
    public SinglePickerAdapter mAdapter3;

    @Override
    protected void initView() {
        super.initView();
        builder.setTopRightClickListener(new BaseDialogBuilder.OnBaseDialogBtnClickListener() {
            @Override
            public void OnBtnClick(DialogFragment dialogFragment, View v) {
                // The upper value is validated only after the lower one succeeds, and the listener
                // and dismissal run only after both succeed. A non-positive value is passed to the
                // validator as null.
                ValidatorManager.getInstance().singleValidate(builder.salaryLow <= 0 ? null : "" + builder.salaryLow, "resume_wantSalaryLow", new ICommonCallback<ValidateResultBean>() {
                    @Override
                    public void onCommonCallback(ValidateResultBean bean) {
                        if (bean != null && bean.isSuccess()) {
                            ValidatorManager.getInstance().singleValidate(builder.salaryHigh <= 0 ? null : "" + builder.salaryHigh, "resume_wantSalaryHigh", new ICommonCallback<ValidateResultBean>() {
                                @Override
                                public void onCommonCallback(ValidateResultBean bean) {
                                    if (bean != null && bean.isSuccess()) {
                                        if (builder.simpleListener != null)
                                            builder.simpleListener.onClick(builder.salaryLow, builder.salaryHigh, builder.mouths);
                                        safeDismiss();
                                    }
                                }
                            });
                        }
                    }
                });
            }
        });

        // Integer arithmetic shrinks each wheel's text to four fifths, e.g. 30 becomes 24.
        getVP1().TEXT_SIZE = getVP1().TEXT_SIZE * 4 / 5;
        getVP2().TEXT_SIZE = getVP2().TEXT_SIZE * 4 / 5;
        getVP3().TEXT_SIZE = getVP3().TEXT_SIZE * 4 / 5;

        findView(R.id.ll_ic_list).setVisibility(View.VISIBLE);

        // Filled only when empty, so later dialogs reuse the static lists instead of appending
        // duplicates.
        if (ListUtils.isEmpty(list)) {
            initList();
        }

        if (ListUtils.isEmpty(months)) {
            initMonths();
        }

        getVP1().setVisibleItems(5);
        getVP2().setVisibleItems(5);
        getVP3().setVisibleItems(5);

        // Order matters: setCurrentItem1 may reset salaryLow to -1, and the upper list built next
        // depends on that value.
        mAdapter1 = new SinglePickerAdapter(getSalaryLowList(), 1);
        getVP1().setAdapter(mAdapter1);
        setCurrentItem1();

        mAdapter2 = new SinglePickerAdapter(getSalaryHighList(), 1);
        getVP2().setAdapter(mAdapter2);
        setCurrentItem2();

        mAdapter3 = new SinglePickerAdapter(months, 0);
        getVP3().setAdapter(mAdapter3);
        setCurrentItem3();

        getVP1().addChangingListener(new VerticalPickerChangedListener() {
            @Override
            public void onChanged(VerticalPickerView picker, int oldVal, int newVal) {
                // newVal indexes salaryLowList, which may begin with the -1 placeholder; choosing
                // it sets the lower value back to unset.
                builder.salaryLow = salaryLowList.get(newVal);

                // getSalaryHighList keeps an upper value that is already set even if the new range
                // excludes it, so the first offered entry is written back explicitly below.
                mAdapter2 = new SinglePickerAdapter(getSalaryHighList(), 1);
                getVP2().setAdapter(mAdapter2);
                getVP2().setCurrentItem(0);
                if (!ListUtils.isEmpty(salaryHighList)) {
                    builder.salaryHigh = salaryHighList.get(0);
                }
            }
        });

        getVP2().addChangingListener(new VerticalPickerChangedListener() {
            @Override
            public void onChanged(VerticalPickerView picker, int oldVal, int newVal) {
                builder.salaryHigh = salaryHighList.get(newVal);

            }
        });

        getVP3().addChangingListener(new VerticalPickerChangedListener() {
            @Override
            public void onChanged(VerticalPickerView picker, int oldVal, int newVal) {
                builder.mouths = months.get(newVal);

            }
        });

    }

    private void setCurrentItem1() {
        if (builder.salaryLow <= 0) {
            getVP1().setCurrentItem(0);
        } else {
            boolean isSmaller = false;
            for (int i = 0; i < salaryLowList.size(); i++) {
                if (salaryLowList.get(i) == builder.salaryLow) {
                    getVP1().setCurrentItem(i);
                    isSmaller = true;
                }
            }
            // A preset lower value that matches no ladder entry, such as 12500, is discarded and
            // the list is rebuilt with the please-select placeholder at position 0.
            if (!isSmaller) {
                builder.salaryLow = -1;
                mAdapter1 = new SinglePickerAdapter(getSalaryLowList(), 1);
                getVP1().setAdapter(mAdapter1);
                getVP1().setCurrentItem(0);
            }
        }
    }

    private void setCurrentItem2() {
        if (builder.salaryHigh <= 0) {
            getVP2().setCurrentItem(0);
        } else {
            boolean isFound = false;
            for (int i = 0; i < salaryHighList.size(); i++) {
                if (salaryHighList.get(i) == builder.salaryHigh) {
                    getVP2().setCurrentItem(i);
                    isFound = true;
                }
            }
            // An upper value that is not offered takes the first offered entry shown by the picker.
            if (!isFound && !ListUtils.isEmpty(salaryHighList)) {
                getVP2().setCurrentItem(0);
                builder.salaryHigh = salaryHighList.get(0);
            }
        }
    }

    /**
     * The wheel index is the count minus 12, so 13 selects position 1; anything outside 13 to 30
     * selects 12 at position 0.
     */
    private void setCurrentItem3() {
        if (builder.mouths > 12 && builder.mouths <= 30) {
            getVP3().setCurrentItem(builder.mouths - 12);
        } else {
            getVP3().setCurrentItem(0);
            builder.mouths = 12;
        }
    }

    /**
     * Produces 85 entries: 1000 to 29000 in steps of 1000 (indices 0 to 28), 30000 to 95000 in
     * steps of 5000 (29 to 42), and 100000 to 510000 in steps of 10000 (43 to 84).
     */
    private void initList() {
        if (list == null) {
            list = new ArrayList<>();
        }
        for (int i = 1; i < 30; i++) {
            list.add(i * 1000);
        }
        for (int i = 30; i < 100; i += 5) {
            list.add(i * 1000);
        }
        for (int i = 100; i <= 510; i += 10) {
            list.add(i * 1000);
        }
    }

    private void initMonths() {
        if (months == null) {
            months = new ArrayList<>();
        }
        for (int i = 12; i <= 30; i++) {
            months.add(i);
        }
    }

    /**
     * Drops the last ladder entry, 510000, so every lower choice leaves at least one higher value
     * for the upper wheel; the -1 placeholder is added only while nothing is chosen.
     */
    private List<Integer> getSalaryLowList() {
        salaryLowList.clear();
        if (builder.salaryLow == -1) {
            salaryLowList.add(-1);
        }
        salaryLowList.addAll(list.subList(0, list.size() - 1));
        return salaryLowList;
    }

    /**
     * The range starts at the first ladder entry above the lower value, because getListPosition
     * returns one past an entry's index. Example: lower 5000 gives subList(5, 10), i.e. 6000 to
     * 10000.
     */
    private List<Integer> getSalaryHighList() {
        salaryHighList.clear();
        if (builder.salaryLow == -1) {
            salaryHighList.add(-1);
        } else {
            if (builder.salaryLow >= 1000 && builder.salaryLow <= 10000) {
                salaryHighList.addAll(list.subList(getListPosition(builder.salaryLow), getListPosition(builder.salaryLow + 5000)));
            } else if (builder.salaryLow <= 70000) {
                // Up to 29000 the lower value itself yields the next entry; from 30000 on, adding
                // 4000 steps past it on the 5000 grid. Example: lower 40000 starts at position 32
                // (45000) and ends at getMaximum, 40, giving 45000 to 80000.
                salaryHighList.addAll(
                        list.subList(
                                getListPosition(builder.salaryLow < 30000 ? builder.salaryLow : builder.salaryLow + 4000),
                                getMaximum(builder.salaryLow)
                        )
                );

            } else if (builder.salaryLow <= 500000) {
                // Adding 4000 below 100000 or 9000 above it reaches the next entry on the 5000 or
                // 10000 grid. Example: lower 75000 gives 80000 to 150000; lower 500000 yields only
                // 510000.
                salaryHighList.addAll(list.subList(getListPosition(builder.salaryLow < 100000 ? builder.salaryLow + 4000 : builder.salaryLow + 9000), getMaximum(builder.salaryLow)));
            }
            // Fills only an unset upper value; a value already set is left for setCurrentItem2 to
            // match.
            if (builder.salaryHigh == -1) {
                builder.salaryHigh = salaryHighList.get(0);
            }
        }
        return salaryHighList;
    }

    /**
     * Type 0 clamps a lower bound to 1000..500000. Any other type clamps an upper bound to the
     * same range, except that values of 510000 or more become 510000.
     */
    public static int getRightSalary(int salary, int type) {
        if (salary < 1000) {
            return 1000;
        } else if (salary > 500000) {
            if (type == 0) {
                return 500000;
            } else if (salary < 510000) {
                return 500000;
            } else {
                return 510000;
            }

        } else {
            return salary;
        }

    }

    /**
     * 当Low=14000时 Max=28000
     *
     * @param salaryLow 输入Low 输出Max
     * @return 最大Max的Position
     */
    private int getMaximum(int salaryLow) {
        // Returns an exclusive subList end for an upper limit of twice the lower value. The limit
        // is rounded up to the ladder step of its band and capped at 510000.
        int maxSalary = salaryLow * 2;
        if (maxSalary < 30000) {
            return getListPosition(maxSalary);
        } else if (maxSalary < 100000) {
            // Example: lower 29000 doubles to 58000; the remainder of 3000 rounds it up to 60000,
            // which is position 36.
            int remainder_5000 = maxSalary % 5000;
            maxSalary += (remainder_5000 > 0) ? (5000 - remainder_5000) : 0;
            return getListPosition(maxSalary);
        } else {
            int remainder_10000 = maxSalary % 10000;
            maxSalary += (remainder_10000 > 0) ? (10000 - remainder_10000) : 0;
            if (maxSalary > 510000) {
                return getListPosition(510000);
            } else {
                return getListPosition(maxSalary);
            }
        }
    }


    /**
     * 根据年薪获取在LIST中的位置参数
     *
     * @param salaryNum 年薪
     * @return 在LIST中的位置
     */
    private int getListPosition(int salaryNum) {
        // The result is the ladder index plus one, making it usable as an exclusive subList end.
        // For example, 1000 gives 1 (index 0), 30000 gives 30 (index 29) and 100000 gives 44
        // (index 43).
        if (salaryNum < 30000) {
            return salaryNum / 1000;
        } else if (salaryNum < 100000) {
            return (salaryNum - 30000) / 5000 + 29 + 1;
        } else if (salaryNum <= 510000) {
            return (salaryNum - 100000) / 10000 + 44;
        } else {
            return 0;
        }
    }

    /**
     * Type 1 shows a salary in thousands with a k suffix, and any other type shows a count with
     * the month string. An entry of -1 shows the please-select text.
     */
    public class SinglePickerAdapter implements VerticalPickerPopupWindowAdapter {
        private int type;
        public List<Integer> data;

        public SinglePickerAdapter(List<Integer> data, int type) {
            this.data = data;
            this.type = type;
        }

        @Override
        public int getItemsCount() {
            return data.size();
        }

        @Override
        public String getItem(int position) {
            if (position >= 0 && position < data.size()) {
                int num = data.get(position);
                if (num == -1) {
                    return getString(R.string.resume_please_select);
                }
                String str = "";
                if (type == 1) {
                    str = (num / 1000) + "k";
                } else {
                    str = num + getString(R.string.resume_months_v2);
                }
                return str;
            }
            // Positions outside the data yield null.
            return null;
        }

        @Override
        public int getMaximumLength() {
            return 15;
        }
    }

    /**
     * Formats text such as "5k - 10k", followed by the prefix, the month count and the suffix.
     * Both bounds are clamped as in the Builder, and integer division turns 12500 into 12k. A
     * missing lower bound leaves the text starting with " - ".
     */
    public static CharSequence getSalary(Integer salaryLower, Integer salaryUpper, Integer month, String monthSuffix, String monthPrefix) {
        StringBuffer result = new StringBuffer();
        if (salaryLower != null) {
            result.append(getRightSalary(salaryLower, 0) / 1000);
            result.append("k");
        }

        if (salaryUpper != null) {
            result.append(" ");
            result.append("-");
            result.append(" ");
            result.append(getRightSalary(salaryUpper, 1) / 1000);
            result.append("k");
        }
        // With neither bound present, the month is dropped and an empty string is returned.
        if (TextUtils.isEmpty(result)) {
            return "";
        }
        if (month != null) {
            result.append(" ");
            result.append(monthPrefix);
            result.append(" ");
            result.append(month);
            result.append(monthSuffix);
        }
        return result;
    }

    public interface OnSimpleListener {
        /**
         * @param salaryLower 薪资下限
         * @param salaryUpper 薪资上限
         * @param month       薪资月数
         */
        void onClick(int salaryLower, int salaryUpper, int month);
    }
}
