/*
 * Shows a pay-to-unlock prompt over the resume detail page. show stores the context and web
 * address and builds the dialog, and the initiator then calls onInitView to wire the two buttons.
 * The action button closes the dialog and opens the stored address in the in-app web page
 * activity. The close icon only closes the dialog.
 */
package com.calrero.recruit.widget.dialog;

import android.content.Context;
import android.view.View;

import com.calrero.recruit.R;
import com.calrero.recruit.activity.CommonWebViewActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ellaria.analytics.aspect.AspectExecution;

/**
 *  @desc 简历详情页面底部点击 点亮 支付解锁 的弹窗.
 */

public class ResumeDetailPayUnlockDialog implements SmoothDialogInitiator.SmoothDialogInitView {

    private String mUrl;
    /**
     * show fills both fields before the dialog is built, and the action button's click handler
     * reads them later.
     */
    private Context mContext;

    /**
     * 适用场景：简历详情页面点击“点亮支付解锁”.
     *
     * 展示解锁弹窗，并跳转到 某个相应的H5配置页面(某个链接的H5页面).
     */
    @Override
    public void onInitView(final ViewWrapper viewWrapper) {
        viewWrapper.getRootView().findViewById(R.id.tv_vip_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                try {
                    // Any exception thrown by the click hook is swallowed, so it cannot stop the
                    // dismissal and navigation that follow.
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {}
                viewWrapper.exit();
                CommonWebViewActivity.startActivity(mContext, mUrl);
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        viewWrapper.getRootView().findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                try {
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {}
                viewWrapper.exit();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    /**
     * 适用场景：简历详情页面点击“点亮支付解锁”.
     *
     * 展示解锁弹窗，并跳转到 某个相应的H5配置页面(某个链接的H5页面).
     *
     * @param url 外部链接的H5页面地址.
     */
    public void show(Context context,final String url) {
        mContext = context;
        mUrl = url;
        new SmoothDialogInitiator.Builder()
                .setContext(context)
                .setLayoutId(R.layout.recruit_buy_vip_guide_from_resume_detail)
                .setBackLayoutId(R.layout.recruit_activity_smooth_resume_vip_guide_dialog)
                .setOnInitView(this)
                .build()
                .show();
    }
}
