/*
 * Shows portfolio images in one grid. Pictures already saved on the server come first, followed by
 * locally picked images with their upload state. While editing and under the image limit, a
 * trailing empty cell for adding more comes last. Counts, view types and the index helpers all
 * offset positions by the saved list's size. The cell size worked out when a holder is created
 * sets both the square item size and the resize query added to saved-picture URLs. Taps and delete
 * taps reach the listener with the holder's position at click time.
 */
package com.calrero.resume.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.calrero.base.bean.PortfolioPictureDtoBean;
import com.calrero.base.constant.BaseUrlConstants;
import com.calrero.base.net.result.FscpFileUploadResult;
import com.calrero.base.utils.ImageLoader;
import com.calrero.commtool.SizeUtils;
import com.calrero.resume.R;
import com.calrero.resume.model.bean.PortfolioAttachUploadBean;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ellaria.analytics.aspect.AspectExecution;

import java.util.List;
import java.util.Locale;

public class PortfolioImgAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private List<PortfolioPictureDtoBean> mPictureDtoBeans;
    private List<PortfolioAttachUploadBean<String, FscpFileUploadResult.FileUploadResult>> mImgUploadBeans;
    private OnPortfolioImgAdapterListener mPortfolioImgAdapterListener;
    /**
     * When true, saved pictures show a delete button and their verify status, and the trailing add
     * cell can appear.
     */
    private boolean showEdit;
    /**
     * Cap on saved plus uploading images. The add cell is only counted while the combined total is
     * below it.
     */
    private int mImageNumMax;
    private int mSpanCount;
    private int mHorizontalSpace;
    /**
     * Rebuilt on every holder creation from that holder's cell size. Until the first holder is
     * created it is null.
     */
    private String imgProcessConfig;

    /**
     * horizontalSpace is subtracted straight from the parent's measured width, so it must be in
     * pixels like that width.
     */
    public PortfolioImgAdapter(Context context, int imageNumMax, int spanCount, int horizontalSpace) {
        mContext = context;
        mImageNumMax = imageNumMax;
        mSpanCount = spanCount;
        mHorizontalSpace = horizontalSpace;
    }

    /**
     * The setters below change what getItemCount and getItemViewType report but do not notify the
     * adapter. The list only updates after a refresh is triggered elsewhere.
     */
    public void setShowEdit(boolean showEdit) {
        this.showEdit = showEdit;
    }

    public void setPortfolioImgAdapterListener(OnPortfolioImgAdapterListener portfolioImgAdapterListener) {
        mPortfolioImgAdapterListener = portfolioImgAdapterListener;
    }

    /**
     * The list is kept by reference, so later changes to it change counts and positions directly.
     */
    public void setPictureDtoBeans(List<PortfolioPictureDtoBean> pictureDtoBeans) {
        mPictureDtoBeans = pictureDtoBeans;
    }

    public void setImgUploadBeans(List<PortfolioAttachUploadBean<String, FscpFileUploadResult.FileUploadResult>> imgUploadBeans) {
        mImgUploadBeans = imgUploadBeans;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final RecyclerView.ViewHolder holder;
        // Types 2 (local upload) and 3 (saved picture) share the content layout. Type 1, the add
        // cell, gets the empty layout.
        if (viewType == 2 || viewType == 3) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.resume_item_portfolio_img_upload_layout, parent, false);
            holder = new ViewHolderContent(view);
        } else {
            View view = LayoutInflater.from(mContext).inflate(R.layout.resume_item_portfolio_img_empty_layout, parent, false);
            holder = new ViewHolderEmpty(view);
        }
        // Example: a 1000 px parent with 3 spans and 10 px spacing gives (1000 - 2 * 10) / 3 = 326
        // px per square cell, with the remainder dropped by integer division. This needs the
        // parent to be measured already.
        int realSizeDP = (parent.getMeasuredWidth() - (mSpanCount - 1) * mHorizontalSpace) / mSpanCount;
        ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
        layoutParams.width = realSizeDP;
        layoutParams.height = realSizeDP;
        holder.itemView.setLayoutParams(layoutParams);
        //图片处理
        imgProcessConfig = String.format(Locale.getDefault(), "process=image/resize,m_fill,h_%d,w_%d", realSizeDP, realSizeDP);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewHolderContent) {
            final ViewHolderContent viewHolderContent = (ViewHolderContent) holder;
            // One placeholder image serves both while loading and on error. Images are
            // center-cropped with 4 dp rounded corners.
            RequestOptions requestOptions = new RequestOptions().placeholder(R.drawable.bg_portfolio_img_placeholder).error(R.drawable.bg_portfolio_img_placeholder);
            requestOptions = requestOptions.transform(new CenterCrop(), new RoundedCorners(SizeUtils.dp2px(4)));
            // Positions past the saved pictures map into the upload list. If the saved list is
            // null, every content position is an upload.
            if (mPictureDtoBeans == null || position >= mPictureDtoBeans.size()) {
                int uploadIndex = getUploadIndex(position);
                // A position beyond the upload list returns early, so the cell keeps whatever it
                // showed from its last binding.
                if (uploadIndex >= mImgUploadBeans.size()) {
                    return;
                }
                PortfolioAttachUploadBean<String, FscpFileUploadResult.FileUploadResult> attachUploadBean = mImgUploadBeans.get(uploadIndex);
                ImageLoader.loadImage(mContext, attachUploadBean.getUploadSource(), viewHolderContent.ivPortfolio, requestOptions);
                viewHolderContent.tvVerifyStatus.setVisibility(View.GONE);
                // Status 1 (not started) shows a 0% bar and the delete button. Status 2
                // (uploading) hides delete and shows live progress. Status 4 (succeeded) clears
                // all overlays. Status 8 (failed) shows the failure text with delete. Any other
                // value leaves visibility from the previous binding.
                switch (attachUploadBean.getUploadStatus()) {
                    case 1://未开始
                        viewHolderContent.flIvDel.setVisibility(View.VISIBLE);
                        viewHolderContent.tvUploadStatus.setVisibility(View.GONE);
                        viewHolderContent.pbUpload.setVisibility(View.VISIBLE); //默认显示0%
                        viewHolderContent.pbUpload.setProgress(0);
                        viewHolderContent.vUploadHover.setVisibility(View.VISIBLE);
                        break;
                    case 2://上传中
                        viewHolderContent.flIvDel.setVisibility(View.GONE);
                        viewHolderContent.tvUploadStatus.setVisibility(View.GONE);
                        viewHolderContent.pbUpload.setVisibility(View.VISIBLE);
                        viewHolderContent.pbUpload.setProgress(attachUploadBean.getUploadProgress());
                        viewHolderContent.vUploadHover.setVisibility(View.VISIBLE);
                        break;
                    case 4://上传成功
                        viewHolderContent.flIvDel.setVisibility(View.VISIBLE);
                        viewHolderContent.tvUploadStatus.setVisibility(View.GONE);
                        viewHolderContent.pbUpload.setVisibility(View.GONE);
                        viewHolderContent.vUploadHover.setVisibility(View.GONE);
                        break;
                    case 8://上传失败
                        viewHolderContent.flIvDel.setVisibility(View.VISIBLE);
                        viewHolderContent.tvUploadStatus.setVisibility(View.VISIBLE);
                        viewHolderContent.pbUpload.setVisibility(View.GONE);
                        viewHolderContent.vUploadHover.setVisibility(View.VISIBLE);
                        break;
                    default://其他
                        break;
                }
            } else {
                PortfolioPictureDtoBean portfolioPictureDtoBean = mPictureDtoBeans.get(position);
                // The server URL is the endpoint plus the picture's access path, joined by "&" to
                // the resize query sized to the grid cell.
                ImageLoader.loadImage(mContext, BaseUrlConstants.API_END_POINT_TDOSS + portfolioPictureDtoBean.getAccessPath()+ "&" + imgProcessConfig, viewHolderContent.ivPortfolio, requestOptions);
                // In edit mode the verify badge appears only for pictures whose isNotPassed is
                // true. Outside edit mode both the badge and delete stay hidden.
                if (showEdit) {
                    viewHolderContent.tvVerifyStatus.setVisibility(portfolioPictureDtoBean.isNotPassed() ? View.VISIBLE : View.GONE);
                    viewHolderContent.flIvDel.setVisibility(View.VISIBLE);
                } else {
                    viewHolderContent.tvVerifyStatus.setVisibility(View.GONE);
                    viewHolderContent.flIvDel.setVisibility(View.GONE);
                }
                viewHolderContent.tvUploadStatus.setVisibility(View.GONE);
                viewHolderContent.pbUpload.setVisibility(View.GONE);
                viewHolderContent.vUploadHover.setVisibility(View.GONE);
            }
            // getAdapterPosition is read when the tap happens, not when the row is bound, so the
            // listener gets the row's current place after inserts or removals.
            viewHolderContent.flIvDel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The analytics hook runs inside try/catch, so an exception there cannot stop
                    // the listener call or the matching exit call.
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    try {
                        AspectExecution.onViewClick(v);
                    } catch (Exception e) {
                    }
                    if (mPortfolioImgAdapterListener != null) {
                        mPortfolioImgAdapterListener.onPortfolioImgAdapterDel(v, holder.getAdapterPosition());
                    }
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }
        // Every view type gets this listener, including the add cell. The receiver can tell cells
        // apart with isViewTypeEmpty and isViewTypeLocal.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                try {
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {
                }
                if (mPortfolioImgAdapterListener != null) {
                    mPortfolioImgAdapterListener.onPortfolioImgAdapterClicked(v, holder.getAdapterPosition());
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    /**
     * Example: with 3 saved pictures, adapter position 5 is upload index 2.
     * getUploadAdapterPosition below maps 2 back to 5.
     */
    public int getUploadIndex(int pos) {
        return pos - (mPictureDtoBeans == null ? 0 : mPictureDtoBeans.size());
    }

    public int getUploadAdapterPosition(int idx) {
        return idx + (mPictureDtoBeans == null ? 0 : mPictureDtoBeans.size());
    }

    @Override
    public int getItemCount() {
        // Example: 2 saved pictures plus 1 upload with a maximum of 9 while editing gives 3 + 1 =
        // 4 items, the fourth being the add cell. At 9 images the add cell drops out.
        int size = (mPictureDtoBeans == null ? 0 : mPictureDtoBeans.size()) + (mImgUploadBeans == null ? 0 : mImgUploadBeans.size());
        if (showEdit && size < mImageNumMax) {
            size += 1;
        }
        return size;
    }

    @Override
    public int getItemViewType(int position) {
        int size = (mPictureDtoBeans == null ? 0 : mPictureDtoBeans.size()) + (mImgUploadBeans == null ? 0 : mImgUploadBeans.size());
        // These are the same conditions getItemCount uses to add the extra slot, so type 1 only
        // ever lands on that final position.
        if (showEdit && size < mImageNumMax && position == getItemCount() - 1) {
            return 1;
        }
        // Saved pictures take the lowest positions. Everything else that is not the add cell is a
        // local upload (type 2).
        if (mPictureDtoBeans != null && position < mPictureDtoBeans.size()) {
            return 3;
        }
        return 2;
    }

    public boolean isViewTypeEmpty(int pos) {
        return getItemViewType(pos) == 1;
    }

    public boolean isViewTypeLocal(int pos) {
        return getItemViewType(pos) == 2;
    }

    public interface OnPortfolioImgAdapterListener {
        void onPortfolioImgAdapterClicked(View view, int pos);

        void onPortfolioImgAdapterDel(View view, int pos);
    }

    private static class ViewHolderEmpty extends RecyclerView.ViewHolder {
        public ViewHolderEmpty(View itemView) {
            super(itemView);
        }
    }

    private static class ViewHolderContent extends RecyclerView.ViewHolder {
        ImageView ivPortfolio;
        TextView tvVerifyStatus;
        View vUploadHover;
        ProgressBar pbUpload;
        TextView tvUploadStatus;
        FrameLayout flIvDel;

        public ViewHolderContent(View itemView) {
            super(itemView);
            ivPortfolio = itemView.findViewById(R.id.iv_portfolio);
            tvVerifyStatus = itemView.findViewById(R.id.tv_verify_status);
            vUploadHover = itemView.findViewById(R.id.v_upload_hover);
            pbUpload = itemView.findViewById(R.id.pb_upload);
            tvUploadStatus = itemView.findViewById(R.id.tv_upload_status);
            flIvDel = itemView.findViewById(R.id.fl_iv_del);
        }
    }
}
