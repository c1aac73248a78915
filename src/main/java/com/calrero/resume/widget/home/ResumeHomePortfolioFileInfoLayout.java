/*
 * Portfolio attachment card. An empty state invites picking a file, and a content state shows the
 * file name, the type icon and one of three things: upload progress, a size-and-time note, or a
 * failure note with a re-upload button. Callers push the file bean, an integer upload status and a
 * progress value through setters. The view redraws from these only when the base class reports
 * show type 2 or when showBriefContent runs, so values set earlier are applied later. Taps on the
 * row, the re-upload button, the action icon, the empty view and the title bar go to one
 * PortfolioAttachListener, each call guarded against a null listener.
 */
package com.calrero.resume.widget.home;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.res.ResourcesCompat;

import com.calrero.base.bean.PortfolioFileDtoBean;
import com.calrero.commtool.SizeUtils;
import com.calrero.resume.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ellaria.analytics.aspect.AspectExecution;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Desc:作品集-文件
 */

public class ResumeHomePortfolioFileInfoLayout extends ResumeHomeBasePortfolioBriefLayout implements View.OnClickListener {

    // UI
    private ImageView mIvAttachment;
    private TextView mTvPortfolioAttachmentName;
    private ProgressBar mProgress;
    private TextView mTvPortfolioAttachmentNote;
    private Button mBtnReUpload;
    private ImageView mIvPortfolioAttachAction;
    private ConstraintLayout mClPortfolioAttachmentRoot;
    // Data
    private PortfolioFileDtoBean mPortfolioFileDtoBean;
    /**
     * The code reads these status values as follows. 4 and 8 select the two brief states and 4
     * also enables the row tap. 1 and 2 allow live progress updates. Any other value shows the
     * progress bar.
     */
    private int mUploadStatus;
    private int mUploadProgress;

    /**
     * Read when the content view is set up and each time the attachment info is redrawn, so a
     * later change shows only on the next redraw.
     */
    private boolean editAvailable = true;

    public ResumeHomePortfolioFileInfoLayout(Context context) {
        super(context);
    }

    public ResumeHomePortfolioFileInfoLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ResumeHomePortfolioFileInfoLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onSetupBriefView() {

        // Title, note, empty label and empty image are handed to the base brief view.
        setBriefTitle(getResources().getString(R.string.portfolio_attach_title));
        setBriefNote(getResources().getString(R.string.portfolio_attach_note));
        setBriefEmpty(getResources().getString(R.string.portfolio_add_attach));
        setBriefEmptyImage(ResourcesCompat.getDrawable(getResources(),R.drawable.ic_portfolio_attachment_empty,null));

    }

    public void setEditAvailable(boolean available){
        this.editAvailable = available;
    }

    /* ***************************************** 刷新内容 ************************************** */

    @Override
    public int onContentLayoutId() {
        return R.layout.resume_layout_portfolio_file_brief;
    }

    @Override
    public ViewGroup.MarginLayoutParams onInitContentView(View view, ViewGroup.MarginLayoutParams contentParams) {
        mClPortfolioAttachmentRoot = findViewById(R.id.cl_portfolio_attachment_root);
        // The row, the re-upload button and the action icon all use this class as click listener;
        // onClick tells them apart by id.
        mClPortfolioAttachmentRoot.setOnClickListener(this);
        mTvPortfolioAttachmentName = findViewById(R.id.tv_portfolio_attachment_name);
        mProgress = findViewById(R.id.progress);
        mTvPortfolioAttachmentNote = findViewById(R.id.tv_portfolio_attachment_note);
        mBtnReUpload = findViewById(R.id.btn_re_upload);
        mBtnReUpload.setOnClickListener(this);

        mIvPortfolioAttachAction = findViewById(R.id.iv_portfolio_attach_action);
        mIvPortfolioAttachAction.setOnClickListener(this);
        mIvPortfolioAttachAction.setVisibility(editAvailable ? View.VISIBLE : View.GONE);

        // Sets an 8 dp bottom margin, converted to pixels, on the params the base class passed in,
        // then returns them.
        contentParams.bottomMargin = SizeUtils.dp2px(8.0F);

        mIvAttachment = findViewById(R.id.iv_attachment);

        return contentParams;
    }

    /* ***************************************** Listener ************************************** */

    public interface PortfolioAttachListener {

        /**
         * 选择作品集附件
         */
        void onSelectPortfolioFile();

        /**
         * 重新上传作品集附件
         */
        void onReUploadPortfolioFile();

        /**
         * 查看作品集附件
         */
        void onViewPortfolioAttachment();

        /**
         * 作品集附件操作
         */
        void onPortfolioAttachAction();

    }

    private PortfolioAttachListener mPortfolioAttachListener;

    public void setPortfolioAttachListener(PortfolioAttachListener listener) {
        this.mPortfolioAttachListener = listener;
    }

    /* ***************************************** Actions ************************************** */

    @Override
    public void showBriefEmpty() {
        // In show type 1 the empty state is suppressed and the card is left as it is.
        if (getCurrentPortfolioShowType() == 1) {
            return;
        }

        super.showBriefEmpty();
    }

    public void setPortfolioFileInfo(PortfolioFileDtoBean infoBean) {
        this.mPortfolioFileDtoBean = infoBean;

        // The card redraws at once only in show type 2. Otherwise the bean is kept and drawn when
        // showBriefContent runs.
        if (getCurrentPortfolioShowType() == 2) {
            setupAttachInfoView();
        }
    }

    public void setPortfolioFileUploadStatus(int status) {
        this.mUploadStatus = status;

        if (getCurrentPortfolioShowType() == 2) {
            setupAttachInfoView();
        }
    }

    public int getPortfolioFileUploadStatus() {
        return this.mUploadStatus;
    }

    @Override
    public void showBriefContent() {
        super.showBriefContent();

        setupAttachInfoView();
    }

    /**
     * The bar updates live only for status 1 or 2. For other statuses the value is stored and
     * drawn the next time setupAttachInfoView reaches its progress branch.
     */
    public void setPortfolioFileUploadProgress(int progress) {
        this.mUploadProgress = progress;
        if (mUploadStatus == 1
                || mUploadStatus == 2) {
            mProgress.setProgress(mUploadProgress);
        }
    }

    private void setupAttachInfoView() {
        // With no bean nothing is drawn, so a status and progress set before the bean wait for a
        // later redraw.
        if (null == mPortfolioFileDtoBean) return;
        boolean isVerifyFailed = mPortfolioFileDtoBean.isNotPassed();
        showVerifyFailed(isVerifyFailed);

        mTvPortfolioAttachmentName.setText(mPortfolioFileDtoBean.getFileFullName());
        mIvAttachment.setImageResource(mPortfolioFileDtoBean.getIcon());

        // Status 4 shows the grey size-and-time note and 8 the red failure note with the re-upload
        // button. Any other value shows the progress bar at the stored progress and hides the note
        // and button. The action icon follows editAvailable in every branch.
        if (mUploadStatus == 4) {
            showAttachmentBrief(true);

        } else if (mUploadStatus == 8) {
            showAttachmentBrief(false);
        } else {
            mProgress.setVisibility(View.VISIBLE);
            mProgress.setProgress(mUploadProgress);

            mTvPortfolioAttachmentNote.setVisibility(View.GONE);
            mBtnReUpload.setVisibility(View.GONE);
            mIvPortfolioAttachAction.setVisibility(editAvailable ? View.VISIBLE : View.GONE);
        }
    }

    private void showAttachmentBrief(boolean isUploaded) {
        if (isUploaded) {
            mTvPortfolioAttachmentNote.setVisibility(View.VISIBLE);
            mTvPortfolioAttachmentNote.setTextColor(getResources().getColor(R.color.color_a6b1bf));
            mTvPortfolioAttachmentNote.setText(getAttachmentFileIntro());

            mProgress.setVisibility(View.GONE);

            mBtnReUpload.setVisibility(View.GONE);

            mIvPortfolioAttachAction.setVisibility(editAvailable ? View.VISIBLE : View.GONE);

        } else {
            mProgress.setVisibility(View.GONE);

            mTvPortfolioAttachmentNote.setVisibility(View.VISIBLE);
            mTvPortfolioAttachmentNote.setTextColor(getResources().getColor(R.color.FF4B49));
            mTvPortfolioAttachmentNote.setText(getResources().getString(R.string.portfolio_attach_file_upload_failed));

            mBtnReUpload.setVisibility(View.VISIBLE);

            mIvPortfolioAttachAction.setVisibility(editAvailable ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Builds the note from the bean's formatted megabyte size plus "MB ", the upload time
     * formatted as yyyy.MM.dd HH:mm in the default locale, and 上传. A new formatter is made on each
     * call, and the result is an empty string when there is no bean.
     */
    private String getAttachmentFileIntro() {
        if (null != mPortfolioFileDtoBean) {
            return mPortfolioFileDtoBean.getFileSizeFormattedMb() + "MB " +
                    new SimpleDateFormat("yyyy.MM.dd HH:mm", Locale.getDefault())
                            .format(mPortfolioFileDtoBean.getFileUploadTime()) + "上传";
        }
        return "";
    }

    @Override
    public void onClick(View view) {
        // Click instrumentation enter and exit calls bracket the handler. Exceptions from the
        // view-click hook are swallowed so the forwarding below still runs.
        NBSActionInstrumentation.onClickEventEnter(view, this);
        try {
            AspectExecution.onViewClick(view);
        } catch (Exception e) {
        }
        // The ids are checked in separate ifs, and a view matches at most one of them.
        if (view.getId() == R.id.btn_re_upload) {
            if (null != mPortfolioAttachListener) {
                mPortfolioAttachListener.onReUploadPortfolioFile();
            }
        }

        if (view.getId() == R.id.iv_portfolio_attach_action) {
            if (null != mPortfolioAttachListener) {
                mPortfolioAttachListener.onPortfolioAttachAction();
            }
        }

        if (view.getId() == R.id.cl_portfolio_attachment_root) {
            // The row opens the attachment only in status 4, so taps during upload or after a
            // failure do nothing.
            if (mUploadStatus == 4) {
                if (null != mPortfolioAttachListener) {
                    mPortfolioAttachListener.onViewPortfolioAttachment();
                }
            }
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void onEmptyClick() {
        // Tapping the empty view always asks the listener to select a file, whatever the show
        // type.
        if (null != mPortfolioAttachListener) {
            mPortfolioAttachListener.onSelectPortfolioFile();
        }
    }

    @Override
    public void onTitleBarClick() {
        // The title bar starts a file selection only in show type 2; in other types the tap is
        // ignored.
        if (getCurrentPortfolioShowType() == 2) {
            if (null != mPortfolioAttachListener) {
                mPortfolioAttachListener.onSelectPortfolioFile();
            }
        }
    }


}
