/*
 * Shows the shared screen for one step of a profile-completion flow. It inflates one of two base
 * layouts, chosen by an A/B flag, and lets subclasses fill a middle and a bottom container.
 * Validation and submission run through CompleteInfoFragmentPresenter. initParam creates the
 * submit parameter and the presenter, initView wires the views and subclass hooks, and initData
 * loads validation rules whose hints end up in ruleMap. The complete button runs subclass checks
 * before committing, and success and dialog choices are reported to the
 * ICompleteInfoCommunicateListener host.
 */
package com.calrero.resume.fragment.completeinfo;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.calrero.base.bean.userinfo.UserInfoStatusBean;
import com.calrero.base.fragment.BaseStatusFragment;
import com.calrero.base.interfaces.OnBackPressListener;
import com.calrero.base.manager.LPABTestUtils;
import com.calrero.base.net.param.BaseParam;
import com.calrero.base.utils.BaseUtils;
import com.calrero.base.utils.ScreenUtils;
import com.calrero.base.utils.TDAnalyticsUtils;
import com.calrero.base.validator.bean.ValidationRuleBean;
import com.calrero.resume.R;
import com.calrero.resume.interfaces.ICompleteInfoCommunicateListener;
import com.calrero.resume.mvp.presenter.CompleteInfoFragmentPresenter;
import com.calrero.resume.mvp.view.ICompleteInfoFragmentView;
import com.calrero.swift.httpclient.bean.result.BaseResult;
import com.calrero.widget.Utils.statusbar.StatusBarCompat;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * 描述：完善资料基类文件
 */
public abstract class CompleteInfoBaseFragment<X extends BaseParam, Y extends BaseParam, Z extends BaseResult>
        extends BaseStatusFragment<Y, Z> implements OnBackPressListener, ICompleteInfoFragmentView {
    /**
     * Built once by getSubmitParam in initParam, filled by initSubmitParam on each response, and
     * passed to both startCommit and submitToServer.
     */
    protected X submitParam;//提交参数
    protected TextView tvSkip;//跳过
    protected TextView tvBottomTip;//底部提示信息
    protected TextView btnComplete;//保存并继续按钮
    protected TextView tvTitle;//标题
    protected TextView tvSubtitle;//子标题
    protected LinearLayout llMiddleChildContent;//中间子View
    protected LinearLayout llBottomChildContent;//底部稳定子View
    protected UserInfoStatusBean infoStatus;//信息填写状态
    protected boolean canSkip;//是否可以跳过
    public View bottomView;
    public View progressContent;
    public View progress;
    /**
     * Computed at construction from the screen width; for a screen 1080 pixels wide this is 270.
     */
    public int progressScale = ScreenUtils.getScreenWidth() / 4;
    /**
     * Looked up only in the test layout and otherwise left null, which initAB checks before using
     * it.
     */
    private View ll;

    /**
     * Takes the host as the communication listener when it implements the interface;
     * setCommunicateListener can set it instead. It must be in place before initView, because
     * initListener registers the back-press listener only if one exists at that time.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof ICompleteInfoCommunicateListener) {
            communicateListener = (ICompleteInfoCommunicateListener) context;
        }
    }

    protected CompleteInfoFragmentPresenter presenter;
    protected ICompleteInfoCommunicateListener communicateListener;
    /**
     * 初始化页面提醒规则，用于每个子fragment进行填充
     */
    private Map<String, ValidationRuleBean> ruleMap = new HashMap<>();

    /**
     * 是否参与AB测试
     */
    private boolean needTest = true;

    /**
     * True only when the LPABTestUtils switch is on and this fragment has not opted out through
     * setNeedTest(false). It is re-read on every call, so the layout, status-bar colour, padding,
     * analytics flag and button text all follow these same two inputs.
     */
    public boolean isTest() {
        return LPABTestUtils.getFivePlanAB() && isNeedTest();
    }

    /**
     * 是否是最后一步
     */
    private boolean isLastStep;

    @Override
    protected boolean isAutoRefresh() {
        return false;
    }

    @Override
    protected int onChildContentLayoutId() {
        // The test layout is the one that contains the ll view padded by initAB.
        if (isTest()) {
            return R.layout.fragment_complete_info_base_test;
        } else {
            return R.layout.fragment_complete_info_base;
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Views are looked up before the subclass hooks run, and the hooks follow in this order:
        // stable UI, middle and bottom content, custom views, listeners, then the A/B padding, so
        // each hook sees the base view fields already assigned.
        super.initView(savedInstanceState);

        if (isTest()) {
            if (getActivity() != null && getContext() != null) {
                StatusBarCompat.setStatusBarColor(getActivity(), ContextCompat.getColor(getContext(), R.color.color_faf9f9));
            }
        }

        tvSkip = findViewById(R.id.tvSkip);
        // canSkip may have been set before the view existed; setCanSkip updates this visibility
        // again later.
        tvSkip.setVisibility(canSkip ? View.VISIBLE : View.GONE);
        tvTitle = findViewById(R.id.tvTitle);
        tvSubtitle = findViewById(R.id.tvSubtitle);
        btnComplete = findViewById(R.id.btnComplete);
        tvBottomTip = findViewById(R.id.tvBottomTip);//底部提示信息
        bottomView = findViewById(R.id.bottomView);
        progressContent = findViewById(R.id.progress_content);
        progress = findViewById(R.id.progress);
        if (isTest()) {
            ll = findViewById(R.id.ll);
        }
        initStableUi();
        initMiddleChildContent();
        initBottomChildContent();
        initCustomView();
        initListener();
        initAB();
    }

    /**
     * In the test layout, ll gets a top padding of 1dp when the skip button is shown and 56dp when
     * it is not; setCanSkip calls this again so the padding follows later changes.
     */
    private void initAB() {
        if (isTest()) {
            if (ll != null) {
                if (canSkip) {
                    ll.setPadding(ll.getPaddingLeft(), BaseUtils.dp2px(1), ll.getPaddingRight(), ll.getPaddingBottom());
                } else {
                    ll.setPadding(ll.getPaddingLeft(), BaseUtils.dp2px(56), ll.getPaddingRight(), ll.getPaddingBottom());
                }
            }
        }
    }

    private void initMiddleChildContent() {
        llMiddleChildContent = findViewById(R.id.llMiddleChildContent);
        int contentLayoutId = onMiddleContentLayoutId();
        // A layout id of zero or below means no middle content; otherwise the layout is inflated
        // and attached into llMiddleChildContent.
        if (contentLayoutId > 0) {
            LayoutInflater.from(hostActivity).inflate(contentLayoutId, llMiddleChildContent);
        }
    }


    private void initBottomChildContent() {
        llBottomChildContent = findViewById(R.id.llBottomChildContent);
        int contentLayoutId = onBottomContentLayoutId();
        // Same rule as the middle content; the default onBottomContentLayoutId returns -1, so the
        // bottom container stays empty unless a subclass overrides it.
        if (contentLayoutId > 0) {
            LayoutInflater.from(hostActivity).inflate(contentLayoutId, llBottomChildContent);
        }
    }


    /**
     * 初始化点击事件
     */
    private void initListener() {
        if (communicateListener != null) {
            communicateListener.setBackPressListener(this);
        }
        tvSkip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickSkip();
            }
        });
        // Click order: a subclass dialog takes priority and stops submission, then canSubmit can
        // veto, then beforeSubmit may adjust submitParam before the presenter commits it with the
        // current matched type.
        btnComplete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isShowDia()) {
                    showDia();
                    return;
                }

                if (!canSubmit()) {
                    //如果不可以
                    return;
                }
                beforeSubmit();
                presenter.setMatchedType(getMatchedType());
                presenter.startCommit(submitParam);
            }
        });
    }

    /**
     * 获取匹配类型
     */
    protected int getMatchedType() {
        // matchedType is private and never assigned, so this returns -1 unless a subclass
        // overrides the method.
        return matchedType;
    }

    protected void beforeSubmit() {

    }

    protected boolean isShowDia() {
        return false;
    }

    protected void showDia() {

    }

    protected boolean canSubmit() {
        return true;
    }

    @Override
    protected void initParam() {
        super.initParam();
        submitParam = getSubmitParam();
        presenter = new CompleteInfoFragmentPresenter(this);
    }



    @Override
    protected void initData(Bundle savedInstanceState) {
        // Relies on the presenter built in initParam; the rules come back through onValidatorMap.
        presenter.initValidationRule(submitParam);
        sendPageCode();
    }



    private void sendPageCode() {
        Map<String, String> reqParams = new HashMap<>();
        // Tags the page log with "D" when the A/B variant is active and "0" otherwise.
        reqParams.put("abtest_flag", isTest() ? "D" : "0");
        TDAnalyticsUtils.addLogRequest(getPageCode(), reqParams);
    }


    @Override
    public void onResponse(Z result) {
        // The UI is rendered from the result before the subclass copies its values into
        // submitParam.
        renderUI(result);
        initSubmitParam(result);
    }

    @Override
    public void onAfterValidate() {

    }

    @Override
    public void onValidateSuccess() {
        // Once validation passes, submitParam is posted to the URLs the subclass supplies.
        submit();
    }

    protected abstract void onBackPressed();

    @Override
    public void onPressBack() {
        // In content mode the step's own back handling runs; otherwise the whole host activity is
        // closed.
        if (isContentMode) {
            onBackPressed();
        } else {
            hostActivity.finishActivity();
        }
    }

    private void submit() {
        // The optional V1 URL is handed to the presenter before submitting; the default
        // onSubmitUrlV1 gives an empty string.
        presenter.setUrlV1(onSubmitUrlV1());
        presenter.submitToServer(onSubmitUrl(), submitParam, onSubmitResultType());
    }

    protected int onBottomContentLayoutId() {
        return -1;
    }



    @Override
    public <V extends BaseResult> void onCommitSuccess(V v) {
        afterCommitSuccess();
    }

    /**
     * 子类继承下来
     */
    protected void afterCommitSuccess() {
        //表示已经完整信息
        if (communicateListener != null) {
            // Passes this fragment to the host to mark the step complete; with no listener the
            // success is not reported.
            communicateListener.completeItemInfoSuccess(this);
        }
    }

    private int matchedType = -1;

    public void setCanSkip(boolean canSkip) {
        this.canSkip = canSkip;
        // Can be called before or after the views exist: the null check skips the view update
        // before initView, which applies canSkip itself.
        if (tvSkip != null) {
            tvSkip.setVisibility(canSkip ? View.VISIBLE : View.GONE);
        }
        initAB();
    }

    /**
     * 处理完成所有信息
     */
    protected void allComplete() {
        if (communicateListener != null) {
            // Called by the remind dialog's two choices to report that the whole flow is finished.
            communicateListener.onAllComplete();
        }
    }

    /**
     * 设置最后一步
     *
     * @param lastStep
     */
    public void setLastStep(boolean lastStep) {
        // Read only by setBottomBtnContent, so it must be set before that call to affect the
        // label.
        isLastStep = lastStep;
    }

    public void setInfoStatus(UserInfoStatusBean infoStatus) {
        this.infoStatus = infoStatus;
    }


    /**
     * 设置信息标题
     *
     * @param title
     */
    public void setTitle(CharSequence title) {
        // tvTitle is assigned in initView, so this and setSubtitle must be called after the view
        // is built.
        tvTitle.setText(title);
    }

    public void setSubtitle(CharSequence subtitle) {
        tvSubtitle.setText(subtitle);
    }


    /**
     * 关闭底部提示
     */
    protected void hideBottomTip() {
        tvBottomTip.setVisibility(View.GONE);
    }

    protected void setBottomBtnContent(CharSequence content) {
        // On the last step outside the test variant, the label is always 完成 and content is
        // ignored. For example, passing 保存并继续 with isLastStep true and isTest false still shows
        // 完成.
        if (isLastStep && !isTest()) {
            btnComplete.setText("完成");
        } else {
            btnComplete.setText(content);
        }
    }


    protected abstract String getPageCode();

    protected abstract X getSubmitParam();

    protected abstract void initCustomView();

    protected abstract void initStableUi();

    /**
     * Called after each rule load so subclasses can read their hints with getHint.
     */
    protected abstract void fillHint();

    protected abstract void renderUI(Z z);

    protected abstract void initSubmitParam(Z z);

    protected abstract int onMiddleContentLayoutId();

    protected abstract void onClickSkip();

    protected abstract String onSubmitUrl();

    protected String onSubmitUrlV1() {
        return "";
    }


    protected abstract Class onSubmitResultType();

    protected String getHint(String key) {
        // Returns the rule's sph text for key, or an empty string when there is no rule or its
        // text is empty.
        ValidationRuleBean ruleBean = ruleMap.get(key);
        if (ruleBean != null && !TextUtils.isEmpty(ruleBean.getSph())) {
            return ruleBean.getSph();
        }
        return "";
    }

    protected String getFormatMonth(int month) {
        // Pads to two digits with a fixed locale: 3 gives "03", 12 gives "12".
        return String.format(Locale.CHINA, "%02d", month);
    }

    /**
     * 显示统一的Dialog
     *
     * @param subTitle    子标题
     * @param firstChoice 第一个按钮信息
     */
    protected void showRemindDialog(CharSequence subTitle, CharSequence firstChoice) {
        // Uses the default plan layout and an adapter whose two choices both close the dialog and
        // finish the flow, while its button only closes it.
        showRemindDialog(true, subTitle, firstChoice, new RemindDialogClickListenerAdapter(this) {

        });
    }

    protected void showRemindDialog(boolean isPlanDefault, CharSequence subTitle, CharSequence firstChoice, CompleteInfoRemindDialogFragment.OnRemindDialogClickListener dialogClickListener) {
        // The empty title and second choice leave the dialog's layout text in place, because the
        // dialog applies only non-empty values for these.
        new CompleteInfoRemindDialogFragment.Builder()
                .setPlanDefault(isPlanDefault)
                .setTitle("")
                .setSubtitle(subTitle)
                .setFirstChoice(firstChoice)
                .setSecondChoice("")
                .setClickListener(dialogClickListener)
                .create()
                .safeShow(hostActivity);
    }

    @Override
    public void onValidatorMap(Map<String, ValidationRuleBean> ruleBeanMap) {
        // Clearing first makes each load replace the old rules instead of merging with them; hints
        // are refreshed right after.
        ruleMap.clear();
        ruleMap.putAll(ruleBeanMap);
        fillHint();
    }


    /**
     * Declared abstract only so callers subclass it; every callback is already implemented, so an
     * empty anonymous body is enough.
     */
    protected static abstract class RemindDialogClickListenerAdapter implements CompleteInfoRemindDialogFragment.OnRemindDialogClickListener {


        /**
         * Holds the owning fragment so that both choices can call its allComplete.
         */
        private CompleteInfoBaseFragment dialog;

        RemindDialogClickListenerAdapter(CompleteInfoBaseFragment dialog) {
            this.dialog = dialog;
        }

        @Override
        public void onFirstChoiceClick(CompleteInfoRemindDialogFragment completeInfoRemindDialogFragment) {
            BaseUtils.close(completeInfoRemindDialogFragment);
            dialog.allComplete();
        }

        @Override
        public void onSecondChoiceClick(CompleteInfoRemindDialogFragment completeInfoRemindDialogFragment) {
            BaseUtils.close(completeInfoRemindDialogFragment);
            dialog.allComplete();
        }

        @Override
        public void onBtnClick(CompleteInfoRemindDialogFragment completeInfoRemindDialogFragment) {
            BaseUtils.close(completeInfoRemindDialogFragment);
        }
    }


    public View getBtnComplete() {
        return btnComplete;
    }


    public void setCommunicateListener(ICompleteInfoCommunicateListener communicateListener) {
        this.communicateListener = communicateListener;
    }

    public boolean isNeedTest() {
        return needTest;
    }

    /**
     * Must be set before onChildContentLayoutId runs so that the chosen layout matches the later
     * isTest checks.
     */
    public void setNeedTest(boolean needTest) {
        this.needTest = needTest;
    }
}
