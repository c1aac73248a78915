/*
 * Drives the header above a position recommendation list: three sort tabs (recommend, newest,
 * nearby) and two filter buttons. It keeps no list state of its own; every read and write goes
 * through the MainRecommendManager singleton, its currently selected PositionRecommendBean and
 * that bean's PositionFunctionParam. A tab tap restyles the tabs, stores the sort type, sets the
 * param scene to "condition", relabels the area button, asks the manager to refresh and then
 * re-registers analytics data. The nearby tab only asks the presenter for an address; the switch
 * to nearby happens in onNealy, the view callback that receives a location param and radius name.
 * updateFilter2Data and toUpdateNearbyData are public entry points that apply outside results and
 * refresh.
 */
package com.calrero.apply.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.Gson;
import com.calrero.apply.R;
import com.calrero.apply.activity.NearbyLocationActivity;
import com.calrero.apply.activity.SearchConditionActivity;
import com.calrero.apply.fragment.dialogfragment.ApplyAreaDialogFragment;
import com.calrero.apply.inter.presenter.MainRecommendTopLayoutPresenter;
import com.calrero.apply.inter.view.IMainRecommendTopLayoutView;
import com.calrero.apply.manager.MainRecommendManager;
import com.calrero.apply.model.bean.BusinessBeen;
import com.calrero.apply.model.bean.JobWantDto;
import com.calrero.apply.model.bean.PositionRecommendBean;
import com.calrero.apply.net.param.HomeAndLocationInfoParam;
import com.calrero.apply.net.param.PositionFunctionParam;
import com.calrero.base.utils.BaseUtils;
import com.calrero.base.utils.SpannableStringUtils;
import com.calrero.base.utils.UserInfoStore;
import com.calrero.base.widget.RedTipTextView;
import com.calrero.base.widget.base.BaseConstraintLayout;
import com.calrero.swift.util.ListUtils;
import com.ellaria.analytics.view.AutoTlogHelper;

import java.util.List;
import java.util.Map;

public class MainRecommendTopLayout extends BaseConstraintLayout implements View.OnClickListener, IMainRecommendTopLayoutView {
    /**
     * Area button; its label and arrow come from setFilter1Name, and in nearby sort it opens the
     * location screen instead of the area dialog.
     */
    private RedTipTextView mFilter1;
    /**
     * Filter button; showSelection hides it for students.
     */
    private RedTipTextView mFilter2;
    /**
     * Sort tabs; the selected one is marked by View selection state and a bold typeface, see
     * updateStyle.
     */
    private TextView newest, recommend, nearby;
    private MainRecommendTopLayoutPresenter mPresenter;

    public MainRecommendTopLayout(Context context) {
        this(context, null);
    }

    public MainRecommendTopLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MainRecommendTopLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initAttr(AttributeSet attrs, int defStyleAttr) {
    }

    @Override
    protected int onLayoutId() {
        return R.layout.apply_main_page_center_layout;
    }

    @Override
    protected void initView() {
        mFilter1 = findViewById(R.id.filter_1);
        mFilter1.setOnClickListener(this);

        mFilter2 = findViewById(R.id.filter_2);
        mFilter2.setOnClickListener(this);
        newest = findViewById(R.id.newest);
        recommend = findViewById(R.id.recommend);
        nearby = findViewById(R.id.nearby);

        recommend.setOnClickListener(this);
        newest.setOnClickListener(this);
        nearby.setOnClickListener(this);

        // The context must be a FragmentActivity, otherwise this cast throws ClassCastException;
        // doFilter1 and doFilter2 rely on the same kind of context.
        mPresenter = new MainRecommendTopLayoutPresenter((FragmentActivity) getContext(), this);
        //打点数据
        updateTLogInfo();
        // updateTLogInfo, showSelection and defaultStyle run only after the views above are bound,
        // since each of them dereferences mFilter1, mFilter2 or the tabs.
        showSelection();
        // defaultStyle must run before the selection style below, because it installs the colour
        // selector that reacts to the selected state.
        defaultStyle();
        // The tab matching the sort type the bean holds is styled as selected; recommend otherwise.
        int sortType = MainRecommendManager.getInstance().getSortType();
        if (sortType == 1) {
            ZXStyle();
        } else if (sortType == 31) {
            FJStyle();
        } else {
            ZHStyle();
        }
    }


    @Override
    public void onClick(View v) {
        // Each of the five clickable children goes to its own handler; any other id falls through
        // with no effect.
        int id = v.getId();
        if (id == R.id.recommend) {
            toZH();
        } else if (id == R.id.newest) {
            toZX();
        } else if (id == R.id.nearby) {
            checkFJ();
        } else if (id == R.id.filter_1) {
            doFilter1();
        } else if (id == R.id.filter_2) {
           doFilter2();
        }
    }

    private void defaultStyle(){
        Context context = getContext();
        // A null context leaves the tab labels and colours as inflated.
        if (context == null) {
            return;
        }
        recommend.setText(UserInfoStore.isStudent() ? "综合" : "推荐");
        // One ColorStateList is shared by the three tabs; the colour each shows follows the
        // selected flag set in updateStyle.
        ColorStateList colorStateList = AppCompatResources.getColorStateList(context, R.color.function_text_color_selector_v1);
        recommend.setTextColor(colorStateList);
        newest.setTextColor(colorStateList);
        nearby.setTextColor(colorStateList);
    }

    private void ZHStyle() {
        updateStyle(recommend, true);
        updateStyle(newest, false);
        updateStyle(nearby, false);
    }

    private void ZXStyle() {
        updateStyle(recommend, false);
        updateStyle(newest, true);
        updateStyle(nearby, false);
    }

    private void FJStyle() {
        updateStyle(recommend, false);
        updateStyle(newest, false);
        updateStyle(nearby, true);
    }

    /**
     * The selected flag picks the colour from the selector set in defaultStyle; bold weight is
     * applied separately because a typeface is not part of that selector.
     */
    private void updateStyle(TextView mTextView, boolean selected) {
        mTextView.setSelected(selected);
        mTextView.setTypeface(selected ? Typeface.defaultFromStyle(Typeface.BOLD) : Typeface.DEFAULT);
    }


    private void toZH() {
        // Tapping the tab that is already active (sort type 26) does nothing, so the same refresh
        // is not sent twice.
        if (MainRecommendManager.getInstance().getSortType() == 26) {
            return;
        }
        ZHStyle();

        MainRecommendManager.getInstance().setSortType(26);
        getParam().scene="condition";
        setFilter1Name();
        // clearNearbyAndGetDqs runs before toRefresh, so when the manager refreshes, the param
        // holds no nearby longitude or latitude and its dqs are back to the cached areas.
        clearNearbyAndGetDqs();
        toRefresh();

    }

    private void toZX() {
        // Same guard and steps as toZH, with sort type 1 for the newest tab.
        if (MainRecommendManager.getInstance().getSortType() == 1) {
            return;
        }
        ZXStyle();

        MainRecommendManager.getInstance().setSortType(1);
        getParam().scene="condition";
        setFilter1Name();
        clearNearbyAndGetDqs();
        toRefresh();

    }

    private void checkFJ() {
        // Already in nearby sort: do nothing. Otherwise no style or sort type changes here; they
        // wait for onNealy, so the tabs stay as they were if that callback never arrives.
        if (MainRecommendManager.getInstance().getSortType() == 31) {
            return;
        }
        mPresenter.getNearbyAddress(getBean().dqCode, getBean().dqName);
    }

    @Override
    public void onNealy(HomeAndLocationInfoParam param, String radiusName) {
        // The manager stores the location param and radius name first, then toFJ labels the area
        // button from that location and toSearch refreshes.
        MainRecommendManager.getInstance().updateNearby(param, radiusName);

        toFJ();
        toSearch();
    }

    /**
     * Switches the tabs and sort type to nearby (31) and relabels the area button, but sends no
     * refresh; onNealy and toUpdateNearbyData each refresh afterwards.
     */
    public void toFJ() {
        FJStyle();
        MainRecommendManager.getInstance().setSortType(31);
        getParam().scene = "condition";
        setFilter1Name();
    }


    /**
     * 清除附近模式才有的经纬度，并恢复缓存的地区
     */
    private void clearNearbyAndGetDqs() {
        // A non-empty longitude marks that the param was last set up for nearby; with a null or
        // empty longitude the current dqs are kept untouched.
        if (!TextUtils.isEmpty(getParam().lng)) {
            getParam().lng = null;
            getParam().lat = null;
            getParam().dqs.clear();
            getParam().dqs.addAll(getBean().cacheDqs);
        }
    }

    private void doFilter1() {
        if (getParam().sortType == 31) {
            // In nearby sort the area button edits the location instead, passing the bean's
            // current nearby data.
            NearbyLocationActivity.startNearbyLocationActivity((Activity) getContext(), getBean().nearbyBean);
        } else {
            ApplyAreaDialogFragment.Builder builder = new ApplyAreaDialogFragment.Builder();
            Gson gson = new Gson();

            // 需要深拷贝
            BusinessBeen businessBeen = gson.fromJson(gson.toJson(getBean().businessBeen), BusinessBeen.class);

            // Students get the show-all option; the dialog opens on the bean's current area code
            // and name.
            builder.setShowAll(UserInfoStore.isStudent()).setAreaCode(getBean().dqCode).setAreaName(getBean().dqName).setBusinessBeen(businessBeen).setOnSubmitListener(new ApplyAreaDialogFragment.OnSubmitListener() {
                @Override
                public void onSubmit(String dqCode, String dqName, BusinessBeen businessBeen) {
                    // If nearby sort became active while the dialog was open, the submitted area
                    // is dropped.
                    if (getParam().sortType==31){
                        return;
                    }
                    getBean().businessBeen.setData(businessBeen);

                    List<String> cacheDqs = getBean().businessBeen.getBusinessCode();

                    getBean().dqName = dqName;
                    getBean().dqCode = dqCode;
                    // The param is rewritten only when the submitted business codes are non-empty:
                    // dqs replaced, radius and coordinates cleared, label and scene updated, then
                    // a refresh. With an empty list the bean keeps the new name and code but no
                    // request is sent. This path calls the manager's toRefresh directly, so
                    // students do not go through toInitRefresh here.
                    if (!ListUtils.isEmpty(cacheDqs)) {
                        getParam().dqs.clear();
                        getParam().dqs.addAll(cacheDqs);
                        getParam().radius = null;
                        getBean().radiusName = "";
                        getParam().lng = null;
                        getParam().lat = null;
                        setFilter1Name();
                        getParam().scene = "condition";

                        MainRecommendManager.getInstance().toRefresh();
                        updateTLogInfo();
                    }

                    // The nearby tab is shown or hidden below; with no expectations in the manager
                    // it is left as it is.
                    if (ListUtils.isEmpty(MainRecommendManager.getInstance().getAllExpects())) {
                        return;
                    }
                    // For students the tab is visible only on page 0 when some expectation's
                    // expectDq equals the chosen dqCode; e.g. two expectations with dqCode
                    // matching the second gives VISIBLE on page 0 but GONE on page 1. Non-students
                    // always get the tab visible.
                    if (UserInfoStore.isStudent()) {
                        if (getPageSelectedPosition() == 0) {
                            for (int i = 0; i < MainRecommendManager.getInstance().getAllExpects().size(); i++) {
                                // Each element of getAllExpects is cast to JobWantDto, so the list
                                // must hold only that type.
                                if (TextUtils.equals(((JobWantDto) MainRecommendManager.getInstance().getAllExpects().get(i)).expectDq, dqCode)) {
                                    nearby.setVisibility(View.VISIBLE);
                                    return;
                                }
                            }
                        }
                        nearby.setVisibility(View.GONE);
                    } else {
                        if (nearby.getVisibility() != View.VISIBLE) {
                            nearby.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }).create().safeShow((FragmentActivity) getContext());

            mFilter1.isClick();
        }
    }

    private void doFilter2() {
        int filter2Type;
        // Always the main-page condition type; the remaining arguments carry the param's current
        // salary, company, education, experience, industry and shielding values and the bean's
        // industry names.
        filter2Type = SearchConditionActivity.CONDITION_TYPE_POSITION_MAIN_PAGE;
        SearchConditionActivity.startSearchConditionActivity((FragmentActivity) getContext(),
                filter2Type,
                getParam().salaryCode,
                getParam().jobKind,
                getParam().compScales,
                getParam().compKinds,
                getParam().refreshTime,
                getParam().edus,
                getParam().workYearList,
                getParam().compStageCodes,
                getParam().industries,
                getParam().openShieldComp,
                getBean().industryNameList,
                getParam().lowSalary,
                getParam().highSalary);
        mFilter2.isClick();
    }

    private void setFilter1Name() {
        // Nearby sort with a valid location shows the whole location name highlighted with an
        // orange arrow; nearby sort without a valid location falls through to the area name.
        if (getParam().sortType == 31 && getBean().nearbyBean.isLocationValid()) {
            mFilter1.setText(SpannableStringUtils.getHighLightText(getBean().nearbyBean.param.locationName, 0, getBean().nearbyBean.param.locationName.length()));
            setFilterArrow(mFilter1, true);
        } else {
            SpannableString spannableString = getBean().businessBeen.getBusinessName();
            // An empty area name leaves the button's previous text and arrow. The literal 区域 is
            // shown plain with a grey arrow; any other name is highlighted with an orange arrow.
            if (!TextUtils.isEmpty(spannableString)) {
                if (TextUtils.equals("区域", spannableString.toString())) {
                    mFilter1.setText(spannableString);
                    setFilterArrow(mFilter1, false);
                } else {
                    mFilter1.setText(SpannableStringUtils.getHighLightText(spannableString.toString(), 0, spannableString.toString().length()));
                    setFilterArrow(mFilter1, true);
                }
            }
        }
    }

    private void toSearch() {
        getParam().scene = "condition";
        toRefresh();
    }


    private void toRefresh() {
        // Students refresh through toInitRefresh, others through toRefresh; analytics are
        // re-registered afterwards because is_qd and the location fields depend on the current
        // sort type and nearby data.
        if (UserInfoStore.isStudent()) {
            MainRecommendManager.getInstance().toInitRefresh();
        } else {
            MainRecommendManager.getInstance().toRefresh();
        }
        updateTLogInfo();
    }


    public void updateFilter2Data() {
        // A positive count, e.g. 3, shows "筛选·3" highlighted with an orange arrow; zero or less
        // shows plain 筛选 with a grey arrow. The list is refreshed in both cases.
        if (getBean().screenPositionNum > 0) {
            String text = "筛选·" + getBean().screenPositionNum;
            mFilter2.setText(SpannableStringUtils.getHighLightText(text, 0, text.length()));
            setFilterArrow(mFilter2, true);
        } else {
            mFilter2.setText("筛选");
            setFilterArrow(mFilter2, false);
        }

        MainRecommendManager.getInstance().toRefresh();
    }

    public void toUpdateNearbyData() {
        // Unlike toRefresh, this path does not call updateTLogInfo, so the analytics data on
        // mFilter1 keeps its previous values.
        toFJ();
        MainRecommendManager.getInstance().toRefresh();
    }


    private void setFilterArrow(TextView view, boolean result) {
        // Only the right drawable is set; passing 0 for the others removes any left, top or bottom
        // drawable.
        view.setCompoundDrawablesWithIntrinsicBounds(0, 0, result ? R.drawable.apply_icon_orange_arrow : R.drawable.apply_icon_grey_arrow, 0);
    }


    /**
     * 学生的没有筛选2，推荐页地址右移
     */
    private void showSelection() {
        if (UserInfoStore.isStudent()) {
            // The cast assumes mFilter1 sits in a RelativeLayout. Students get it aligned to the
            // parent's right edge with no margin; others have that rule removed and a 12dp right
            // margin.
            RelativeLayout.LayoutParams filter1LayoutParams = (RelativeLayout.LayoutParams) mFilter1.getLayoutParams();
            filter1LayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            filter1LayoutParams.rightMargin = 0;
            mFilter1.setLayoutParams(filter1LayoutParams);
        } else {
            RelativeLayout.LayoutParams filter1LayoutParams = (RelativeLayout.LayoutParams) mFilter1.getLayoutParams();
                    // removeRule needs API level 17 or higher.
                    filter1LayoutParams.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    filter1LayoutParams.rightMargin = BaseUtils.dp2px(12);
                    mFilter1.setLayoutParams(filter1LayoutParams);
        }
        mFilter1.setVisibility(VISIBLE);
        mFilter1.invalidate();
        mFilter2.setVisibility(UserInfoStore.isStudent() ? GONE : VISIBLE);
    }

    private void updateTLogInfo() {
        // scene_enume is 3 for students and 1 otherwise; the same value goes to both views.
        int sceneEnume = UserInfoStore.isStudent() ? 3 : 1;
        Map<String, Object> extParam = BaseUtils.getQuickMap("scene_enume", sceneEnume);
        AutoTlogHelper.enableExposure(nearby, extParam, 0L);
        AutoTlogHelper.setClickDataInfo(nearby, extParam);

        // dq_code, longitude and latitude are empty strings unless the nearby location is valid;
        // is_qd is false only in nearby sort (31).
        Map<String, Object> extParam1 = BaseUtils.getQuickMap("dq_code", (getBean().nearbyBean.isLocationValid()) ? getBean().nearbyBean.param.dqCode : "", "longitude", (getBean().nearbyBean.isLocationValid()) ? getBean().nearbyBean.param.locationLng : "", "latitude", (getBean().nearbyBean.isLocationValid()) ? getBean().nearbyBean.param.locationLat : "", "is_qd", getParam().sortType == 31 ? false : true, "scene_enume", sceneEnume);
        AutoTlogHelper.enableExposure(mFilter1, extParam1, 0L);
        AutoTlogHelper.setClickDataInfo(mFilter1, extParam1);
    }

    private PositionRecommendBean getBean() {
        // Read fresh on every call and never cached, so each method works on whichever bean the
        // manager selects at that moment.
        return MainRecommendManager.getInstance().getSelectRecommendBean();
    }

    private PositionFunctionParam getParam() {
        return getBean().getParam();
    }

    public int getPageSelectedPosition() {
        return MainRecommendManager.getInstance().getPageSelectedPosition();
    }

    /**
     * Public control of the nearby tab's visibility; the area dialog's submit handler in doFilter1
     * changes it too.
     */
    public void setNearbyVisibility(boolean result){
        nearby.setVisibility(result?View.VISIBLE:View.GONE);
    }
}
