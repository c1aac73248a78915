/*
 * Shows a full-screen share sheet for a live session and runs the share action the user taps. Data
 * must come through setShareData before the view is created; onViewCreated then runs init, which
 * finds views and wires clicks, and initData, which fills the sheet. Whether sharePoster is empty
 * picks one of two item sets: link shares built from the share link, title, subtitle and icon, or
 * image shares that render the poster layout to a bitmap at tap time. setDataInfo then attaches
 * analytics click data to each item view.
 */
package com.calrero.recruit.fragment;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.calrero.recruit.R;
import com.calrero.recruit.bean.LiveShareBean;
import com.calrero.recruit.util.share.PosterShareUtils;
import com.calrero.recruit.util.share.SavePictureToAlbum;
import com.calrero.recruit.util.share.wx.ShareImageToWX;
import com.calrero.recruit.util.share.wx.ShareImageToWXFriend;
import com.calrero.recruit.util.share.wx.ShareWxFriendsFromWeb;
import com.calrero.recruit.util.share.wx.ShareWxH5FromWeb;
import com.calrero.recruit.widget.autolayout.AutoAdapter;
import com.calrero.recruit.widget.autolayout.AutoItem;
import com.calrero.recruit.widget.autolayout.AutoLinearLayout;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.ellaria.analytics.view.AutoTlogHelper;
import com.ellaria.analytics.widget.dialog.AutoTLogAppCompatFragmentDialog;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShareLiveDialogFragment extends AutoTLogAppCompatFragmentDialog {
    /**
     * Set only through setShareData; when it is null, initData returns before adding any items, so
     * the sheet shows no share targets.
     */
    private LiveShareBean mShareData;

    /**
     * Full-screen backdrop around the poster: tapping it dismisses the dialog, and its measured
     * size bounds the poster's scaled size.
     */
    private RelativeLayout mLayoutOutsideContent;

    private ImageView mImgSharePoster;
    private TextView mTvSharePosterTitle;
    private TextView mTvSharePosterTime;
    private ImageView mImgSharePosterQrCode;
    /**
     * Container rendered into the shared or saved bitmap; its size is set in the runnable that
     * initData posts.
     */
    private LinearLayout mLayoutSharePoster;

    private AutoLinearLayout body;
    /**
     * Only one of these two lists is filled per showing, chosen by whether sharePoster is empty;
     * the other stays empty.
     */
    private final List<AutoItem> mShareImageList = new ArrayList<>();
    private final List<AutoItem> mShareWebList = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracingInFragment(getClass().getName());
        super.onCreate(savedInstanceState);
        // setStyle must run here, before the dialog is created; theme 0 keeps the default theme
        // while the title bar is dropped.
        setStyle(STYLE_NO_TITLE, 0);
        NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(),"com.calrero.recruit.fragment.ShareLiveDialogFragment");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(),"com.calrero.recruit.fragment.ShareLiveDialogFragment");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(),"com.calrero.recruit.fragment.ShareLiveDialogFragment",container);
        View fragment=inflater.inflate(R.layout.recruit_fragment_share_live, container, false);
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(),"com.calrero.recruit.fragment.ShareLiveDialogFragment");
        return fragment;
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName(),"com.calrero.recruit.fragment.ShareLiveDialogFragment");
        super.onStart();
        Dialog dialog = getDialog();
        // The window exists only once super.onStart has run; stretching it to full screen with a
        // transparent background lets the layout's own touch_outside view act as the backdrop that
        // catches outside taps.
        if (dialog != null && dialog.getWindow() != null) {
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        NBSFragmentSession.fragmentStartEnd(getClass().getName(),"com.calrero.recruit.fragment.ShareLiveDialogFragment");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // init must come first, because initData writes into the views it looks up.
        init(view);
        initData();
    }


    private void init(View view) {
        mLayoutOutsideContent = view.findViewById(R.id.touch_outside);
        mLayoutOutsideContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // dismissAllowingStateLoss closes the dialog even after the host has saved its
                // state, where dismiss would throw.
                dismissAllowingStateLoss();
            }
        });

        mImgSharePoster = view.findViewById(R.id.img_share_poster);
        mTvSharePosterTitle = view.findViewById(R.id.tv_share_poster_title);
        mTvSharePosterTime = view.findViewById(R.id.tv_share_poster_time);
        mImgSharePosterQrCode = view.findViewById(R.id.img_share_poster_qr_code);
        body = view.findViewById(R.id.share_body);
        mLayoutSharePoster = view.findViewById(R.id.layout_share_poster);
        // Consume clicks on the poster so they do not dismiss the dialog
        mLayoutSharePoster.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        view.findViewById(R.id.bt_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAllowingStateLoss();
            }
        });
        body.setOnItemClickListener(new AutoLinearLayout.OnItemClickListener() {
            @Override
            public void onItemClick(AutoItem autoItem) {
                // Image items capture mLayoutSharePoster as a bitmap at tap time, so the shared
                // image shows the poster at its current scaled size.
                if (autoItem instanceof ShareImageToWX) {
                    Bitmap drawingCache = PosterShareUtils.createBitmap(mLayoutSharePoster);
                    ((ShareImageToWX) autoItem).setBitmap(drawingCache).onAction();
                    dismissAllowingStateLoss();
                } else if (autoItem instanceof ShareImageToWXFriend) {
                    Bitmap drawingCache = PosterShareUtils.createBitmap(mLayoutSharePoster);
                    ((ShareImageToWXFriend) autoItem).setBitmap(drawingCache).onAction();
                    dismissAllowingStateLoss();
                } else if (autoItem instanceof SavePictureToAlbum) {
                    // Unlike the share items, saving dismisses the sheet only from saveSuccess, so
                    // the sheet stays open until that callback fires.
                    Bitmap drawingCache = PosterShareUtils.createBitmap(mLayoutSharePoster);
                    ((SavePictureToAlbum) autoItem).setBitmap(drawingCache)
                            .setSaveListener(new SavePictureToAlbum.OnSaveListener() {
                                @Override
                                public void saveSuccess() {
                                    dismissAllowingStateLoss();
                                }
                            }).onAction();
                } else if (autoItem instanceof ShareWxH5FromWeb) {
                    ((ShareWxH5FromWeb) autoItem)
                            .setWebUrl(mShareData.shareLink)
                            .setTitle(mShareData.shareTitle)
                            .setContent(mShareData.shareSubTitle)
                            .setThumbImg(mShareData.shareIcon)
                            .onAction();
                    // Link items send shareLink, shareTitle, shareSubTitle and shareIcon from
                    // mShareData with no bitmap, and the sheet closes right after onAction is
                    // called.
                    dismissAllowingStateLoss();
                } else if (autoItem instanceof ShareWxFriendsFromWeb) {
                    ((ShareWxFriendsFromWeb) autoItem)
                            .setWebUrl(mShareData.shareLink)
                            .setContent(mShareData.shareSubTitle)
                            .setThumbImg(mShareData.shareIcon)
                            .setTitle(mShareData.shareTitle)
                            .onAction();
                    dismissAllowingStateLoss();
                }
            }
        });
    }


    /**
     * 初始化数据
     */
    private void initData() {
        // Skips setup when the fragment is detached or its activity is destroyed, since the items
        // are built with the activity and Glide.with rejects a destroyed one.
        if (getActivity() == null || getActivity().isDestroyed()) {
            return;
        }
        if (mShareData == null) {
            return;
        }
        // An empty sharePoster means link sharing: two link items and a hidden poster; otherwise
        // three image items and a visible poster filled from the share data.
        if (TextUtils.isEmpty(mShareData.sharePoster)) {
            mShareWebList.add(new ShareWxH5FromWeb(getActivity()));
            mShareWebList.add(new ShareWxFriendsFromWeb(getActivity(), true));

            mLayoutSharePoster.setVisibility(View.GONE);
        } else {
            mShareImageList.add(new ShareImageToWX(getActivity()));
            mShareImageList.add(new ShareImageToWXFriend(getActivity(), true));
            mShareImageList.add(new SavePictureToAlbum(getActivity()));

            mLayoutSharePoster.setVisibility(View.VISIBLE);

            Glide.with(getActivity()).load(mShareData.sharePoster).into(mImgSharePoster);

            // The poster uses shareLiveTitle and shareLiveTime, while link shares use shareTitle
            // and shareSubTitle.
            mTvSharePosterTitle.setText(mShareData.shareLiveTitle);
            mTvSharePosterTime.setText(mShareData.shareLiveTime);
            Glide.with(getActivity()).load(mShareData.sharePosterQrImgUrl).into(mImgSharePosterQrCode);

            // Scale the poster to fit the available area once it has been laid out
            mLayoutOutsideContent.post(new Runnable() {
                @Override
                public void run() {
                    final int width = getResources().getDimensionPixelOffset(R.dimen.live_share_poster_width);
                    final int height = getResources().getDimensionPixelOffset(R.dimen.live_share_poster_height);
                    final int margin = getResources().getDimensionPixelOffset(R.dimen.live_share_poster_bottom_margin);

                    // The poster may take 75% of the backdrop width and its height less a margin
                    // top and bottom. For a 1080 × 1920 backdrop, margin 40 and a 600 × 1000
                    // poster, finalWidth is 810 and finalHeight 1840, the scales are 1.35 and
                    // 1.84, and the smaller one, 1.35, makes the poster 810 × 1350 with its aspect
                    // ratio kept.
                    int finalHeight = mLayoutOutsideContent.getHeight() - 2 * margin;
                    int finalWidth = (int) (mLayoutOutsideContent.getWidth() * 0.75);

                    // Each ratio is rounded half-up to two decimals, so 1.345 becomes 1.35 and the
                    // result can exceed the exact limit by up to 0.005 of the design size.
                    BigDecimal wScale = new BigDecimal((float) finalWidth / width).setScale(2, BigDecimal.ROUND_HALF_UP);
                    BigDecimal hScale = new BigDecimal((float) finalHeight / height).setScale(2, BigDecimal.ROUND_HALF_UP);
                    double minScale = Math.min(wScale.doubleValue(), hScale.doubleValue());
                    ViewGroup.LayoutParams layoutParams = mLayoutSharePoster.getLayoutParams();
                    layoutParams.width = (int) (width * minScale);
                    layoutParams.height = (int) (height * minScale);
                    mLayoutSharePoster.setLayoutParams(layoutParams);

                }
            });
        }
        // Reached only when share data is present and one list is filled; setDataInfo follows the
        // adapter and asks body for each item's view.
        initAutoAdapter();
        setDataInfo();
    }

    /**
     * Count and items follow the same sharePoster test as initData, so the adapter serves the list
     * that initData filled.
     */
    private void initAutoAdapter() {
        body.setAutoAdapter(new AutoAdapter() {
            @Override
            public int getItemCount() {
                if (TextUtils.isEmpty(mShareData.sharePoster)) {
                    return mShareWebList.size();
                } else {
                    return mShareImageList.size();
                }
            }

            @Override
            public AutoItem getItem(int position) {
                if (TextUtils.isEmpty(mShareData.sharePoster)) {
                    return mShareWebList.get(position);
                } else {
                    return mShareImageList.get(position);
                }
            }
        });
    }

    /**
     * Tags each item view with click data: liveId plus share_type "1" for ShareWxH5FromWeb and
     * ShareImageToWX, "2" for the two friend items, and an empty map for SavePictureToAlbum. The
     * loop over the empty list does nothing.
     */
    private void setDataInfo() {
        Map<String, String> map = null;
        for (AutoItem item : mShareWebList) {
            if (item instanceof ShareWxH5FromWeb) {
                map = new HashMap<>();
                map.put("liveId", mShareData.liveId);
                map.put("share_type", "1");
            } else if (item instanceof ShareWxFriendsFromWeb) {
                map = new HashMap<>();
                map.put("liveId", mShareData.liveId);
                map.put("share_type", "2");
            }
            AutoTlogHelper.setClickDataInfo(body.getItemView(item), map);
        }
        for (AutoItem item : mShareImageList) {
            if (item instanceof ShareImageToWX) {
                map = new HashMap<>();
                map.put("liveId", mShareData.liveId);
                map.put("share_type", "1");
            } else if (item instanceof ShareImageToWXFriend) {
                map = new HashMap<>();
                map.put("liveId", mShareData.liveId);
                map.put("share_type", "2");
            } else {
                map = new HashMap<>();
            }
            AutoTlogHelper.setClickDataInfo(body.getItemView(item), map);
        }
    }

    /**
     * initData reads this once when the view is created, so set it before the dialog is shown.
     */
    public void setShareData(LiveShareBean shareData) {
        mShareData = shareData;
    }

    @Override
    public void onPause() {
        // The tracing call runs before super and records whether the dialog is visible at pause.
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(),isVisible());
        super.onPause();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser,getClass().getName());
        super.setUserVisibleHint(isVisibleToUser);
    }
}
