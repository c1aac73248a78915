/*
 * Drives a dialog docked at the bottom of the screen that collects up to three choices for a job
 * posting: work experience, minimum education and a salary range. Builder fills the fragment's
 * Data with preset values and a packed tag before the dialog is shown. onViewCreated builds one
 * tab per option bit in that tag, and checking a tab opens a wheel picker for it. Each wheel move
 * writes into mData and calls initData to redraw the tab labels. The bottom button moves to the
 * next tab until the completeness check lets it pass mData to the listener and dismiss; the
 * presenter supplies the lists and sends a recommended salary back through loadComplete.
 */
package com.calrero.recruit.dialog;

import android.animation.ObjectAnimator;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.util.SparseIntArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.calrero.pagecollection.timecounter.hooker.FragmentCreateTimeAop;
import com.calrero.recruit.R;
import com.calrero.recruit.net.result.InternSalariesInfoAllRequirementResult;
import com.calrero.recruit.net.result.RecommendSalaryResult;
import com.calrero.recruit.presenter.PublishPositionInfoSelectPresenter;
import com.calrero.recruit.util.Utils;
import com.calrero.recruit.view.PublishPositionInfoSelectView;
import com.calrero.recruit.widget.picker.WheelPicker;
import com.calrero.swift.util.ListUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.ellaria.analytics.aspect.AspectExecution;
import com.ellaria.analytics.widget.dialog.AutoTLogAppCompatFragmentDialog;

import java.io.Serializable;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class PublishPositionInfoSelectFragment extends AutoTLogAppCompatFragmentDialog implements PublishPositionInfoSelectView{

    private TextView mButton;
    private WheelPicker mPicker;
    private WheelPicker mPicker1;
    private WheelPicker mPicker2;
    private ImageView mRecommendBar;
    private RadioGroup mTabBar;
    private PublishPositionInfoSelectPresenter mPresenter;
    private TextView mRecommendTitle;
    private TextView mRecommendHint;
    private View mTopHint;
    private View mSinglePickerParent;
    private View mSalaryPickerParent;
    private View mTwoPickerParent;
    private WheelPicker mStartSalary;
    private WheelPicker mEndSalary;
    private WheelPicker mMonthSalary;
    /**
     * Position of the end-salary wheel. -1 means nothing has been chosen yet, so setEndSalary
     * looks up the stored salaryEnd once. After that the position is kept when the end list is
     * rebuilt for a new start salary.
     */
    private int mLastSelected = -1;
    private OnSelectCompleteListener mCompleteListener;
    private View mParent;
    private RecommendSalaryResult.Data mRecommendData;
    /**
     * Marks that no default tab option has been given, so checkDefaultSelection may record the
     * first option initData meets.
     */
    private static final int INVALID_DEFAULT_SEL = -1;
    private int mDefaultSelection = INVALID_DEFAULT_SEL;
    /**
     * Maps each visible tab position to the presenter tag for its option. A position with no entry
     * reads as 0, which dispatchCheckChange treats as nothing to open.
     */
    private SparseIntArray mOptionConfigs = new SparseIntArray(3);
    /**
     * An option config equal to this carries no option bits, so initData returns before touching
     * the tabs or mOptionConfigs.
     */
    private static final int OPTION_NEXT = 0;
    /**
     * 数据存放地
     */
    private Data mData;

    /**
     * Upper day-salary choices for the currently selected lower bound. Both intern wheel listeners
     * share it, so the upper wheel always reads the list the lower wheel last picked.
     */
    private List<Integer> highSalaryList;
    /**
     * Kept as fields, not locals, so reopening the intern tab falls back on the previous wheel
     * positions when the stored salary is not found in the lists.
     */
    int selectLowPosition = 0;
    int selectHighPosition = 0;

    /**
     * Data is created here so that Builder's setters can fill it before any view or presenter
     * exists.
     */
    public PublishPositionInfoSelectFragment() {
        mData = new Data();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The tracing session calls bracket only the layout inflation; the view is returned
        // unattached.
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(),
                "com.calrero.recruit.dialog.PublishPositionInfoSelectFragment", container);

        View view = inflater.inflate(R.layout.recruit_publish_position_select_info, container, false);

        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(),
                "com.calrero.recruit.dialog.PublishPositionInfoSelectFragment");
        return view;
    }

    /**
     * Depends on mParent, so it must run after initView. It returns early when the fragment has no
     * dialog. Otherwise it applies the window animation style and slides the content up from 1000
     * px below its place to 0 over 300 ms.
     */
    private void initWindow() {

        if (getDialog() == null) {
            return;
        }

        final Window win = getDialog().getWindow();
        if(win != null) {
            win.setWindowAnimations(R.style.recruit_publish_info_dialog);
        }

        ObjectAnimator anim = ObjectAnimator.ofFloat(mParent, "translationY", 1000f, 0f);
        anim.setDuration(300);
        anim.start();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The order matters: initView binds the fields the others use, initData creates mPresenter
        // and fills mOptionConfigs, and initSelect reads both.
        initView(view);
        initWindow();
        initData();
        initSelect();
    }

    private void initSelect(){

        // Turns the default option into the presenter tag for this recruit type and searches the
        // tab map by value. For example, if the salary tab sits at position 2 and the default is
        // SALARY_RANGE, index becomes 2. If the option has no tab, nothing is opened.
        int selectPos = mPresenter.getTag(mPresenter.getRecruitType(mData.tag), mDefaultSelection);
        int index = mOptionConfigs.indexOfValue(selectPos);

        if (index < 0){
            return;
        }

        // The explicit dispatch opens the picker even when that tab was already checked, because a
        // RadioGroup fires no change listener for a button that is already checked.
        mTabBar.check(mTabBar.getChildAt(index).getId());
        dispatchCheckChange(index);
    }

    /**
     * Decides whether the button finishes or moves on. For recruit types 0 and 1, the result is
     * false only when the option is not SALARY_RANGE and any of salaryStart, salaryEnd or
     * salaryMonth is 0. For type 2, it is false only when the option is not SALARY_RANGE and
     * internHighSalary is 0. Any other type yields false. So on the experience tab with salary 8,
     * 12, 12 already set, the button finishes; with salaryStart 0, it moves on.
     */
    private boolean checkSelectionComplete(int option) {
        boolean complete = false;
        int recruitType = mPresenter.getRecruitType(mData.tag);
        switch (recruitType) {
            case 0:
            case 1:
                boolean isSalaryComplete = OptionConfig.SALARY_RANGE != option
                        && (mData.salaryStart == 0 || mData.salaryEnd == 0 || mData.salaryMonth == 0);

                complete = !(isSalaryComplete);
                break;
            case 2:

                boolean isInternSalaryComplete = OptionConfig.SALARY_RANGE != option && (mData.internHighSalary==0);
                complete = !(isInternSalaryComplete);
                break;
            default:
        }
        return complete;
    }

    /**
     * Builds a two-line label. With "经验要求" and the placeholder, the text is "经验要求\n请选择". The first
     * 4 characters get the dark color. From min = 5 to the end, the second line is drawn slightly
     * larger. The newline itself falls in neither span.
     */
    private CharSequence getTabTitle(String index, String value) {
        String retValue = index + "\n" + value;
        SpannableString title = new SpannableString(retValue);

        final int min = index.length() + 1;
        final int max = title.length();
        title.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")), 0, index.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        title.setSpan(new RelativeSizeSpan(1.1428571428571428f), min, max, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return title;
    }

    /**
     * 仅在尚未指定默认选择时记录默认选择
     */
    private void checkDefaultSelection(int option) {

        if (INVALID_DEFAULT_SEL == mDefaultSelection) {
            mDefaultSelection = option;
        }
    }

    /**
     * Rebuilds all tab labels from mData and refills the tab map. The wheel listeners call it
     * after every change, so the labels always mirror the current selection. Tabs are filled left
     * to right in a fixed order: experience, then education, then salary. Only the options present
     * in the config take a position, so with only education and salary set, education sits at
     * position 0.
     */
    private void initData() {
        final String placeHoler = "请选择";
        int temp ;

        // A new presenter replaces mPresenter on every call, including each call made from a wheel
        // listener.
        mPresenter = new PublishPositionInfoSelectPresenter(getContext(),this);

        int recruitType = mPresenter.getRecruitType(mData.tag);

        int optionConfig = mPresenter.getOptionConfig(mData.tag);
        if (optionConfig == OPTION_NEXT) {
            return;
        }

        // The map is cleared and refilled on each call, so tab positions always match the current
        // option bits.
        mOptionConfigs.clear();

        int index = 0;

        String extText = "";
        String titleStrTemp = "";

        if (OptionConfManager.has(optionConfig, OptionConfig.WORK_EXPERIENCE)) {
            temp = OptionConfig.WORK_EXPERIENCE;
            extText = mData.getExtName();
            if (TextUtils.isEmpty(extText)) {
                extText = placeHoler;
            }
            titleStrTemp = "经验要求";
            // index is the next free tab position, so the experience tab is always the first one
            // shown when its bit is set.
            RadioButton firstTab = (RadioButton) mTabBar.getChildAt(index);
            firstTab.setText(getTabTitle(titleStrTemp, extText));
            firstTab.setVisibility(View.VISIBLE);

            // The stored value is the presenter's tag for this recruit type and option.
            // dispatchCheckChange later turns it back into an option and a list.
            mOptionConfigs.put(index, mPresenter.getTag(recruitType ,temp));
            checkDefaultSelection(temp);
            index++;
        }

        if (OptionConfManager.has(optionConfig, OptionConfig.EDUCATION_MIN)) {
            temp = OptionConfig.EDUCATION_MIN;
            extText = mData.getEduName();
            if (TextUtils.isEmpty(extText)) {
                extText = placeHoler;
            }
            titleStrTemp = "最低学历";
            RadioButton secondTab = (RadioButton) mTabBar.getChildAt(index);
            secondTab.setText(getTabTitle(titleStrTemp, extText));
            secondTab.setVisibility(View.VISIBLE);

            mOptionConfigs.put(index, mPresenter.getTag(recruitType ,temp));
            index++;
            checkDefaultSelection(temp);
        }

        // Title and value depend on the recruit type. Types 0 and 1 show a monthly range in k;
        // type 2 shows a day range in yuan. If both bounds are 0, the placeholder is shown. A
        // recruit type outside 0 to 2 keeps the empty extText set above.
        if (OptionConfManager.has(optionConfig, OptionConfig.SALARY_RANGE)) {
            temp = OptionConfig.SALARY_RANGE;
            titleStrTemp = "薪资范围";

            if(recruitType == 0 || 1 == recruitType){
                if(mData.getSalaryStart() ==0 && mData.getSalaryEnd() == 0){
                    extText = placeHoler;
                }else{
                    // The title names the month count only when it differs from 12. With start 8,
                    // end 12 and 14 months, the tab reads "薪资14月" over "8-12k".
                    if (mData.salaryMonth != 12) {
                        titleStrTemp = "薪资" + mData.salaryMonth + "月";
                    }

                    extText = mData.getSalaryStart() + "-" + mData.getSalaryEnd() + "k";
                }
            }else if (recruitType == 2) {

                titleStrTemp = "日薪范围";

                if(mData.getInternLowSalary() ==0 && mData.getInternHighSalary() == 0){
                    extText = placeHoler;
                }else{
                    // Equal bounds collapse to one value: 200 and 200 show "200元", while 150 and
                    // 300 show "150-300元".
                    if(mData.getInternLowSalary() == mData.getInternHighSalary()){
                        extText = mData.getInternLowSalary() + "元";
                    }else{
                        extText = mData.getInternLowSalary() + "-"  + mData.getInternHighSalary() + "元";
                    }

                }

            }

            RadioButton thirdTab = (RadioButton) mTabBar.getChildAt(index);
            thirdTab.setText(getTabTitle(titleStrTemp, extText));
            thirdTab.setVisibility(View.VISIBLE);

            mOptionConfigs.put(index, mPresenter.getTag(recruitType ,temp));
            index++;
            checkDefaultSelection(temp);
        }

        // Every tab position past the last option used is hidden, so a config with two bits leaves
        // the third tab gone.
        while (index < mTabBar.getChildCount()) {
            View fouthTab = mTabBar.getChildAt(index);
            fouthTab.setVisibility(View.GONE);
            index++;
        }
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName(),
                "com.calrero.recruit.dialog.PublishPositionInfoSelectFragment");
        super.onStart();

        // Without a dialog there is no window to style, but the start-end tracing call still has
        // to be made before returning.
        if (getDialog() == null) {
            NBSFragmentSession.fragmentStartEnd(getClass().getName(),
                    "com.calrero.recruit.dialog.PublishPositionInfoSelectFragment");
            return;
        }

        Window window = getDialog().getWindow();
        if (window != null) {
            // A transparent background, full width, wrap-content height and bottom gravity make
            // the content sit as a sheet along the bottom edge.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.BOTTOM);
        }
        NBSFragmentSession.fragmentStartEnd(getClass().getName(),
                "com.calrero.recruit.dialog.PublishPositionInfoSelectFragment");
    }

    private void initView(View view) {

        mTopHint = view.findViewById(R.id.select_info_hint_parent);
        mRecommendTitle = (TextView) view.findViewById(R.id.recommend_title);
        mRecommendHint = (TextView) view.findViewById(R.id.recommend_hint);
        mRecommendBar = (ImageView) view.findViewById(R.id.recommend_bar);
        mParent = view.findViewById(R.id.animator_parent);
        mTabBar = (RadioGroup) view.findViewById(R.id.rg_tab);
        // Maps the three fixed tab ids to positions 0 to 2. Positions, not option types, are
        // passed on; dispatchCheckChange resolves them through mOptionConfigs.
        mTabBar.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.rb_tab_0) {
                    dispatchCheckChange(0);
                } else if (checkedId == R.id.rb_tab_1) {
                    dispatchCheckChange(1);
                } else if (checkedId == R.id.rb_tab_2) {
                    dispatchCheckChange(2);
                }
            }
        });

        mSalaryPickerParent = view.findViewById(R.id.salary_picker);
        mSinglePickerParent = view.findViewById(R.id.single_picker);
        mTwoPickerParent = view.findViewById(R.id.two_picker);

        mPicker = (WheelPicker) view.findViewById(R.id.picker_view);
        mStartSalary = (WheelPicker) view.findViewById(R.id.start_salary);
        mEndSalary = (WheelPicker) view.findViewById(R.id.end_salary);
        mMonthSalary = (WheelPicker) view.findViewById(R.id.month_salary);

        mPicker1 = (WheelPicker) view.findViewById(R.id.picker_view1);
        mPicker2 = (WheelPicker) view.findViewById(R.id.picker_view2);

        mButton = (TextView) view.findViewById(R.id.next);
    }

    /**
     * Opens the picker for a tab position. It is called both by tab checks and by the "next"
     * buttons, which pass index + 1.
     */
    private void dispatchCheckChange(int index) {

        if (mOptionConfigs.size() == 0) {
            return;
        }

        // The modulo lets "next" wrap around. With three tabs, pressing next on position 2 gives 3
        // % 3 = 0, which reopens the first tab.
        index = index % mOptionConfigs.size();
        int tag = mOptionConfigs.get(index);
        // A position missing from the map reads as 0, so there is nothing to open.
        if(tag == 0){
            return;
        }

        mTabBar.check(mTabBar.getChildAt(index).getId());

        // The presenter turns the tag back into its option bit, which selects the picker set-up
        // method.
        int key = mPresenter.getOptionConfig(tag);

        if (OptionConfig.WORK_EXPERIENCE == key) {
            selectExt(index, mPresenter.getItemListBy(tag));
        } else if (OptionConfig.EDUCATION_MIN == key) {
            selectEdu(index, mPresenter.getItemListBy(tag));
        } else if (OptionConfig.SALARY_RANGE == key) {
            selectSalary(index, mPresenter.getItemListBy(tag));
        }
    }

    private int getInternLowSalary(){
        return mData.internLowSalary;
    }
    private int getInternHighSalary(){
        return mData.internHighSalary;
    }

    /**
     * Sets up the two-wheel day-salary picker used for recruit types other than 0 and 1. The lower
     * wheel lists each entry's salaryLow, and the upper wheel lists that entry's salaryHighList.
     * The top hint is hidden first, and the visibility changes happen even when the list is empty.
     */
    private void setInternSalary(final int index,final List<InternSalariesInfoAllRequirementResult.InternSalariesInfo> salaryInfs){
        final List<Integer> lowSalaryList;
        mTopHint.setVisibility(View.INVISIBLE);
        mTwoPickerParent.setVisibility(View.VISIBLE);
        mSinglePickerParent.setVisibility(View.GONE);
        mSalaryPickerParent.setVisibility(View.GONE);

        if (ListUtils.isEmpty(salaryInfs)) {
            return;
        }
        lowSalaryList = new ArrayList<Integer>();

        // With no stored day range, 150 to 300 is written into mData as the starting choice before
        // the wheels are matched.
        if(getInternLowSalary() == 0 && getInternHighSalary() == 0){
            setInternSelectedSalary(150,300);
        }

        // This loop has no break, so the last entry whose salaryLow matches wins. If none matches,
        // selectLowPosition keeps its previous value, which is 0 on first use.
        for(int i=0;i<salaryInfs.size();i++){
            if(getInternLowSalary() == salaryInfs.get(i).salaryLow){
                selectLowPosition =i;
            }
            lowSalaryList.add(salaryInfs.get(i).salaryLow);
        }

        highSalaryList = salaryInfs.get(selectLowPosition).salaryHighList;
        // Here the first match wins. If the stored upper value is missing from the new list, the
        // previous selectHighPosition is kept.
        for(int i=0;i<highSalaryList.size();i++){
            if(getInternHighSalary() == highSalaryList.get(i)){
                selectHighPosition =i;
                break;
            }
        }
        mPicker1.setData(lowSalaryList);
        mPicker2.setData(highSalaryList);
        mPicker1.setSelectedItemPosition(selectLowPosition,false);
        mPicker2.setSelectedItemPosition(selectHighPosition,false);

        // The guards keep positions that are out of range from being written back. When they pass,
        // mData receives the values actually shown, and the tab label is redrawn.
        if(salaryInfs.size() > selectLowPosition){
            mData.internLowSalary = salaryInfs.get(selectLowPosition).salaryLow;
            if(selectHighPosition < highSalaryList.size()){
                mData.internHighSalary = highSalaryList.get(selectHighPosition);
            }
            initData();
        }

        mPicker1.setOnWheelChangeListener(new WheelPicker.OnWheelChangeListener() {
            @Override
            public void onWheelScrolled(int offset) {

            }

            @Override
            public void onWheelSelected(int position) {
                // Changing the lower bound swaps in that entry's upper list. The upper wheel keeps
                // its old position only if it still fits.
                selectLowPosition = position;
                highSalaryList = salaryInfs.get(position).salaryHighList;
                mData.internLowSalary = lowSalaryList.get(position);

                mPicker2.setData(highSalaryList);

                // For example, if position 5 was chosen and the new list has 3 items, the upper
                // wheel resets to item 0, and that value is stored.
                if(selectHighPosition >= highSalaryList.size()){
                    mPicker2.setSelectedItemPosition(0,false);
                    mData.internHighSalary = highSalaryList.get(0);
                }else{
                    mPicker2.setSelectedItemPosition(selectHighPosition,false);
                    mData.internHighSalary = highSalaryList.get(selectHighPosition);
                }

                initData();
            }

            @Override
            public void onWheelScrollStateChanged(int state) {

            }
        });

        mPicker2.setOnWheelChangeListener(new WheelPicker.OnWheelChangeListener() {
            @Override
            public void onWheelScrolled(int offset) {

            }

            @Override
            public void onWheelSelected(int position) {
                selectHighPosition =position;
                Integer result = highSalaryList.get(position);
                mData.internHighSalary = result;
                initData();
            }

            @Override
            public void onWheelScrollStateChanged(int state) {

            }
        });
        // Passing SALARY_RANGE makes the check true for recruit types 0 to 2, so for those types
        // the button finishes here instead of moving on.
        final boolean complete = checkSelectionComplete(OptionConfig.SALARY_RANGE);

        mButton.setText(complete ? "完成" : "下一步");
        mButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                try {
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {
                    // ignore
                }
                // The dialog is dismissed only when a listener exists, so without one the finish
                // button does nothing.
                if(complete){
                    if (mCompleteListener != null) {
                        mCompleteListener.onComplete(mData);
                        dismissAllowingStateLoss();
                    }

                }else{
                    dispatchCheckChange(index + 1);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }


    /**
     * Handles the salary tab. Recruit types other than 0 and 1 are sent to the intern picker,
     * which ignores availableSalary and uses the presenter's intern list. Types 0 and 1 show the
     * three-wheel monthly picker: start, end and months. The end list is derived from the chosen
     * start.
     */
    private void selectSalary(final int index, List<ItemModel> availableSalary) {

        int recruitType = mPresenter.getRecruitType(mData.tag);

        if(recruitType != 0 && recruitType != 1){
            setInternSalary(index,mPresenter.getInternSalaries());
            return;
        }


        mSinglePickerParent.setVisibility(View.GONE);
        mTwoPickerParent.setVisibility(View.GONE);
        mSalaryPickerParent.setVisibility(View.VISIBLE);

        // An empty start list leaves the salary panel visible but unfilled, and no button handler
        // is set here.
        if (ListUtils.isEmpty(availableSalary)) {
            return;
        }

        mStartSalary.setData(availableSalary);

        // With no stored start, 8 is used. It is matched against each item's code as text, so it
        // only takes effect if some code equals "8".
        if (mData.salaryStart == 0) {
            mData.salaryStart = 8;
        }
        int index1 = 0;
        for(int i = 0; i < availableSalary.size(); i ++){
            ItemModel itemModel = availableSalary.get(i);
            if(String.valueOf(mData.salaryStart).equals(itemModel.code)){
                index1 = i;
                break;
            }
        }
        mStartSalary.setSelectedItemPosition(index1,false);
        ItemModel item = availableSalary.get(index1);
        // Reading the value back from the chosen item snaps a start that is not in the list to the
        // first item. For example, a stored 7 with codes starting at "3" becomes 3.
        mData.salaryStart = Utils.parseInt(item.code);
        setMonth();
        // The month wheel is set up before the end wheel. setEndSalary ends by calling initData,
        // so the label then shows both the month and the end value.
        setEndSalary(index1);
        mStartSalary.setOnWheelChangeListener(new WheelPicker.OnWheelChangeListener() {
            @Override
            public void onWheelScrolled(int offset) {

            }

            @Override
            public void onWheelSelected(int position) {
                ItemModel item = availableSalary.get(position);
                mData.salaryStart = Utils.parseInt(item.code);
                setEndSalary(position);
                // Only recruit type 0 shows the recommendation hint, so only that type refreshes
                // it when the start moves.
                if(mPresenter.getRecruitType(mData.tag) == 0){
                    refreshRecommendHintView();
                }
            }

            @Override
            public void onWheelScrollStateChanged(int state) {

            }
        });
        // The salary tab always finishes and never offers a next step.
        mButton.setText("完成");
        mButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                try {
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {
                    // ignore
                }

                if (mCompleteListener != null) {
                    mCompleteListener.onComplete(mData);
                    dismissAllowingStateLoss();
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // The presenter is asked for a recommended salary for the current mData. The answer
        // arrives later in loadComplete, while the refresh below uses whatever recommendation is
        // already stored.
        mPresenter.getRecommendSalary(mData);

        if (recruitType == 0){
            refreshRecommendHintView();
        }

    }
    /**
     * Offers 12 to 30 months, which is 19 items with codes "12" to "30". It stores the month the
     * wheel shows, but a stored value outside that range leaves the wheel at item 0 without
     * changing mData.
     */
    private void setMonth(){
        final List<ItemModel> months = new ArrayList<ItemModel>();
        for (int i=12; i <= 30; i++){
            months.add(new ItemModel(i+"月",String.valueOf(i)));
        }
        int month = 0;
        if (mData.salaryMonth == 0){
            mData.salaryMonth = 12;
        }
        // For example, salaryMonth 14 matches code "14" at position 2.
        for (int i = 0; i < months.size(); i ++){
            ItemModel itemModel = months.get(i);
            if(String.valueOf(mData.salaryMonth).equals(itemModel.code)){
                month = i;
                break;
            }
        }
        mMonthSalary.setData(months);
        mMonthSalary.setSelectedItemPosition(month, false);
        mMonthSalary.setOnWheelChangeListener(new WheelPicker.OnWheelChangeListener() {
            @Override
            public void onWheelScrolled(int offset) {

            }

            @Override
            public void onWheelSelected(int position) {
                ItemModel item = months.get(position);
                mData.salaryMonth = Utils.parseInt(item.code);
                // The label is redrawn so the tab title switches from the range title to the month
                // form once the month is not 12.
                initData();
            }

            @Override
            public void onWheelScrollStateChanged(int state) {

            }
        });
    }
    private void setEndSalary(int startSalaryIndex){
        // 选中起始薪资后，开始设置对应的截止薪资
        List<ItemModel> salaryList = mPresenter.getSalarys();
        final List<ItemModel> endSalary = new ArrayList<ItemModel>();
        // The start index is applied to the presenter's salary list, so that list has to share its
        // order with the list shown on the start wheel.
        final int start = Utils.parseInt(salaryList.get(startSalaryIndex).code);
        int min = start;
        int max = 0;
        int incream = 1;
        // Sets the upper limit from the start value. A start of at most 10 allows 5 more; a start
        // of at most 90 allows the smaller of start + 30 and start * 2; larger starts allow start
        // * 2. The limit is capped at 500. For example, 8 gives 13, 20 gives 40, and 300 gives
        // 500.
        if (min <= 10) {
            max = min + 5;
        } else if (min <= 90) {
            max = Math.min(min + 30, min * 2);
        } else {
            max = min * 2;
        }

        if (max > 500) {
            max = 500;
        }
        // The step grows with the value: 1 below 30, 5 from 30, and 10 from 100. The start itself
        // is never listed. For example, start 20 yields 21 to 30 in steps of 1, then 35 and 40. A
        // step that would pass the limit ends the list.
        while (min < max) {
            if (min >= 100) {
                incream = 10;
            } else if (min >= 30) {
                incream = 5;
            } else {
                incream = 1;
            }
            min += incream;
            if (min > max) {
                break;
            }
            endSalary.add(new ItemModel(min + "k", String.valueOf(min)));
        }

        mEndSalary.setData(endSalary);
        // With no stored end, 12 is the default, and its position is looked up. For start 8 the
        // list is 9 to 13, so 12 sits at position 3. If 12 is absent, position 0 is used.
        if(mData.salaryEnd == 0) {
            mLastSelected = 0;
            mData.salaryEnd = 12;

            for(int i = 0; i < endSalary.size(); i ++){
                ItemModel itemModel = endSalary.get(i);
                if(String.valueOf(mData.salaryEnd).equals(itemModel.code)){
                    mLastSelected = i;
                    break;
                }
            }
        }
        // This runs only while no position is known, such as the first opening with an end preset
        // through Builder. A preset value missing from the list leaves -1 for the clamp below.
        if (mLastSelected == -1){
            for(int i = 0; i < endSalary.size(); i ++){
                ItemModel itemModel = endSalary.get(i);
                if(String.valueOf(mData.salaryEnd).equals(itemModel.code)){
                    mLastSelected = i;
                    break;
                }
            }
        }

        // Positions past the end of a shorter list, and the -1 for a value that was not found,
        // both fall to the last item. For example, position 7 on a 5-item list becomes 4.
        if(endSalary.size() <= mLastSelected){
            mLastSelected = (endSalary.size()-1);
        }

        if(mLastSelected <0){
            mLastSelected = (endSalary.size()-1);
        }
        ItemModel item = endSalary.get(mLastSelected);
        // mData takes the value at the kept position, not the earlier value. Moving the start from
        // 8 to 20 with position 3 kept changes the end from 12k to 24k.
        mData.salaryEnd = Utils.parseInt(item.code);
        initData();
        mEndSalary.setOnWheelChangeListener(new WheelPicker.OnWheelChangeListener() {
            @Override
            public void onWheelScrolled(int offset) {

            }

            @Override
            public void onWheelSelected(int position) {
                ItemModel item = endSalary.get(position);
                mData.salaryEnd = Utils.parseInt(item.code);
                initData();
                // Remembering the position lets the next start change reuse it when the end list
                // is rebuilt.
                mLastSelected = position;
            }

            @Override
            public void onWheelScrollStateChanged(int state) {

            }
        });
        mEndSalary.setSelectedItemPosition(mLastSelected,false);
    }

    /**
     * Education uses the single wheel. The stored choice is matched by eduCode, and the wheel is
     * only positioned when a code exists. Item 0 is still written into mData, so just opening the
     * tab counts as choosing the first entry.
     */
    private void selectEdu(final int index, final List<ItemModel> availableEdu) {

        mTopHint.setVisibility(View.INVISIBLE);
        mSinglePickerParent.setVisibility(View.VISIBLE);
        mSalaryPickerParent.setVisibility(View.GONE);
        mTwoPickerParent.setVisibility(View.GONE);

        if (ListUtils.isEmpty(availableEdu)) {
            return;
        }

        mPicker.setData(availableEdu);

        int item = 0;

        if (!TextUtils.isEmpty(mData.eduCode)) {
            for (int i=0;i < availableEdu.size();i++){
                ItemModel itemModel = availableEdu.get(i);
                if (mData.eduCode.equals(itemModel.code)){
                    item = i;
                    break;
                }
            }
            mPicker.setSelectedItemPosition(item, false);
        }

        if (availableEdu.size() > item) {
            mData.eduCode = availableEdu.get(item).code;
            mData.eduName = availableEdu.get(item).name;
            initData();
        }

        mPicker.setOnWheelChangeListener(new WheelPicker.OnWheelChangeListener() {

            @Override
            public void onWheelSelected(int position) {
                ItemModel item = availableEdu.get(position);
                mData.eduCode = item.code;
                mData.eduName = item.name;
                initData();
            }

            @Override
            public void onWheelScrolled(int offset) {
                // NOOP
            }

            @Override
            public void onWheelScrollStateChanged(int state) {
                // NOOP
            }
        });
        final boolean complete = checkSelectionComplete(OptionConfig.EDUCATION_MIN);

        mButton.setText(complete ? "完成" : "下一步");
        mButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                try {
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {
                    // ignore
                }
                if(complete){
                    if (mCompleteListener != null) {
                        mCompleteListener.onComplete(mData);
                        dismissAllowingStateLoss();
                    }
                }else{
                    dispatchCheckChange(index + 1);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    /**
     * Experience also uses the single wheel, but the stored choice is matched by extName, because
     * experience items carry a name and a year range and no code.
     */
    private void selectExt(final int index, List<ItemModel> availableExperiment) {

        mTopHint.setVisibility(View.INVISIBLE);
        mSinglePickerParent.setVisibility(View.VISIBLE);
        mSalaryPickerParent.setVisibility(View.GONE);
        mTwoPickerParent.setVisibility(View.GONE);

        if (ListUtils.isEmpty(availableExperiment)) {
            return;
        }

        mPicker.setData(availableExperiment);

        int item = 0;
        ItemModel itemModel;
        if (!TextUtils.isEmpty(mData.extName)) {
            for (int i=0;i < availableExperiment.size();i++){
                itemModel = availableExperiment.get(i);
                if (mData.extName.equals(itemModel.name)){
                    item = i;
                    break;
                }
            }
            mPicker.setSelectedItemPosition(item, false);
        }

        // On open the shown item's name and year range are written into mData.
        if (availableExperiment.size() > item) {
            mData.extName =  availableExperiment.get(item).name;
            mData.workYearHigh = availableExperiment.get(item).getWorkYearHigh();
            mData.workYearLow = availableExperiment.get(item).getWorkYearLow();
            initData();
        }
        mPicker.setOnWheelChangeListener(new WheelPicker.OnWheelChangeListener() {

            @Override
            public void onWheelSelected(int position) {
                ItemModel item = availableExperiment.get(position);
                mData.extName = item.name;
                mData.workYearHigh = item.getWorkYearHigh();
                mData.workYearLow = item.getWorkYearLow();
                initData();
            }

            @Override
            public void onWheelScrolled(int offset) {
                // NOOP
            }

            @Override
            public void onWheelScrollStateChanged(int state) {
                // NOOP
            }
        });
        // Other tabs move to index + 1 until the check passes. For recruit types 0 and 1 that
        // means a complete monthly salary; for type 2 it means a set upper day salary.
        final boolean complete = checkSelectionComplete(OptionConfig.WORK_EXPERIENCE);

        mButton.setText(complete ? "完成" : "下一步");
        mButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                try {
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {
                    // ignore
                }

                if(complete){
                    if (mCompleteListener != null) {
                        mCompleteListener.onComplete(mData);
                        dismissAllowingStateLoss();
                    }
                }else{
                    dispatchCheckChange(index + 1);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }
    /**
     * Called back by the presenter with the recommended salary. It keeps the result for later
     * refreshes and shows it at once only for recruit type 0.
     */
    @Override
    public void loadComplete(RecommendSalaryResult result) {
        mRecommendData = result.data;
        if(mPresenter.getRecruitType(mData.tag) == 0){
            refreshRecommendHintView();
        }
    }

    /**
     * Shows how the chosen start compares with the recommended band of lower bounds. With no data,
     * or with both bounds 0, the hint is left as it is.
     */
    private void refreshRecommendHintView() {

        if(mRecommendData == null){
            return;
        }
        if(mRecommendData.lowSalaryHigh == 0 && mRecommendData.lowSalaryLow == 0){
            return;
        }

        if(mTopHint.getVisibility() == View.INVISIBLE){
            mTopHint.setVisibility(View.VISIBLE);
        }

        // The fade runs only while alpha is 0, so later refreshes update the text without
        // replaying it.
        if(mTopHint.getAlpha()==0){
            mTopHint.animate().alpha(1.0F).setDuration(500).setStartDelay(100).start();
        }
        String title = "同类职位月薪下限集中在" + mRecommendData.lowSalaryLow + "-"+ mRecommendData.lowSalaryHigh +"k";
        mRecommendTitle.setText(title);
        // For example, with a band of 8 to 12, a start of 6 shows the weak hint and bar 1, 10
        // shows the moderate hint and bar 2, and 15 shows the strong hint and bar 3. The band ends
        // are inclusive in the middle case.
        if(mData.getSalaryStart() < mRecommendData.lowSalaryLow){
            mRecommendHint.setText("薪资竞争力较弱，建议适当提高薪资");
            mRecommendBar.setImageResource(R.drawable.recruit_publish_position_select_info_hint_bar_1);
        }else if(mData.getSalaryStart() <= mRecommendData.lowSalaryHigh){
            mRecommendHint.setText("薪资竞争力适中");
            mRecommendBar.setImageResource(R.drawable.recruit_publish_position_select_info_hint_bar_2);
        }else{
            mRecommendHint.setText("薪资非常具有竞争力");
            mRecommendBar.setImageResource(R.drawable.recruit_publish_position_select_info_hint_bar_3);
        }

    }

    /**
     * One wheel entry. Salary, month and education items use name and code; experience items use
     * name and a year range, so their code stays null and salary items keep year values of 0.
     */
    public static class ItemModel {

        private String name;
        private String code;

        private int workYearHigh;
        private int workYearLow;

        public int getWorkYearLow() {
            return workYearLow;
        }

        public int getWorkYearHigh() {
            return workYearHigh;
        }

        public ItemModel(String name, String code) {
            this.name = name;
            this.code = code;
        }

        /**
         * 用于工作经验
         */
        public ItemModel(String name, int workYearLow, int workYearHigh) {
            this.name = name;
            this.workYearLow = workYearLow;
            this.workYearHigh = workYearHigh;
        }

        public String getName() {
            return name;
        }

        public String getCode() {
            return code;
        }

        /**
         * Returns only the label, so the code and year range never appear in the string.
         */
        @Override
        public String toString() {
            return name;
        }
    }

    /**
     * Configures a new fragment by writing straight into its Data before show. The setters may be
     * called in any order, but they must all come before show, since the views read mData when
     * they are created.
     */
    public static class Builder {

        private PublishPositionInfoSelectFragment mFragment;

        public Builder() {
            mFragment = new PublishPositionInfoSelectFragment();
        }

        /**
         * Packs the recruit type above the low 8 bits and adds the option bits. For example, type
         * 1 with experience and salary gives (1 << 8) + (1 | 4) = 261.
         */
        public Builder setTag(int recruitType, @OptionConfig int... options) {
            mFragment.mData.tag = (recruitType<<8) +  OptionConfManager.compose(options);

            return this;
        }

        public Builder setInternSelectedSalary(int salaryStart, int salaryEnd) {
            mFragment.setInternSelectedSalary(salaryStart, salaryEnd);
            return this;
        }

        public Builder setSelectedExt(String ext, int workYearLow, int workYearHigh) {
            mFragment.setSelectedExt(ext, workYearLow, workYearHigh);
            return this;
        }
        public Builder setSelectedEdu(String eduCode, String eduName) {
            mFragment.setSelectedEdu(eduCode, eduName);
            return this;
        }

        public Builder setSelectedSalary(int start, int end, int month) {
            mFragment.setSelectedSalary(start, end, month);
            return this;
        }

        public Builder setOnCompleteListener(OnSelectCompleteListener listener) {
            mFragment.setCompleteListener(listener);
            return this;
        }

        /**
         * Sets the default directly, so checkDefaultSelection will not replace it with the first
         * option tab.
         */
        public Builder setDefaultSelection(@OptionConfig int option) {
            mFragment.mDefaultSelection = option;
            return this;
        }

        public Builder setJobTitleCode(String jobTitleCode) {
            mFragment.setJobTitleCode(jobTitleCode);
            return this;
        }

        public Builder setDqCode(String dqCode) {
            mFragment.setDqCode(dqCode);
            return this;
        }

        /**
         * Any fragment already added under the class-name tag is removed in the same transaction,
         * so only one of these dialogs is shown at a time. Committing with state loss allowed
         * means the add is not refused after the host has saved its state.
         */
        public void show(FragmentManager manager) {
            Fragment prev = manager.findFragmentByTag(PublishPositionInfoSelectFragment.class.getName());
            FragmentTransaction ft = manager.beginTransaction();
            if (prev != null) {
                ft.remove(prev);
            }
            ft.add(mFragment, PublishPositionInfoSelectFragment.class.getName());
            ft.commitAllowingStateLoss();
        }
    }

    private void setDqCode(String dqCode) {
        mData.setDqCode(dqCode);
    }

    private void setJobTitleCode(String jobTitleCode) {
        mData.setJobTitleCode(jobTitleCode);
    }

    /**
     * These private setters are reached through Builder. The start, end and month are stored as
     * given, and the pickers later snap them to listed items.
     */
    private void setSelectedExt(String name, int workYearLow, int workYearHigh) {
        mData.setExtName(name);
        mData.setWorkYearLow(workYearLow);
        mData.setWorkYearHigh(workYearHigh);
    }
    private void setInternSelectedSalary(int salaryStart, int salaryEnd){
        mData.setInternLowSalary(salaryStart);
        mData.setInternHighSalary(salaryEnd);
    }

    private void setSelectedSalary(int start, int end, int month) {
        mData.setSalaryStart(start);
        mData.setSalaryEnd(end);
        mData.setSalaryMonth(month);
    }

    private void setSelectedEdu(String code, String name) {
        mData.setEduCode(code);
        mData.setEduName(name);
    }

    public void setCompleteListener(OnSelectCompleteListener listener) {
        this.mCompleteListener = listener;
    }

    /*=============================================================
    * ========================Aspect统计变量==========================
    * ============================================================ */

    private static JoinPoint.StaticPart onResumeJoinPoint;
    /**
     * The static parts describe onCreate and onResume for AspectJ. They are built once in the
     * static initializer, and each call reuses them.
     */
    private static JoinPoint.StaticPart onCreateJoinPoint;

    private static void initJoinPoints() {

        Factory factory = new Factory("PublishPositionInfoSelectFragment.java", PublishPositionInfoSelectFragment.class);
        onResumeJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onResume", "com.calrero.recruit.dialog.PublishPositionInfoSelectFragment",
                        "", "", "", "void"), 0);
        onCreateJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onCreate", "com.calrero.recruit.dialog.PublishPositionInfoSelectFragment",
                        "android.os.Bundle", "arg0", "", "void"), 0);
    }
    static {
        initJoinPoints();
    }


    /**
     * super.onCreate is reached only through the closure given to the aspect, via
     * onCreateAroundBody.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Wraps this call in an AspectJ join point and hands a closure to the timing aspect. The
        // aspect then decides when the real body runs.
        JoinPoint joinPoint = Factory.makeJP(onCreateJoinPoint, this, this, savedInstanceState);
        FragmentCreateTimeAop aspect = FragmentCreateTimeAop.aspectOf();
        Object[] args = new Object[]{this, savedInstanceState, joinPoint};
        aspect.onPageCollectionCreateTimesV4(new PublishPositionInfoSelectFragmentOnCreateClosure(args).linkClosureAndJoinPoint(69648));
    }

    /**
     * This is static, so it cannot call super directly and goes through superOnCreate. The tracing
     * calls bracket the framework onCreate.
     */
    final static void onCreateAroundBody(PublishPositionInfoSelectFragment fragment, Bundle savedInstanceState, JoinPoint joinPoint){
        NBSTraceEngine.startTracingInFragment(fragment.getClass().getName());
        fragment.superOnCreate(savedInstanceState);
        NBSFragmentSession.fragmentOnCreateEnd(fragment.getClass().getName());
    }

    /**
     * Like onCreate: super.onResume runs inside the closure via onResumeAroundBody.
     */
    @Override
    public void onResume() {
        JoinPoint joinPoint = Factory.makeJP(onResumeJoinPoint, this, this);
        FragmentCreateTimeAop aspect = FragmentCreateTimeAop.aspectOf();
        Object[] args = new Object[]{this, joinPoint};
        aspect.onPageCollectionResumeV4(new PublishPositionInfoSelectFragmentOnResumeClosure(args).linkClosureAndJoinPoint(69648));
    }

    final static void onResumeAroundBody(PublishPositionInfoSelectFragment fragment, JoinPoint joinPoint){
        NBSFragmentSession.fragmentSessionResumeBegin(fragment.getClass().getName(), "com.calrero.recruit.dialog.PublishPositionInfoSelectFragment");
        fragment.superOnResume();
        NBSFragmentSession.fragmentSessionResumeEnd(fragment.getClass().getName(), "com.calrero.recruit.dialog.PublishPositionInfoSelectFragment");
    }

    /**
     * Exists only so the static around-body methods can reach the superclass onCreate.
     */
    private void superOnCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private void superOnResume() {
        super.onResume();
    }

    /*=====================Aspect统计变量==========================*/

    /**
     * 用于定义选择器的类型
     */
    @Retention(RetentionPolicy.SOURCE)
    @Target({ElementType.FIELD, ElementType.METHOD, ElementType.PARAMETER})
    public @interface OptionConfig {
        // Each option is a separate bit, so a config can hold any mix of the three, and the sum
        // fits in the low byte of the tag. The source-only retention means the annotation only
        // guides the compiler and tools.
        int WORK_EXPERIENCE = 0X00000001;
        int EDUCATION_MIN = 0X00000002;
        int SALARY_RANGE = 0X00000004;
    }

    /**
     * 选择项位标志的组合与判断
     */
    public static class OptionConfManager {

        /**
         * Tests one bit. For a mode of 5, SALARY_RANGE is present (5 & 4 = 4) and EDUCATION_MIN is
         * not (5 & 2 = 0).
         */
        public static boolean has(int mode, @OptionConfig int key) {
            return (mode & key) != 0;
        }

        public static int compose(@OptionConfig int... options) {
            // Options are combined with OR, so repeats make no difference (1 | 1 = 1), and a null
            // array gives 0, which is the same as OPTION_NEXT.
            int ret = 0;
            if (options != null) {
                for (int item : options) {
                    ret |= item;
                }
            }

            return ret;
        }
    }

    /**
     * 最终的数据对象
     */
    public static class Data implements Serializable{
        private String extName;
        private String extCode;//经验
        private String eduName;
        private String eduCode;//学历
        private int salaryStart;//薪资起点
        private int salaryEnd;//薪资终点
        private int salaryMonth;//薪资月份
        private int internLowSalary;//实习薪资下限
        private int internHighSalary;//实习薪资上限
        private String jobTitleCode;//职业
        private String dqCode;//城市
        /**
         * Holds the packed recruit type and option bits that Builder.setTag writes. Both the
         * fragment and the presenter read the type and options from it.
         */
        private int tag;//包括 招聘类型 + 需要选择的项
        private int workYearLow;
        private int workYearHigh;

        public String getExtName() {
            return extName;
        }

        public void setExtName(String extName) {
            this.extName = extName;
        }

        public String getExtCode() {
            return extCode;
        }

        public void setExtCode(String extCode) {
            this.extCode = extCode;
        }

        public String getEduName() {
            return eduName;
        }

        public void setEduName(String eduName) {
            this.eduName = eduName;
        }

        public String getEduCode() {
            return eduCode;
        }

        public void setEduCode(String eduCode) {
            this.eduCode = eduCode;
        }

        public int getSalaryStart() {
            return salaryStart;
        }

        public void setSalaryStart(int salaryStart) {
            this.salaryStart = salaryStart;
        }

        public int getSalaryEnd() {
            return salaryEnd;
        }

        public void setSalaryEnd(int salaryEnd) {
            this.salaryEnd = salaryEnd;
        }

        public int getSalaryMonth() {
            return salaryMonth;
        }

        public void setSalaryMonth(int salaryMonth) {
            this.salaryMonth = salaryMonth;
        }

        public int getWorkYearLow() {
            return workYearLow;
        }

        public void setWorkYearLow(int workYearLow) {
            this.workYearLow = workYearLow;
        }

        public int getWorkYearHigh() {
            return workYearHigh;
        }

        public void setWorkYearHigh(int workYearHigh) {
            this.workYearHigh = workYearHigh;
        }

        public String getJobTitleCode() {
            return jobTitleCode;
        }

        public void setJobTitleCode(String jobTitleCode) {
            this.jobTitleCode = jobTitleCode;
        }

        public String getDqCode() {
            return dqCode;
        }

        public void setDqCode(String dqCode) {
            this.dqCode = dqCode;
        }

        public void setInternLowSalary(int salary){
            this.internLowSalary = salary;
        }
        public int getInternLowSalary(){ return internLowSalary;}

        public void setInternHighSalary(int salary){
            this.internHighSalary = salary;
        }
        public int getInternHighSalary(){ return internHighSalary;}

        /**
         * Equality compares only workYearLow, eduCode, jobTitleCode, dqCode, tag and the two
         * intern salaries. Two objects that differ only in experience name, education name or
         * monthly salary are equal. TextUtils.equals treats two null codes as equal.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            final Data data = (Data) o;

            if (workYearLow != data.workYearLow) return false;

            if (!TextUtils.equals(eduCode, data.eduCode)) return false;
            if (!TextUtils.equals(jobTitleCode, data.jobTitleCode)) return false;
            if (!TextUtils.equals(dqCode, data.dqCode)) return false;

            if (tag != data.tag) return false;
            if(internLowSalary != data.internLowSalary) return false;
            return internHighSalary == data.internHighSalary;

        }

        /**
         * Joins the same fields that equals compares, with no separators. A null code appears as
         * the text "null". For example, workYearLow 1 with all codes null and everything else 0
         * gives "1nullnullnull000".
         */
        public String getDataInfo() {
            final StringBuilder infoTrace = new StringBuilder();
            infoTrace.append(workYearLow);
            infoTrace.append(eduCode);
            infoTrace.append(jobTitleCode);
            infoTrace.append(dqCode);
            infoTrace.append(tag);
            infoTrace.append(internLowSalary);
            infoTrace.append(internHighSalary);
            return infoTrace.toString();
        }
    }

    /**
     * 数据回调
     */
    public interface OnSelectCompleteListener{
        /**
         * 回调选择项
         */
        void onComplete(Data data);
    }

    /**
     * The pause is reported to the tracing session, with the fragment's current visibility, before
     * the framework pause runs.
     */
    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), isVisible());
        super.onPause();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {

        // The visibility change is reported to the tracing session before the framework stores it.
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, getClass().getName());
        super.setUserVisibleHint(isVisibleToUser);
    }

    public NBSTraceUnit _nbs_trace;
}
