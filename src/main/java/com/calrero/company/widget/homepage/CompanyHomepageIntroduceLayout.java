/*
 * Renders a company-introduction section with two optional parts: a description text that
 * collapses to three lines behind a toggle button, and a horizontal strip of images and videos.
 * renderUI fills both parts from infoBean and hides any part that has no data. isNeedShow reports
 * whether either part exists. Tapping an image opens a preview over the image-only list built
 * during renderUI. Tapping a video goes through canPlay, which checks the link and the network
 * before play opens the video screen.
 */
package com.calrero.company.widget.homepage;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calrero.base.application.BaseApplication;
import com.calrero.base.bean.TDAnalyticsInfoBean;
import com.calrero.base.utils.BaseUtils;
import com.calrero.base.utils.SchemeUtils;
import com.calrero.base.utils.SimpleItemViewDecoration;
import com.calrero.company.R;
import com.calrero.company.bean.CompanyMediaInfoBean;
import com.calrero.company.constants.CompanyConstants;
import com.calrero.emchat.wrapper.util.ImageLoader;
import com.calrero.swift.util.ListUtils;
import com.calrero.swift.util.NetWorkUtils;
import com.calrero.td.base.dialog.TDPopupDialogFragment;
import com.calrero.td.base.dialog.interfaces.DialogLeftRightBtnClickListenerAdapter;
import com.calrero.widget.recyclerview.adapter.BaseQuickAdapter;
import com.calrero.widget.recyclerview.adapter.BaseViewHolder;
import com.calrero.widget.toast.LPToast;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.bradazo.PhotoPreview;
import com.ellaria.analytics.aspect.AspectExecution;
import com.ellaria.analytics.view.AutoTlogHelper;

import java.util.ArrayList;
import java.util.List;

public class CompanyHomepageIntroduceLayout extends CompanyHomepageBaseLayout {

    private TextView mVCompanyInfoTxt;
    private RecyclerView mVCompanyPhotoVideo;
    private CompanyIntroduceAdapter mAdapter;

    private TextView moreBtn;
    /**
     * True while the description is shown in full; false while it is clamped to three lines. Only
     * the more button's click handler flips it.
     */
    private boolean mShowFlag = false;

    /**
     * Image URLs and their analytics entries are kept as parallel lists in the strip's image
     * order, so one preview index points to matching entries in both. Videos are left out of both
     * lists.
     */
    private List<String> imgs = new ArrayList<>();
    private List<Object> analytics = new ArrayList<>();

    public CompanyHomepageIntroduceLayout(Context context) {
        this(context, null);
    }

    public CompanyHomepageIntroduceLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CompanyHomepageIntroduceLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int onChildLayoutId() {
        return R.layout.company_include_introduce;
    }

    @Override
    public void initChildView() {
        mVCompanyInfoTxt = (TextView) findViewById(R.id.company_info_txt);
        mVCompanyPhotoVideo = (RecyclerView) findViewById(R.id.company_photo_video);
        moreBtn = findViewById(R.id.company_info_more_btn);
    }

    @Override
    public boolean isNeedShow() {
        // The section stays visible if it has either a description or at least one media item.
        return isNeedShowCompanyInfo() || isNeedShowPhotoAndVideo();
    }

    @Override
    public void renderUI() {
        try {
            if (isNeedShowCompanyInfo()) {
                mVCompanyInfoTxt.setText(infoBean.getCompDesc());
                mVCompanyInfoTxt.setVisibility(View.VISIBLE);
                // The line count is only known after the text has been laid out, so the clamp
                // check in updateUI is posted to run after layout instead of being called
                // directly.
                mVCompanyInfoTxt.post(new Runnable() {
                    @Override
                    public void run() {
                        updateUI();
                    }
                });
            } else {
                // Hiding the more button here keeps it from showing when there is no description.
                moreBtn.setVisibility(GONE);
                mVCompanyInfoTxt.setVisibility(View.GONE);
            }

            if (isNeedShowPhotoAndVideo()) {
                mAdapter = new CompanyIntroduceAdapter();
                LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
                layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                mVCompanyPhotoVideo.setLayoutManager(layoutManager);
                mVCompanyPhotoVideo.setAdapter(mAdapter);
                mVCompanyPhotoVideo.addItemDecoration(new SimpleItemViewDecoration(18, 10, 18, false));

                // Only non-null, non-video items go into imgs and analytics, while the adapter
                // below receives the full list including videos. The tap handler translates an
                // adapter position into an image-only index.
                for (CompanyMediaInfoBean bean : infoBean.getCompVideoImgDtoList()) {
                    if (null != bean && !bean.isVideo()) {
                        String picUrl = ImageLoader.IMG_URL + bean.getImgId();
                        imgs.add(picUrl);
                        analytics.add(
                                TDAnalyticsInfoBean.getInstance()
                                        .setPic_url(picUrl)
                                        .setCompId(infoBean.getCompId())
                        );
                    }
                }
                mAdapter.addData(infoBean.getCompVideoImgDtoList());
                mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        try {
                            CompanyMediaInfoBean bean = mAdapter.getItem(position);
                            // A null item makes isVideo throw; the surrounding catch only prints
                            // the exception.
                            if (bean.isVideo()) {
                                canPlay(bean.getVideoUrl());
                            } else {
                                // Finds the tapped item's index among images only by counting the
                                // images before it. For example, in the strip [video, imgA, imgB],
                                // tapping imgB opens the preview at position 1.
                                int index = 0;
                                for (int i = 0; i < position; i++) {
                                    CompanyMediaInfoBean item = mAdapter.getItem(i);
                                    if (null != item && !item.isVideo()) {
                                        index++;
                                    }
                                }
                                PhotoPreview.init()
                                        .setPreviewOnly(true)
                                        .setCurrentPos(index)
                                        .setPhotoPaths(imgs)
                                        .setTlogInfo(analytics)
                                        .startPreview(hostActivity, null);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                mVCompanyPhotoVideo.setVisibility(View.VISIBLE);
            } else {
                mVCompanyPhotoVideo.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void updateUI() {
        try {
            // Text of three lines or fewer gets no button and no clamp. For example, a five-line
            // description is cut to three lines and the button appears.
            if (mVCompanyInfoTxt.getLineCount() > 3) {
                mVCompanyInfoTxt.setMaxLines(3);
                moreBtn.setVisibility(VISIBLE);

                //埋点
                AutoTlogHelper.setClickDataInfo(moreBtn, TDAnalyticsInfoBean.getInstance()
                        .setCompId(infoBean != null ? infoBean.getCompId() : -1));
                // The listener alternates between two states. The first tap lifts the cap and
                // switches the label to collapse; the next tap restores three lines and the expand
                // label.
                moreBtn.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The instrumentation enter and exit calls bracket the handler. The empty
                        // catch keeps an analytics failure from blocking the toggle.
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        try {
                            AspectExecution.onViewClick(v);
                        } catch (Exception e) {
                        }
                        try {
                            if (mShowFlag) {
                                mVCompanyInfoTxt.setMaxLines(3);
                                moreBtn.setText("展开");
                                mShowFlag = false;
                            } else {
                                // A cap of 10000 lines works as no limit for a description.
                                mVCompanyInfoTxt.setMaxLines(10000);
                                moreBtn.setText("收起");
                                mShowFlag = true;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        NBSActionInstrumentation.onClickEventExit();
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void play(String url) {
        // -1 is passed as the company id when infoBean is null.
        SchemeUtils.startCompanyVideoActivity(url, infoBean != null ? infoBean.getCompId() : -1);
    }

    /**
     * Checks run in order, and each failure ends with a toast and no playback: first an empty URL,
     * then no network.
     */
    private void canPlay(final String url) {
        if (TextUtils.isEmpty(url)) {
            LPToast.normal("视频链接异常，请重试");
            return;
        }

        if (!NetWorkUtils.hasNet(BaseApplication.getApplication())) {
            LPToast.normal("当前网络不可用,请检查网络设置");
            return;
        }
        // When getNetType returns more than 1 and the static flag is still false, a confirmation
        // dialog asks before playing. Otherwise play starts directly.
        if (BaseUtils.getNetType(BaseApplication.getApplication()) > 1 && !CompanyConstants.IS_OPEN_NO_WIFI_DIALOG) {
            new TDPopupDialogFragment.Builder()
                    .setContent("当前为非Wi-Fi环境，是否继续播放？")
                    .setClickListener(new DialogLeftRightBtnClickListenerAdapter<TDPopupDialogFragment>() {
                        @Override
                        public void onRightBtnClick(TDPopupDialogFragment dialog, View v) {
                            super.onRightBtnClick(dialog, v);
                            // Setting the static flag makes later videos skip the dialog while the
                            // flag stays set in this process, from this instance or any other.
                            CompanyConstants.IS_OPEN_NO_WIFI_DIALOG = true;
                            play(url);
                        }
                    }).create().safeShow(hostActivity);
        } else {
            play(url);
        }
    }

    private boolean isNeedShowCompanyInfo() {
        return infoBean != null && !TextUtils.isEmpty(infoBean.getCompDesc());
    }

    private boolean isNeedShowPhotoAndVideo() {
        return infoBean != null && !ListUtils.isEmpty(infoBean.getCompVideoImgDtoList());
    }

    @Override
    public CharSequence onTitle() {
        return "企业介绍";
    }

    class CompanyIntroduceAdapter extends BaseQuickAdapter<CompanyMediaInfoBean, BaseViewHolder> {
        public CompanyIntroduceAdapter() {
            super(R.layout.company_include_introduce_item);
        }

        @Override
        protected void convert(BaseViewHolder helper, CompanyMediaInfoBean bean) {
            try {
                ImageView img = (ImageView) helper.itemView.findViewById(R.id.img);
                // Video items pass imgId as a complete address, while image items prefix it with
                // IMG_URL. The prefixed form matches the URLs used for the preview.
                if (bean.isVideo()) {
                    com.calrero.base.utils.ImageLoader.loadImage(BaseApplication.getGlobalContext(), bean.getImgId(), img,R.drawable.company_bg_homepage_default);
                } else {
                    com.calrero.base.utils.ImageLoader.loadImage(BaseApplication.getGlobalContext(), ImageLoader.IMG_URL + bean.getImgId(), img,R.drawable.company_bg_homepage_default);
                }
                // The play icon and the cover overlay show only on video tiles. Both are set on
                // every bind because view holders are reused across items.
                helper.setVisible(R.id.play, bean.isVideo());
                helper.setVisible(R.id.cover, bean.isVideo());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
