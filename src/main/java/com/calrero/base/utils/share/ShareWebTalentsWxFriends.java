/*
 * Shares a statistics card to WeChat Moments as an image. startShare or share takes a JSON string
 * from the share description; share parses it into WebShareWxFriend, checks that WeChat is
 * installed and shows the spinner. createShareImg fills a layout with a title and exactly three
 * percent-and-name rows, loads the image at imgUrl into the QR code view through Glide, and
 * createBitmapByView draws the layout to a square bitmap. The listener then either sends the image
 * with a 150x150 thumbnail or just removes the spinner.
 */
package com.calrero.base.utils.share;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.calrero.base.R;
import com.calrero.base.bean.ShareInfo;
import com.calrero.commtool.SizeUtils;
import com.calrero.widget.Utils.Loading;
import com.calrero.widget.toast.LPToast;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class ShareWebTalentsWxFriends extends ShareMethodBase {

    public ShareWebTalentsWxFriends(Context context) {
        super(context);
    }

    @Override
    public View getShareItem() {
        return createShareItem(R.drawable.share_to_circle, "朋友圈");
    }

    @Override
    public void share() {
        String desc = mShareInfo.getDesc();
        Gson gson = new Gson();
        WebShareWxFriend parsed;
        try {
            // A null or malformed description leaves parsed null, which createShareImg turns into
            // onError; only JsonParseException is caught, so other runtime errors from Gson
            // propagate.
            parsed = gson.fromJson(desc, WebShareWxFriend.class);
        } catch (JsonParseException e) {
            parsed = null;
        }
        final WebShareWxFriend webShareWxFriend = parsed;

        // 通过WXAPIFactory工厂，获取IWXAPI的实例
        final IWXAPI api = WXAPIFactory.createWXAPI(mContext, "YOUR_WX_APP_ID");
        // The install check comes after parsing, so the parse runs even when this toast ends the
        // share.
        if (!api.isWXAppInstalled()) {
            LPToast.normal("您还没有安装微信");
            return;
        }
        // Each path of createShareImg ends in onSuccess or onError, both of which remove this
        // spinner; onLoadCleared does not.
        Loading.getInstance().loading(mContext);
        createShareImg(webShareWxFriend, new CreateShareImgListener() {
            @Override
            public void onSuccess(Bitmap bitmap) {
                Loading.getInstance().remove();
                WXImageObject imgObj = new WXImageObject(bitmap);
                WXMediaMessage msg = new WXMediaMessage();
                msg.mediaObject = imgObj;

                // The card is square, so 150x150 keeps its proportions; the scaled copy is
                // recycled after PNG encoding while the full bitmap stays valid for the image
                // object.
                Bitmap thumbBmp = Bitmap.createScaledBitmap(bitmap, 150, 150, true);
                msg.thumbData = ShareUtils.bmpToByteArray(thumbBmp, true);

                SendMessageToWX.Req req = new SendMessageToWX.Req();
                req.transaction = ShareUtils.buildTransaction("img");
                req.message = msg;
                // Posts to Moments rather than to a single chat.
                req.scene = SendMessageToWX.Req.WXSceneTimeline;
                api.sendReq(req);
            }

            @Override
            public void onError() {
                Loading.getInstance().remove();
            }
        });

    }

    /**
     * Reports failure through onError before any image load when the data is missing or content
     * does not have exactly three entries; only then are the title and rows filled. Each percent
     * gets a % sign appended, so 42 displays as 42%.
     */
    private void createShareImg(WebShareWxFriend webShareWxFriend, CreateShareImgListener listener) {
        @SuppressLint("InflateParams") final View view = View.inflate(mContext, R.layout.basemodule_include_share_talents_wx_friends, null);

        TextView title = view.findViewById(R.id.title);
        TextView info1 = view.findViewById(R.id.info_1);
        TextView infoText1 = view.findViewById(R.id.info_text_1);
        TextView info2 = view.findViewById(R.id.info_2);
        TextView infoText2 = view.findViewById(R.id.info_text_2);
        TextView info3 = view.findViewById(R.id.info_3);
        TextView infoText3 = view.findViewById(R.id.info_text_3);
        final ImageView imageView = view.findViewById(R.id.qr_code);

        if (webShareWxFriend == null || webShareWxFriend.content == null || webShareWxFriend.content.size() != 3) {
            listener.onError();
            return;
        }
        title.setText(webShareWxFriend.title);
        WebShareWxFriend.ContentInfo contentInfo1 = webShareWxFriend.content.get(0);
        WebShareWxFriend.ContentInfo contentInfo2 = webShareWxFriend.content.get(1);
        WebShareWxFriend.ContentInfo contentInfo3 = webShareWxFriend.content.get(2);

        info1.setText(contentInfo1.percent + "%");
        infoText1.setText(contentInfo1.name);
        info2.setText(contentInfo2.percent + "%");
        infoText2.setText(contentInfo2.name);
        info3.setText(contentInfo3.percent + "%");
        infoText3.setText(contentInfo3.name);

        // The load follows the lifecycle of mContext, and a failed QR image fails the whole share
        // instead of drawing the card without it.
        Glide.with(mContext).asBitmap()
                .load(webShareWxFriend.imgUrl)
                .into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        imageView.setImageBitmap(resource);
                        Bitmap bmp = createBitmapByView(view);
                        listener.onSuccess(bmp);
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        super.onLoadFailed(errorDrawable);
                        listener.onError();
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {

                    }
                });
    }

    /**
     * Sizes the card at 375dp square, converted to pixels by SizeUtils, so the pixel size depends
     * on screen density, e.g. 1125x1125 at density 3. The final layout uses the measured size, and
     * RGB_565 with a white fill drops transparency to halve memory against ARGB_8888.
     */
    private Bitmap createBitmapByView(View v) {
        int width = SizeUtils.dp2px(375);
        int height = SizeUtils.dp2px(375);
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
        v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());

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
     * Wraps a raw JSON string in a fresh ShareInfo as its description and shares it at once; share
     * reads its JSON from mShareInfo.getDesc, which is why the ShareInfo goes to setData first.
     */
    public void startShare(String content) {
        ShareInfo shareInfo = new ShareInfo();
        shareInfo.setDesc(content);
        setData(shareInfo);
        share();
    }


    /**
     * Unlike the listener in SharePositionWXMiniAPP, it has an error path, because this card is
     * not drawn without its data and QR image.
     */
    public interface CreateShareImgListener {
        void onSuccess(Bitmap bitmap);

        void onError();
    }

}
