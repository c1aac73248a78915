/*
 * Shares a company's detail page to WeChat as a mini-program card. The card's thumbnail is an
 * offscreen render of a company card layout. onAction runs the consent check and may log the SDK
 * use. doShare then fills miniMedia with the page path and title from the bean's share info.
 * getSharePhotoView inflates the card and fills in its name, labels, job count and welfare tags,
 * then waits for the logo to load. When the logo arrives or fails, jumpWeixinMini renders the
 * card, scales it into a bordered 500×400 white bitmap and hands it to SocialApi. setData must
 * come before onAction, because doShare and the card both read mBean. socialApi and miniMedia are
 * set in doShare and read later in jumpWeixinMini.
 */
package com.calrero.recruit.util.share.wx;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.calrero.commtool.SizeUtils;
import com.calrero.core.utils.LPPackageUtils;
import com.calrero.recruit.R;
import com.calrero.recruit.bean.CompanyDetailInfoBean;
import com.calrero.recruit.bean.CompanyShareBean;
import com.calrero.company.bean.CompanyTagInfoBean;
import com.calrero.recruit.net.param.UploadSecuritySdkParam;
import com.calrero.recruit.util.CompanyUtil;
import com.calrero.recruit.util.Global;
import com.calrero.recruit.util.LPHttpApi;
import com.calrero.recruit.util.LPUtilities;
import com.calrero.recruit.util.ThirdSDKManager;
import com.calrero.recruit.util.UploadLogManager;
import com.calrero.recruit.util.Utils;
import com.calrero.recruit.widget.RoundImageView;
import com.calrero.recruit.widget.autolayout.AutoItem;
import com.share.PlatformType;
import com.share.SocialApi;
import com.share.share_media.ShareWXMiniMedia;

import java.util.HashMap;
import java.util.Map;

/**
 * 公司详情分享微信小程序
 */

public class ShareCompanyWXMiniAPP extends AutoItem {

    /**
     * Size of the final thumbnail frame. The card is scaled to fit inside it once the border
     * strips are taken out.
     */
    private static final int miniProgramWidth = 500;
    private static final int miniProgramHeight = 400;

    private Activity mContext;

    /**
     * Must be set through setData before onAction. doShare reads its share info without a null
     * check.
     */
    private CompanyDetailInfoBean mBean;
    private SocialApi socialApi;
    private ShareWXMiniMedia miniMedia;

    private String memo;

    public ShareCompanyWXMiniAPP(Activity context) {
        mContext = context;
    }

    public ShareCompanyWXMiniAPP setMemo(String memo) {
        this.memo = memo;
        return this;
    }

    @Override
    public String getItemText() {
        return "微信";
    }

    @Override
    public int getItemDrawable() {
        return R.drawable.recruit_share_wx_new;
    }

    @Override
    public void onAction() {
        ThirdSDKManager.checkToLaunch(mContext, 1, new ThirdSDKManager.Callback() {
            @Override
            public void next(boolean isAgree) {
                // 第三方SDK使用log监控
                if (isAgree && !TextUtils.isEmpty(memo)) {
                    Map<String, String> map = new HashMap<>();
                    map.put("title", Utils.getResString(R.string.recruit_wechatopensdk_agreement_title));
                    map.put("content", "平台将调用微信" + Utils.getResString(R.string.recruit_sharesdk_agreement_content));
                    new UploadLogManager.Builder().uploadSecuritySdkLog(new UploadSecuritySdkParam(memo, map));
                }
                doShare();
            }
        });
    }

    public ShareCompanyWXMiniAPP setData(CompanyDetailInfoBean mBean) {
        this.mBean = mBean;
        return this;
    }

    public void doShare() {

        // When WeChat is not installed, the share stops here and no card is built.
        if (!LPUtilities.isInstallWx(mContext)) return;

        socialApi = SocialApi.get(mContext);

        miniMedia = new ShareWXMiniMedia();

        // Debug builds set the mini-program type to 2. Other builds leave the SDK's default.
        if (LPPackageUtils.isDebug()) {
            miniMedia.setMiniProgramType(2);
        }

        CompanyShareBean shareBean = mBean.getShareInfo();

        miniMedia.setWebpageUrl("https://m." + LPHttpApi.LP_DOMAIN + "/");
        miniMedia.setUserName("gh_placeholder");
        miniMedia.setPath(shareBean.getWxaShareUrl());
        miniMedia.setTitle(shareBean.getWxaShareTitle());

        // The share itself happens later, from the Glide callbacks started in getSharePhotoView.
        getSharePhotoView();
    }

    private void getSharePhotoView() {
        // Inflated without a parent because the view is never attached. viewToBitmap measures and
        // draws it offscreen.
        @SuppressLint("InflateParams")
        final View view = LayoutInflater.from(mContext).inflate(R.layout.recruit_card_company_share, null);

        final RoundImageView logoIv = view.findViewById(R.id.iv_logo);
        final TextView nameTv = view.findViewById(R.id.tv_name);
        final TextView markTv = view.findViewById(R.id.tv_mark);
        final TextView jobNumTv = view.findViewById(R.id.tv_job_num);
        final LinearLayout welfareLayout = view.findViewById(R.id.layout_welfare);


        // With a null mBean, no card is built and no share is sent.
        if (mBean != null) {
            // Names longer than 10 characters are cut: a 12-character name shows its first 9
            // characters plus "...". A name of exactly 10 characters is shown whole.
            if (mBean.getCompShowName().length() > 10) {
                nameTv.setText(mBean.getCompShowName().substring(0, 9) + "...");
            } else {
                nameTv.setText(mBean.getCompShowName());
            }

            // The company labels are joined with " · " between them.
            String str = CompanyUtil.generateMarkGapString(" · ", mBean.getCompLabels());
            markTv.setText(str);
            jobNumTv.setText(String.valueOf(mBean.getJobCount()));
            // A null or empty tag list hides the welfare row. Otherwise one inflated item is
            // appended per tag.
            if (mBean.getCompTags() == null || mBean.getCompTags().size() == 0) {
                welfareLayout.setVisibility(View.GONE);
            } else {
                for (CompanyTagInfoBean bean : mBean.getCompTags()) {
                    View item = addWelfareItem(mContext, bean);
                    welfareLayout.addView(item);
                }
            }

            // The card is shared whether the logo loads or fails. On failure logoIv keeps what the
            // layout gave it, since the error drawable goes to the target, not the view.
            Glide.with(mContext).asBitmap()
                    .load(Utils.createImageUrl(Global.IMG_URL + mBean.getCompLogo()))
                    .placeholder(R.drawable.recruit_company_logo_default)
                    .error(R.drawable.recruit_company_logo_default)
                    .into(new CustomTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            logoIv.setImageBitmap(resource);
                            jumpWeixinMini(view);
                        }

                        @Override
                        public void onLoadFailed(@Nullable Drawable errorDrawable) {
                            super.onLoadFailed(errorDrawable);
                            jumpWeixinMini(view);
                        }

                        @Override
                        public void onLoadCleared(@Nullable Drawable placeholder) {

                        }
                    });
        }
    }

    private void jumpWeixinMini(View view) {
        // w and h match the 500×400 constants and size the final canvas.
        final int w = 500, h = 400;
        final int border_width = SizeUtils.dp2px(0.5f);
        final int border_color = Color.parseColor("#F3F3F3");

        Bitmap bmp = viewToBitmap(view);
        int width = bmp.getWidth();
        int height = bmp.getHeight();


        int marginX, marginY;

        // Width loses two borders and height only one, because strips are drawn on the top, left
        // and right but not the bottom.
        int wRemain = miniProgramWidth - border_width * 2;
        int hRemain = miniProgramHeight - border_width * 1;

        int wScale = wRemain;
        int hScale = hRemain;
        float scaleX = (float) wScale / width;
        float scaleY = (float) hScale / height;
        // Takes the smaller of the two scales, so the whole card fits. Example with a 1px border
        // and a 600×300 card: scaleX = 498/600 ≈ 0.83 and scaleY = 399/300 = 1.33. Both become
        // 0.83, giving about 498×249.
        if (scaleX < scaleY) {
            scaleY = scaleX;
        } else {
            scaleX = scaleY;
        }

        Matrix matrix = new Matrix();
        matrix.setScale(scaleX, scaleY);
        Bitmap bitmap = Bitmap.createBitmap(bmp, 0, 0, width, height, matrix, true);
        // The source is only recycled when createBitmap returned a new bitmap. Otherwise it would
        // recycle the scaled result.
        if (bmp != bitmap) {
            bmp.recycle();
        }

        // 缩放后的内容在边框内居中
        marginX = (wScale - bitmap.getWidth()) / 2 + border_width;
        // Continuing the example: marginX = (498-498)/2+1 = 1 and marginY = (399-249)/2+1 = 76.
        // The top margin includes the top border.
        marginY = (hScale - bitmap.getHeight()) / 2 + border_width;

        // RGB_565 has no alpha, so the white fill under the card is what shows around it.
        Bitmap mBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.RGB_565);
        Paint mPaint = new Paint();
        mPaint.setAntiAlias(true);
        Canvas mCanvas = new Canvas(mBitmap);
        // 背景
        mCanvas.drawColor(Color.WHITE);
        // 内容
        mCanvas.drawBitmap(bitmap, marginX, marginY, mPaint);
        // The scaled bitmap is recycled once it has been drawn onto the canvas.
        bitmap.recycle();
        // 边框
        mPaint.setColor(border_color);
        // Strips are drawn for the top, left and right edges only, each border_width thick.
        Rect border = new Rect();
        border.set(0, 0, w, border_width);
        mCanvas.drawRect(border, mPaint);
        border.set(0, 0, border_width, h);
        mCanvas.drawRect(border, mPaint);
        border.set(w - border_width, 0, w, h);
        mCanvas.drawRect(border, mPaint);

        // The composed 500×400 bitmap becomes the card thumbnail. The share is then handed to
        // SocialApi for WeChat.
        miniMedia.setThumb(mBitmap);
        socialApi.doShare(mContext, PlatformType.WEIXIN, miniMedia);
    }

    /**
     * The view must be measured and laid out before its drawing cache can hold any pixels.
     */
    private Bitmap viewToBitmap(View addViewContent) {
        layoutView(addViewContent);
        addViewContent.setDrawingCacheEnabled(true);
        addViewContent.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        addViewContent.setDrawingCacheBackgroundColor(Color.WHITE);
        return getBitmapFromView(addViewContent);
    }

    private Bitmap getBitmapFromView(View view) {
        return Bitmap.createBitmap(view.getDrawingCache());
    }

    private void layoutView(View addViewContent) {
        // Width is fixed at exactly 212dp. Height is unspecified, so the card takes its natural
        // content height.
        int widthSpec = View.MeasureSpec.makeMeasureSpec(SizeUtils.dp2px(212), View.MeasureSpec.EXACTLY);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        addViewContent.measure(widthSpec, heightSpec);
        addViewContent.layout(0, 0, addViewContent.getMeasuredWidth(), addViewContent.getMeasuredHeight());
    }

    /**
     * Each tag icon loads asynchronously into iconIv. An icon that has not loaded when the card is
     * rendered is drawn as its placeholder.
     */
    private View addWelfareItem(Context context, CompanyTagInfoBean bean) {
        @SuppressLint("InflateParams")
        View view = LayoutInflater.from(context).inflate(R.layout.recruit_item_company_share, null);
        ImageView iconIv = view.findViewById(R.id.iv_icon);
        TextView welfareTv = view.findViewById(R.id.tv_welfare);

        welfareTv.setText(bean.getName());
        Glide.with(context).load(Utils.createImageUrl(Global.IMG_URL + bean.getImgId()))
                .placeholder(R.drawable.recruit_icon_ui_mark_white)
                .into(iconIv);

        return view;
    }

}
