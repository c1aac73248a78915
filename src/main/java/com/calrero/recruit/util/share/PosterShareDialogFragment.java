/*
 * Builds a bottom-sheet dialog that shows a recruiting poster and lets the user step through its
 * background templates, then share the composed poster to a chat app or save it to the album. The
 * caller hands in the data, the poster type and an optional background bitmap before the view is
 * created. onViewCreated binds the views, fills the texts, starts the avatar load and wires the
 * share row. Each avatar load, success or failure, starts the first template background through
 * nextImage. The Next button advances the template index and refetches a new set once every
 * template has been shown. Sharing or saving snapshots the poster view into a bitmap and then
 * closes the dialog.
 */
package com.calrero.recruit.util.share;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.calrero.recruit.R;
import com.calrero.recruit.RecruitApplication;
import com.calrero.recruit.fragment.BaseDialogFragment;
import com.calrero.recruit.net.result.PosterTemplateData;
import com.calrero.recruit.net.result.RecruitAndEmtionPosterShareResult;
import com.calrero.recruit.util.Utils;
import com.calrero.recruit.util.net.INet;
import com.calrero.recruit.util.share.dd.ShareImageToDD;
import com.calrero.recruit.util.share.fs.ShareImageToFS;
import com.calrero.recruit.util.share.wx.ShareImageToWX;
import com.calrero.recruit.util.share.wx.ShareImageToWXFriend;
import com.calrero.recruit.widget.Loading;
import com.calrero.recruit.widget.RoundImageView;
import com.calrero.recruit.widget.autolayout.AutoAdapter;
import com.calrero.recruit.widget.autolayout.AutoItem;
import com.calrero.recruit.widget.autolayout.AutoLinearLayout;
import com.calrero.swift.httpclient.error.HttpErrorProxy;
import com.calrero.swift.util.ListUtils;
import com.calrero.widget.button.CustomButton;
import com.calrero.widget.toast.LPToast;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.ellaria.analytics.aspect.AspectExecution;
import com.ellaria.analytics.view.AutoTlogHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Analytics data for the Next button and the share items comes from getDataInfo. That data is
 * refreshed through setDataInfo whenever the current template image changes.
 */
public class PosterShareDialogFragment extends BaseDialogFragment {

    public NBSTraceUnit _nbs_trace;

    private CustomButton mBTCancel;
    private View mRootParent;
    private View mCardParent;
    private ImageView mBackground;
    private TextView mTVNext;
    private TextView mTVTitle;
    private TextView mTVDay, mTVMonth, mDayLine, mDayStr;
    private TextView mMonthStr;
    private TextView mTVJobDes;
    private RoundImageView mIVHeadPhoto;
    private AutoLinearLayout mShareBodyLayout;
    /**
     * Share targets shown in the bottom row. The adapter in registerListeners reads this list
     * live, so it must be filled before that adapter is attached.
     */
    private List<AutoItem> mShareList = new ArrayList<>();
    private TextView mTVUserName;
    private TextView mTVCompany;
    private TextView mJobNames;
    private ImageView mIVQrCode;

    /**
     * Templates from the current poster data, replaced on each refetch. A null value means no data
     * has been set, and initData then does nothing.
     */
    private List<PosterTemplateData> mImageList;
    /**
     * Position of the next template that nextImage will load, which is also the count of templates
     * already requested. It runs from 0 to mImageList.size(), and reaching size makes the Next
     * button refetch.
     */
    private int index;
    /**
     * Optional bitmap from setBackgroundBitmap. It is applied to the root view only when set
     * before onViewCreated runs.
     */
    private Bitmap mBgBitmap;
    private RecruitAndEmtionPosterShareResult.Data mShareData;
    /**
     * Poster type. 1 selects the recruitment request, memo and scene label; 2 gives the other
     * memo. Any other value uses the second request and scene label with an empty memo.
     */
    private int mPosterType;
    /**
     * URL of the template most recently requested by nextImage. getDataInfo reports it as img_url,
     * and an empty value falls back to the first template.
     */
    private String mCurImage;
    /**
     * Text color of the template most recently requested. It is kept alongside the URL even when
     * the image load later fails.
     */
    private String mCurTextColor;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The tracing hooks bracket each lifecycle super call so the timing covers only the
        // framework work in between.
        NBSTraceEngine.startTracingInFragment(getClass().getName());
        super.onCreate(savedInstanceState);
        NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(), "com.calrero.recruit.util.share.PosterShareDialogFragment");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(), "com.calrero.recruit.util.share.PosterShareDialogFragment");
    }

    @Nullable
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        if (dialog != null) {
            // Gives the dialog window the bottom-in, bottom-out animation style. The null check
            // only guards the dialog itself, not its window.
            dialog.getWindow().getAttributes().windowAnimations = R.style.dialogBottomInBottomOut;
        }
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(), "com.calrero.recruit.util.share.PosterShareDialogFragment", container);
        View inflate = inflater.inflate(R.layout.recruit_fragment_poster_share, container, false);
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(), "com.calrero.recruit.util.share.PosterShareDialogFragment");
        return inflate;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // The order below matters. Views must be bound before initData writes to them, and the
        // share list must be filled before registerListeners attaches the adapter that counts it.
        super.onViewCreated(view, savedInstanceState);
        if (mBgBitmap != null) {
            view.setBackground(new BitmapDrawable(getResources(), mBgBitmap));
        }
        init(view);
        initData();
        addShareList();
        registerListeners();
    }

    private void init(View view) {
        mBTCancel = view.findViewById(R.id.bt_cancel);
        mTVTitle = view.findViewById(R.id.tv_title);
        mBackground = view.findViewById(R.id.iv_bg);

        mRootParent = view.findViewById(R.id.v_snapshot);
        mCardParent = view.findViewById(R.id.parent_card);
        mTVNext = view.findViewById(R.id.tv_next);
        mTVDay = view.findViewById(R.id.tv_day);
        mTVMonth = view.findViewById(R.id.tv_month);
        mDayLine = view.findViewById(R.id.day_line);
        mDayStr = view.findViewById(R.id.tv_day_str);
        mMonthStr = view.findViewById(R.id.tv_month_str);
        // The date fields and separator share the typeface from Utils.getShare, so the day and
        // month render alike.
        mTVDay.setTypeface(Utils.getShare(view.getContext()));
        mTVMonth.setTypeface(Utils.getShare(view.getContext()));
        mDayStr.setTypeface(Utils.getShare(view.getContext()));
        mMonthStr.setTypeface(Utils.getShare(view.getContext()));
        mDayLine.setTypeface(Utils.getShare(view.getContext()));

        mTVJobDes = view.findViewById(R.id.tv_job_des);

        mIVHeadPhoto = view.findViewById(R.id.iv_head_photo);

        mTVUserName = view.findViewById(R.id.tv_user_name);
        mTVCompany = view.findViewById(R.id.tv_company);

        mJobNames = view.findViewById(R.id.job_names);
        //二维码
        mIVQrCode = view.findViewById(R.id.iv_qr_code);

        mShareBodyLayout = view.findViewById(R.id.share_body);
    }

    /**
     * Sets up the share row, the Next button and the cancel button. It ends by tagging the
     * existing share item views with the current analytics data.
     */
    private void registerListeners() {
        mShareBodyLayout.setAutoAdapter(new AutoAdapter() {
            @Override
            public int getItemCount() {
                return mShareList.size();
            }

            @Override
            public AutoItem getItem(int position) {
                return mShareList.get(position);
            }
        });
        mShareBodyLayout.setOnItemClickListener(new AutoLinearLayout.OnItemClickListener() {
            @Override
            public void onItemClick(AutoItem item) {
                // Only the four share types and the save type are handled. Any other AutoItem
                // click is ignored.
                if (item instanceof ShareImageToWX || item instanceof ShareImageToWXFriend || item instanceof ShareImageToDD || item instanceof ShareImageToFS) {
                    shareImage(item);
                } else if (item instanceof SavePictureToAlbum) {
                    SavePictureToAlbum itemSave = (SavePictureToAlbum) item;
                    saveImage(itemSave);
                }
            }
        });

        mTVNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Errors from the click aspect are swallowed so an analytics failure never blocks
                // the click itself.
                try {
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {
                }
                // With three templates, the avatar callback moves index to 1 and two clicks bring
                // it to 3. The next click sees index == size and refetches. If mImageList is null,
                // nextImage returns "" and loads nothing.
                if(mImageList != null && index == mImageList.size()){
                    getPosterShare();
                } else{
                    mCurImage = nextImage();
                }
                // mCurImage is updated synchronously by nextImage, so the tag already holds the
                // new URL. On the refetch path it still holds the old URL, because the request
                // completes later.
                AutoTlogHelper.setClickDataInfo(mTVNext, getDataInfo());
                setDataInfo();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        mBTCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                try {
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {
                }
                dismissAllowingStateLoss();
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        setDataInfo();
    }

    /**
     * Copies the current getDataInfo map onto every share item view. Items whose view the layout
     * has not created yet are skipped.
     */
    private void setDataInfo() {
        for (AutoItem item : mShareList) {
            View itemView = mShareBodyLayout.getItemView(item);
            if (itemView == null) {
                continue;
            }
            AutoTlogHelper.setClickDataInfo(itemView, getDataInfo());
        }
    }

    /**
     * Fills the poster from mShareData and ends by loading the avatar and QR code. The avatar
     * callback then starts the first background. This is called on creation and again after each
     * refetch.
     */
    private void initData() {
        if (mImageList == null) return;
        mTVTitle.setText(mShareData.title);
        // Next is hidden when exactly one template exists, since there is nothing to step to. An
        // empty list still shows it.
        mTVNext.setVisibility(mImageList.size() == 1 ? View.GONE : View.VISIBLE);
        mTVDay.setText(mShareData.curDay);

        mTVMonth.setText(mShareData.curMonth);
        mMonthStr.setText(Utils.getMonthStr(mShareData.curMonth));

        mTVUserName.setText(mShareData.userName);
        // When a position is present, the name line becomes name·position. Otherwise only the name
        // set just above remains.
        if(!TextUtils.isEmpty(mShareData.userJobPosition)){
            mTVUserName.setText(mShareData.userName + "·" + mShareData.userJobPosition);
        }
        mTVCompany.setText(mShareData.userCompName);
        if (mShareData.descriptionVo != null) {
            if (!TextUtils.isEmpty(mShareData.descriptionVo.desc)) {
                SpannableString spannableString = new SpannableString(mShareData.descriptionVo.desc);

                List<RecruitAndEmtionPosterShareResult.DescriptionPositionData> highlightVoList = mShareData.descriptionVo.highlightVoList;
                if (highlightVoList != null) {
                    for (RecruitAndEmtionPosterShareResult.DescriptionPositionData data : highlightVoList) {
                        // Only ranges with 0 <= start <= end <= desc length are colored. For a
                        // ten-character text, 2..5 colors characters 2 to 4, while 8..12 is
                        // skipped instead of throwing.
                        if (data.startCursor <= data.endCursor && data.startCursor >= 0 && data.endCursor <= mShareData.descriptionVo.desc.length()) {
                            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FF6567")), data.startCursor, data.endCursor, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                    }
                }
                mTVJobDes.setText(spannableString);
            }

            mJobNames.setText(mShareData.descriptionVo.jobNames);
        }
        //加载头像 二维码
        setAvatar(mShareData.userPhoto);
        setQRCodeImage(mShareData.qrCode);
    }

    /**
     * Fixes the order of the share row: two chat targets, save to album, then two more chat
     * targets. Each item holds the current activity.
     */
    private void addShareList() {
        mShareList.add(new ShareImageToWX(getActivity()));
        mShareList.add(new ShareImageToWXFriend(getActivity(), true));
        mShareList.add(new SavePictureToAlbum(getActivity()));
        mShareList.add(new ShareImageToFS(getActivity()));
        mShareList.add(new ShareImageToDD(getActivity()));
    }

    /**
     * Requests a fresh poster set for the current type while a loading overlay is shown. Every
     * callback path removes that overlay.
     */
    private void getPosterShare() {
        Loading.getInstance().loading(getActivity());
        INet.RequestCallBack callback = new INet.RequestCallBack<RecruitAndEmtionPosterShareResult>() {

            @Override
            public void onSuccess(RecruitAndEmtionPosterShareResult result) {
                Loading.getInstance().remove();
                // A response without data leaves the current poster, list and index untouched.
                // Otherwise index resets to 0, and initData reloads the avatar, whose callback
                // loads the first new template.
                if (result.data != null) {
                    mShareData = result.data;
                    mImageList = mShareData.posterTemplateList;
                    index = 0;
                    initData();
                }

            }

            @Override
            public void onFail(RecruitAndEmtionPosterShareResult fail) {
                Loading.getInstance().remove();
                super.onFail(fail);
            }

            @Override
            public void noNet(HttpErrorProxy fail) {
                Loading.getInstance().remove();
                super.noNet(fail);
            }
        };
        if (mPosterType == 1) {
            PosterShareUtils.getRecruitmentPosterShareData(getActivity(), callback);
        } else {
            // The non-recruitment request is always made with 0 and an empty string.
            PosterShareUtils.getEmtionPopPosterShareData(getActivity(), 0, "", callback);
        }
    }

    /**
     * 保存图片
     */
    public void saveImage(final SavePictureToAlbum saveImage) {
        if (getActivity() == null) {
            return;
        }
        // INVISIBLE hides Next from the snapshot while keeping its layout space, so the poster
        // does not shift before capture.
        mTVNext.setVisibility(View.INVISIBLE);
        Bitmap bitmap = PosterShareUtils.createBitmap(mRootParent);
        // The dialog closes only when the save listener reports success. A failed save leaves it
        // open, with Next still hidden.
        saveImage.setBitmap(bitmap).setSaveListener(new SavePictureToAlbum.OnSaveListener() {
            @Override
            public void saveSuccess() {
                dismissAllowingStateLoss();
            }
        }).onAction();
    }

    /**
     * 分享图片
     */
    public void shareImage(AutoItem item) {
        if (getActivity() == null) {
            return;
        }
        mTVNext.setVisibility(View.INVISIBLE);
        Bitmap bitmap = PosterShareUtils.createBitmap(mRootParent);
        // The memo travels with the share. It is empty for poster types other than 1 and 2.
        String memo = "";
        if (mPosterType == 1) {
            memo = "B-APP-我的-招聘海报";
        } else if (mPosterType == 2) {
            memo = "B-APP-情感弹窗-分享";
        }
        if (item instanceof ShareImageToWX) {
            ((ShareImageToWX)item).setBitmap(bitmap).setMemo(memo).onAction();
        } else if (item instanceof ShareImageToWXFriend) {
            ((ShareImageToWXFriend)item).setBitmap(bitmap).setMemo(memo).onAction();
        } else if (item instanceof ShareImageToFS) {
            ((ShareImageToFS)item).setBitmap(bitmap).setMemo(memo).onAction();
        } else if (item instanceof ShareImageToDD) {
            ((ShareImageToDD)item).setBitmap(bitmap).setMemo(memo).onAction();
        }
        // The dialog closes right after the share action is started, without waiting for any
        // result.
        dismissAllowingStateLoss();
    }

    private void initShareShotData(View view) {
        if (view == null) {
            return;
        }
        TextView tvDay = view.findViewById(R.id.tv_day);
        TextView tvMonth = view.findViewById(R.id.tv_month);
        TextView tvJobDes = view.findViewById(R.id.tv_job_des);
        TextView jobNames = view.findViewById(R.id.job_names);
        RoundImageView ivHeadPhoto = view.findViewById(R.id.iv_head_photo);
        TextView tvUserName = view.findViewById(R.id.tv_user_name);
        TextView tvCompany = view.findViewById(R.id.tv_company);
        ImageView ivQrCode = view.findViewById(R.id.iv_qr_code);
        TextView tvDayStr = view.findViewById(R.id.tv_day_str);
        TextView tvMonthStr = view.findViewById(R.id.tv_month_str);
        TextView dayLine= view.findViewById(R.id.day_line);

        tvDay.setTypeface(Utils.getShare(view.getContext()));
        tvMonth.setTypeface(Utils.getShare(view.getContext()));
        tvDayStr.setTypeface(Utils.getShare(view.getContext()));
        tvMonthStr.setTypeface(Utils.getShare(view.getContext()));
        dayLine.setTypeface(Utils.getShare(view.getContext()));

        try {
            if (!TextUtils.isEmpty(mCurTextColor)) {
                tvDay.setTextColor(Color.parseColor(mCurTextColor));
                tvMonth.setTextColor(Color.parseColor(mCurTextColor));
                tvDayStr.setTextColor(Color.parseColor(mCurTextColor));
                tvMonthStr.setTextColor(Color.parseColor(mCurTextColor));
                dayLine.setTextColor(Color.parseColor(mCurTextColor));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        tvDay.setText(mShareData.curDay);
        tvMonth.setText(mShareData.curMonth);
        tvMonthStr.setText(Utils.getMonthStr(mShareData.curMonth));
        tvUserName.setText(mShareData.userName);
        if(!TextUtils.isEmpty(mShareData.userJobPosition)){
            tvUserName.setText(mShareData.userName + "·" + mShareData.userJobPosition);
        }
        tvCompany.setText(mShareData.userCompName);
        if (mShareData.descriptionVo != null) {
            if (!TextUtils.isEmpty(mShareData.descriptionVo.desc)) {
                SpannableString spannableString = new SpannableString(mShareData.descriptionVo.desc);

                List<RecruitAndEmtionPosterShareResult.DescriptionPositionData> highlightVoList = mShareData.descriptionVo.highlightVoList;
                if (highlightVoList != null) {
                    for (RecruitAndEmtionPosterShareResult.DescriptionPositionData data : highlightVoList) {
                        if (data.startCursor <= data.endCursor && data.startCursor >= 0 && data.endCursor <= mShareData.descriptionVo.desc.length()) {
                            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FF6567")), data.startCursor, data.endCursor, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                    }
                }
                tvJobDes.setText(spannableString);
            }

            jobNames.setText(mShareData.descriptionVo.jobNames);
        }

        //加载头像 二维码
        Glide.with(getContext())
                .asBitmap()
                .load(Utils.createImageUrl(mShareData.userPhoto))
                .placeholder(R.drawable.default_header_icon)
                .error(R.drawable.default_header_icon)
                .into(ivHeadPhoto);
        try {
            ivQrCode.setImageBitmap(ShareUtils.base64ToBitmap(mShareData.qrCode));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setBackgroundBitmap(Bitmap bitmap) {
        this.mBgBitmap = bitmap;
    }

    /**
     * The data must be non-null because its template list is read at once. An empty or null list
     * closes the dialog through a back press, but only if the fragment is already resumed.
     */
    public void setPosterShareData(RecruitAndEmtionPosterShareResult.Data data) {
        this.mShareData = data;
        this.mImageList = mShareData.posterTemplateList;
        if (ListUtils.isEmpty(mImageList)) {
            //没有可展示的海报图片 退出
            if (isResumed()) {
                requireActivity().getOnBackPressedDispatcher().onBackPressed();
            }
        }
    }

    public void setPosterType(int posterType) {
        this.mPosterType = posterType;
    }

    /**
     * The result goes to a custom target instead of the view, so the placeholder and error
     * drawables are not drawn on mIVHeadPhoto. Both the success and failure callbacks start the
     * next background. This means the first template appears only after the avatar request
     * finishes.
     */
    public void setAvatar(String url) {
        Glide.with(getContext())
                .asBitmap()
                .load(Utils.createImageUrl(url))
                .placeholder(R.drawable.default_header_icon)
                .error(R.drawable.default_header_icon)
                .into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        mIVHeadPhoto.setImageBitmap(resource);
                        mCurImage = nextImage();
                        setDataInfo();
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {

                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        super.onLoadFailed(errorDrawable);
                        mCurImage = nextImage();
                        setDataInfo();
                    }
                });
    }

    /**
     * The QR value is turned into a bitmap by ShareUtils.base64ToBitmap. Any exception is printed
     * and leaves the QR view unchanged.
     */
    public void setQRCodeImage(String url) {
        try {
            Bitmap bitmap = ShareUtils.base64ToBitmap(url);
            mIVQrCode.setImageBitmap(bitmap);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the URL of the template at index and advances index. Once index has reached the list
     * size, it returns "" and loads nothing. A non-empty URL is loaded asynchronously behind a
     * loading overlay, so the returned value is known before the image appears.
     */
    private String nextImage() {
        if (mImageList == null) return "";
        String s = "";
        String textColor = "";
        if (index < mImageList.size()) {
            s = mImageList.get(index).posterImg;
            textColor = mImageList.get(index).posterTextColor;
            mCurTextColor = textColor;
            index++;
        }
        if (!TextUtils.isEmpty(s)) {
            Activity topActivity = getActivity();
            // When the fragment is detached, the application's top activity hosts the overlay and
            // the Glide request instead.
            if (topActivity == null) {
                topActivity = RecruitApplication.getInstance().getTopActivity();
            }
            Loading.getInstance().loading(topActivity, null);
            String finalTextColor = textColor;
            Glide.with((Context) topActivity).asBitmap().load(Utils.createImageUrl(s)).into(new CustomTarget<Bitmap>() {
                @Override
                public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                    mBackground.setImageBitmap(bitmap);
                    // Sizing is posted so it runs after the new bitmap has caused a layout pass
                    // and the views report real sizes.
                    mBackground.post(new Runnable() {
                        @Override
                        public void run() {
                            int parentHeight = mRootParent.getHeight();
                            int height = mCardParent.getHeight();
                            int bgWidth = mBackground.getWidth();
                            if (bgWidth != 0) {
                                // This keeps the bitmap's aspect ratio at the view width. A
                                // 750x1334 bitmap in a 1080-pixel-wide view gives 1080 / 750 *
                                // 1334 = 1920.96, which becomes 1920.
                                int newBgHeight = (int) (bgWidth / (float)bitmap.getWidth() * bitmap.getHeight());
                                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) mBackground.getLayoutParams();
                                layoutParams.height = newBgHeight;
                                mBackground.setLayoutParams(layoutParams);
                                ConstraintLayout.LayoutParams cardLayoutParams = (ConstraintLayout.LayoutParams) mCardParent.getLayoutParams();
                                // The card sits below the background but never beyond the space
                                // left under it. With a parent of 2000 and a card of 600,
                                // min(1400, 1920) = 1400.
                                int margin = Math.min(parentHeight - height, newBgHeight);
                                cardLayoutParams.topMargin = margin;
                                mCardParent.setLayoutParams(cardLayoutParams);

                                // A zero height means the parent or card was not laid out yet. The
                                // margin is then computed again after 500 ms from fresh heights,
                                // reusing the same background height.
                                if(parentHeight == 0 || height == 0){
                                    mBackground.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            int parentHeight = mRootParent.getHeight();
                                            int height = mCardParent.getHeight();

                                            int margin = Math.min(parentHeight - height, newBgHeight);
                                            ConstraintLayout.LayoutParams cardLayoutParams = (ConstraintLayout.LayoutParams) mCardParent.getLayoutParams();
                                            cardLayoutParams.topMargin = margin;
                                            mCardParent.setLayoutParams(cardLayoutParams);
                                        }
                                    }, 500);
                                }
                            }
                        }
                    });

                    // The template's color goes to the five date views. An unparsable color string
                    // is ignored and the previous colors remain.
                    if (!TextUtils.isEmpty(finalTextColor)) {
                        try {
                            mTVDay.setTextColor(Color.parseColor(finalTextColor));
                            mTVMonth.setTextColor(Color.parseColor(finalTextColor));
                            mDayStr.setTextColor(Color.parseColor(finalTextColor));
                            mMonthStr.setTextColor(Color.parseColor(finalTextColor));
                            mDayLine.setTextColor(Color.parseColor(finalTextColor));
                        } catch (Exception ignore) {
                        }
                    }

                    Loading.getInstance().remove();
                }

                @Override
                public void onLoadCleared(@Nullable Drawable placeholder) {

                }

                @Override
                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                    super.onLoadFailed(errorDrawable);
                    Loading.getInstance().remove();
                    LPToast.normal("图片加载失败");
                }
            });
        }
        return s;
    }

    @Override
    public Object getDataInfo() {
        HashMap<String, Object> map = new HashMap<>();
        if (mPosterType == 1) {
            map.put("scence", "招聘海报");
        } else {
            map.put("scence", "情感弹窗");
        }

        if(TextUtils.isEmpty(mCurImage)){
            if (mShareData!=null && !ListUtils.isEmpty(mShareData.posterTemplateList)) {
                map.put("img_url", mShareData.posterTemplateList.get(0).posterImg);
            }
        }else{
            map.put("img_url", mCurImage);
        }
        return map;
    }

    @Override
    public void onPause() {
        // Reports the pause to the tracing session together with whether the fragment is currently
        // visible.
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), isVisible());
        super.onPause();
    }

    @Override
    public void onStart() {
        // Start tracing wraps the super call in the same way as the other lifecycle hooks.
        NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName(), "com.calrero.recruit.util.share.PosterShareDialogFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(), "com.calrero.recruit.util.share.PosterShareDialogFragment");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Forwards the visibility hint to the tracing session before the fragment records it.
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, getClass().getName());
        super.setUserVisibleHint(isVisibleToUser);
    }
}
