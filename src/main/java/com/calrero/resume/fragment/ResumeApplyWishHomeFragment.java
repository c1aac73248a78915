package com.calrero.resume.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrero.base.bean.ApplyWishInfoBean;
import com.calrero.base.fragment.BaseFragment;
import com.calrero.base.manager.hint.HintBean;
import com.calrero.base.utils.BaseUtils;
import com.calrero.base.widget.dialog.picker.SalaryExpectationDialogFragment;
import com.calrero.resume.R;
import com.calrero.resume.model.bean.ApplyWishListResultInfo;
import com.calrero.resume.mvp.presenter.ResumeApplyWishHomeFragmentPresenter;
import com.calrero.resume.mvp.view.IResumeApplyWishHomeFragmentView;
import com.calrero.resume.utils.ResumeApplyWishUtils;

/**
 * 求职意向管理页：求职状态与全部求职意向（最多 3 个），点击进入意向详情
 */
public class ResumeApplyWishHomeFragment extends BaseFragment implements IResumeApplyWishHomeFragmentView {

    private static final int MAX_WISH_COUNT = 3;

    private ApplyWishListResultInfo resultInfo;
    private ResumeApplyWishHomeFragmentPresenter presenter;
    private TextView tvStatus;
    private View vStatusRedPoint;
    private TextView tvCount;
    private LinearLayout llContainer;
    private TextView tvAdd;

    @Override
    protected int onLayoutId() {
        return R.layout.resume_fragment_apply_wish_home;
    }

    @Override
    protected void initParam() {
        presenter = new ResumeApplyWishHomeFragmentPresenter(this);
        presenter.setResultInfo(resultInfo);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        tvStatus = findViewById(R.id.tv_apply_wish_home_status);
        vStatusRedPoint = findViewById(R.id.v_apply_wish_home_status_red_point);
        tvCount = findViewById(R.id.tv_apply_wish_home_count);
        llContainer = findViewById(R.id.ll_apply_wish_home_container);
        tvAdd = findViewById(R.id.tv_apply_wish_home_add);
        tvAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ResumeApplyWishUtils.startApplyWishDetailActivity(resultInfo.resId, 0);
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        presenter.init();
        renderUI();
    }

    public void refreshUI(ApplyWishListResultInfo info) {
        resultInfo = info;
        if (presenter != null) {
            presenter.setResultInfo(info);
        }
        if (llContainer != null) {
            renderUI();
        }
    }

    private void renderUI() {
        if (resultInfo == null) {
            return;
        }
        presenter.loadApplyStatusList();
        int count = resultInfo.jobWants == null ? 0 : resultInfo.jobWants.size();
        tvCount.setText("（" + count + "/" + MAX_WISH_COUNT + "）");
        tvAdd.setVisibility(count < MAX_WISH_COUNT ? View.VISIBLE : View.GONE);
        llContainer.removeAllViews();
        if (count == 0) {
            return;
        }
        for (final ApplyWishInfoBean infoBean : resultInfo.jobWants) {
            if (infoBean == null) {
                continue;
            }
            View wishRoot = LayoutInflater.from(getContext()).inflate(R.layout.resume_item_apply_wish_home, llContainer, false);
            TextView tvCity = wishRoot.findViewById(R.id.tvCity);
            TextView tvPosition = wishRoot.findViewById(R.id.tvPosition);
            TextView tvSalary = wishRoot.findViewById(R.id.tvSalaryAndIndustry);
            BaseUtils.showTextViewByContent(tvCity, infoBean.getDqName());
            wishRoot.findViewById(R.id.llCity).setVisibility(TextUtils.isEmpty(infoBean.getDqName()) ? View.GONE : View.VISIBLE);
            BaseUtils.showTextViewByContent(tvPosition, infoBean.getJobTitleName());
            String wishSalary = SalaryExpectationDialogFragment.getSalary(infoBean.getWantSalaryLow(), infoBean.getWantSalaryHigh(),
                    infoBean.getWantSalaryMonths(), getString(com.calrero.base.R.string.resume_months_v1), "×").toString();
            BaseUtils.showTextViewByContent(tvSalary, BaseUtils.generateMarkGapString(" · ", wishSalary,
                    BaseUtils.generateMarkGapString("、", infoBean.isMatchedJobtitle() ? infoBean.getMatchedNames() : infoBean.getIndustryNames())));
            wishRoot.findViewById(R.id.needGuideLabel).setVisibility(infoBean.isNeedGuideLabel() ? View.VISIBLE : View.GONE);
            wishRoot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ResumeApplyWishUtils.startApplyWishDetailActivity(resultInfo.resId, infoBean.getId());
                }
            });
            llContainer.addView(wishRoot);
        }
    }

    @Override
    public void onApplyStatusList(String comDoneResult) {
        // 求职状态展示名称；还没有选择时提示选择
        tvStatus.setText(TextUtils.isEmpty(resultInfo.workStatusName) ? "请选择求职状态" : resultInfo.workStatusName);
    }

    @Override
    public void onWorkStatusRedPoint(HintBean bean) {
        vStatusRedPoint.setVisibility(bean != null ? View.VISIBLE : View.GONE);
    }

    public static ResumeApplyWishHomeFragment getInstance(ApplyWishListResultInfo info) {
        ResumeApplyWishHomeFragment fragment = new ResumeApplyWishHomeFragment();
        fragment.resultInfo = info;
        return fragment;
    }
}
