/*
 * Renders the company introduction section: a description text that collapses to three lines
 * behind a toggle, and a horizontal strip of image and video thumbnails. renderUI sets the text
 * and posts updateUI so the line count is read after layout. It also fills the media adapter and
 * collects image URLs and analytics entries into two parallel lists that the full-screen photo
 * preview uses. Tapping a video goes through canPlay, which checks the URL and the network and
 * asks for consent before playing on mobile data. The consent flag is static, so every instance
 * shares it.
 */
package com.calrero.recruit.activity.company;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.calrero.recruit.R;
import com.calrero.recruit.RecruitApplication;
import com.calrero.company.bean.CompanyMediaInfoBean;
import com.calrero.recruit.bean.im.AnalyticsInfoBean;
import com.calrero.recruit.dialog.BaseTwoButtonDialog;
import com.calrero.recruit.util.Global;
import com.calrero.recruit.util.NetWorkUtils;
import com.calrero.recruit.util.Utils;
import com.calrero.recruit.widget.SimpleItemViewDecoration;
import com.calrero.recruit.widget.video.VideoPreviewActivity;
import com.calrero.swift.util.ListUtils;
import com.calrero.widget.recyclerview.adapter.BaseQuickAdapter;
import com.calrero.widget.recyclerview.adapter.BaseViewHolder;
import com.calrero.widget.toast.LPToast;
import com.bradazo.PhotoPreview;
import com.ellaria.analytics.view.AutoTlogHelper;

import java.util.ArrayList;
import java.util.List;

public class CompanyHomepageIntroduceLayout extends CompanyHomepageBaseLayout {
    //用户是否已同意使用移动网络播放视频
    private static boolean sIsAllowUpLoad;
    private CompanyIntroduceAdapter mAdapter;
    private TextView mCompanyInfoTxt;
    private RecyclerView mCompanyPhotoVideo;
    private TextView mMoreBtn;
    /**
     * Holds only the non-video items' URLs, in list order. Index i here matches index i in
     * mAnalytics, and the photo preview uses that index as its starting page.
     */
    private List<String> mImgs = new ArrayList<>();
    private List<Object> mAnalytics = new ArrayList<>();
    /**
     * True while the description is expanded. Only the more button's click handler flips it.
     */
    private boolean isShowAll = false;

    public CompanyHomepageIntroduceLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public CompanyHomepageIntroduceLayout(@NonNull Context context) {
        this(context, null);
    }

    public CompanyHomepageIntroduceLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    public CharSequence onTitle() {
        return "企业介绍";
    }

    @Override
    public int onChildLayoutId() {
        return R.layout.recruit_layout_company_homepage_introduce;
    }

    @Override
    public void initChildView() {
        // These views are cached so that renderUI, updateUI and the click handlers can reach them
        // later.
        mCompanyInfoTxt = findViewById(R.id.company_info_txt);
        mCompanyPhotoVideo = findViewById(R.id.company_photo_video);
        mMoreBtn = findViewById(R.id.company_info_more_btn);
    }

    @Override
    public boolean isNeedShow() {
        // The section appears if either part has content. Each part is then shown or hidden on its
        // own in renderUI.
        return isNeedShowCompanyInfo() || isNeedShowPhotoAndVideo();
    }

    @Override
    public void renderUI() {
        // The whole render is guarded, so an exception only prints a stack trace and leaves the
        // views as far as they had been set.
        try {
            if (isNeedShowCompanyInfo()) {
                mCompanyInfoTxt.setText(mInfoBean.getCompDesc());
                mCompanyInfoTxt.setVisibility(View.VISIBLE);
                // Posted rather than called directly, because a TextView reports 0 lines until it
                // has been laid out. Without the post, the over-three-lines check would never
                // pass.
                mCompanyInfoTxt.post(new Runnable() {
                    @Override
                    public void run() {
                        updateUI();
                    }
                });
            } else {
                // The toggle is hidden together with the text, since there is nothing to expand.
                mMoreBtn.setVisibility(View.GONE);
                mCompanyInfoTxt.setVisibility(GONE);
            }
            //视频和图片
            if (isNeedShowPhotoAndVideo()) {
                mAdapter = new CompanyIntroduceAdapter();
                LinearLayoutManager manager = new LinearLayoutManager(getContext());
                manager.setOrientation(LinearLayoutManager.HORIZONTAL);
                mCompanyPhotoVideo.setLayoutManager(manager);
                mCompanyPhotoVideo.setAdapter(mAdapter);
                mCompanyPhotoVideo.addItemDecoration(new SimpleItemViewDecoration(18, 10, 18, false));
                // Only non-null, non-video items are copied into mImgs, while the adapter receives
                // the full list. For example, [image A, video V, image B] gives mImgs = [urlA,
                // urlB] but three adapter items. Adapter positions therefore do not match preview
                // indexes.
                for (CompanyMediaInfoBean bean : mInfoBean.getCompVideoImgDtoList()) {
                    if (bean != null && !bean.isVideo()) {
                        String s = Utils.createImageUrl(bean.getImgId());
                        mImgs.add(s);
                        mAnalytics.add(AnalyticsInfoBean.getInstance()
                                .setPic_url(s)
                                .setCompId(mInfoBean.getCompId()));
                    }
                }
                mAdapter.addData(mInfoBean.getCompVideoImgDtoList());
                mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        try {
                            CompanyMediaInfoBean item = (CompanyMediaInfoBean) mAdapter.getItem(position);
                            if (item.isVideo()) {
                                canPlay(item.getVideoUrl());
                            } else {
                                for (int i = 0; i < mImgs.size(); i++) {
                                    // The preview index is found by searching for the first stored
                                    // URL ending with the tapped image's id. In the example above,
                                    // tapping B at adapter position 2 opens the preview at index
                                    // 1.
                                    if (mImgs.get(i).endsWith(item.getImgId())) {//当前点击的
                                        PhotoPreview.init()
                                                .setPreviewOnly(true)
                                                .setCurrentPos(i)
                                                .setPhotoPaths(mImgs)
                                                .setTlogInfo(mAnalytics)
                                                .startPreview(mHostActivity, null);
                                        break;
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                mCompanyPhotoVideo.setVisibility(View.VISIBLE);
            } else {
                mCompanyPhotoVideo.setVisibility(GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void updateUI() {
        try {
            // With three lines or fewer the method changes nothing, and the button keeps whatever
            // visibility it already had.
            if (mCompanyInfoTxt.getLineCount() > 3) {
                mCompanyInfoTxt.setMaxLines(3);
                mMoreBtn.setVisibility(View.VISIBLE);
                // Attaches click analytics carrying the company id, or -1 when there is no bean.
                AutoTlogHelper.setClickDataInfo(mMoreBtn, AnalyticsInfoBean.getInstance().setCompId(mInfoBean != null ? mInfoBean.getCompId() : -1L));
                mMoreBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            // 10000 lines works as "no limit" when expanded. The button text is
                            // set only on tap, so before the first tap it shows whatever the
                            // layout defines.
                            if (isShowAll) {
                                mCompanyInfoTxt.setMaxLines(3);
                                mMoreBtn.setText("展开");
                                isShowAll = false;
                            } else {
                                mCompanyInfoTxt.setMaxLines(10000);
                                mMoreBtn.setText("收起");
                                isShowAll = true;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the online video player in the host activity.
     */
    private void play(String url) {
        VideoPreviewActivity.startVideoOnline(mHostActivity, url);
    }

    /**
     * The checks run in order: an empty URL shows a toast, no connection shows a toast, and mobile
     * data without prior consent opens the confirm dialog. Anything else, such as Wi-Fi or consent
     * already given, plays at once.
     */
    private void canPlay(final String url) {
        if (TextUtils.isEmpty(url)) {
            LPToast.normal("视频链接异常，请重试");
            return;
        }
        if (!NetWorkUtils.isConnected(RecruitApplication.getContext())) {
            LPToast.normal("当前网络不可用，请检查当前网络设置");
        } else if (NetWorkUtils.isMobileConnected(RecruitApplication.getContext()) && !sIsAllowUpLoad) {
            new BaseTwoButtonDialog(mHostActivity)
                    .setRight(mHostActivity.getString(R.string.recruit_confirm))
                    .setLeft(mHostActivity.getString(R.string.recruit_cancel))
                    .setContent(mHostActivity.getString(R.string.recruit_no_wifi_play))
                    .setRightAction(new BaseTwoButtonDialog.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog) {
                            // The flag is set before playing, so later taps on mobile data skip
                            // the dialog.
                            sIsAllowUpLoad = true;
                            dialog.dismiss();
                            play(url);
                        }
                    })
                    .setLeftAction(new BaseTwoButtonDialog.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog) {
                            // Cancelling leaves the flag false, so the next video tap asks again.
                            dialog.dismiss();
                        }
                    }).show();
        } else {
            play(url);
        }
    }

    private boolean isNeedShowCompanyInfo() {
        return !(mInfoBean == null || TextUtils.isEmpty(mInfoBean.getCompDesc()));
    }

    private boolean isNeedShowPhotoAndVideo() {
        return !(mInfoBean == null || ListUtils.isEmpty(mInfoBean.getCompVideoImgDtoList()));
    }

    /**
     * Binds each media item into a thumbnail. Video thumbnails load Utils.createImageUrl(imgId)
     * directly, while images pass Global.IMG_URL plus the id through createImageUrl. The play icon
     * and cover overlay are shown only for videos.
     */
    class CompanyIntroduceAdapter extends BaseQuickAdapter<CompanyMediaInfoBean, BaseViewHolder> {

        public CompanyIntroduceAdapter() {
            super(R.layout.recruit_item_company_homepage_introduce);
        }

        @Override
        protected void convert(BaseViewHolder helper, CompanyMediaInfoBean item) {
            try {
                ImageView view = helper.itemView.findViewById(R.id.img);
                if (item.isVideo()) {
                    Glide.with(RecruitApplication.getContext())
                            .load(Utils.createImageUrl(item.getImgId()))
                            .placeholder(R.drawable.recruit_company_bg_homepage_default)
                            .into(view);
                } else {
                    Glide.with(RecruitApplication.getContext())
                            .load(Utils.createImageUrl(Global.IMG_URL + item.getImgId()))
                            .placeholder(R.drawable.recruit_company_bg_homepage_default)
                            .into(view);
                }
                helper.setVisible(R.id.play, item.isVideo());
                helper.setVisible(R.id.cover, item.isVideo());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
