/*
 * Builds the resume home card that shows two sections, the attached resume file and the portfolio,
 * from the shared infoBean. renderUI first sets each section's audit mark, then rebuilds each
 * container from scratch: when a section has content its upload icon is hidden and inflated views
 * are added, otherwise the icon shows. The portfolio view holds three parts, a four-column image
 * grid, a link row and a file row, and each part is hidden when its data is empty. Taps on the
 * file section open the file page through SchemeUtils, while taps on portfolio parts go through
 * startPortfolioInfoActivity, which drops rapid repeat clicks.
 */
package com.calrero.resume.widget.home;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.calrero.base.bean.PortfolioFileDtoBean;
import com.calrero.base.bean.PortfolioPictureDtoBean;
import com.calrero.base.constant.BaseUrlConstants;
import com.calrero.base.fragment.builder.PortfolioFileBuilder;
import com.calrero.base.utils.BaseUtils;
import com.calrero.base.utils.ImageLoader;
import com.calrero.base.utils.SchemeUtils;
import com.calrero.commtool.SizeUtils;
import com.calrero.resume.R;
import com.calrero.resume.activity.PortfolioInfoActivity;
import com.calrero.resume.widget.PortfolioImgGridSpaceItemDecoration;
import com.calrero.swift.util.ListUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * @desc: 简历作品集条目
 */
public class ResumeHomePortfolioLayout extends ResumeHomeBaseCardLayout implements View.OnClickListener {

    private TextView fileTitle;
    private View fileEdit; //图标，文件为空时显示
    private LinearLayout fileContainer; //文件布局容器，写入文件的view,父容器为本身
    private View fileUnCompleteMark;//未审核通过标记，自身是文件时使用
    /**
     * Written by the image adapter each time it creates a holder and read when binding, so every
     * image in the grid uses the size computed for the most recently created holder.
     */
    private String imgProcessConfig; //图片处理参数，按item尺寸拼接
    private TextView portfolioTitle;
    private View portfolioEdit; //图标，作品集为空时显示
    private LinearLayout portfolioContainer; //作品集布局容器，写入作品的view,父容器为本身
    private View portfolioUnCompleteMark;//未审核通过标记，自身是作品集时使用

    public ResumeHomePortfolioLayout(Context context) {
        this(context, null);
    }

    public ResumeHomePortfolioLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ResumeHomePortfolioLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int onLayoutId() {
        return R.layout.resume_home_portfolio_card_info_layout;
    }

    @Override
    protected void initView() {
        // Both sections reuse one header layout, so each child is looked up inside its own section
        // root; a lookup from the card itself would return the first matching id in the file
        // section only.
        View clFile = findViewById(R.id.resume_file);
        fileTitle = clFile.findViewById(R.id.itemTitle);
        fileEdit = clFile.findViewById(R.id.toUpload);
        fileUnCompleteMark = clFile.findViewById(R.id.tvUnCompleteMark);
        fileTitle.setText(getContext().getString(R.string.resume_file_title));
        fileTitle.setVisibility(VISIBLE);

        View clPortfolio = findViewById(R.id.resume_portfolio);
        portfolioTitle = clPortfolio.findViewById(R.id.itemTitle);
        portfolioEdit = clPortfolio.findViewById(R.id.toUpload);
        portfolioUnCompleteMark = clPortfolio.findViewById(R.id.tvUnCompleteMark);

        fileContainer = findViewById(R.id.fileContainer);
        portfolioContainer = findViewById(R.id.portfolioContainer);
        portfolioTitle.setText(getContext().getString(R.string.resume_portfolio_title));
        portfolioTitle.setVisibility(VISIBLE);

        // Taps on either section header are routed through onClick below.
        clFile.setOnClickListener(this);
        clPortfolio.setOnClickListener(this);
    }

    @Override
    public void renderUI() {
        // The file mark depends on isNotPassed, while the portfolio mark shows only when the audit
        // status equals 2; a null bean hides either mark.
        fileUnCompleteMark.setVisibility(infoBean.attachmentResume != null && infoBean.attachmentResume.isNotPassed() ? VISIBLE : GONE);
        portfolioUnCompleteMark.setVisibility(infoBean.portfolio != null && infoBean.portfolio.getAuditStatus() == 2 ? VISIBLE : GONE);
        // Rebuilding the containers reads the same infoBean as the marks, so infoBean must be set
        // before renderUI runs.
        initContentFileView();
        initContentPortfolioView();
    }

    @Override
    public void onClick(View view) {
        // The file section opens the file page; the portfolio section header, or a view with the
        // portfolio container id, opens the portfolio info page.
        if (view.getId() == R.id.resume_file) {
            statResumePortfolioFile();
        } else if (view.getId() == R.id.resume_portfolio || view.getId() == R.id.portfolioContainer) {
            onClickTitleLayout();
        }
    }

    /**
     * 点击标题
     */
    public void onClickTitleLayout() {
        //跳转到作品详情页
        startPortfolioInfoActivity();
    }

    /**
     * 跳转到作品集文件页
     */
    private void statResumePortfolioFile() {
        // The attachment bean is passed as is with type 1, even when the bean is null because no
        // attachment exists.
        PortfolioFileBuilder builder = new PortfolioFileBuilder()
                .setFile(infoBean.attachmentResume)
                .setType(1);
        SchemeUtils.statResumePortfolioFileActivity(builder);

    }


    private void initContentFileView() {
        // Clearing first keeps repeated renders from stacking duplicate file rows.
        fileContainer.removeAllViews();
        boolean hasContent = hasFileContent();
        if (hasContent) {
            fileEdit.setVisibility(GONE);
            // attachmentResume is known to be non-null here, which updateFileInfo relies on when
            // it reads the access path.
            fileContainer.addView(getFileContentViewList(inflater, fileContainer));
        } else {
            fileEdit.setVisibility(VISIBLE);
        }

    }

    /**
     * 加载作品内容
     */
    private void initContentPortfolioView() {
        portfolioContainer.removeAllViews();
        boolean hasContent = hasPortfolioContent();
        if (hasContent) {
            portfolioEdit.setVisibility(GONE);
            List<View> list = getPortfolioContentViewList(inflater, portfolioContainer);
            if (ListUtils.isEmpty(list)) {
                return;
            }
            for (View view : list) {
                portfolioContainer.addView(view);
            }
            renderPortfolioContainerParam(true);
        } else {
            portfolioEdit.setVisibility(VISIBLE);
            renderPortfolioContainerParam(false);
        }
    }

    private void renderPortfolioContainerParam(boolean hasContent) {
        // The cast requires the container's parent to give it margin-type params; any other params
        // type throws ClassCastException.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) portfolioContainer.getLayoutParams();
        // The margin is set on both branches because the same container is reused across renders:
        // 0 with content, 24dp when only the upload icon shows.
        layoutParams.bottomMargin = hasContent ? 0 : dp2px(24);
        portfolioContainer.setLayoutParams(layoutParams);
    }

    /**
     * 判断附件是否有内容
     */
    public boolean hasFileContent() {
        return infoBean.attachmentResume != null && !TextUtils.isEmpty(infoBean.attachmentResume.getFileId());
    }

    /**
     * 判断作品是否有内容
     */
    public boolean hasPortfolioContent() {
        // The non-short-circuit | runs all three checks, each guarding its own nulls; the result
        // is true when any one of picture list, link or file access path is present. Example: no
        // pictures, an empty link and a file with a path gives true.
        return infoBean.portfolio != null &&
                ((infoBean.portfolio.getPortfolioPicture() != null && !ListUtils.isEmpty(infoBean.portfolio.getPortfolioPicture().getPictures())) |
                        (infoBean.portfolio.getPortfolioLink() != null && !TextUtils.isEmpty(infoBean.portfolio.getPortfolioLink().getLink())) |
                        (infoBean.portfolio.getPortfolioFile() != null && !TextUtils.isEmpty(infoBean.portfolio.getPortfolioFile().getAccessPath())));
    }

    /**
     * 获取文件列表
     */
    @NonNull
    public View getFileContentViewList(LayoutInflater inflater, ViewGroup container) {
        // Inflated with attachToRoot false so the caller decides where it goes;
        // initContentFileView adds it to fileContainer.
        View view = inflater.inflate(R.layout.resume_home_card_file, container, false);
        updateFileInfo(view, infoBean.attachmentResume);
        return view;
    }

    /**
     * 更新文件信息
     */
    private void updateFileInfo(@NonNull View view, PortfolioFileDtoBean bean) {
        TextView tvPortfolioAttachmentName = view.findViewById(R.id.tv_portfolio_attachment_name);
        TextView tvPortfolioAttachmentNote = view.findViewById(R.id.tv_portfolio_attachment_note);
        ImageView ivPortfolioAttachAction = view.findViewById(R.id.iv_portfolio_attach_action);
        ImageView ivAttachment = view.findViewById(R.id.iv_attachment);
        // The action icon is hidden for every file row in this card.
        ivPortfolioAttachAction.setVisibility(GONE);
        // hasFileContent counts the row by file id, but text, icon and click are bound only when
        // the access path is also non-empty; otherwise the row keeps the layout defaults.
        if (!TextUtils.isEmpty(bean.getAccessPath())) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    statResumePortfolioFile();
                }
            });
            tvPortfolioAttachmentName.setText(bean.getFileFullName());
            tvPortfolioAttachmentNote.setText(getAttachmentFileIntro(bean));
            ivAttachment.setImageResource(R.drawable.ic_attachment_file);
        }
    }

    /**
     * 获取作品内容
     */
    public List<View> getPortfolioContentViewList(LayoutInflater inflater, ViewGroup container) {
        List<View> viewList = new ArrayList<>();
        // A single brief view holds all three parts, so the returned list has exactly one entry.
        View cItem = inflater.inflate(R.layout.resume_home_card_portfolio_brief, container, false);
        viewList.add(cItem);
        //  图片
        RecyclerView rvPortfolioImg = cItem.findViewById(R.id.rv_portfolio_img);
        if (infoBean.portfolio.getPortfolioPicture() != null && !ListUtils.isEmpty(infoBean.portfolio.getPortfolioPicture().getPictures())) {
            // Four columns with 10dp gaps; the adapter gets the same span and gap so its square
            // cell size matches the decoration.
            rvPortfolioImg.setLayoutManager(new GridLayoutManager(hostActivity, 4));
            rvPortfolioImg.addItemDecoration(new PortfolioImgGridSpaceItemDecoration(SizeUtils.dp2px(10), SizeUtils.dp2px(10)));

            PortfolioImgBriefAdapter adapter = new PortfolioImgBriefAdapter(4, SizeUtils.dp2px(10));
            adapter.setPictureDtoBeans(infoBean.portfolio.getPortfolioPicture().getPictures());
            rvPortfolioImg.setAdapter(adapter);
        } else {
            rvPortfolioImg.setVisibility(GONE);
        }

        //  链接
        View portfolioLinkRoot = cItem.findViewById(R.id.layout_portfolio_link);
        // Once the row is hidden below for a missing link, the GONE view receives no taps, so this
        // listener only acts when a link is shown.
        portfolioLinkRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startPortfolioInfoActivity();
            }
        });
        TextView tvPortfolioLink = portfolioLinkRoot.findViewById(R.id.tv_portfolio_link);
        if (infoBean.portfolio.getPortfolioLink() != null && !TextUtils.isEmpty(infoBean.portfolio.getPortfolioLink().getLink())) {
            tvPortfolioLink.setText(infoBean.portfolio.getPortfolioLink().getLink());
        } else {
            portfolioLinkRoot.setVisibility(GONE);
        }

        //  文件
        View clPortfolioAttachmentRoot = cItem.findViewById(R.id.cl_portfolio_attachment_root);
        TextView tvPortfolioAttachmentName = cItem.findViewById(R.id.tv_portfolio_attachment_name);
        TextView tvPortfolioAttachmentNote = cItem.findViewById(R.id.tv_portfolio_attachment_note);
        ImageView ivPortfolioAttachAction = cItem.findViewById(R.id.iv_portfolio_attach_action);
        ImageView ivAttachment = cItem.findViewById(R.id.iv_attachment);
        ivPortfolioAttachAction.setVisibility(GONE);
        // Same rule as the link: the file row appears only with a non-empty access path, and it
        // uses the portfolio icon instead of the one used by the resume file row.
        if (infoBean.portfolio.getPortfolioFile() != null && !TextUtils.isEmpty(infoBean.portfolio.getPortfolioFile().getAccessPath())) {
            clPortfolioAttachmentRoot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startPortfolioInfoActivity();
                }
            });
            tvPortfolioAttachmentName.setText(infoBean.portfolio.getPortfolioFile().getFileFullName());
            tvPortfolioAttachmentNote.setText(getAttachmentFileIntro(infoBean.portfolio.getPortfolioFile()));
            ivAttachment.setImageResource(R.drawable.ic_attachment_portfolio);
        } else {
            clPortfolioAttachmentRoot.setVisibility(GONE);
        }


        return viewList;
    }

    /**
     * Every portfolio tap in this card, from grid cells, link row, file row and header, ends here.
     */
    private void startPortfolioInfoActivity() {
        // 保证快速点击只有一个生效
        if (BaseUtils.isFastClick()) {
            return;
        }
        PortfolioInfoActivity.startActivity(hostActivity);
    }

    /**
     * @desc: 附件文件简介：文件大小+上传时间
     */
    private String getAttachmentFileIntro(PortfolioFileDtoBean bean) {
        // Returns an empty string for a null bean; otherwise joins the size in MB, a space, the
        // upload time as year.month.day hour:minute in the device locale, and the upload suffix.
        String attachmentFileIntro = "";
        if (bean != null) {
            attachmentFileIntro = bean.getFileSizeFormattedMb() + "MB" +
                    " " + new SimpleDateFormat("yyyy.MM.dd HH:mm", Locale.getDefault()).format(bean.getFileUploadTime()) + "上传";
        }
        return attachmentFileIntro;
    }

    /**
     * 图片
     */
    private class PortfolioImgBriefAdapter extends RecyclerView.Adapter<PortfolioImgBriefAdapter.ViewHolder> {
        private List<PortfolioPictureDtoBean> mPictureDtoBeans;
        private int mSpanCount;
        private int mHorizontalSpace;

        public PortfolioImgBriefAdapter(int spanCount, int horizontalSpace) {
            mSpanCount = spanCount;
            mHorizontalSpace = horizontalSpace;
        }

        public void setPictureDtoBeans(List<PortfolioPictureDtoBean> pictureDtoBeans) {
            mPictureDtoBeans = pictureDtoBeans;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View convertView = LayoutInflater.from(hostActivity).inflate(R.layout.resume_item_portfolio_img_brief_layout, parent, false);
            ViewHolder holder = new ViewHolder(convertView);
            // Cell width splits the parent's measured width across the columns after removing the
            // gaps between them. Example: width 1000px, 4 columns, 30px gap gives (1000 - 3*30) /
            // 4 = 227 after integer division, and the cell is made square.
            int itemWidth = (parent.getMeasuredWidth() - ((mSpanCount - 1) * mHorizontalSpace)) / mSpanCount;
            ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
            layoutParams.width = itemWidth;
            layoutParams.height = itemWidth;
            holder.itemView.setLayoutParams(layoutParams);
            // Image requests ask for a server-side resize to the cell size; this writes the outer
            // card field, so each new holder replaces the previous value.
            imgProcessConfig = String.format(Locale.getDefault(), "process=image/resize,m_fill,h_%d,w_%d", itemWidth, itemWidth);
            return holder;
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            // The access path is appended to the storage endpoint and the resize parameters are
            // joined with &; placeholder and error share one drawable, and the image is
            // center-cropped with 4dp rounded corners.
            ImageLoader.loadImage(hostActivity,
                    BaseUrlConstants.API_END_POINT_TDOSS + mPictureDtoBeans.get(position).getAccessPath() + "&" + imgProcessConfig,
                    holder.ivPortfolioImg,
                    new RequestOptions().placeholder(R.drawable.bg_portfolio_img_placeholder).error(R.drawable.bg_portfolio_img_placeholder).transform(new CenterCrop(), new RoundedCorners(SizeUtils.dp2px(4))));

            // Only the last visible cell gets the overlay, and only when there are more than four
            // pictures. Example: 7 pictures show 4 cells, and the fourth shows +3.
            if (mPictureDtoBeans.size() > 4 && position + 1 == getItemCount()) {
                //  超过4张图片，最后一张显示+更多的覆盖层
                holder.vHover.setVisibility(VISIBLE);
                holder.tvNote.setVisibility(VISIBLE);
                holder.tvNote.setText("+" + (mPictureDtoBeans.size() - 4));
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startPortfolioInfoActivity();
                    }
                });
            } else {
                // Holders are recycled, so the overlay and count must be hidden again for ordinary
                // cells.
                holder.vHover.setVisibility(View.GONE);
                holder.tvNote.setVisibility(View.GONE);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startPortfolioInfoActivity();
                    }
                });
            }
        }


        @Override
        public int getItemCount() {
            // item最多4个
            return mPictureDtoBeans == null ? 0 : Math.min(mPictureDtoBeans.size(), 4);
        }

        private class ViewHolder extends RecyclerView.ViewHolder {
            ImageView ivPortfolioImg;
            View vHover;
            TextView tvNote;

            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                ivPortfolioImg = itemView.findViewById(R.id.iv_portfolio);
                vHover = itemView.findViewById(R.id.v_hover);
                tvNote = itemView.findViewById(R.id.tv_note);
            }
        }
    }
}
