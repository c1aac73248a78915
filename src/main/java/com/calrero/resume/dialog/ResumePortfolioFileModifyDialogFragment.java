/*
 * Offers a bottom sheet of actions for a portfolio attachment: sync it to the resume, rename it,
 * delete it, or cancel. The caller supplies an OnPortfolioFileModifyListener, and optionally a
 * PortfolioFileFragmentBuilder, through Builder. initView hides the sync row depending on language
 * and file state. onClick forwards the tapped action to the listener, and every click then
 * dismisses the sheet.
 */
package com.calrero.resume.dialog;

import android.view.View;
import android.widget.TextView;

import com.calrero.base.fragment.builder.PortfolioFileFragmentBuilder;
import com.calrero.base.manager.resume.ResumeInfoManager;
import com.calrero.base.utils.LanguageUtils;
import com.calrero.base.widget.dialog.builder.TDBaseBottomDialogBuilder;
import com.calrero.base.widget.dialog.type.TDBaseBottomDialogFragment;
import com.calrero.resume.R;
import com.calrero.widget.basedialogfragment.core.BaseDialogFragment;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ellaria.analytics.aspect.AspectExecution;

/**
 * 作品附件信息修改
 *
 */
public class ResumePortfolioFileModifyDialogFragment extends TDBaseBottomDialogFragment<ResumePortfolioFileModifyDialogFragment.Builder> implements View.OnClickListener {

    private TextView mTvPortfolioSyncResume;
    private TextView mTvPortfolioRename;
    private TextView mTvPortfolioDel;
    private TextView mTvCancel;
    private View mVDividerSyncResume;

    @Override
    protected int onLayoutId() {
        return R.layout.resume_dialog_portfolio_file_modify;
    }

    @Override
    protected void initView() {
        mTvPortfolioSyncResume = findView(R.id.tv_portfolio_sync_resume);
        mTvPortfolioSyncResume.setOnClickListener(this);

        mTvPortfolioRename = findView(R.id.tv_portfolio_file_rename);
        mTvPortfolioRename.setOnClickListener(this);

        mTvPortfolioDel = findView(R.id.tv_portfolio_file_del);
        mTvPortfolioDel.setOnClickListener(this);

        mTvCancel = findView(R.id.tv_cancel);
        mTvCancel.setOnClickListener(this);

        mVDividerSyncResume = findView(R.id.v_divider_sync_resume);

        //隐藏仅中文支持问题：
        if (!LanguageUtils.currentIsChinese(hostActivity) || !ResumeInfoManager.getInstance().isDefaultChineseRes()
                || builder.portfolioFileFragmentBuilder != null && !builder.portfolioFileFragmentBuilder.isFileSelect()) {
            // The sync row and its divider are hidden in three cases: the app language is not
            // Chinese, the default resume is not the Chinese one, or a file builder is set and
            // reports no file selected. Because && binds tighter than ||, a null file builder
            // never hides the row on its own.
            mTvPortfolioSyncResume.setVisibility(View.GONE);
            mVDividerSyncResume.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initParam() {

    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        try {
            AspectExecution.onViewClick(v);
        } catch (Exception e) {}
        // The three id checks are independent ifs. The cancel view matches none of them, so it
        // only reaches the dismissal below. Each listener call is skipped when no listener was
        // set.
        if (v.getId() == mTvPortfolioSyncResume.getId()) {
            if (builder.fileModifyListener != null)
                builder.fileModifyListener.onPortfolioSyncResume();
        }

        if (v.getId() == mTvPortfolioRename.getId()) {
            if (builder.fileModifyListener != null)
                builder.fileModifyListener.onPortfolioFileRename();
        }

        if (v.getId() == mTvPortfolioDel.getId()) {
            if (builder.fileModifyListener != null)
                builder.fileModifyListener.onPortfolioFileDel();
        }

        // Every click, including an action click, closes the sheet after any listener call has
        // returned.
        safeDismiss();
        NBSActionInstrumentation.onClickEventExit();
    }

    public static class Builder extends TDBaseBottomDialogBuilder<ResumePortfolioFileModifyDialogFragment.Builder> {
        private OnPortfolioFileModifyListener fileModifyListener;
        /**
         * Read only in initView, to decide whether the sync row shows.
         */
        private PortfolioFileFragmentBuilder portfolioFileFragmentBuilder;

        public Builder setFileModifyListener(OnPortfolioFileModifyListener fileModifyListener) {
            this.fileModifyListener = fileModifyListener;
            return this;
        }

        public Builder setFileBuilder(PortfolioFileFragmentBuilder portfolioFileFragmentBuilder) {
            this.portfolioFileFragmentBuilder = portfolioFileFragmentBuilder;
            return this;
        }

        @Override
        protected BaseDialogFragment createDialog() {
            return new ResumePortfolioFileModifyDialogFragment();
        }
    }

    /**
     * Callbacks for the three actions. Each one runs during the click, before the sheet is
     * dismissed.
     */
    public interface OnPortfolioFileModifyListener {
        void onPortfolioSyncResume();

        void onPortfolioFileRename();

        void onPortfolioFileDel();
    }
}
