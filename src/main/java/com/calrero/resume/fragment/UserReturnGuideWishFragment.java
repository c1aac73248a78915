/*
 * Shows a returning user's job wishes (at most three), their job-search status, and a next button
 * for a guide flow. A Builder supplies the encrypted resume id and the guide view, and the
 * fragment keeps that builder. The fragment uses the builder's id to ask
 * UserReturnGuideWishPresenter for the wish list, once in initData and again on every onResume.
 * Results come back through onGetUserWishInfoSucceed, which caches them in mWishListResultInfo and
 * rebuilds one row per wish. That cached result then drives the add-wish limit and the status
 * picker. Tapping a row or the add button opens the wish detail page, and next hands control back
 * to the guide view through showGuideExp.
 */
package com.calrero.resume.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrero.base.bean.ApplyWishDetailPageParam;
import com.calrero.base.bean.ApplyWishInfoBean;
import com.calrero.base.bean.NameCodeTagBean;
import com.calrero.base.fragment.BaseFragment;
import com.calrero.base.manager.ApplyStatusPopManager;
import com.calrero.base.utils.BaseUtils;
import com.calrero.base.utils.UserInfoStore;
import com.calrero.base.widget.dialog.picker.SalaryExpectationDialogFragment;
import com.calrero.commtool.SizeUtils;
import com.calrero.pagecollection.timecounter.hooker.FragmentCreateTimeAop;
import com.calrero.resume.R;
import com.calrero.resume.model.bean.ApplyWishListResultInfo;
import com.calrero.resume.mvp.presenter.UserReturnGuideWishPresenter;
import com.calrero.resume.mvp.view.IUserReturnGuideView;
import com.calrero.resume.mvp.view.IUserReturnGuideWishView;
import com.calrero.resume.utils.ResumeApplyWishUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ellaria.analytics.aspect.AspectExecution;
import com.ellaria.uicomponent.widget.button.LPTenoButton;
import com.ellaria.uicomponent.widget.tag.LPTenoManagementTagTextview;

import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class UserReturnGuideWishFragment extends BaseFragment implements View.OnClickListener, IUserReturnGuideWishView {
    /**
     * Built once by initStaticParts and paired with the current instance in onResume to form the
     * JoinPoint passed to the page-collection aspect.
     */
    private static JoinPoint.StaticPart onResumeStaticPart;

    /**
     * Set only by Builder.build(); while it is null, loadApplyWishList requests nothing.
     */
    private Builder mBuilder;

    //控件
    private TextView mTvWishCount;
    private TextView mTvBtnAddWish;
    private TextView mTvApplyStatus;
    private LinearLayout mLlWishContainer;
    private LPTenoButton mBtnNext;

    private UserReturnGuideWishPresenter mPresenter;
    /**
     * Null until the first successful load, and while null the add-wish and status taps do
     * nothing; a status change patches it in place.
     */
    private ApplyWishListResultInfo mWishListResultInfo;

    static {
        initStaticParts();
    }

    /**
     * Registers onResume's signature with the AspectJ Factory. This runs from the static block so
     * onResumeStaticPart exists before the first onResume.
     */
    private static void initStaticParts() {
        Factory factory = new Factory("UserReturnGuideWishFragment.java", UserReturnGuideWishFragment.class);
        onResumeStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onResume", "com.calrero.resume.fragment.UserReturnGuideWishFragment", "", "",
                        "", "void"), 98);
    }

    @Override
    protected void initParam() {

    }

    @Override
    protected int onLayoutId() {
        return R.layout.resume_fragment_user_return_guide_wish;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mTvWishCount = findViewById(R.id.tv_wish_count);
        mTvBtnAddWish = findViewById(R.id.tv_add_wish);
        mTvBtnAddWish.setOnClickListener(this);
        mTvApplyStatus = findViewById(R.id.tv_apply_status);
        mTvApplyStatus.setOnClickListener(this);
        mLlWishContainer = findViewById(R.id.ll_container);
        mBtnNext = findViewById(R.id.tbtn_next);
        mBtnNext.setOnClickListener(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        loadApplyWishList();
    }

    /**
     * A fresh presenter is created on each call. Because initData and the resumed path both call
     * this, the list is requested on first display and again each time the page comes back.
     */
    private void loadApplyWishList() {
        if (mBuilder != null) {
            mPresenter = new UserReturnGuideWishPresenter(hostActivity, this);
            mPresenter.loadApplyWishList(mBuilder.encryResId);
        }
    }

    /**
     * Runs in place of onResume's body once the aspect proceeds: the parent onResume first, then a
     * reload so wishes changed on the detail page opened from here are shown on return.
     */
    static final void onResumeAroundBody(UserReturnGuideWishFragment fragment, JoinPoint point) {
        fragment.super$onResume();
        fragment.loadApplyWishList();
    }

    // onResume 的实际逻辑经页面采集切面包装后执行
    @Override
    public void onResume() {
        // The same instance is passed as both this and target of the join point.
        JoinPoint point = Factory.makeJP(onResumeStaticPart, this, this);
        FragmentCreateTimeAop aop = FragmentCreateTimeAop.aspectOf();
        Object[] args = {this, point};
        // The closure carries this fragment and the join point so the aspect can run
        // onResumeAroundBody.
        aop.onPageCollectionResumeV4(new UserReturnGuideWishFragmentOnResumeClosure(args).linkClosureAndJoinPoint(69648));
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        try {
            AspectExecution.onViewClick(view);
        } catch (Exception e) {
        }
        if (view.getId() == R.id.tv_add_wish) {
            if (null != mWishListResultInfo) {
                // A null list counts as zero wishes; with two wishes a tap opens a blank wish
                // page, and with three it does nothing.
                if (null == mWishListResultInfo.jobWants || mWishListResultInfo.jobWants.size() < 3) {
                    // 新增意愿
                    startCareerPreferenceActivity(null);
                }
            }
        } else if (view.getId() == R.id.tv_apply_status) {
            chooseApplyStatus();
        } else if (view.getId() == R.id.tbtn_next) {
            // Next does nothing unless the builder supplied a guide view.
            if (null != mBuilder && null != mBuilder.userReturnGuideView) {
                mBuilder.userReturnGuideView.showGuideExp();
            }
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void onGetUserWishInfoSucceed(ApplyWishListResultInfo applyWishListResultInfo) {
        // Cached before the safety check, so later taps still see the newest data even when the
        // view is not updated.
        mWishListResultInfo = applyWishListResultInfo;
        if(!BaseUtils.isFragmentSafe(this)){
            return;
        }
        renderUI(applyWishListResultInfo);
        // An empty status name keeps whatever text the status view already shows.
        if (!TextUtils.isEmpty(applyWishListResultInfo.workStatusName)) {
            mTvApplyStatus.setText(applyWishListResultInfo.workStatusName);
        }
        // Same three-wish limit as the click check, so at three wishes the add button is gone.
        if (null != mWishListResultInfo.jobWants && mWishListResultInfo.jobWants.size() >= 3) {
            mTvBtnAddWish.setVisibility(View.GONE);
        } else {
            mTvBtnAddWish.setVisibility(View.VISIBLE);
        }
    }

    private void renderUI(ApplyWishListResultInfo applyWishListResultInfo) {
        List<ApplyWishInfoBean> wishInfoBeans = applyWishListResultInfo.jobWants;
        // A null list is rendered as empty, giving "（0/3）" and a hidden container.
        if (null == wishInfoBeans) {
            wishInfoBeans = new ArrayList<>();
        }
        final int wishInfoBeansSize = wishInfoBeans.size();
        // For example, two wishes give "（2/3）".
        String wishCount = "（" + wishInfoBeansSize + "/3）";
        mTvWishCount.setText(wishCount);
        // renderUI runs after every reload, so old rows are cleared first to avoid duplicates.
        mLlWishContainer.removeAllViews();
        for (final ApplyWishInfoBean infoBean : wishInfoBeans) {
            if (null != infoBean) {
                // The container is passed only for layout params; the row is attached explicitly
                // by addView below.
                final View wishRoot = LayoutInflater.from(hostActivity).inflate(R.layout.resume_item_apply_wish_home,
                        mLlWishContainer, false);

                View vTopMargin = wishRoot.findViewById(R.id.v_top_margin);
                ViewGroup.LayoutParams params = vTopMargin.getLayoutParams();
                // Each row's top spacer is forced to 24dp whatever the item layout sets.
                params.height = SizeUtils.dp2px(24);
                vTopMargin.setLayoutParams(params);

                TextView tvWishCity = wishRoot.findViewById(R.id.tvCity);
                TextView tvWishPosition = wishRoot.findViewById(R.id.tvPosition);
                LPTenoManagementTagTextview tvWishTag = wishRoot.findViewById(R.id.tvMark);
                final View vWishMargin = wishRoot.findViewById(R.id.maxSizell);
                TextView tvWishSalary = wishRoot.findViewById(R.id.tvSalaryAndIndustry);
                final View vWishLabel = wishRoot.findViewById(R.id.needGuideLabel);
                final View vTableLayout = wishRoot.findViewById(R.id.tableLayout);

                BaseUtils.showTextViewByContent(tvWishCity, infoBean.getDqName());
                // The whole city block is hidden when the wish has no city name, not just the
                // text.
                if (TextUtils.isEmpty(infoBean.getDqName())) {
                    wishRoot.findViewById(R.id.llCity).setVisibility(View.GONE);
                } else {
                    wishRoot.findViewById(R.id.llCity).setVisibility(View.VISIBLE);
                }
                BaseUtils.showTextViewByContent(tvWishPosition, infoBean.getJobTitleName());
                BaseUtils.showTextViewByContent(tvWishTag, infoBean.getGuideContent());
                // Salary text is built from low, high and months, using the months label and "×"
                // as the multiplier sign.
                String wishSalary = SalaryExpectationDialogFragment.getSalary(infoBean.getWantSalaryLow(), infoBean.getWantSalaryHigh(),
                        infoBean.getWantSalaryMonths(), getString(com.calrero.base.R.string.resume_months_v1), "×").toString();

                //岗位
                if (infoBean.isMatchedJobtitle()) {
                    // Salary and the matched names (joined with "、") are combined with " · " into
                    // one line.
                    BaseUtils.showTextViewByContent(tvWishSalary, BaseUtils.generateMarkGapString(" · ", wishSalary, BaseUtils.generateMarkGapString("、", infoBean.getMatchedNames())));
                } else {
                    // Without a matched job title, the industry names take the place of matched
                    // names.
                    BaseUtils.showTextViewByContent(tvWishSalary, BaseUtils.generateMarkGapString(" · ", wishSalary, BaseUtils.generateMarkGapString("、", infoBean.getIndustryNames())));
                }

                vWishLabel.setVisibility(infoBean.isNeedGuideLabel() ? View.VISIBLE : View.GONE);
                // Must follow the showTextViewByContent calls because it reads the visibilities
                // they set; the start margin drops to zero only when both position and city are
                // gone.
                updateMargin(vWishMargin, tvWishPosition.getVisibility() == View.GONE && tvWishCity.getVisibility() == View.GONE);
                updateMargin(vTableLayout, tvWishCity.getVisibility() == View.GONE);

                wishRoot.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        NBSActionInstrumentation.onClickEventEnter(view, this);
                        try {
                            AspectExecution.onViewClick(view);
                        } catch (Exception e) {
                        }
                        // Opens the detail page for this row's wish id.
                        startCareerPreferenceActivity(infoBean);
                        NBSActionInstrumentation.onClickEventExit();
                    }
                });

                mLlWishContainer.addView(wishRoot);
            }
        }
        // Visibility follows the size of the list.
        mLlWishContainer.setVisibility(wishInfoBeansSize > 0 ? View.VISIBLE : View.GONE);

    }

    /**
     * Start margin becomes 0 when the neighbour at the start is hidden, otherwise 4dp; the view's
     * layout params must be MarginLayoutParams for the cast.
     */
    private void updateMargin(View view, boolean bNeedZero) {
        ViewGroup.MarginLayoutParams mp = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        mp.setMarginStart(bNeedZero ? 0 : BaseUtils.dp2px(4));
        view.setLayoutParams(mp);
    }

    /**
     * A null infoBean means a new wish and is sent as id 0L; the resume id comes from the builder.
     */
    private void startCareerPreferenceActivity(ApplyWishInfoBean infoBean) {
        ApplyWishDetailPageParam applyWishPageParam = new ApplyWishDetailPageParam();
        applyWishPageParam.setFromUserReturn(true);
        applyWishPageParam.setResId(mBuilder.encryResId);
        applyWishPageParam.setApplyWishId(null == infoBean ? 0L : infoBean.getId());
        ResumeApplyWishUtils.startApplyWishDetailActivity(applyWishPageParam);
    }

    /**
     * Opens only after a successful load, preselecting the cached status code.
     */
    private void chooseApplyStatus() {
        if (null != mWishListResultInfo) {
            ApplyStatusPopManager applyStatusPopManager = new ApplyStatusPopManager()
                    .setDefaultSelected(mWishListResultInfo.workStatusCode)
                    .setStudent(UserInfoStore.isStudent())
                    .setListener(new ApplyStatusPopManager.ApplyStatusPopListener() {
                        @Override
                        public void saveApplyStatusSuccess(NameCodeTagBean applyStatus) {
                            super.saveApplyStatusSuccess(applyStatus);
                            mTvApplyStatus.setText(applyStatus.getName());
                            // Keeping the cache in sync makes the next picker open preselect the
                            // newly saved status.
                            mWishListResultInfo.workStatusCode = applyStatus.getCode();
                            mWishListResultInfo.workStatusName = applyStatus.getName();
                        }
                    });
            applyStatusPopManager.setScreen(8)
                    .setFragmentActivity(hostActivity)
                    .show();
        }
    }

    /**
     * A failed load leaves the rows, status text and cached result as they were.
     */
    @Override
    public void onGetUserWishInfoFailed() {

    }

    /**
     * Collects the resume id and guide view, then hands itself to the fragment it builds.
     */
    public static class Builder {
        private String encryResId;
        private IUserReturnGuideView userReturnGuideView;

        public Builder setEncryResId(String encryResId) {
            this.encryResId = encryResId;
            return this;
        }

        public Builder setUserReturnGuideView(IUserReturnGuideView userReturnGuideView) {
            this.userReturnGuideView = userReturnGuideView;
            return this;
        }

        /**
         * The fragment stores this builder object itself, so setter calls made after build still
         * reach it.
         */
        public UserReturnGuideWishFragment build() {
            UserReturnGuideWishFragment fragment = new UserReturnGuideWishFragment();
            fragment.mBuilder = this;
            return fragment;
        }
    }

    /**
     * Lets the static onResumeAroundBody invoke BaseFragment.onResume on a given instance.
     */
    private void super$onResume() {
        super.onResume();
    }
}
