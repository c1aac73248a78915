/*
 * Shares a job position to a WeChat chat as a mini-program card. share checks that WeChat is
 * installed, builds a WXMiniProgramObject whose page path carries the job and sharer parameters as
 * one URL-encoded scene value, and fills the title and description from mShareInfo.
 * createImageBitmap then fills a job card layout that is never attached to a window, waiting for
 * the publisher avatar through Glide when there is a URL, and createBitmapByView draws it to a
 * 500x400 bitmap. Only when that bitmap arrives does the callback attach it as the cover and send
 * the request, so the send is asynchronous whenever the avatar is fetched.
 */
package com.calrero.base.utils.share;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.calrero.base.R;
import com.calrero.base.application.BaseApplication;
import com.calrero.base.constant.BaseUrlConstants;
import com.calrero.base.utils.BaseUtils;
import com.calrero.base.utils.ImageLoader;
import com.calrero.base.utils.UserInfoStore;
import com.calrero.widget.toast.LPToast;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

public class SharePositionWXMiniAPP extends ShareMethodBase {

    public SharePositionWXMiniAPP(Context context) {
        super(context);
    }

    @Override
    public View getShareItem() {
        return createShareItem(R.drawable.share_to_weixin, "微信好友");
    }

    @Override
    public void share() {
        // 通过WXAPIFactory工厂，获取IWXAPI的实例
        final IWXAPI api = WXAPIFactory.createWXAPI(mContext, "YOUR_WX_APP_ID");
        // Returning here shows only a toast; no card is rendered and nothing is sent.
        if (!api.isWXAppInstalled()) {
            LPToast.normal("您还没有安装微信");
            return;
        }

        final WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
        // Only debug builds switch the target build; release builds leave miniprogramType at its
        // default.
        if (BaseUtils.isDebug()) {
            miniProgramObj.miniprogramType = 2; //体验版
        }
        miniProgramObj.webpageUrl = mShareInfo.getUrl();            // 兼容低版本的网页链接
        miniProgramObj.userName = "YOUR_MINI_PROGRAM_ID";     // 小程序原始id
        String path = "i=" + mShareInfo.getJobId() + "&k=" + mShareInfo.getJobKind() + "&s=" + UserInfoStore.getDynamicUserId() + "&t=j";
        if (!TextUtils.isEmpty(mShareInfo.getR())) {
            path = path + "&r=" + mShareInfo.getR();
        }
        if (!TextUtils.isEmpty(mShareInfo.getCurUId())) {
            path = path + "&sh=" + mShareInfo.getCurUId();
        }
        try {
            // Decoding the default-charset bytes as UTF-8 leaves the text unchanged when the
            // default charset is UTF-8, as it is on Android.
            path = new String(path.getBytes(), StandardCharsets.UTF_8);
            // Encoding turns the whole query into one value of the scene parameter, so its & and =
            // survive inside the page path; for example i=12&k=3&s=7&t=j becomes
            // i%3D12%26k%3D3%26s%3D7%26t%3Dj. If encoding fails, the unencoded string is used.
            path = URLEncoder.encode(path, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        miniProgramObj.path = "/pages/index/welcome?scene=" + path;            // 小程序页面路径

        final WXMediaMessage msg = new WXMediaMessage(miniProgramObj);
        msg.title = mShareInfo.getTitle();                   // 小程序消息title
        String description = mShareInfo.getDesc();
        // A null description becomes empty so the length check and substring below never see null;
        // longer text keeps only its first 99 characters.
        if (description == null) {
            description = "";
        }
        msg.description = description.length() > 99 ? description.substring(0, 99) : description;     // 小程序消息desc

        createImageBitmap(new CreateShareImgListener() {
            @Override
            public void onSuccess(Bitmap bitmap) {
                // The crop matches the 500x400 size createBitmapByView produces, so it copies the
                // whole card; keep these numbers in step, since a crop larger than the source
                // bitmap throws.
                Bitmap thumbBmp = Bitmap.createBitmap(bitmap, 0, 0, 500, 400);
                // Passing true recycles the cropped copy after it is PNG-encoded; the rendered
                // bitmap itself is not recycled here.
                msg.thumbData = ShareUtils.bmpToByteArray(thumbBmp, true);     // 小程序消息封面图片

                SendMessageToWX.Req req = new SendMessageToWX.Req();
                req.transaction = ShareUtils.buildTransaction("webpage");
                req.message = msg;
                req.scene = SendMessageToWX.Req.WXSceneSession;  // 会话
                api.sendReq(req);
            }
        });

    }

    /**
     * Fills the card from mShareInfo and reports the rendered bitmap through listener, either
     * synchronously when the avatar URL is reported empty or later from Glide's callback. Every
     * branch that reports uses onSuccess: a failed avatar load falls back to the default avatar
     * drawable instead of failing the share.
     */
    private void createImageBitmap(CreateShareImgListener listener) {
        // Inflated without a parent, so the view is never attached to a window and must be
        // measured and laid out by hand before it can be drawn.
        @SuppressLint("InflateParams") final View view = View.inflate(mContext, R.layout.basemodule_include_share_position_mini_app, null);
        TextView positionSalaryTv = view.findViewById(R.id.position_salary);
        TextView positionOtherInfoTv = view.findViewById(R.id.position_other_info);
        TextView positionDetailTv = view.findViewById(R.id.position_detail);
        final ImageView userIco = view.findViewById(R.id.user_ico);
        TextView userInfoTv = view.findViewById(R.id.user_info);
        positionSalaryTv.setText(mShareInfo.getSalary());
        positionOtherInfoTv.setText(BaseUtils.generateMarkString(mShareInfo.getDqName(), mShareInfo.getEducation(), mShareInfo.getWorkExperience()));
        positionDetailTv.setText(mShareInfo.getDesc());
        // mShareInfo holds only the part of the avatar address that follows IMG_DOMAIN_HUGE.
        String userIcoUrl = BaseUrlConstants.IMG_DOMAIN_HUGE + mShareInfo.getPublisherIco();
        userInfoTv.setText(BaseUtils.generateMarkString(mShareInfo.getCompanySimple(), mShareInfo.getPublisherTitle()));
        if (ImageLoader.checkUrlIsEmpty(userIcoUrl)) {
            userIco.setImageBitmap(BitmapFactory.decodeResource(mContext.getResources(), R.drawable.icon_default_avatar));
            Bitmap bmp = createBitmapByView(view);
            if (listener != null) {
                listener.onSuccess(bmp);
            }
            return;
        }
        // The application context ties the load to the application lifecycle rather than the
        // sharing screen; view and listener stay referenced until a callback fires.
        Glide.with(BaseApplication.getGlobalContext())
                .asBitmap()
                .load(userIcoUrl)
                .into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        userIco.setImageBitmap(resource);
                        Bitmap bmp = createBitmapByView(view);
                        if (listener != null) {
                            listener.onSuccess(bmp);
                        }
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        super.onLoadFailed(errorDrawable);
                        userIco.setImageBitmap(BitmapFactory.decodeResource(mContext.getResources(), R.drawable.icon_default_avatar));
                        Bitmap bmp = createBitmapByView(view);
                        if (listener != null) {
                            listener.onSuccess(bmp);
                        }
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {

                    }
                });
    }

    /**
     * Renders an unattached view at a fixed 500x400 pixels. Measuring with EXACTLY specs forces
     * the root to that size and lets children compute theirs; the layout after measure places
     * them, and only then can draw produce the card. RGB_565 uses 2 bytes per pixel, 500*400*2 =
     * 400,000 bytes, and has no alpha, which is why the canvas is first filled white.
     */
    private Bitmap createBitmapByView(View v) {
        int width = 500;
        int height = 400;
        int measuredWidth = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY);
        int measuredHeight = View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY);
        //指定布局的位置和大小
        int l = 0;
        int t = 0;
        int r = width;
        int b = height;
        v.layout(l, t, r, b);
        //根据布局的大小和对应的模式 createMeasureSpec
        v.measure(measuredWidth, measuredHeight);
        v.layout(0, 0, width, height);

        int w = v.getWidth();
        int h = v.getHeight();
        Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.RGB_565);
        Canvas c = new Canvas(bmp);
        c.drawColor(Color.WHITE);
        v.layout(0, 0, w, h);
        v.draw(c);

        return bmp;
    }

    /**
     * Callback with only a success path; callers get a bitmap from every finished branch of
     * createImageBitmap.
     */
    public interface CreateShareImgListener {
        void onSuccess(Bitmap bitmap);
    }

}
