/*
 * Shows a service evaluation card in one of two states. Once evaluated, it shows a result line
 * with a level icon and quoted level text; when not yet evaluated or expired, it shows a prompt
 * area. renderUI sets both areas' visibility from the bean and rebinds the prompt's click handler
 * on every call, so the handler acts on the latest bean. Tapping the prompt opens a satisfaction
 * dialog for an unevaluated item and shows the bean's button text as a toast otherwise.
 */
package com.calrero.im.widget.message;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;

import com.calrero.base.utils.BaseUtils;
import com.calrero.core.manager.LPActivityStackManager;
import com.calrero.im.R;
import com.calrero.im.bean.bizData.Card212BizDataBean;
import com.calrero.im.dialog.ServiceSatisfactionInvestigationDialogFragment;
import com.calrero.im.utils.IMUtils;
import com.calrero.im.widget.IMEvaluationLevelLayout;
import com.calrero.widget.toast.LPToast;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ellaria.analytics.aspect.AspectExecution;

public class Card212View extends BaseMessageView {

    private IMEvaluationLevelLayout llEvaluationResult;
    private LinearLayout llUnEvaluation;

    public Card212View(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Card212View(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.im_message_item_212;
    }

    @Override
    protected void onViewCreated() {
        llEvaluationResult = findViewById(R.id.llEvaluationResult);
        llUnEvaluation = findViewById(R.id.llUnEvaluation);
    }

    public IMEvaluationLevelLayout getLlEvaluationResult() {
        return llEvaluationResult;
    }

    /**
     * Replaces the layout that renderUI and showEvaluateResultView write to, so the one bound in
     * onViewCreated stops being updated.
     */
    public void setLlEvaluationResult(IMEvaluationLevelLayout llEvaluationResult) {
        this.llEvaluationResult = llEvaluationResult;
    }

    public void renderUI(final Card212BizDataBean bean) {
        if (bean == null) {
            return;
        }
        llEvaluationResult.setVisibility(bean.isEvaluated() ? VISIBLE : GONE);
        showEvaluateResultView(bean);
        // An expired card also shows the prompt, but clicks branch on isNotEvaluated alone. An
        // expired card that is not flagged not-evaluated therefore gets the toast instead of the
        // dialog.
        llUnEvaluation.setVisibility(bean.isNotEvaluated() || bean.isExpired() ? VISIBLE : GONE);
        llUnEvaluation.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                try {
                    AspectExecution.onViewClick(view);
                } catch (Exception e) {}
                if (bean.isNotEvaluated()) {
                    Activity topActivity = LPActivityStackManager.getInstance().getTopActivity();
                    // The dialog needs a live FragmentActivity at the top of the stack; otherwise
                    // the tap does nothing. onClickEventExit is still called before returning, so
                    // Enter and Exit stay paired on this path.
                    if (!BaseUtils.isActivitySafe(topActivity) || !(topActivity instanceof FragmentActivity)) {
                        NBSActionInstrumentation.onClickEventExit();
                        return;
                    }
                    ServiceSatisfactionInvestigationDialogFragment fragment = new ServiceSatisfactionInvestigationDialogFragment();
                    fragment.loadData((FragmentActivity)topActivity, bean.getAccessId());
                } else {
                    LPToast.normal(bean.getBtnContent());
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    private void showEvaluateResultView(Card212BizDataBean bean) {
        if (!bean.isEvaluated()){
            return;
        }
        // Each setter returns the layout so the calls chain. The level chooses both the icon and
        // the text, and the text is wrapped in double quotes, so text T becomes "T", drawn at 12sp
        // beside a 22dp icon.
        llEvaluationResult.setLocalIcon(IMUtils.getEvaluateDrawableResFromLevel(bean.getLevel()))
                .setLocalSize(BaseUtils.dp2px(22))
                .setContent("\"" + IMUtils.getEvaluateContentFromLevel(bean.getLevel()) + "\"")
                .setContentSize(TypedValue.COMPLEX_UNIT_SP, 12)
                .setContentColor(Color.parseColor("#FFAE00"));
    }
}
