/*
 * Edits the picture portfolio of a resume: it shows the already-saved pictures passed in through
 * the launching Intent, lets the user pick new ones or delete any, uploads new picks and then
 * saves the list. The layout widget holds two groups, service-saved pictures and pre-election
 * (newly picked) ones, and reports picks, deletions and previews back through listeners. Picked
 * pictures become upload beans that go into the presenter's upload queue. The presenter reports
 * upload progress and results through the IPortfolioImgEditView callbacks, which update the
 * layout. Saving is refused while an upload is running, and leaving with unsaved changes asks for
 * confirmation.
 */
package com.calrero.resume.activity;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.MimeTypeMap;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import com.calrero.base.activity.baseactivity.BaseActivity;
import com.calrero.base.bean.PortfolioPictureCasingDtoBean;
import com.calrero.base.interfaces.ImagePreviewDeleteListener;
import com.calrero.base.interfaces.OnRequestListenerAdapter;
import com.calrero.base.manager.PermissionManager;
import com.calrero.base.net.result.FscpFileUploadResult;
import com.calrero.base.utils.ImagePreviewHelper;
import com.calrero.base.utils.IntentUtils;
import com.calrero.base.widget.album.AlbumFactory;
import com.calrero.base.widget.album.ICompleteListener;
import com.calrero.base.widget.album.IRationale;
import com.calrero.base.widget.album.IRationaleListener;
import com.calrero.base.widget.album.Picture;
import com.calrero.base.widget.dialog.utils.DialogTypeUtils;
import com.calrero.permission.LPPermission;
import com.calrero.permission.Permission;
import com.calrero.resume.R;
import com.calrero.resume.model.bean.PortfolioAttachUploadBean;
import com.calrero.resume.model.param.ResumePortfolioImgSaveParam;
import com.calrero.resume.mvp.presenter.PortfolioImgEditPresenter;
import com.calrero.resume.mvp.view.IPortfolioImgEditView;
import com.calrero.resume.widget.home.ResumeHomePortfolioImgLayout;
import com.calrero.td.base.dialog.TDPopupDialogFragment;
import com.calrero.td.base.dialog.interfaces.DialogLeftRightBtnClickListenerAdapter;
import com.calrero.widget.Utils.statusbar.StatusBarCompat;
import com.calrero.widget.basedialogfragment.core.BaseDialogBuilder;
import com.calrero.widget.titlebar.TDTitleBar;
import com.calrero.widget.toast.LPToast;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.ellaria.analytics.aspect.AspectExecution;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

/**
 * @desci : 图片作品编辑界面
 */
public class PortfolioImgEditActivity extends BaseActivity implements View.OnClickListener, IPortfolioImgEditView {

    private TDTitleBar mTitleBar;
    private ResumeHomePortfolioImgLayout mPortfolioImgLayout;

    /**
     * Pictures that were already saved when the page opened. portfolioImgModified compares against
     * this, so it is never replaced after initData.
     */
    private PortfolioPictureCasingDtoBean mRemotePictureCasingDtoBean;

    /**
     * Created in initData. The layout listeners call it only on later user actions, so it is set
     * by the time they run.
     */
    private PortfolioImgEditPresenter mImgEditPresenter;

    /**
     * Passes the bean as a serializable extra under "portfolio_img", the same key initData reads
     * back.
     */
    public static void startActivity(Activity activity, PortfolioPictureCasingDtoBean remotePictureCasingDtoBean) {
        Intent intent = new Intent(activity, PortfolioImgEditActivity.class);
        intent.putExtra("portfolio_img", remotePictureCasingDtoBean);
        activity.startActivity(intent);
        IntentUtils.openActivityAnim(activity);
    }

    @Override
    protected void initParam() {
        //do nothing
    }

    @Override
    protected int onContentLayoutId() {
        return R.layout.activity_portfolio_img_edit;
    }

    @Override
    protected CharSequence onPageTitle() {
        return null;
    }

    /**
     * initData relies on mPortfolioImgLayout, which is assigned here, so this must run before
     * initData.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        hideTitleBar();
        initTitleBar();
        initPortfolioImgView();
    }

    private void initTitleBar() {
        StatusBarCompat.setStatusBarColor(getActivity(), ContextCompat.getColor(getContext(), R.color.color_faf9f9));
        mTitleBar = findViewById(R.id.resume_title_bar);
        mTitleBar.setMiddleText("图片作品");
        mTitleBar.getLeftImageView().setOnClickListener(this);
        mTitleBar.setRightText("保存");
        mTitleBar.getRightTextView().setTextColor(ContextCompat.getColor(this, com.calrero.base.R.color.color_ffffff));
        mTitleBar.getRightTextView().setBackgroundResource(com.calrero.base.R.drawable.resume_save_bg_ff6400);
        mTitleBar.getRightTextView().setOnClickListener(this);

        // Gives the two title-bar views distinct fixed ids. onClick tells them apart only by id,
        // so two views sharing one id would both take the first branch.
        mTitleBar.getLeftImageView().setId(android.R.id.closeButton);
        mTitleBar.getRightTextView().setId(android.R.id.button1);
    }

    /**
     * The layout works in edit mode. Its callbacks route picking, deleting, previewing and
     * re-uploading to this activity and the presenter.
     */
    private void initPortfolioImgView() {
        mPortfolioImgLayout = findViewById(R.id.portfolio_img_layout);
        mPortfolioImgLayout.setEditAvailable(true);
        mPortfolioImgLayout.showBriefContent();

        mPortfolioImgLayout.setPortfolioImgPreviewListener(new ResumeHomePortfolioImgLayout.PortfolioImgPreviewListener() {
            @Override
            public void onPreviewPortfolioImg(List<String> imgUrlList, int position) {
                previewPortfolioImg(imgUrlList, position);
            }
        });

        mPortfolioImgLayout.setPortfolioImgEditListener(new ResumeHomePortfolioImgLayout.PortfolioImgEditListener() {
            @Override
            public void onPickPhoto(int maxPickCount) {
                checkOpenPhotoPicker(maxPickCount);
            }

            @Override
            public void onDelPortfolioImg(int position) {
                showDelPortfolioImgConfirm(position);
            }

            // Re-queues an existing bean, for example a failed one the user retries, and then
            // makes sure the upload service is running.
            @Override
            public void onExecUploadPortfolioImg(PortfolioAttachUploadBean<String, FscpFileUploadResult.FileUploadResult> portfolioImgUploadBean) {
                mImgEditPresenter.enqueueImgUploadQueue(portfolioImgUploadBean);
                mImgEditPresenter.startImgUploadService();
            }
        });
    }

    /**
     * Opens a read-only full-screen preview at the tapped index, with a counter shown. Deleting is
     * disabled here, so the delete listener does nothing.
     */
    private void previewPortfolioImg(List<String> imgUrlList, int position) {
        ImagePreviewHelper.builder()
                .setImageStringList(imgUrlList)
                .setDefaultCurrent(position)
                .showDelete(false)
                .showCount(true)
                .setDeleteListener(new ImagePreviewDeleteListener() {
                    @Override
                    public void onDelete(Uri uri) {

                    }
                })
                .start(this);
    }

    /**
     * Deletion happens only after the user confirms. The left button only closes the dialog.
     */
    private void showDelPortfolioImgConfirm(final int position) {
        new TDPopupDialogFragment.Builder()
                .setLeftBtnContent("取消")
                .setRightBtnContent("确定")
                .setContent("确定删除该作品吗？")
                .setClickListener(new DialogLeftRightBtnClickListenerAdapter<TDPopupDialogFragment>() {
                    @Override
                    public void onRightBtnClick(TDPopupDialogFragment dialog, View view) {
                        super.onRightBtnClick(dialog, view);

                        // The layout removes the picture at this position from whichever group
                        // holds it. When it returns a bean, that bean is also taken off the
                        // presenter's queue so it stays neither queued nor counted as uploading.
                        PortfolioAttachUploadBean<String, FscpFileUploadResult.FileUploadResult> uploadBean = mPortfolioImgLayout.delServiceSavedOrPreElectionImg(position);
                        if (uploadBean != null) {
                            mImgEditPresenter.removeImgUploadFromUploadQueue(uploadBean);
                        }
                    }
                })
                .create()
                .safeShow(this);
    }

    /**
     * Checks the storage permission again and returns silently if it is not granted. No picker
     * opens in that case.
     */
    private void showPhotoPicker(int maxCount) {
        if (!LPPermission.hasPermission(PortfolioImgEditActivity.this, Permission.STORAGE)) {
            return;
        }

        AlbumFactory.newInstance()
                .setMaxCount(maxCount)
                .setButtonName("完成")
                .setRationaleListener(new IRationaleListener() {
                    // Filters the picked pictures before the picker completes. Each one must be
                    // JPEG or PNG and at most 4 * 1024 * 1024 = 4194304 bytes. For example, a 5 MB
                    // JPEG is dropped with a toast, while a 3 MB PNG is kept. A null MIME type
                    // matches neither string, so that picture is dropped too.
                    @Override
                    public void onRationale(List<Picture> imageList, IRationale rationale) {
                        Iterator<Picture> iterator = imageList.iterator();
                        while (iterator.hasNext()) {
                            Uri uri = Uri.parse(iterator.next().path);
                            try {
                                String mimeType = getImgMimeType(uri);
                                if (!Objects.equals("image/jpeg", mimeType) && !Objects.equals("image/png", mimeType)) {
                                    iterator.remove();
                                    // The toast is posted with runOnUiThread so it shows on the
                                    // main thread, whatever thread calls this listener.
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            LPToast.normal("上传失败，请确认图片格式或大小");
                                        }
                                    });
                                    continue;
                                }

                                // Reads the size through the content resolver, so both file and
                                // content URIs work.
                                AssetFileDescriptor assetFileDescriptor = getContentResolver().openAssetFileDescriptor(uri, "r");
                                // There is no continue after this removal, so the descriptor below
                                // is still closed for oversized pictures.
                                if (assetFileDescriptor.getLength() > 4 * 1024 * 1024) {
                                    iterator.remove();
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            LPToast.normal("上传失败，请确认图片格式或大小");
                                        }
                                    });
                                }
                                try {
                                    assetFileDescriptor.close();
                                } catch (IOException ignored) {
                                }
                            } catch (FileNotFoundException e) {
                                // A picture that can no longer be opened is dropped without a
                                // toast.
                                e.printStackTrace();
                                iterator.remove();
                            }
                        }
                        // Lets the picker go on with the filtered list. Skipping this call would
                        // leave the picker waiting.
                        rationale.resume();
                    }
                })
                .setICompleteListener(new ICompleteListener() {
                    // Wraps each remaining picture in a new upload bean with progress 0, status 1
                    // and its path as the source. Only beans the presenter accepts into its queue
                    // are shown, and the service is started once after all of them are queued.
                    @Override
                    public void onComplete(List<Picture> imageList) {
                        //选择图片回调

                        List<PortfolioAttachUploadBean<String, FscpFileUploadResult.FileUploadResult>> newSelectedImgList = new ArrayList<>();
                        for (Picture picture : imageList) {
                            PortfolioAttachUploadBean<String, FscpFileUploadResult.FileUploadResult> imgUploadBean
                                    = new PortfolioAttachUploadBean<>();
                            imgUploadBean.setUploadProgress(0);
                            imgUploadBean.setUploadStatus(1);
                            imgUploadBean.setUploadSource(picture.path);

                            if (mImgEditPresenter.enqueueImgUploadQueue(imgUploadBean)) {
                                newSelectedImgList.add(imgUploadBean);
                            }
                        }

                        mPortfolioImgLayout.showNewSelectedImgList(newSelectedImgList);
                        mImgEditPresenter.startImgUploadService();
                    }
                })
                .create(this);
    }

    /**
     * Asks for storage permission under the label "手机存储" and opens the picker only when the
     * request succeeds.
     */
    private void checkOpenPhotoPicker(int maxCount) {
        PermissionManager.requestPermission(this, "手机存储", new OnRequestListenerAdapter<String[]>() {
            @Override
            public void onSuccess(String[] data) {
                showPhotoPicker(maxCount);
            }
        }, Permission.STORAGE);
    }

    /**
     * 获取图片的MIME类型
     */
    private String getImgMimeType(Uri uri) {
        if (uri == null) {
            return "";
        }

        ContentResolver contentResolver = getContext().getContentResolver();
        String mimeType;

        if (ContentResolver.SCHEME_FILE.equalsIgnoreCase(uri.getScheme())) {
            String extension = MimeTypeMap.getFileExtensionFromUrl(uri.toString());
            mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        } else {
            mimeType = contentResolver.getType(uri);
        }
        return mimeType;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        mImgEditPresenter = new PortfolioImgEditPresenter(this, this);

        // A missing extra is replaced with an empty bean, so the later getPictures and isNotPassed
        // calls have an object to use.
        mRemotePictureCasingDtoBean = (PortfolioPictureCasingDtoBean) getIntent().getSerializableExtra("portfolio_img");
        if (mRemotePictureCasingDtoBean == null) {
            mRemotePictureCasingDtoBean = new PortfolioPictureCasingDtoBean();
        }

        // The layout receives the saved pictures together with the bean's not-passed flag.
        mPortfolioImgLayout.showServiceSavedImgList(mRemotePictureCasingDtoBean.isNotPassed(),
                mRemotePictureCasingDtoBean.getPictures());
    }


    @Override
    public void onClick(View v) {
        // Each onClickEventEnter must be matched by one onClickEventExit. That is why the early
        // return below calls the exit itself.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        try {
            AspectExecution.onViewClick(v);
        } catch (Exception e) {
        }
        if (v.getId() == mTitleBar.getLeftImageView().getId()) {
            onBackPressed();
        } else if (v.getId() == mTitleBar.getRightTextView().getId()) {
            // Saving while pictures are still uploading would leave out their ids, so the save is
            // refused with a toast.
            if (mImgEditPresenter.isPortfolioImgUploading()) {
                LPToast.normal("上传中，请不要离开");
                NBSActionInstrumentation.onClickEventExit();
                return;
            }

            startLoading();
            ResumePortfolioImgSaveParam saveParam = new ResumePortfolioImgSaveParam();
            // Only pictures the layout reports as ready have their ids sent to be saved.
            saveParam.pictures = mPortfolioImgLayout.getAllReadyImgIdList();
            mImgEditPresenter.saveResumePortfolioImg(saveParam);
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void onImgUploadStarted(PortfolioAttachUploadBean<String, FscpFileUploadResult.FileUploadResult> portfolioImgUploadBean, long taskId) {
        mPortfolioImgLayout.updatePreElectionImgUploadStatus(portfolioImgUploadBean);
    }

    /**
     * Progress is applied only while the status is 2. For example, after onImgUploadSucceed sets
     * status 4 and progress 100, a late progress event of 50 is ignored.
     */
    @Override
    public void onImgUploadProgress(PortfolioAttachUploadBean<String, FscpFileUploadResult.FileUploadResult> portfolioImgUploadBean, int progress) {
        if (portfolioImgUploadBean.getUploadStatus() == 2) {
            portfolioImgUploadBean.setUploadProgress(progress);
            mPortfolioImgLayout.updatePreElectionImgUploadStatus(portfolioImgUploadBean);
        }
    }

    @Override
    public void onImgUploadSucceed(PortfolioAttachUploadBean<String, FscpFileUploadResult.FileUploadResult> portfolioImgUploadBean) {
        // Marks the bean as finished with full progress, so the layout can show it as done.
        portfolioImgUploadBean.setUploadStatus(4);
        portfolioImgUploadBean.setUploadProgress(100);

        mPortfolioImgLayout.updatePreElectionImgUploadStatus(portfolioImgUploadBean);
    }

    @Override
    public void onImgUploadFailed(PortfolioAttachUploadBean<String, FscpFileUploadResult.FileUploadResult> portfolioImgUploadBean, final String errMsg) {
        //上传失败，标记为失败状态并重置进度
        portfolioImgUploadBean.setUploadStatus(8);
        // Resetting progress to 0 means a retried upload starts its bar from the beginning.
        portfolioImgUploadBean.setUploadProgress(0);

        mPortfolioImgLayout.updatePreElectionImgUploadStatus(portfolioImgUploadBean);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A null or empty error message shows no toast.
                if (!TextUtils.isEmpty(errMsg)) {
                    LPToast.normal(errMsg);
                }
            }
        });
    }

    @Override
    public void onSavePortfolioImgSucceed() {
        // The loading indicator from onClick is ended on both outcomes. Only success closes the
        // page, so after a failure the user can save again.
        endLoading();
        finish();
    }

    @Override
    public void onSavePortfolioImgFailed() {
        endLoading();
    }

    /**
     * With unsaved changes, leaving needs confirmation. The dialog button calls
     * super.onBackPressed directly, which skips this check so the dialog does not open again.
     */
    @Override
    public void onBackPressed() {
        if (portfolioImgModified()) {
            DialogTypeUtils.showUnSaveNoteDialog(this, new BaseDialogBuilder.OnBaseDialogBtnClickListener() {
                @Override
                public void OnBtnClick(DialogFragment dialogFragment, View v) {
                    PortfolioImgEditActivity.super.onBackPressed();
                }
            });
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Counts as modified if any newly picked picture exists, or if the number of service-saved
     * pictures differs from the original list. For example, 3 original pictures with one deleted
     * leaves 2, and 2 ≠ 3. If the original list is null, only new picks count.
     */
    private boolean portfolioImgModified() {
        boolean flag = false;

        if (mRemotePictureCasingDtoBean == null) {
            mRemotePictureCasingDtoBean = new PortfolioPictureCasingDtoBean();
        }

        int preElectionImgSize = mPortfolioImgLayout.getPreElectionImgSize();

        //新增了待保存的图片
        if (preElectionImgSize > 0) {
            flag = true;
        }

        //删除了原有的图片
        if (mRemotePictureCasingDtoBean != null && mRemotePictureCasingDtoBean.getPictures() != null) {
            if (mPortfolioImgLayout.getServiceSavedImgSize() != mRemotePictureCasingDtoBean.getPictures().size()) {
                flag = true;
            }
        }

        return flag;
    }

    /**
     * The presenter is destroyed before the base class tears the activity down.
     */
    @Override
    protected void onDestroy() {
        mImgEditPresenter.destroy();

        super.onDestroy();
    }

    /**
     * The lifecycle overrides below wrap each super call in performance-tracing hooks and
     * otherwise keep the base behavior.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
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
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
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
