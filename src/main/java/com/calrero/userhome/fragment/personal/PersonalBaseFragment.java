/*
 * Builds the shared top half of a personal home page and feeds it from the presenter and from the
 * event bus. onAttach reads the user id, role and type from the arguments and registers for
 * events. initView inflates a header and a footer into the adapter of a top RecyclerView and wires
 * the scroll layout that fades the title bar. Presenter callbacks (setC2BRecruiterHome,
 * setBoleData, setTags) fill the header, and "MatchJob" events fill the job rows and the greeting
 * line. setBoleData and setMainpageJobcnt end in updateBodyParent, which moves the body up or down
 * depending on whether the bole and recommend areas are shown.
 */
package com.calrero.userhome.fragment.personal;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.UnderlineSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.calrero.base.application.BaseApplication;
import com.calrero.base.bean.H5ChatParam;
import com.calrero.base.bean.JobPageBean;
import com.calrero.base.bean.OperJobFormBean;
import com.calrero.base.bean.positiontlog.LPJobDetailModel;
import com.calrero.base.constant.BaseUrlConstants;
import com.calrero.base.fragment.BaseFragment;
import com.calrero.base.mvp.model.JobsModel;
import com.calrero.base.net.param.RecruiterInfoParam;
import com.calrero.base.provider.manager.ApplyProviderManager;
import com.calrero.base.utils.BaseUtils;
import com.calrero.base.utils.ImageLoader;
import com.calrero.base.utils.JobArrayList;
import com.calrero.base.utils.SchemeUtils;
import com.calrero.base.widget.TDAvatarLayout;
import com.calrero.base.widget.UserHomeNestedScrollLayout;
import com.calrero.commtool.SizeUtils;
import com.calrero.swift.event.EventBus;
import com.calrero.swift.util.ListUtils;
import com.calrero.td.base.model.BaseEvent;
import com.calrero.userhome.R;
import com.calrero.userhome.adapter.PersonalInfoTopAdapter;
import com.calrero.userhome.mvp.presenter.PersonalPresenter;
import com.calrero.userhome.mvp.view.IBasePersonalView;
import com.calrero.userhome.net.result.MainpageJobcntResult;
import com.calrero.userhome.net.result.RecruiterInfoResultV1;
import com.calrero.userhome.net.result.RecruiterJobSearchResult;
import com.calrero.userhome.widget.HornorListView;
import com.calrero.userhome.widget.personal.HunterSuperiorityLayout;
import com.calrero.userhome.widget.personal.PersonHomePageTitleAdapter;
import com.calrero.userhome.widget.personal.PersonalBaseView;
import com.calrero.widget.StatusBarView;
import com.calrero.widget.Utils.statusbar.StatusBarCompat;
import com.calrero.widget.magicindicator.base.MagicIndicator;
import com.calrero.widget.magicindicator.base.commonnavigator.CommonNavigator;
import com.calrero.widget.magicindicator.custom.TDDefaultNavigatorAdapter;
import com.calrero.widget.recyclerview.adapter.BaseQuickAdapter;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ellaria.analytics.aspect.AspectExecution;

import java.util.ArrayList;
import java.util.List;

/**
 * Abstract base: subclasses supply replaceMoreTitle and isFrom, and must assign mIndicator and
 * mBody before calling setIndicator. The fragment is its own click, scroll, presenter-view and
 * adapter-item listener.
 */
public abstract class PersonalBaseFragment extends BaseFragment implements View.OnClickListener, UserHomeNestedScrollLayout.OnScrollListener, IBasePersonalView, BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener {


    /**
     * Read from "i_type" with default 1 only when arguments exist; otherwise it keeps the int
     * default 0.
     */
    public int IType;
    /**
     * userRole falls back to "a" when the key is absent; userID is null if no "user_id" was
     * passed, and it still goes into param.
     */
    public String userID, userRole;

    protected PersonalPresenter presenter;
    protected PersonalInfoTopAdapter mTopInfoAdapter;
    protected RecyclerView topRecycler;
    protected UserHomeNestedScrollLayout scrollParent;
    protected ImageView mTopBackground;
    protected TextView mFloatTitle;
    protected TDAvatarLayout mHeadSmall;
    protected ImageView mTopBarBackground;
    protected ImageView medalFileId;
    //标签布局
    protected View hsTags;
    protected LinearLayout tags;

    //伯乐，数据，认可等布局
    protected View bole;
    protected View boleImg;
    protected TextView boleInfo;
    protected ImageView agreed;
    protected View line;
    protected LinearLayout selvoliaAccessList;
    protected View mTopView, mBottomView;

    protected PersonHomePageTitleAdapter mTitleAdapter;
    protected MagicIndicator mIndicator;
    protected ViewPager2 mBody;

    /**
     * Built in initData from userID; agreed() and getViewSlogan send it with their presenter
     * calls.
     */
    protected RecruiterInfoParam param;
    protected RecruiterInfoResultV1 result;
    //计数器，是否有匹配的职位
    private final int mHasJob = 0;
    /**
     * Match-job state: 0 before any non-empty list, 1 once a non-empty list arrives (it then stays
     * 1), -1 when an empty list arrives while still 0.
     */
    private int mHasMatchJob = 0;
    private final List<PersonalBaseView> views = new ArrayList<>();
    protected View mRecommendParent;
    protected TextView mRecommendSubTitle;
    protected TDAvatarLayout mFloatIco;
    protected View mBodyParent;
    protected View suggestHintGroupLayout;

    /**
     * Holds the latest match-job list, replaced on every MatchJob event. onItemClick hands its job
     * list to the detail screen.
     */
    private final JobArrayList<OperJobFormBean> datas = new JobArrayList<>();
    private HornorListView hornor_hunter;
    private HornorListView hornorHr;

    protected View boleTitle;

    protected HunterSuperiorityLayout llHunterIndustry;
    protected HunterSuperiorityLayout llHunterFunction;
    /**
     * Name/value pair shown by setVals as one two-line cell, with the value above the name.
     */
    public static class AccessItemDto {
        public String name;
        public String value;

        public AccessItemDto(String name, String value) {
            this.name = name;
            this.value = value;
        }

    }

    public PersonalBaseFragment() {
    }

    @Override
    public void onAttach(Context context) {
        // Arguments are read before super.onAttach, so the fields are set before initData builds
        // param from userID.
        Bundle bundle = getArguments();
        if (bundle != null) {
            IType = bundle.getInt("i_type", 1);
            userRole = bundle.getString("user_role", "a");
            userID = bundle.getString("user_id");
        }
        // Paired with the unregister in onDetach, so events are delivered only while the fragment
        // is attached.
        EventBus.getDefault().register(this);
        super.onAttach(context);
    }

    @Override
    protected void initData(Bundle bundle) {
        // The presenter gets this fragment as its IBasePersonalView, so its results arrive in the
        // callbacks below.
        presenter = new PersonalPresenter(getContext(), this);
        param = new RecruiterInfoParam(userID);
    }

    @Override
    protected void initView(Bundle bundle) {
        // With no host activity, every view field stays null and later callbacks that touch them
        // would fail.
        if (getActivity() != null) {
            StatusBarCompat.setLightStatusBar(getActivity().getWindow(), false);
            // Header and footer are inflated without a parent; the adapter attaches them around
            // its job rows.
            mTopView = View.inflate(getContext(), R.layout.userhome_include_userhome_fragment_top_info, null);
            mBottomView = View.inflate(getContext(), R.layout.userhome_include_personal_top_info_footor, null);
            // 头部背景图
            hornorHr = mTopView.findViewById(R.id.hornor_hr);
            hornor_hunter = mTopView.findViewById(R.id.hornor_hunter);
            mTopBackground = mTopView.findViewById(R.id.top_background_image);
            mHeadSmall = mTopView.findViewById(R.id.iv_company_logo_v1);
            suggestHintGroupLayout = mTopView.findViewById(R.id.suggest_hint_group_layout);
            // 伯乐
            boleTitle = mTopView.findViewById(R.id.bole_title);
            mRecommendSubTitle = mTopView.findViewById(R.id.suggest_hint_sub_title);
            mRecommendParent = mTopView.findViewById(R.id.suggest_hint_group);
            medalFileId = mTopView.findViewById(R.id.medal_file_id);
            // 头部信息
            topRecycler = findViewById(R.id.top_info_recycler);
            mTopInfoAdapter = new PersonalInfoTopAdapter();
            // Row order in the top list is header, then the match-job items added in
            // onEventMainThread, then the footer.
            mTopInfoAdapter.addHeaderView(mTopView);
            mTopInfoAdapter.setOnItemClickListener(this);
            mTopInfoAdapter.setOnItemChildClickListener(this);
            mTopInfoAdapter.addFooterView(mBottomView);
            topRecycler.setAdapter(mTopInfoAdapter);
            // 滚动父view
            scrollParent = findViewById(R.id.scroll_parent);
            scrollParent.setScrollListener(this);
            // 身体部分
            mBodyParent = findViewById(R.id.bottom_parent);
            mTopBarBackground = findViewById(R.id.top_bar_background);

            // Bar covers status bar plus 44dp. For example, a 24dp status bar gives a 68dp tall
            // background.
            int mTopBarBackgroundHeight = StatusBarView.getStatusBarHeight(getContext()) + SizeUtils.dp2px(44);
            FrameLayout.LayoutParams mTopBarBackgroundParams = (FrameLayout.LayoutParams) mTopBarBackground.getLayoutParams();
            mTopBarBackgroundParams.height = mTopBarBackgroundHeight;
            mTopBarBackground.setLayoutParams(mTopBarBackgroundParams);

            mFloatTitle = findViewById(R.id.float_title);
            mFloatIco = findViewById(R.id.float_icon);
            hsTags = mTopView.findViewById(R.id.hs_tags);
            tags = mTopView.findViewById(R.id.tags);
            bole = mTopView.findViewById(R.id.bole);
            boleImg = mTopView.findViewById(R.id.bole_img);
            boleInfo = mTopView.findViewById(R.id.bole_info);
            agreed = mTopView.findViewById(R.id.agreed);
            line = mTopView.findViewById(R.id.line);
            selvoliaAccessList = mTopView.findViewById(R.id.selvolia_accessList);

            // Only the praise icon uses this fragment's onClick, which is why onClick checks
            // R.id.agreed alone.
            agreed.setOnClickListener(this);

            llHunterIndustry = mTopView.findViewById(R.id.llHunterIndustry);
            llHunterFunction = mTopView.findViewById(R.id.llHunterFunction);

        }
    }

    @Override
    public void onScroll(int scrollY) {
        // Fade distance is status bar height plus 54dp. With density 3, a 72px status bar and
        // 162px give 234px, so scrollY 117 gives alpha 0.5 and scrollY 234 gives 1.
        float alpha = scrollY / (float) (StatusBarView.getStatusBarHeight(getContext()) + SizeUtils.dp2px(54));
        mTopBarBackground.setAlpha(alpha);
        mFloatIco.setAlpha(alpha);
        mFloatTitle.setAlpha(alpha);
    }

    @Override
    public void setC2BRecruiterHome(RecruiterInfoResultV1 info) {
        // Nothing is updated when either the fragment or the host activity check fails.
        if (!BaseUtils.isFragmentSafe(this) || !BaseUtils.isActivitySafe(hostActivity)) {
            return;
        }

        // Both images are built as the normal image domain prefix plus a file id: the cover for
        // the header and the bar cover for the fading top bar.
        setBackground(info.data.coverFileId, info.data.overbarCoverFileId);

        setVals(info.data.imFeedbackRate, info.data.imFeedbackCycle, info.data.serverCnt);

        // isFrom() picks the honor list to show; for any value other than "hr" or "hunter", both
        // lists keep their layout visibility.
        if ("hr".equals(isFrom())) {
            hornorHr.setVisibility(View.VISIBLE);
            hornor_hunter.setVisibility(View.GONE);
            setHornor(hornorHr, info.data.getIconTags());
        } else if ("hunter".equals(isFrom())) {
            hornorHr.setVisibility(View.GONE);
            hornor_hunter.setVisibility(View.VISIBLE);
            setHornor(hornor_hunter, info.data.getIconTags());
        }
    }


    /**
     * Data is set first, because isNeedShow is asked after setHrData; rendering happens only when
     * it answers true.
     */
    private void setHornor(HornorListView hornor, List<RecruiterInfoResultV1.Data.IconTags> iconTags) {
        hornor.setHrData(getActivity(), iconTags);
        if (hornor.isNeedShow()) {
            hornor.renderUI();
        }
    }

    /**
     * If the rate or count is null or 0, or the cycle is empty, the stats row and its divider are
     * hidden and bole is left as it was. Otherwise bole is forced visible.
     */
    private void setVals(Integer imFeedbackRate, String imFeedbackCycle, Integer serverCnt) {
        if (getInteger(imFeedbackRate) == 0 || getInteger(serverCnt) == 0 || TextUtils.isEmpty(imFeedbackCycle)) {
            selvoliaAccessList.setVisibility(View.GONE);
            line.setVisibility(View.GONE);
            return;
        }
        BaseUtils.setVisibility(true, bole);
        selvoliaAccessList.setVisibility(View.VISIBLE);
        line.setVisibility(View.VISIBLE);
        // Cleared first so that repeated callbacks replace the cells instead of adding more.
        selvoliaAccessList.removeAllViews();

        // Always exactly three cells: service count, reply rate with a "%" suffix, and average
        // feedback cycle.
        List<AccessItemDto> list = new ArrayList<>();
        list.add(new AccessItemDto("服务人数", "" + serverCnt));
        list.add(new AccessItemDto("沟通回复率", imFeedbackRate + "%"));
        list.add(new AccessItemDto("平均反馈周期", imFeedbackCycle));
        if (!ListUtils.isEmpty(list)) {
            for (AccessItemDto dto : list) {
                TextView tv = new TextView(hostActivity);
                // Width is wrap_content with weight 1 each, so the three cells share the row's
                // spare width evenly.
                LinearLayout.LayoutParams paramsLeft = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

                paramsLeft.weight = 1;
                tv.setLayoutParams(paramsLeft);
                tv.setPadding(0, SizeUtils.dp2px(4), 0, 0);
                tv.setGravity(Gravity.CENTER_HORIZONTAL);
                tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                tv.setLineSpacing(0, 1.6f);
                // Text is value + newline + name. With value "35" and a four-character name, the
                // value span covers 0–2 and the name span covers 3–7.
                StringBuffer sb = new StringBuffer();
                sb.append(dto.value);
                sb.append("\n");
                sb.append(dto.name);
                SpannableString spannableString;

                // Always 0, because the value is appended first.
                int startIndex = sb.indexOf(dto.value);
                spannableString = new SpannableString(sb);
                // This UnderlineSpan overrides updateDrawState without calling super, so no
                // underline is drawn. It only sets color, bold and an 18sp size for the value.
                spannableString.setSpan(new UnderlineSpan() {
                    @Override
                    public void updateDrawState(TextPaint ds) {
                        ds.setColor(ContextCompat.getColor(BaseApplication.getGlobalContext(), com.calrero.base.R.color.apply_color_ff6400));
                        ds.setFakeBoldText(true);
                        ds.setTextSize(SizeUtils.sp2px(18));
                    }
                }, startIndex, dto.value.length() + startIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                // Same technique for the name: grey at 14sp, no bold. Its range comes from the
                // first occurrence of the name in the text.
                spannableString.setSpan(new UnderlineSpan() {
                    @Override
                    public void updateDrawState(TextPaint ds) {
                        ds.setColor(ContextCompat.getColor(BaseApplication.getGlobalContext(), com.calrero.base.R.color.color_617185));
                        ds.setTextSize(SizeUtils.sp2px(14));
                    }
                }, sb.indexOf(dto.name), sb.indexOf(dto.name) + dto.name.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                tv.setText(spannableString);
                selvoliaAccessList.addView(tv);
            }
        }
    }

    /**
     * Null-safe unboxing so that the zero checks in setVals treat a missing value as 0.
     */
    private int getInteger(Integer value) {
        return value == null ? 0 : value.intValue();
    }

    private void setBackground(String coverFileId, String overbarCoverFileId) {
        ImageLoader.loadImage(BaseUrlConstants.IMG_DOMAIN_NORMAL + coverFileId, mTopBackground);
        ImageLoader.loadImage(BaseUrlConstants.IMG_DOMAIN_NORMAL + overbarCoverFileId, mTopBarBackground);
    }


    /**
     * A present greetInfo shows the recommend area, its inner group, the greeting text and the
     * footer. A null one hides only mRecommendParent and leaves the other views as they were.
     */
    public void setMainpageJobcnt(MainpageJobcntResult result) {


        if (result.data.greetInfo != null) {
            mRecommendParent.setVisibility(View.VISIBLE);
            suggestHintGroupLayout.setVisibility(View.VISIBLE);
            mRecommendSubTitle.setText(result.data.greetInfo.greetContext);
            mBottomView.setVisibility(View.VISIBLE);
        } else {
            mRecommendParent.setVisibility(View.GONE);
        }

        // Recomputed here because mRecommendParent's visibility is one of the two inputs to the
        // body margin.
        updateBodyParent();
    }

    /**
     * Event-bus handler. Only events keyed "MatchJob" whose value is a RecruiterJobSearchResult
     * with non-null data are processed.
     */
    public void onEventMainThread(BaseEvent event) {
        if (!"MatchJob".equals(event.key)) {
            return;
        }

        if (!(event.value instanceof RecruiterJobSearchResult)) {
            return;
        }
        RecruiterJobSearchResult data = (RecruiterJobSearchResult) event.value;
        if (data.data == null) {
            return;
        }
        // Clear-then-add replaces the list, so datas always mirrors the latest event only.
        datas.clear();
        datas.addAll(data.data.matchJobList);
        // A missing pageDto counts as total 0. The greeting is driven by the list size, not by the
        // total.
        renderMathLayoutUI(datas.size(), data.data.pageDto == null ? 0 : data.data.pageDto.totalCount);
        if (datas != null && datas.size() > 0) {
            mHasMatchJob = 1;

            // Rows go into the adapter only while it is empty, so only the first non-empty list is
            // shown as rows. Later events still refresh datas and the greeting.
            if (mTopInfoAdapter.getData().size() > 0) {
                return;
            }
            // Subclass hook, called just before the first batch of rows is added.
            replaceMoreTitle();
            mTopInfoAdapter.addData(datas);
        } else {
            if (mHasMatchJob == 0) {
                mHasMatchJob = -1;
            }
        }
    }

    /**
     * Wraps the counts in a MainpageJobcntResult so the same setMainpageJobcnt path runs. Size 3
     * yields a greeting naming 3 jobs; size 0 leaves greetInfo null, which hides the recommend
     * area.
     */
    private void renderMathLayoutUI(int size, int totalCount) {
        MainpageJobcntResult mainpageJobcntResult = new MainpageJobcntResult();
        MainpageJobcntResult.Data temp = new MainpageJobcntResult.Data();
        if (size > 0) {
            MainpageJobcntResult.Data.GreetDto greetInfo = new MainpageJobcntResult.Data.GreetDto();
            greetInfo.greetContext = String.format("我有%d个职位适合你，快来聊一聊吧～", size);
            temp.greetInfo = greetInfo;
        }
        temp.runJobNum = totalCount;
        mainpageJobcntResult.data = temp;
        setMainpageJobcnt(mainpageJobcntResult);
    }

    protected abstract void replaceMoreTitle();

    /**
     * Two-way sync: tapping a title moves the pager to that index, and the pager's scroll, select
     * and state callbacks are forwarded to the indicator.
     */
    protected void setIndicator(List<String> titles) {
        mTitleAdapter = new PersonHomePageTitleAdapter().hasIndicator(true).setData(titles)
            .setOnItemClickListener(new TDDefaultNavigatorAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int index) {
                    mBody.setCurrentItem(index);
                }
            });
        CommonNavigator navigator = new CommonNavigator(getContext());
        navigator.setAdapter(mTitleAdapter);
        mIndicator.setNavigator(navigator);
        mBody.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
                mIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                // The page-selected handling is wrapped in the NBS enter and exit calls, in that
                // order.
                NBSActionInstrumentation.onPageSelectedEnter(position, this);
                super.onPageSelected(position);
                mIndicator.onPageSelected(position);
                NBSActionInstrumentation.onPageSelectedExit();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
                mIndicator.onPageScrollStateChanged(state);
            }
        });
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Undoes the registration made in onAttach.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Only taps on the R.id.sms child open a chat. They use the profile userID, the job's applied
     * and acceptStudentApply flags, and the tapped position as the index; any exception is printed
     * and swallowed.
     */
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        int viewId = view.getId();
        if (viewId == R.id.sms) {
            OperJobFormBean operJobFormBean = mTopInfoAdapter.getItem(position);
            if (operJobFormBean != null) {
                try {
                    H5ChatParam h5ChatParam = new H5ChatParam(userID, "", operJobFormBean.applied, operJobFormBean.acceptStudentApply);
                    LPJobDetailModel lpJobDetailModel = new LPJobDetailModel();
                    lpJobDetailModel.job_id = operJobFormBean.jobId;
                    lpJobDetailModel.job_kind = operJobFormBean.jobKind;
                    lpJobDetailModel.as_from = "profile_cjobs_im";
                    lpJobDetailModel.index = position;

                    ApplyProviderManager.getInstance().startChatByPosition(getActivity(), h5ChatParam, lpJobDetailModel, false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * A row tap opens the job detail list over every job in datas, starting at the tapped job.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        OperJobFormBean operJobFormBean = mTopInfoAdapter.getItem(position);
        if (operJobFormBean != null) {
            JobPageBean bean = new JobPageBean(new JobPageBean.JobInfoListener() {
                @Override
                public int getCurPage(int position) {
                    // pageNo = position / pageSize
                    return position / 20;
                }

                @Override
                public int getIndex(long id, int position) {
                    // Index is the position unchanged; the id argument is ignored.
                    return position;
                }
            });
            // Converted from the stored list on each tap, so it reflects the latest MatchJob
            // event.
            bean.jobs = datas.getStandardJobList();
            bean.jobId = operJobFormBean.jobId;
            bean.jobKind = operJobFormBean.jobKind;
            bean.status = 0;
            bean.sfrom = "profile_cjobs_im";
            bean.as_from = "profile_cjobs_im";
            SchemeUtils.startJobDetailListActivity(JobsModel.put(bean));
        }
    }

    /**
     * Analytics call is wrapped so that any exception it throws is ignored and click handling
     * continues.
     */
    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        try {
            AspectExecution.onViewClick(v);
        } catch (Exception e) {
        }
        if (R.id.agreed == v.getId()) {
            agreed();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Reads the old selected state before flipping it. If unselected: the animated drawable
     * starts, the presenter gets false, and the icon becomes selected. If selected: the plain
     * unselected icon is shown and the presenter gets true. The cast relies on
     * userhome_anim_agreed inflating to an AnimationDrawable.
     */
    private void agreed() {
        if (agreed.isSelected()) {
            agreed.setImageResource(R.drawable.userhome_agreed_unselected);
        } else {
            agreed.setImageResource(R.drawable.userhome_anim_agreed);
            ((AnimationDrawable) agreed.getDrawable()).start();
        }
        presenter.agreed(param, agreed.isSelected());
        agreed.setSelected(!agreed.isSelected());
    }


    /**
     * Rebuilds the tag row on each call; a null or empty list hides its scroll container instead.
     */
    public void setTags(List<String> tags) {
        if (!ListUtils.isEmpty(tags)) {
            hsTags.setVisibility(View.VISIBLE);
            this.tags.removeAllViews();
            for (int i = 0; i < tags.size(); i++) {
                this.tags.addView(createTagItem(tags.get(i), i == 0, i == tags.size() - 1));
            }
        } else {
            hsTags.setVisibility(View.GONE);
        }
    }

    /**
     * For non-hunter pages, bole visibility follows isShowSlogan; hunter pages leave it unchanged
     * here. A slogan shows the praise icon matching isPraised and requests getViewSlogan. With no
     * slogan, hunter pages hide the parts, while others show boleInfoStr in grey without the icon.
     */
    public void setBoleData(RecruiterInfoResultV1.Data data, String boleInfoStr, boolean isHunterFrom) {


        if (!isHunterFrom) {
            BaseUtils.setVisibility(data.isShowSlogan, bole);
        }
        if (data.isShowSlogan) {

            if (!TextUtils.isEmpty(data.slogan)) {//有slogan
                boleInfo.setText(data.slogan);
                agreed.setVisibility(View.VISIBLE);
                if (data.isPraised) {
                    agreed.setImageResource(R.drawable.userhome_agreed_selected);
                } else {
                    agreed.setImageResource(R.drawable.userhome_agreed_unselected);
                }
                agreed.setSelected(data.isPraised);
                if (data.isShowSlogan) {
                    presenter.getViewSlogan(param);
                }
            } else {
                if (isHunterFrom) {
                    afterHideRole();
                } else {
                    boleInfo.setTextColor(ContextCompat.getColor(getContext(), R.color.color_CFD1D7));
                    boleInfo.setText(boleInfoStr);
                    agreed.setVisibility(View.GONE);
                }

            }
        } else {
            afterHideRole();
        }
        // Always recomputed, because bole's visibility may have changed above.
        updateBodyParent();
    }

    /**
     * Hides the inner parts and the divider, but not bole itself, so bole still counts as visible
     * in updateBodyParent.
     */
    private void afterHideRole() {
        boleImg.setVisibility(View.GONE);
        agreed.setVisibility(View.GONE);
        boleInfo.setVisibility(View.GONE);
        line.setVisibility(View.GONE);
        boleTitle.setVisibility(View.GONE);
    }

    /**
     * When both bole and the recommend area are gone, the body is pulled up with a -65dp top
     * margin; otherwise it gets a 12dp gap. At density 3 that is -195px versus 36px. The value is
     * copied to scrollParent.topMargin so the scroll layout uses the same offset.
     */
    private void updateBodyParent() {
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) mBodyParent.getLayoutParams();
        if (bole.getVisibility() == View.GONE && mRecommendParent.getVisibility() == View.GONE) {
            params.topMargin = -BaseUtils.dp2px(65);
        } else {
            params.topMargin = BaseUtils.dp2px(12);
        }
        scrollParent.topMargin = params.topMargin;
        mBodyParent.setLayoutParams(params);
        mBodyParent.requestLayout();
    }

    /**
     * Margins are set after setLayoutParams on the same params object, so they still apply when
     * the view is added. The first tag gets 16dp on the left, the last 16dp on the right, and the
     * others 8dp. A single tag gets 16dp on both sides.
     */
    private TextView createTagItem(String tag, boolean isFirst, boolean isLast) {
        TextView textView = new TextView(getContext());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        textView.setLayoutParams(params);
        textView.setGravity(Gravity.CENTER);
        textView.setBackgroundResource(R.drawable.userhome_bg_tag);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        textView.setTextColor(ContextCompat.getColor(getContext(), R.color.color_ffffff));
        textView.setText(tag);
        if (isFirst) {
            params.leftMargin = BaseUtils.dp2px(16);
        }
        if (isLast) {
            params.rightMargin = BaseUtils.dp2px(16);
        } else {
            params.rightMargin = BaseUtils.dp2px(8);
        }
        return textView;
    }

    /**
     * setC2BRecruiterHome recognises only "hr" and "hunter" as results.
     */
    abstract String isFrom();

    /**
     * Hides the given view for a null or empty ip; otherwise shows the text that
     * BaseUtils.getIPAddress builds from it.
     */
    protected void showIPAddress(TextView viewById,String ip) {
        if (TextUtils.isEmpty(ip)){
            viewById.setVisibility(View.GONE);
        }else {
            viewById.setVisibility(View.VISIBLE);
            viewById.setText(BaseUtils.getIPAddress(ip));
        }
    }
}
