/*
 * Abstract base for dialogs that share one header layout with a title, a close icon and a divider
 * line, while each subclass supplies the body through onStyleAContentViewLayoutId. initView binds
 * the header views and makes this class the close icon's listener, then initParam copies the
 * builder's title into the header. A close tap first goes through the parent's onClick, then sends
 * the builder's close click code, then runs the builder's listener or, when none is set,
 * onTopRightIconClick, which calls safeDismiss.
 */
package com.calrero.widget.basedialogfragment.type;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.calrero.widget.R;
import com.calrero.widget.basedialogfragment.core.LPDialogSeriesOne;
import com.calrero.widget.basedialogfragment.core.StyleABuilder;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

/**
 * <pre>
 * desc   :通用弹窗 样式一
 * </pre>
 */
public abstract class LPDialogStyleA<T extends StyleABuilder> extends LPDialogSeriesOne<T> implements View.OnClickListener {

    protected TextView tvTitle;
    protected ImageView ivClose;
    protected View titleDividerLine;
    @Override
    protected int onTitleViewLayoutId() {
        return R.layout.layout_lp_base_dialog_style_a;
    }

    @Override
    protected int onContentViewLayoutId() {
        return onStyleAContentViewLayoutId();
    }

    /**
     * Layout resource for the body under the header; onContentViewLayoutId passes it through
     * unchanged.
     */
    protected abstract int onStyleAContentViewLayoutId();


    @Override
    protected void initView() {
        super.initView();
        tvTitle = findView(R.id.tv_title);
        ivClose = findView(R.id.iv_close);
        titleDividerLine = findView(R.id.titleDividerLine);
        ivClose.setOnClickListener(this);

    }

    @Override
    protected void initParam() {
        super.initParam();
        // Needs tvTitle bound by initView, so initView must run before this.
        tvTitle.setText(builder.getTitle());
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        super.onClick(v);
        if (R.id.iv_close == v.getId()) {
            sendCloseBtnClickCode();
            // A builder listener replaces the default safeDismiss call, so closing the dialog
            // becomes that listener's job.
            if (builder.getTopRightIconClickListener() != null) {
                builder.getTopRightIconClickListener().OnBtnClick(this, v);
            } else {
                onTopRightIconClick(this, v);
            }
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    private void sendCloseBtnClickCode() {
        sendClickCode(builder.getTopRightBtnCCode());
    }


    /**
     * 点击右上角 X 按钮 默认为取消
     */
    protected void onTopRightIconClick(DialogFragment dialog, View v) {
        safeDismiss();
    }
}
