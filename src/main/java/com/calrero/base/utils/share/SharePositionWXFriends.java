/*
 * Shares a job as a generated picture to the WeChat timeline: it renders a card holding the job
 * title, salary, company, a QR code and the publisher icon, then sends that bitmap as an image
 * message. share shows loading and calls createShareImg, which fills the card and asks the
 * presenter for the QR code; the presenter answers through onLoadFinish or onLoadFail.
 * onLoadFinish loads the QR image, then the publisher icon, draws the card with createBitmapByView
 * and hands the bitmap to the listener that share created, which sends it.
 */
package com.calrero.base.utils.share;

import android.content.Context;
import android.graphics.Bitmap;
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
import com.calrero.base.bean.ShareInfo;
import com.calrero.base.constant.BaseUrlConstants;
import com.calrero.base.utils.ImageLoader;
import com.calrero.commtool.SizeUtils;
import com.calrero.swift.httpclient.error.HttpErrorProxy;
import com.calrero.widget.Utils.Loading;
import com.calrero.widget.toast.LPToast;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class SharePositionWXFriends extends ShareMethodBase implements ISharePositionWXFriendListener {

    /**
     * These fields are set by createShareImg and read by the later callbacks, carrying the
     * inflated card, the share info and the listener across the QR request and image loads.
     */
    CreateShareImgListener listener;
    View view;
    ShareInfo info;
    SharePositionWXFriendsPresenter presenter;

    /**
     * 创建图片回调
     */
    public interface CreateShareImgListener {

        void onSuccess(Bitmap bitmap);

        /**
         * Called when the QR request fails, with the network error whose message share shows.
         */
        void onError(HttpErrorProxy error);

        /**
         * Called when the QR URL is empty or the QR image fails; share then only removes the
         * loading indicator, with no message.
         */
        void onError();
    }

    public SharePositionWXFriends(Context context) {
        super(context);
        // Each instance creates its own presenter and registers itself as that presenter's
        // listener.
        if (presenter == null) {
            presenter = new SharePositionWXFriendsPresenter(this);
        }
    }

    @Override
    public View getShareItem() {
        return createShareItem(R.drawable.share_to_circle, "朋友圈");
    }

    @Override
    public void share() {
        IWXAPI api = WXAPIFactory.createWXAPI(mContext, "YOUR_WX_APP_ID");
        if (!api.isWXAppInstalled()) {
            LPToast.normal("您还没有安装微信");
        } else {
            Loading.getInstance().loading(mContext);
            // Loading stays on across the QR request and both image loads; each listener callback
            // below removes it.
            createShareImg(mContext, mShareInfo, new CreateShareImgListener() {
                @Override
                public void onSuccess(Bitmap bitmap) {
                    Loading.getInstance().remove();
                    try {
                        IWXAPI iwxapi = WXAPIFactory.createWXAPI(mContext, "YOUR_WX_APP_ID");
                        WXImageObject imageObject = new WXImageObject(bitmap);
                        WXMediaMessage msg = new WXMediaMessage();
                        msg.mediaObject = imageObject;

                        // 设置缩略图
                        Bitmap thumbBmp = Bitmap.createScaledBitmap(bitmap, 150, 150, true);
                        msg.thumbData = ShareUtils.bmpToByteArray(thumbBmp, true);

                        SendMessageToWX.Req req = new SendMessageToWX.Req();
                        req.transaction = ShareUtils.buildTransaction("img");
                        req.message = msg;
                        req.scene = SendMessageToWX.Req.WXSceneTimeline;

                        iwxapi.sendReq(req);
                    } catch (Exception e) {
                        Loading.getInstance().remove();
                    }
                }

                @Override
                public void onError(HttpErrorProxy error) {
                    // Shows the error's own message when it has one, otherwise a prompt to connect
                    // to the network.
                    LPToast.normal(!TextUtils.isEmpty(error.getMessage()) ? error.getMessage() : "请连接网络!");
                    Loading.getInstance().remove();
                }

                @Override
                public void onError() {
                    Loading.getInstance().remove();
                }
            });
        }
    }

    /**
     * Renders a view off screen into a bitmap. Width is fixed at 188dp in pixels, while height is
     * measured UNSPECIFIED so it follows the content; a card whose children need 300 px gives a
     * bitmap 188dp wide and 300 px high.
     */
    public static Bitmap createBitmapByView(View view) {
        int width = SizeUtils.dp2px(188.0F);
        int height = SizeUtils.dp2px(188.0F);
        view.layout(0, 0, width, height);
        int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY);
        int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.UNSPECIFIED);
        view.measure(widthMeasureSpec, heightMeasureSpec);
        // The view is laid out at its measured size so getWidth and getHeight report that size;
        // with a zero size, createBitmap would throw.
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        width = view.getWidth();
        height = view.getHeight();

        // RGB_565 stores no alpha and uses two bytes a pixel; the white fill below gives areas the
        // view leaves undrawn a white background instead of black.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565); // 创建Bitmap
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        view.layout(0, 0, width, height);
        view.draw(canvas);// 将view画到画布上
        return bitmap;
    }


    /**
     * 创建分享图片
     */
    private void createShareImg(Context context, ShareInfo info, CreateShareImgListener listener) {
        view = View.inflate(context, R.layout.basemodule_include_share_wx_friends, null);
        this.info = info;
        TextView tv_jobname = (TextView) view.findViewById(R.id.tv_jobname);
        TextView tv_salary = (TextView) view.findViewById(R.id.tv_salary);
        TextView tv_company = (TextView) view.findViewById(R.id.tv_company);
        tv_jobname.setText(info.getTitle());
        tv_salary.setText(info.getSalary());
        tv_company.setText(info.getCompany());
        if (presenter != null) {
            // The QR request is keyed by job id and job kind, with the kind sent as text.
            MiniAppQrCodeParam param = new MiniAppQrCodeParam(info.getJobId(), String.valueOf(info.getJobKind()));
            presenter.getSharePositionWXFriendsQrCode(param);
        }
        // Kept in a field because onLoadFinish and onLoadFail, called later by the presenter, have
        // no other way to reach it.
        this.listener = listener;
    }

    /**
     * 获取二维码回调
     */
    @Override
    public void onLoadFinish(MiniAppQrCode data) {
        // The QR path from the response is appended to the image domain constant.
        String qr = BaseUrlConstants.IMG_DOMAIN_HUGE + data.data.qrCode;
        ImageView qr_code = (ImageView) view.findViewById(R.id.qr_code);
        // The combined URL is checked; if it counts as empty, the share ends through onError with
        // no toast.
        if (ImageLoader.checkUrlIsEmpty(qr)) {
            listener.onError();
        } else {
            Glide.with(BaseApplication.getGlobalContext()).asBitmap().load(qr).into(new CustomTarget<Bitmap>() {
                @Override
                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                    qr_code.setImageBitmap(resource);
                    // The publisher icon is loaded only after the QR image is set, so the card is
                    // drawn once both are in place.
                    String logo = BaseUrlConstants.IMG_DOMAIN_HUGE + info.getPublisherIco();
                    if (TextUtils.isEmpty(info.getPublisherIco())) {
                        listener.onError();
                        view.findViewById(R.id.user_ico).setVisibility(View.GONE);
                        listener.onSuccess(createBitmapByView(view));
                    } else {
                        Glide.with(BaseApplication.getGlobalContext()).asBitmap().load(logo).into(new CustomTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                ImageView user_ico = (ImageView) view.findViewById(R.id.user_ico);
                                user_ico.setImageBitmap(resource);
                                listener.onSuccess(createBitmapByView(view));
                            }

                            @Override
                            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                                super.onLoadFailed(errorDrawable);
                                // A failed icon hides its view and still produces the card, so the
                                // icon is optional while the QR code is required.
                                view.findViewById(R.id.user_ico).setVisibility(View.GONE);
                                listener.onSuccess(createBitmapByView(view));
                            }

                            @Override
                            public void onLoadCleared(@Nullable Drawable placeholder) {

                            }
                        });
                    }
                }

                @Override
                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                    super.onLoadFailed(errorDrawable);
                    // A QR image that fails to load ends the share without drawing a card.
                    listener.onError();
                }

                @Override
                public void onLoadCleared(@Nullable Drawable placeholder) {

                }
            });
        }
    }

    /**
     * 获取二维码失败回调
     */
    @Override
    public void onLoadFail(HttpErrorProxy error) {
        // Passes the network error to share's listener, which shows its message.
        listener.onError(error);
    }
}
