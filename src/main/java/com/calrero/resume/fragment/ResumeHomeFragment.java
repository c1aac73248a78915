/*
 * Builds the online resume home screen from twelve ResumeHomeBaseLayout cards (a title bar on top,
 * the diagnosis notice and nine content cards in the scrolling column, and a bottom button bar)
 * and redraws them whenever resume details or diagnosis data arrive. The cards call back into the
 * fragment through the provider listener. The fragment forwards resume actions (refresh, set
 * default, create, ignore a diagnosis item, reload diagnosis) to the presenter with the current
 * resume id. The presenter answers through the view interface, mostly by asking the host activity
 * to reload. Rendering needs both the detail bean and an attached activity, and the static
 * ResumeHomeBaseLayout.currentState is shared by every card and steers the diagnosis animation.
 */
package com.calrero.resume.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.calrero.base.bean.ResumeBriefInfoBean;
import com.calrero.base.fragment.BaseFragment;
import com.calrero.base.manager.resume.ResumeInfoManager;
import com.calrero.resume.R;
import com.calrero.resume.activity.ResumeHomeActivity;
import com.calrero.resume.interfaces.OnResumeHomeFragmentProviderListener;
import com.calrero.resume.model.bean.ResumeDetailBean;
import com.calrero.resume.model.bean.ResumeDiagnosisDetailBean;
import com.calrero.resume.mvp.presenter.ResumeHomeFragmentPresenter;
import com.calrero.resume.mvp.view.IResumeHomeFragmentView;
import com.calrero.resume.utils.LanguageSettings;
import com.calrero.resume.widget.home.ResumeHomeApplyWishLayout;
import com.calrero.resume.widget.home.ResumeHomeBaseLayout;
import com.calrero.resume.widget.home.ResumeHomeBasicInfoLayout;
import com.calrero.resume.widget.home.ResumeHomeBottomBtnLayoutA;
import com.calrero.resume.widget.home.ResumeHomeEduExpLayout;
import com.calrero.resume.widget.home.ResumeHomeExtraInfoLayout;
import com.calrero.resume.widget.home.ResumeHomeInfoNoticeLayout;
import com.calrero.resume.widget.home.ResumeHomeLanguageLayout;
import com.calrero.resume.widget.home.ResumeHomePortfolioLayout;
import com.calrero.resume.widget.home.ResumeHomeProjectExpLayout;
import com.calrero.resume.widget.home.ResumeHomeSkillTagLayout;
import com.calrero.resume.widget.home.ResumeHomeWorExpLayout;
import com.calrero.td.base.interfaces.ICommonCallback;
import com.calrero.widget.toast.LPToast;

import java.util.ArrayList;
import java.util.List;

/**
 * 在线简历首页：标题栏、简历诊断提示，以及基本信息、求职意向、工作/教育/项目经历、作品、技能标签、语言、附加信息等卡片
 */
public class ResumeHomeFragment extends BaseFragment implements OnResumeHomeFragmentProviderListener, IResumeHomeFragmentView {

    /**
     * Resume detail that every card renders from; its resId is the key for each presenter request,
     * and the callbacks that send requests skip silently while it is null.
     */
    private ResumeDetailBean infoBean;
    private ResumeDiagnosisDetailBean diagnosisBean;
    private ResumeHomeFragmentPresenter presenter;
    /**
     * Every card in display order, title bar first and bottom bar last; it stays empty until
     * initView runs, and the refresh methods use that to tell whether the views exist yet.
     */
    private final List<ResumeHomeBaseLayout> cardLayouts = new ArrayList<>();
    private ResumeHomeTitleBarLayout titleBarLayout;
    private ResumeHomeInfoNoticeLayout infoNoticeLayout;

    @Override
    protected int onLayoutId() {
        return R.layout.resume_fragment_home;
    }

    @Override
    protected void initParam() {
        presenter = new ResumeHomeFragmentPresenter(this);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        FrameLayout flTitle = findViewById(R.id.fl_resume_home_title);
        titleBarLayout = new ResumeHomeTitleBarLayout(getContext());
        flTitle.addView(titleBarLayout);
        // The title bar sits in its own container but is also added to cardLayouts, so it gets the
        // same init, render and diagnosis calls as the content cards.
        cardLayouts.add(titleBarLayout);

        LinearLayout llContent = findViewById(R.id.ll_resume_home_content);
        // Kept in a field as well because the diagnosis paths call its own methods
        // (setDiagnosisBean, rendDiagnosisUI, processReload, dealRefreshFail) beyond the shared
        // card calls.
        infoNoticeLayout = new ResumeHomeInfoNoticeLayout(getContext());
        // Cards are added in on-screen order, top to bottom.
        addCard(llContent, infoNoticeLayout);
        addCard(llContent, new ResumeHomeBasicInfoLayout(getContext()));
        addCard(llContent, new ResumeHomeApplyWishLayout(getContext()));
        addCard(llContent, new ResumeHomeWorExpLayout(getContext()));
        addCard(llContent, new ResumeHomeEduExpLayout(getContext()));
        addCard(llContent, new ResumeHomeProjectExpLayout(getContext()));
        addCard(llContent, new ResumeHomePortfolioLayout(getContext()));
        addCard(llContent, new ResumeHomeSkillTagLayout(getContext()));
        addCard(llContent, new ResumeHomeLanguageLayout(getContext()));
        addCard(llContent, new ResumeHomeExtraInfoLayout(getContext()));

        FrameLayout flBottom = findViewById(R.id.fl_resume_home_bottom);
        ResumeHomeBottomBtnLayoutA bottomBtnLayout = new ResumeHomeBottomBtnLayoutA(getContext());
        flBottom.addView(bottomBtnLayout);
        cardLayouts.add(bottomBtnLayout);
    }

    private void addCard(LinearLayout parent, ResumeHomeBaseLayout card) {
        // Full width and content height, so each card grows with its data inside the vertical
        // list.
        parent.addView(card, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        cardLayouts.add(card);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Renders with the bean handed to getInstance; if that was null, nothing shows until
        // refreshUI supplies one.
        renderUI();
    }

    /**
     * 简历详情重新加载后刷新各卡片
     */
    public void refreshUI(ResumeDetailBean bean) {
        this.infoBean = bean;
        // Before initView the list is empty, so the bean is only stored and initData renders it
        // later; after that the cards redraw at once.
        if (!cardLayouts.isEmpty()) {
            renderUI();
        }
    }

    /**
     * 简历诊断加载后刷新诊断提示与各卡片
     *
     * @param needLoadingAnim 仅首次展示时播放诊断加载动画
     * @param refresh         是否刷新诊断卡片
     */
    public void refreshDiagnosisUI(ResumeDiagnosisDetailBean bean, boolean needLoadingAnim, boolean refresh) {
        this.diagnosisBean = bean;
        // Before the views exist, only the field is updated and the call returns.
        if (cardLayouts.isEmpty()) {
            return;
        }
        // 有动画时先进入加载状态，由诊断提示的动画结束后展示结果
        if (needLoadingAnim && ResumeHomeBaseLayout.currentState != 0) {
            ResumeHomeBaseLayout.currentState = 1;
        }
        // Every card gets the new diagnosis with false as the second argument, and only the notice
        // card is told whether to refresh, before the full render pass below.
        for (ResumeHomeBaseLayout card : cardLayouts) {
            card.initDiagnosisBean(bean, false);
        }
        infoNoticeLayout.setDiagnosisBean(bean, refresh);
        renderUI();
    }

    private void renderUI() {
        // Both the detail and an attached activity are required because each card's init takes the
        // activity; without them the call does nothing.
        if (infoBean == null || getActivity() == null) {
            return;
        }
        // Each card is re-initialised before it renders, so a new infoBean or listener reaches it
        // on every pass.
        for (ResumeHomeBaseLayout card : cardLayouts) {
            card.init(getActivity(), infoBean, this);
            card.renderUI();
        }
        // The notice card's diagnosis section is drawn after the generic pass, on top of the
        // renderUI it already got in the loop.
        infoNoticeLayout.rendDiagnosisUI();
    }

    //---------------------------------------------------------
    // OnResumeHomeFragmentProviderListener
    //---------------------------------------------------------

    @Override
    public void onReloadResDetailInfo() {
        // The reload is delegated to the host; under any other activity the request is dropped.
        if (getActivity() instanceof ResumeHomeActivity) {
            ((ResumeHomeActivity) getActivity()).onErrorReload(null);
        }
    }

    @Override
    public void onFreshResume() {
        if (infoBean != null) {
            presenter.freshResume(infoBean.resId);
        }
    }

    @Override
    public void onFinishPage() {
        finishActivity();
    }

    @Override
    public void onSetDefaultRes() {
        if (infoBean != null) {
            presenter.setDefaultRes(infoBean.resId);
        }
    }

    @Override
    public void onCreateRes(boolean isCreate) {
        presenter.createRes(isCreate);
    }

    @Override
    public void onDiagnoseLayoutState(boolean isExpand) {
        // 英文时标题栏已屏蔽诊断入口；中文时入口随卡片：卡片隐藏时展开“简历诊断”，展示诊断项时隐藏
        if (LanguageSettings.currentIsChinese(getActivity())) {
            // Example: the diagnosis card collapsing (isExpand false) calls
            // refreshTitleState(true).
            titleBarLayout.refreshTitleState(!isExpand);
        }
    }

    @Override
    public void onClickShowDiagnosisLayout() {
        if (infoNoticeLayout != null) {
            // 隐藏的卡片重新展示，播放诊断动画
            ResumeHomeBaseLayout.currentState = 1;
            infoNoticeLayout.rendDiagnosisUI();
            infoNoticeLayout.processReload();
        }
    }

    @Override
    public void onDiagnoseBubbleEnd() {
        // Redraws all cards once the notice bubble finishes, since refreshDiagnosisUI leaves the
        // final display to that animation.
        renderUI();
    }

    @Override
    public void onIgnoreDiagnosisCard(int ignoreType) {
        // 诊断卡片的忽略类型
        if (infoBean != null) {
            // ignoreType is passed through unchanged together with the resume id.
            presenter.ingnoreDiagnosisCard(infoBean.resId, ignoreType);
        }
    }

    @Override
    public void onReloadResumeDiagnosis() {
        if (infoBean != null) {
            presenter.freshResumeDiagnosis(infoBean.resId);
        }
    }

    //---------------------------------------------------------
    // IResumeHomeFragmentView
    //---------------------------------------------------------

    @Override
    public void onCreateResSuccess(String resId) {
        // A new resume opens its own home activity; an empty id or a detached fragment does
        // nothing.
        if (!TextUtils.isEmpty(resId) && getActivity() != null) {
            ResumeHomeActivity.startResumeHomeActivity(getActivity(), resId);
        }
    }

    @Override
    public void onCreateResFail(String errMsg) {
        LPToast.normal(errMsg);
    }

    @Override
    public void onRefreshResSuccess() {
        LPToast.normal("简历已刷新");
        // Reloads through the host activity so the cards get the refreshed detail.
        onReloadResDetailInfo();
    }

    @Override
    public void onReloadResumeDiagnosisSuccess(ResumeDiagnosisDetailBean resumeDiagnosisDetailBean) {
        // Diagnosis reloads never replay the loading animation but always refresh the notice card.
        refreshDiagnosisUI(resumeDiagnosisDetailBean, false, true);
    }

    @Override
    public void onReloadResumeDiagnosisFail() {
        // The notice card handles the failure display; nothing else changes.
        if (infoNoticeLayout != null) {
            infoNoticeLayout.dealRefreshFail();
        }
    }

    @Override
    public void onSetDefaultResSuccess() {
        // the page takes isDefaultRes from the kept ids, so they are fetched again before it reloads
        ResumeInfoManager.getInstance().updateResumeInfo(new ICommonCallback<ResumeBriefInfoBean>() {
            @Override
            public void onCommonCallback(ResumeBriefInfoBean info) {
                onReloadResDetailInfo();
            }
        });
    }

    public static ResumeHomeFragment getInstance(ResumeDetailBean bean) {
        ResumeHomeFragment fragment = new ResumeHomeFragment();
        // The bean is kept only in the field, not in the fragment's arguments.
        fragment.infoBean = bean;
        return fragment;
    }
}
