/*
 * Shares a personal card to a WeChat chat as a mini program message. share builds the message from
 * the share info: a mini program type chosen by build mode, a URL-encoded scene query in the page
 * path, and a description capped at 99 characters. It then asks createImageBitmap to render a card
 * layout off screen, loading the avatar through Glide when a URL exists. The rendered bitmap
 * becomes the message thumbnail and the request is sent. mShareInfo is set in share and read by
 * the rendering helpers, which run only from share.
 */
package com.calrero.userhome.utils.share;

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
import com.calrero.base.constant.BaseUrlConstants;
import com.calrero.core.utils.LPPackageUtils;
import com.calrero.emchat.wrapper.util.ImageLoader;
import com.calrero.userhome.R;
import com.calrero.userhome.bean.PersonalShareInfo;
import com.calrero.widget.Utils.Loading;
import com.calrero.widget.toast.LPToast;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.share.share.ShareMethodBase;
import com.calrero.base.utils.share.ShareUtils;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

public class SharePersonalCardToWxMiniAPP extends ShareMethodBase<PersonalShareInfo> {

    /**
     * Card size in pixels. The exact measure, the layout and the crop in onSuccess all use these
     * two values.
     */
    private final int IMAGE_W = 500;
    private final int IMAGE_H = 400;

    /**
     * Assigned at the start of share and read by the rendering helpers instead of being passed as
     * a parameter.
     */
    private PersonalShareInfo mShareInfo;

    public SharePersonalCardToWxMiniAPP(Context context) {
        super(context);
    }

    /**
     * Share menu entry built from a WeChat icon and a label.
     */
    @Override
    public View getShareItem() {
        return createShareItem(R.drawable.share_to_weixin, "微信好友");
    }


    @Override
    public void share() {
        // Once the loading indicator is shown, every exit removes it: the not-installed return,
        // the unknown-role return and the image callback.
        Loading.getInstance().loading(mContext);

        mShareInfo = getShareInfo();
        String appId = "YOUR_WECHAT_APP_ID";
        // The API handle is captured by the image callback, which uses it later to send the
        // request.
        IWXAPI api = WXAPIFactory.createWXAPI(mContext, appId);
        // Stops early with a toast when WeChat is not installed.
        if (!api.isWXAppInstalled()) {
            Loading.getInstance().remove();
            LPToast.normal("您还没有安装微信");
            return;
        }
        WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
        // Following the inline codes, debug builds target type 2 and release builds type 0.
        if (LPPackageUtils.isDebug()) {
            miniProgramObj.miniprogramType = 2;// 正式版:0，测试版:1，体验版:2
        } else {
            miniProgramObj.miniprogramType = 0;// 正式版:0，测试版:1，体验版:2
        }

        // Page URL taken from the share info.
        miniProgramObj.webpageUrl = mShareInfo.getUrl(); // 兼容低版本的网页链接
        miniProgramObj.userName = "YOUR_MINI_PROGRAM_ID";     // 小程序原始id
        StringBuilder baseParam = new StringBuilder();
        String urlParam;
        // Only role l gets the first r value. Any other role, null included, gets the second.
        if ("l".equals(mShareInfo.getUserH5Role())) {
            urlParam = "&r=lb_ap_01";
        } else {
            urlParam = "&r=lb_ap_02";
        }
        // Example: role a, user id 7 and type 1 give t=a&i=7&k=1&r=lb_ap_02 before encoding. A
        // null value is appended as the text null.
        baseParam.append("t=").append(mShareInfo.getUserH5Role()).append("&")
                .append("i=").append(mShareInfo.getUserId()).append("&")
                .append("k=").append(mShareInfo.getUserType())
                .append(urlParam);

        String params = baseParam.toString();
        try {
            params = new String(params.getBytes(), StandardCharsets.UTF_8);
            // Escapes = and & so the whole query travels as the single scene value, for example
            // t=a&i=7 becomes t%3Da%26i%3D7.
            params = URLEncoder.encode(params, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        miniProgramObj.path = "/pages/index/welcome?scene=" + params; // 小程序页面路径

        WXMediaMessage msg = new WXMediaMessage(miniProgramObj);
        // The title is left empty, and only the description carries text.
        msg.title = "";                    // 小程序消息标题
        String desc = mShareInfo.getDesc();
        // A null description becomes empty so the length check below cannot throw.
        if (desc == null)
            desc = "";
        // Keeps the first 99 characters, so a 150-character description is cut to indexes 0 to 98.
        if (desc.length() > 99) {
            desc = desc.substring(0, 99);//描述的数量不能超过100
        }
        msg.description = desc;          // 小程序消息desc
        // Sending happens in this callback, which may run later from Glide. The message and api
        // are captured for that. If no callback comes, nothing is sent.
        createImageBitmap(new CreateShareImgListener() {
            @Override
            public void onSuccess(Bitmap bitmap) {
                Loading.getInstance().remove();
                // The card was laid out at exactly IMAGE_W by IMAGE_H, so this crop starts at the
                // top-left and spans the whole rendered bitmap.
                bitmap = Bitmap.createBitmap(bitmap, 0, 0, IMAGE_W, IMAGE_H);

                // The rendered card, as bytes, becomes the message cover image.
                msg.thumbData = ShareUtils.bmpToByteArray(bitmap, false);  // 小程序消息封面图片

                SendMessageToWX.Req req = new SendMessageToWX.Req();
                req.transaction = ShareUtils.buildTransaction("webpage");
                req.message = msg;
                // Targets a chat session rather than the timeline.
                req.scene = SendMessageToWX.Req.WXSceneSession;  // 会话
                api.sendReq(req);
            }
        });
    }

    /**
     * Inflates the card layout for role "a" or "l", fills its text and renders it. Without an icon
     * URL it reports at once; otherwise it reports after Glide responds. For any other role it
     * removes the loading indicator and reports nothing.
     */
    private void createImageBitmap(CreateShareImgListener listener) {
        // Stays null for any role other than a or l, and the null check below handles that case.
        View contentView = null;
        if ("a".equals(mShareInfo.getUserH5Role())) {
            contentView = View.inflate(mContext, R.layout.include_share_user_card_mini_app, null);
            TextView title = (TextView) contentView.findViewById(R.id.title);
            TextView companyName = (TextView) contentView.findViewById(R.id.company_name);
            TextView userTitle = (TextView) contentView.findViewById(R.id.user_title);

            // An empty or null name gives an empty title instead of a greeting around a blank
            // name.
            title.setText(TextUtils.isEmpty(mShareInfo.getUserName()) ? "" : "hi，这是" + mShareInfo.getUserName() + "名片");
            // String concatenation turns a null company or title into the word null after the
            // prefix.
            companyName.setText("公司：" + mShareInfo.getCompanyName());
            userTitle.setText("职位：" + mShareInfo.getUserTitle());
        } else if ("l".equals(mShareInfo.getUserH5Role())) {
            // Role l uses a different layout, adding an English name and industry text, and sets
            // values without prefixes.
            contentView = View.inflate(mContext, R.layout.include_share_selvolia_card_mini_app, null);
            TextView title = (TextView) contentView.findViewById(R.id.title);
            title.setText(mShareInfo.getUserName());
            TextView enName = (TextView) contentView.findViewById(R.id.en_name);
            enName.setText(mShareInfo.getUserEnName());
            TextView companyName = (TextView) contentView.findViewById(R.id.company_name);
            TextView userTitle = (TextView) contentView.findViewById(R.id.user_title);
            companyName.setText(mShareInfo.getCompanyName());
            userTitle.setText(mShareInfo.getUserTitle());
            TextView industryDesc = (TextView) contentView.findViewById(R.id.industry_desc);
            industryDesc.setText(mShareInfo.getIndustryDesc());
        }
        if (contentView == null) {
            Loading.getInstance().remove();
            return;
        }
        ImageView userIco = (ImageView) contentView.findViewById(R.id.user_ico);
        // With no avatar URL, the bundled default avatar is used and the card renders at once, on
        // this call.
        if (ImageLoader.checkUrlIsEmpty(mShareInfo.getUserIco())) {
            userIco.setImageBitmap(NBSBitmapFactoryInstrumentation.decodeResource(mContext.getResources(), R.drawable.icon_default_avatar));
            Bitmap bitmap = createBitmapByView(contentView);
            if (listener != null) {
                listener.onSuccess(bitmap);
            }
        } else {
            // Otherwise the avatar loads asynchronously and rendering waits for the result.
            initBitmap(userIco, contentView, listener);
        }
    }

    /**
     * Loads the avatar bitmap from the image domain joined with the stored path. On success it
     * draws the loaded image and on failure the default avatar, then renders the card. Either way
     * the listener receives a bitmap.
     */
    private void initBitmap(ImageView userIco, View contentView, CreateShareImgListener listener) {
        Glide.with(mContext).asBitmap().load(BaseUrlConstants.IMG_DOMAIN_MIDDLE + mShareInfo.getUserIco())
                .into(new CustomTarget<Bitmap>() {
                    // Nothing to release, because the bitmap has already been drawn into the card.
                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {

                    }

                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        userIco.setImageBitmap(resource);

                        Bitmap bitmap = createBitmapByView(contentView);
                        if (listener != null) {
                            listener.onSuccess(bitmap);
                        }
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        // Failure falls back to the default avatar so that sharing still goes
                        // ahead.
                        super.onLoadFailed(errorDrawable);
                        userIco.setImageBitmap(NBSBitmapFactoryInstrumentation.decodeResource(mContext.getResources(), R.drawable.icon_default_avatar));
                        Bitmap bitmap = createBitmapByView(contentView);
                        if (listener != null) {
                            listener.onSuccess(bitmap);
                        }
                    }
                });
    }

    /**
     * Renders a detached view into an RGB_565 bitmap of IMAGE_W by IMAGE_H. With no parent, the
     * view is measured with exact specs and laid out by hand. Without the layout calls its width
     * and height would be zero.
     */
    private Bitmap createBitmapByView(View include_share_user_card_mini_app) {
        include_share_user_card_mini_app.layout(0, 0, IMAGE_W, IMAGE_H);
        include_share_user_card_mini_app.measure(View.MeasureSpec.makeMeasureSpec(IMAGE_W, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(IMAGE_H, View.MeasureSpec.EXACTLY));
        // After the exact measure, this layout positions the children, and getWidth and getHeight
        // then return 500 and 400.
        include_share_user_card_mini_app.layout(0, 0, IMAGE_W, IMAGE_H);
        int width = include_share_user_card_mini_app.getWidth();
        int height = include_share_user_card_mini_app.getHeight();
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        // RGB_565 pixels start at zero, which is black, so the white fill gives the card its
        // background.
        canvas.drawColor(Color.WHITE);
        include_share_user_card_mini_app.layout(0, 0, width, height);
        include_share_user_card_mini_app.draw(canvas);
        return bitmap;
    }

    /**
     * Callback that receives the rendered card. Only success is reported, because a failed avatar
     * load is replaced by the default avatar.
     */
    public interface CreateShareImgListener {
        public void onSuccess(Bitmap bitmap);
    }

}
