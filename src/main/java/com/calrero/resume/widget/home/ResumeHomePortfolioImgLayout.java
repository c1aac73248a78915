/*
 * Shows portfolio pictures in a four-column grid inside a brief card, mixing pictures already
 * saved on the server with locally picked images that carry an upload state. Both lists are owned
 * here and handed to PortfolioImgAdapter, which places saved pictures first and maps later
 * positions to upload indexes. An adapter data observer refreshes the "n/20" counter and the empty
 * state after each change. Taps and deletions become calls on the listener interfaces, so the host
 * does the actual picking, deleting, re-uploading and previewing. initRvImgView must have run,
 * through onInitContentView, before the list-updating methods are called, since they use the
 * adapter without null checks.
 */
package com.calrero.resume.widget.home;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calrero.base.bean.PortfolioPictureDtoBean;
import com.calrero.base.constant.BaseUrlConstants;
import com.calrero.base.net.result.FscpFileUploadResult;
import com.calrero.base.utils.BaseUtils;
import com.calrero.commtool.SizeUtils;
import com.calrero.resume.R;
import com.calrero.resume.adapter.PortfolioImgAdapter;
import com.calrero.resume.model.bean.PortfolioAttachUploadBean;
import com.calrero.resume.widget.PortfolioImgGridSpaceItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class ResumeHomePortfolioImgLayout extends ResumeHomeBasePortfolioBriefLayout {

    /**
     * Locally picked images with their upload state, appended by showNewSelectedImgList and passed
     * to the adapter as its upload list; adapter upload indexes point into this list.
     */
    private final List<PortfolioAttachUploadBean<String, FscpFileUploadResult.FileUploadResult>> mPortfolioImgUploadBeans;
    /**
     * Pictures already saved on the server, replaced by showServiceSavedImgList; adapter positions
     * below its size refer to this list, as delServiceSavedOrPreElectionImg assumes.
     */
    private final List<PortfolioPictureDtoBean> mPortfolioPictureDtoBeans;
    private PortfolioImgAdapter mPortfolioImgAdapter;
    private RecyclerView mRvPortfolioImg;

    /**
     * Every constructor creates both lists, so they exist before any content or data method runs.
     */
    public ResumeHomePortfolioImgLayout(Context context) {
        super(context);
        mPortfolioImgUploadBeans = new ArrayList<>();
        mPortfolioPictureDtoBeans = new ArrayList<>();
    }

    public ResumeHomePortfolioImgLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPortfolioImgUploadBeans = new ArrayList<>();
        mPortfolioPictureDtoBeans = new ArrayList<>();
    }

    public ResumeHomePortfolioImgLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPortfolioImgUploadBeans = new ArrayList<>();
        mPortfolioPictureDtoBeans = new ArrayList<>();
    }

    @Override
    public void onSetupBriefView() {
        setBriefTitle(getResources().getString(R.string.portfolio_img_title));
        setBriefNote(getResources().getString(R.string.portfolio_img_note));
        setBriefEmpty(getResources().getString(R.string.portfolio_add_img));
        setBriefEmptyImage(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_portfolio_img_empty, null));
    }

    @Override
    public int onContentLayoutId() {
        return R.layout.resume_layout_portfolio_img;
    }

    @Override
    public ViewGroup.MarginLayoutParams onInitContentView(View contentView, ViewGroup.MarginLayoutParams marginLayoutParams) {
        initRvImgView();
        if (editAvailable) {
            marginLayoutParams.bottomMargin = SizeUtils.dp2px(16);
        } else {
            marginLayoutParams.bottomMargin = SizeUtils.dp2px(8);
        }
        return marginLayoutParams;
    }

    public void initRvImgView() {
        mRvPortfolioImg = (RecyclerView) findViewById(R.id.rv_portfolio_img);
        // The span count and gap are passed to the adapter too, so cell sizing there matches the
        // 4-column, 5dp grid and the decoration.
        int mGridSpanCount = 4;
        int mGridSpace = SizeUtils.dp2px(5);

        GridLayoutManager mSettedCommonLayoutLayoutManager = new GridLayoutManager(getContext(), mGridSpanCount);
        mRvPortfolioImg.setLayoutManager(mSettedCommonLayoutLayoutManager);

        PortfolioImgGridSpaceItemDecoration mPortfolioImgGridSpaceItemDecoration =
                new PortfolioImgGridSpaceItemDecoration(SizeUtils.dp2px(5), SizeUtils.dp2px(5));
        mRvPortfolioImg.addItemDecoration(mPortfolioImgGridSpaceItemDecoration);

        // 20 is the same picture limit shown by the counter and used by dispatchPickPortfolioImg.
        mPortfolioImgAdapter = new PortfolioImgAdapter(getContext(), 20,
                mGridSpanCount, mGridSpace);
        mPortfolioImgAdapter.setShowEdit(editAvailable);
        mPortfolioImgAdapter.setImgUploadBeans(mPortfolioImgUploadBeans);
        mPortfolioImgAdapter.setPictureDtoBeans(mPortfolioPictureDtoBeans);
        mRvPortfolioImg.setAdapter(mPortfolioImgAdapter);
        mPortfolioImgAdapter.setPortfolioImgAdapterListener(new PortfolioImgAdapter.OnPortfolioImgAdapterListener() {
            @Override
            public void onPortfolioImgAdapterDel(View delView, int position) {
                // Taps that BaseUtils.isFastClick flags as too quick are dropped, so a double tap
                // cannot start two deletions.
                if (BaseUtils.isFastClick()) {
                    return;
                }
                checkDeleteImg(position);
            }

            @Override
            public void onPortfolioImgAdapterClicked(View itemView, int position) {
                if (BaseUtils.isFastClick()) {
                    return;
                }

                // The empty-type cell starts picking; a local cell may re-upload or swallow the
                // tap depending on its status; all other cells, saved pictures included, open the
                // preview.
                if (mPortfolioImgAdapter.isViewTypeEmpty(position)) {
                    dispatchPickPortfolioImg();
                } else {
                    if (mPortfolioImgAdapter.isViewTypeLocal(position)) {
                        int mAdapterUploadIndex = mPortfolioImgAdapter.getUploadIndex(position);
                        // An upload index beyond the list skips the status check and falls through
                        // to the preview.
                        if (mAdapterUploadIndex < mPortfolioImgUploadBeans.size()) {
                            PortfolioAttachUploadBean<String, FscpFileUploadResult.FileUploadResult> mUploadBean = mPortfolioImgUploadBeans.get(mAdapterUploadIndex);
                            // status 8: upload again; status 2: ignore the click
                            if (mUploadBean.getUploadStatus() == 8) {
                                dispatchExecUploadPortfolioImg(mUploadBean);
                                return;
                            } else if (mUploadBean.getUploadStatus() == 2) {
                                return;
                            }
                        }
                    }

                    dispatchPreviewPortfolioImg(position);
                }
            }
        });

        // Every kind of change, including notifyDataSetChanged from the show methods and removals
        // from the delete methods, recomputes the counter and checks for emptiness.
        mPortfolioImgAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                checkSetupViewOnImgNumChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                checkSetupViewOnImgNumChanged();
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                checkSetupViewOnImgNumChanged();
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                checkSetupViewOnImgNumChanged();
            }
        });
    }

    private void checkSetupViewOnImgNumChanged() {
        setPortfolioImgNum();
        // The empty state is requested only when the adapter reports no items at all; in edit mode
        // showBriefEmpty keeps the content visible instead.
        if (mPortfolioImgAdapter.getItemCount() == 0) {
            showBriefEmpty();
        }
    }

    @Override
    public void onEmptyClick() {
        dispatchShowEditPortfolioImg();
    }

    @Override
    public void onTitleBarClick() {
        // Outside edit mode the title opens the editor only while content is shown (show type not
        // 1); in edit mode title taps do nothing.
        if (!editAvailable && !isEmptyViewShowing()) {
            dispatchShowEditPortfolioImg();
        }
    }

    private boolean editAvailable = false;

    private boolean isEmptyViewShowing() {
        return getCurrentPortfolioShowType() == 1;
    }

    public void setEditAvailable(boolean editAvailable) {
        this.editAvailable = editAvailable;
        // Before initRvImgView has run there is no adapter yet; the stored flag is applied when
        // the adapter is created.
        if (mPortfolioImgAdapter != null) {
            mPortfolioImgAdapter.setShowEdit(editAvailable);
        }
    }

    private ShowPortfolioImgEditListener mShowPortfolioImgEditListener;

    public void setShowPortfolioImgEditListener(ShowPortfolioImgEditListener showPortfolioImgEditListener) {
        this.mShowPortfolioImgEditListener = showPortfolioImgEditListener;
    }

    private PortfolioImgEditListener mPortfolioImgEditListener;

    public void setPortfolioImgEditListener(PortfolioImgEditListener portfolioImgEditListener) {
        this.mPortfolioImgEditListener = portfolioImgEditListener;
    }

    private PortfolioImgPreviewListener mPortfolioImgPreviewListener;

    public void setPortfolioImgPreviewListener(PortfolioImgPreviewListener portfolioImgPreviewListener) {
        this.mPortfolioImgPreviewListener = portfolioImgPreviewListener;
    }

    /*****************************************************************************************************************************
     * 以下为图片添加入口View切换的逻辑。
     ****************************************************************************************************************************/

    @Override
    public void showBriefEmpty() {
        // In edit mode the content stays visible in place of the empty placeholder; in both modes
        // the verification-failed state is cleared.
        if (editAvailable) {
            showBriefContent();
        } else {
            super.showBriefEmpty();
        }

        showVerifyFailed(false);
    }

    @Override
    public void showBriefContent() {
        super.showBriefContent();
        // Edit mode shows the count tag and the note; view mode shows only the arrow image and
        // hides the note.
        if (editAvailable) {
            setShowArrowRightTag(true);
            setShowBriefNote(true);
        } else {
            setShowArrowRightImg(true);
            setShowBriefNote(false);
        }
    }

    public void showNewSelectedImgList(List<PortfolioAttachUploadBean<String, FscpFileUploadResult.FileUploadResult>> uploadBeanList) {
        if (uploadBeanList != null) {
            // New picks are appended after earlier ones, not replacing them; notifyDataSetChanged
            // then reaches the observer, which updates the counter.
            mPortfolioImgUploadBeans.addAll(uploadBeanList);
        }
        showBriefContent();

        mPortfolioImgAdapter.setShowEdit(editAvailable);
        mPortfolioImgAdapter.setImgUploadBeans(mPortfolioImgUploadBeans);
        mPortfolioImgAdapter.notifyDataSetChanged();
    }

    public void showServiceSavedImgList(boolean verifyFailed, List<PortfolioPictureDtoBean> pictureDtoBeanList) {
        // Saved pictures are replaced, not appended; a null list leaves none.
        mPortfolioPictureDtoBeans.clear();
        if (pictureDtoBeanList != null) {
            mPortfolioPictureDtoBeans.addAll(pictureDtoBeanList);
        }
        showBriefContent();

        // The verification-failed mark is applied only in view mode.
        if (!editAvailable) {
            showVerifyFailed(verifyFailed);
        }

        mPortfolioImgAdapter.setShowEdit(editAvailable);
        mPortfolioImgAdapter.notifyDataSetChanged();
    }

    /*****************************************************************************************************************************
     * 以下为各种删除图片的方法。
     ****************************************************************************************************************************/

    private void checkDeleteImg(int position) {
        // A local image with upload status 8 is removed here without involving the listener; any
        // other cell is passed to the edit listener, which decides how to delete it.
        if (!delPreElectionImgUploadFailed(position)) {
            dispatchDelPortfolioImg(position);
        }
    }

    /**
     * Positions below the saved-picture count remove a saved picture and return null; later
     * positions remove the matching upload bean, returned only when its status is 1. Example with
     * 3 saved pictures: position 1 removes saved picture 1, position 4 goes through
     * getUploadIndex. The range notification rebinds every cell from position to the end, so later
     * cells report their shifted positions.
     */
    public PortfolioAttachUploadBean<String, FscpFileUploadResult.FileUploadResult> delServiceSavedOrPreElectionImg(int position) {
        PortfolioAttachUploadBean<String, FscpFileUploadResult.FileUploadResult> delUploadBean = null;
        if (mPortfolioPictureDtoBeans != null && position < mPortfolioPictureDtoBeans.size()) {
            mPortfolioPictureDtoBeans.remove(position);
        } else {
            delUploadBean = delPreElectionImg(position);
        }
        mPortfolioImgAdapter.notifyItemRemoved(position);
        mPortfolioImgAdapter.notifyItemRangeChanged(position, mPortfolioImgAdapter.getItemCount() - position);
        return delUploadBean;
    }

    private PortfolioAttachUploadBean<String, FscpFileUploadResult.FileUploadResult> delPreElectionImg(int position) {
        // Removes the bean whatever its status; returns it only for status 1, and null when the
        // index is out of range.
        int mAdapterUploadIndex = mPortfolioImgAdapter.getUploadIndex(position);
        if (mAdapterUploadIndex < mPortfolioImgUploadBeans.size()) {
            PortfolioAttachUploadBean<String, FscpFileUploadResult.FileUploadResult> mUploadBean = mPortfolioImgUploadBeans.remove(mAdapterUploadIndex);
            if (mUploadBean.getUploadStatus() == 1) {
                return mUploadBean;
            }
        }
        return null;
    }

    private boolean delPreElectionImgUploadFailed(int position) {
        // Only local cells whose bean has status 8 are removed here; the return value tells
        // checkDeleteImg whether the listener still needs to be called.
        if (mPortfolioImgAdapter.isViewTypeLocal(position)) {
            int mAdapterUploadIndex = mPortfolioImgAdapter.getUploadIndex(position);
            if (mAdapterUploadIndex < mPortfolioImgUploadBeans.size()) {
                PortfolioAttachUploadBean<String, FscpFileUploadResult.FileUploadResult> mUploadBean = mPortfolioImgUploadBeans.get(mAdapterUploadIndex);
                if (mUploadBean.getUploadStatus() == 8) {
                    mPortfolioImgUploadBeans.remove(mAdapterUploadIndex);
                    mPortfolioImgAdapter.notifyItemRemoved(position);
                    mPortfolioImgAdapter.notifyItemRangeChanged(position, mPortfolioImgAdapter.getItemCount() - position);
                    return true;
                }
            }
        }
        return false;
    }

    private void setPortfolioImgNum() {
        // Counts every upload bean whatever its status; e.g. 3 saved pictures plus 2 picked images
        // gives "5/20".
        int allImgSize = (mPortfolioPictureDtoBeans == null ? 0 : mPortfolioPictureDtoBeans.size())
                + (mPortfolioImgUploadBeans == null ? 0 : mPortfolioImgUploadBeans.size());

        setArrowRightTagText(allImgSize + "/20");
    }

    /*****************************************************************************************************************************
     * 以下为图片个数逻辑的判断和处理。
     ****************************************************************************************************************************/

    public List<String> getAllReadyImgIdList() {
        // Saved pictures contribute their picture id; upload beans contribute their result file
        // path only when a result with a non-empty path exists, and are left out otherwise.
        List<String> picIdList = new ArrayList<>();
        for (PortfolioPictureDtoBean pictureDtoBean : mPortfolioPictureDtoBeans) {
            picIdList.add(pictureDtoBean.getPictureId());
        }
        for (PortfolioAttachUploadBean<String, FscpFileUploadResult.FileUploadResult> mUploadBean : mPortfolioImgUploadBeans) {
            if (mUploadBean.getUploadResult() != null && !TextUtils.isEmpty(mUploadBean.getUploadResult().getFilePath())) {
                picIdList.add(mUploadBean.getUploadResult().getFilePath());
            }
        }
        return picIdList;
    }

    public int getPreElectionImgSize() {
        return mPortfolioImgUploadBeans == null ? 0 : mPortfolioImgUploadBeans.size();
    }

    public int getServiceSavedImgSize() {
        return mPortfolioPictureDtoBeans == null ? 0 : mPortfolioPictureDtoBeans.size();
    }

    /*****************************************************************************************************************************
     * 设置或更新展示的素材图片。
     ****************************************************************************************************************************/

    public void updatePreElectionImgUploadStatus(final PortfolioAttachUploadBean<String, FscpFileUploadResult.FileUploadResult> imgUploadBean) {
        // Posting defers the refresh to the view's message queue. Notifying while the RecyclerView
        // computes layout throws, so in that case this refresh is skipped, not retried.
        post(new Runnable() {
            @Override
            public void run() {
                if (!mRvPortfolioImg.isComputingLayout()) {
                    // The bean is found with indexOf, so by equals, and the adapter turns that
                    // list index into its adapter position.
                    int mUploadBeanIndex = mPortfolioImgUploadBeans.indexOf(imgUploadBean);
                    int mAdapterUploadAdapterPosition = mPortfolioImgAdapter.getUploadAdapterPosition(mUploadBeanIndex);
                    mPortfolioImgAdapter.notifyItemChanged(mAdapterUploadAdapterPosition);
                }
            }
        });
    }

    /**
     * Builds the preview list as saved pictures' full URLs followed by local sources, leaving out
     * status-2 beans, and shifts the clicked position to match. Example: 2 saved pictures, uploads
     * [A status 2, B, C], C tapped with upload index 2 at position 4: A is skipped and lies before
     * C, so the position becomes 3, and the list [s0, s1, B, C] has C at index 3.
     */
    private void dispatchPreviewPortfolioImg(int position) {
        if (mPortfolioImgPreviewListener != null) {
            List<String> picNameList = new ArrayList<>();
            int previewPosition = position;
            // -1 for saved pictures, so no skipped bean counts as before them and their position
            // is kept unchanged.
            int clickedUploadIndex = mPortfolioImgAdapter.isViewTypeLocal(position)
                    ? mPortfolioImgAdapter.getUploadIndex(position) : -1;
            int uploadIndex = 0;

            for (PortfolioPictureDtoBean pictureDtoBean : mPortfolioPictureDtoBeans) {
                picNameList.add(BaseUrlConstants.API_END_POINT_TDOSS + pictureDtoBean.getAccessPath());
            }

            for (PortfolioAttachUploadBean<String, FscpFileUploadResult.FileUploadResult> mUploadBean : mPortfolioImgUploadBeans) {
                // Only status-2 beans that precede the tapped bean move the position; those after
                // it do not affect it.
                if (mUploadBean.getUploadStatus() != 2) {
                    picNameList.add(mUploadBean.getUploadSource());
                } else if (uploadIndex < clickedUploadIndex) {
                    previewPosition--;
                }
                uploadIndex++;
            }

            mPortfolioImgPreviewListener.onPreviewPortfolioImg(picNameList, previewPosition);
        }
    }

    private void dispatchShowEditPortfolioImg() {
        if (mShowPortfolioImgEditListener != null) {
            mShowPortfolioImgEditListener.onShowPortfolioEdit();
        }
    }

    /**
     * Asked to open the portfolio editor, from the empty view or from the title bar in view mode.
     */
    public interface ShowPortfolioImgEditListener {
        void onShowPortfolioEdit();
    }

    private void dispatchPickPortfolioImg() {
        int maxImgUploadSize = 20;
        // the "add" item is counted by the adapter as well
        int residueImgUploadSize = maxImgUploadSize - mPortfolioImgAdapter.getItemCount() + 1;
        int maxPicUploadOnce = 9;
        // At most 9 per pick and never more than the remaining room; with 3 images the room is 17,
        // so 9 may be picked.
        int mMaxImgPickNum = Math.min(maxPicUploadOnce, residueImgUploadSize);
        if (mPortfolioImgEditListener != null) {
            mPortfolioImgEditListener.onPickPhoto(mMaxImgPickNum);
        }
    }

    private void dispatchDelPortfolioImg(int position) {
        if (mPortfolioImgEditListener != null) {
            mPortfolioImgEditListener.onDelPortfolioImg(position);
        }
    }

    private void dispatchExecUploadPortfolioImg(PortfolioAttachUploadBean<String, FscpFileUploadResult.FileUploadResult> mUploadBean) {
        if (mPortfolioImgEditListener != null) {
            mPortfolioImgEditListener.onExecUploadPortfolioImg(mUploadBean);
        }
    }

    /*****************************************************************************************************************************
     * 图片素材编辑的接口。
     ****************************************************************************************************************************/

    public interface PortfolioImgEditListener {
        /**
         * Receives the most images that may be picked this time, already limited by the once-limit
         * and the room left.
         */
        void onPickPhoto(int maxPicUploadOnce);

        /**
         * Receives the adapter position of the tapped delete button, for cells not removed by
         * checkDeleteImg.
         */
        void onDelPortfolioImg(int position);

        /**
         * Receives the bean of a tapped local cell with status 8 so its upload can start again.
         */
        void onExecUploadPortfolioImg(PortfolioAttachUploadBean<String, FscpFileUploadResult.FileUploadResult> uploadBean);
    }

    /**
     * Receives saved-picture URLs followed by local sources, plus the tapped image's index in that
     * list.
     */
    public interface PortfolioImgPreviewListener {
        void onPreviewPortfolioImg(List<String> imgList, int position);
    }
}
