/*
 * Shows the user's portfolio read-only in three sections: pictures, a link and an attached file.
 * Their data comes from a PortfolioInfoPresenter request. initView builds each section in its
 * empty state and starts the first load, and onResume starts another load each time the page
 * returns to the front. The presenter answers through onGetPortfolioSucceed, which stores the
 * whole bean in mPortfolioDtoBeanRemote and switches each section to content or empty, or through
 * onGetPortfolioFailed, which only ends the loading state. The picture, link and file handlers
 * read that stored bean, so they act on whatever the latest successful load returned.
 */
package com.calrero.resume.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;

import com.calrero.base.activity.PdfFilePreviewActivity;
import com.calrero.base.activity.baseactivity.BaseActivity;
import com.calrero.base.bean.PortfolioDtoBean;
import com.calrero.base.bean.PortfolioFileDtoBean;
import com.calrero.base.constant.BaseUrlConstants;
import com.calrero.base.fragment.builder.PortfolioFileBuilder;
import com.calrero.base.interfaces.ImagePreviewDeleteListener;
import com.calrero.base.utils.BaseUtils;
import com.calrero.base.utils.ImagePreviewHelper;
import com.calrero.base.utils.IntentUtils;
import com.calrero.base.utils.SchemeUtils;
import com.calrero.resume.R;
import com.calrero.resume.mvp.presenter.PortfolioInfoPresenter;
import com.calrero.resume.mvp.view.IPortfolioInfoView;
import com.calrero.resume.widget.home.ResumeHomePortfolioFileInfoLayout;
import com.calrero.resume.widget.home.ResumeHomePortfolioImgLayout;
import com.calrero.resume.widget.home.ResumeHomePortfolioLinkInfoLayout;
import com.calrero.widget.Utils.statusbar.StatusBarCompat;
import com.calrero.widget.titlebar.TDTitleBar;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.ellaria.analytics.aspect.AspectExecution;

import java.util.List;

/**
 * Serves as its own click listener for the title bar's back image and as the view its presenter
 * calls back.
 */
public class PortfolioInfoActivity extends BaseActivity implements View.OnClickListener, IPortfolioInfoView {

    private TDTitleBar mTitleBar;
    private NestedScrollView mNestedScrollView;
    private ResumeHomePortfolioImgLayout mPortfolioImgLayout;
    private ResumeHomePortfolioLinkInfoLayout mPortfolioLinkLayout;
    private ResumeHomePortfolioFileInfoLayout mPortfolioFileLayout;

    /**
     * Created lazily on the first load and reused by every later reload.
     */
    private PortfolioInfoPresenter mPortfolioInfoPresenter;

    /**
     * The last portfolio returned by the server. It is null until the first successful load and is
     * replaced whole by each later one.
     */
    private PortfolioDtoBean mPortfolioDtoBeanRemote;

    /**
     * Opens this page from the given activity, then applies the shared opening animation from
     * IntentUtils.
     */
    public static void startActivity(Activity activity) {
        Intent intent = new Intent(activity, PortfolioInfoActivity.class);
        activity.startActivity(intent);
        IntentUtils.openActivityAnim(activity);
    }

    @Override
    protected int onContentLayoutId() {
        return R.layout.activity_portfolio_info;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The page uses the TDTitleBar from its own layout instead of the base one. The views must
        // be found before getPortfolioData runs, because the success callback writes into them.
        hideTitleBar();
        setSwipeBackEnable(false);
        initView();

        getPortfolioData();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    private void initView() {
        initTitleBar();
        mNestedScrollView = findViewById(R.id.scroll_view);
        initPortfolioImgView();
        initPortfolioLink();
        initPortfolioAttach();
    }

    private void getPortfolioData() {
        // Lazy creation lets the calls from initView and onResume share one presenter instance.
        if (mPortfolioInfoPresenter == null) {
            mPortfolioInfoPresenter = new PortfolioInfoPresenter(this, this);
        }
        // Both presenter callbacks, success and failure, clear this loading state.
        startLoading();
        mPortfolioInfoPresenter.getPortfolio();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        // Also runs on the first start, right after initView has already requested the data.
        getPortfolioData();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    private void initTitleBar() {
        StatusBarCompat.setStatusBarColor(getActivity(), ContextCompat.getColor(getContext(), R.color.color_faf9f9));
        mTitleBar = findViewById(R.id.resume_title_bar);
        mTitleBar.setMiddleText("个人作品");
        // The left image gets the framework close-button id, because onClick tells clicked views
        // apart by id.
        mTitleBar.getLeftImageView().setId(android.R.id.closeButton);
        mTitleBar.getLeftImageView().setOnClickListener(this);
    }

    private void initPortfolioImgView() {
        mPortfolioImgLayout = findViewById(R.id.portfolio_img_layout);
        // Pictures cannot be edited in this section; the edit listener below opens
        // PortfolioImgEditActivity instead.
        mPortfolioImgLayout.setEditAvailable(false);
        mPortfolioImgLayout.showBriefEmpty();
        mPortfolioImgLayout.setPortfolioImgPreviewListener(new ResumeHomePortfolioImgLayout.PortfolioImgPreviewListener() {
            @Override
            public void onPreviewPortfolioImg(List<String> previewUrlList, int position) {
                previewPortfolioImg(previewUrlList, position);
            }
        });
        mPortfolioImgLayout.setShowPortfolioImgEditListener(new ResumeHomePortfolioImgLayout.ShowPortfolioImgEditListener() {
            @Override
            public void onShowPortfolioEdit() {
                goToPortfolioImgEdit();
            }
        });
    }

    private void goToPortfolioImgEdit() {
        // Does nothing until a load has succeeded, and it passes the picture data from the latest
        // load.
        if (mPortfolioDtoBeanRemote != null) {
            PortfolioImgEditActivity.startActivity(this, mPortfolioDtoBeanRemote.getPortfolioPicture());
        }
    }

    private void previewPortfolioImg(List<String> previewUrlList, int position) {
        // Opens the viewer at the tapped position, with delete hidden and a counter shown. The
        // delete listener is a no-op because deleting is not offered here.
        ImagePreviewHelper.builder()
                .setImageStringList(previewUrlList)
                .setDefaultCurrent(position)
                .showDelete(false)
                .showCount(true)
                .setDeleteListener(new ImagePreviewDeleteListener() {
                    @Override
                    public void onDelete(Uri deleteUri) {
                    }
                })
                .start(this);
    }

    private void initPortfolioLink() {
        mPortfolioLinkLayout = findViewById(R.id.portfolio_link_layout);
        mPortfolioLinkLayout.showBriefEmpty();
        mPortfolioLinkLayout.setPortfolioLinkListener(new ResumeHomePortfolioLinkInfoLayout.PortfolioLinkListener() {
            @Override
            public void onEditPortfolioLink() {
                // Ignores a tap that follows the previous one too quickly.
                if (BaseUtils.isFastClick()) {
                    return;
                }
                // Request code 1. The result is not read here; the page reloads from the server in
                // onResume when it returns. Before the portfolio has loaded, the editor opens blank.
                PortfolioLinkEditActivity.startActivityForResult(PortfolioInfoActivity.this,
                        1, mPortfolioDtoBeanRemote == null ? null : mPortfolioDtoBeanRemote.getPortfolioLink());

            }
        });
    }

    private void initPortfolioAttach() {
        mPortfolioFileLayout = findViewById(R.id.portfolio_attach_layout);
        mPortfolioFileLayout.setEditAvailable(false);
        mPortfolioFileLayout.showBriefEmpty();
        mPortfolioFileLayout.setPortfolioAttachListener(new ResumeHomePortfolioFileInfoLayout.PortfolioAttachListener() {

            @Override
            public void onSelectPortfolioFile() {
                // A file is attached to the builder only when the stored file exists and has a
                // non-empty access path. Otherwise the file page opens with no file.
                PortfolioFileBuilder portfolioFileBuilder = new PortfolioFileBuilder()
                        .setType(0);
                if (mPortfolioDtoBeanRemote != null && mPortfolioDtoBeanRemote.getPortfolioFile() != null) {
                    PortfolioFileDtoBean cloneFile = (PortfolioFileDtoBean) mPortfolioDtoBeanRemote.getPortfolioFile().clone();
                    if (!TextUtils.isEmpty(cloneFile.getAccessPath())) {
                        portfolioFileBuilder.setFile(cloneFile);
                    }
                }
                // Hands the builder to SchemeUtils to open the file page.
                SchemeUtils.statResumePortfolioFileActivity(portfolioFileBuilder);
            }

            @Override
            public void onViewPortfolioAttachment() {
                if (BaseUtils.isFastClick()) {
                    return;
                }
                // The PDF address is API_END_POINT_TDOSS followed directly by the access path. For
                // example, the path "a/b.pdf" gives the endpoint plus "a/b.pdf", and the full file
                // name is passed along as the display name.
                if (mPortfolioDtoBeanRemote.getPortfolioFile() != null) {
                    PortfolioFileDtoBean portfolioFilePreview = mPortfolioDtoBeanRemote.getPortfolioFile();
                    String pdfUrl = BaseUrlConstants.API_END_POINT_TDOSS + portfolioFilePreview.getAccessPath();
                    PdfFilePreviewActivity.startActivity(PortfolioInfoActivity.this, pdfUrl, portfolioFilePreview.getFileFullName());
                }
            }

            @Override
            public void onPortfolioAttachAction() {

            }

            @Override
            public void onReUploadPortfolioFile() {

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        // Instrumentation enter and exit calls must pair up, so the fast-click early return also
        // calls onClickEventExit.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        try {
            // Any analytics exception is swallowed, so it cannot stop the click from being
            // handled.
            AspectExecution.onViewClick(v);
        } catch (Exception e) {
        }
        if (BaseUtils.isFastClick()) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        if (v.getId() == mTitleBar.getLeftImageView().getId()) {
            onBackPressed();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onGetPortfolioSucceed(PortfolioDtoBean portfolioDtoBean) {
        // Each section follows the same rule: it shows content only when its object exists and its
        // key text is non-empty, and otherwise shows empty. For example, a link object whose link
        // is "" still gives the empty link section.
        endLoading();
        this.mPortfolioDtoBeanRemote = portfolioDtoBean;
        if (mPortfolioDtoBeanRemote.getPortfolioLink() != null) {
            if (!TextUtils.isEmpty(mPortfolioDtoBeanRemote.getPortfolioLink().getLink())) {
                mPortfolioLinkLayout.showBriefContent(mPortfolioDtoBeanRemote.getPortfolioLink());
            } else {
                mPortfolioLinkLayout.showBriefEmpty();
            }
        } else {
            mPortfolioLinkLayout.showBriefEmpty();
        }
        if (mPortfolioDtoBeanRemote.getPortfolioFile() != null) {
            if (!TextUtils.isEmpty(mPortfolioDtoBeanRemote.getPortfolioFile().getAccessPath())) {
                // The icon and upload status are set on the file layout before showBriefContent is
                // called, so the content view is drawn from them.
                mPortfolioDtoBeanRemote.getPortfolioFile().setIcon(R.drawable.ic_attachment_portfolio);
                mPortfolioFileLayout.setPortfolioFileInfo(mPortfolioDtoBeanRemote.getPortfolioFile());
                mPortfolioFileLayout.setPortfolioFileUploadStatus(4);
                mPortfolioFileLayout.showBriefContent();
            } else {
                mPortfolioFileLayout.showBriefEmpty();
            }
        } else {
            mPortfolioFileLayout.showBriefEmpty();
        }
        if (mPortfolioDtoBeanRemote.getPortfolioPicture() != null) {
            // The picture list and its not-passed flag go to the layout together. The list is not
            // checked for emptiness here.
            mPortfolioImgLayout.showServiceSavedImgList(mPortfolioDtoBeanRemote.getPortfolioPicture().isNotPassed(),mPortfolioDtoBeanRemote.getPortfolioPicture().getPictures());
        } else {
            mPortfolioImgLayout.showBriefEmpty();
        }
    }

    @Override
    public void onGetPortfolioFailed() {
        // The sections keep whatever they showed before: empty on the first load, or the previous
        // data on a reload.
        endLoading();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void initParam() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate so the creation work falls inside the trace. The
        // other lifecycle overrides below wrap their super calls with NBS begin and end calls in
        // the same way.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected CharSequence onPageTitle() {
        // Returns null because the visible title comes from the layout's own title bar, set in
        // initTitleBar.
        return null;
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
