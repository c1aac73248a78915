/*
 * Shares an evaluation to a WeChat chat as a mini program card. share builds the mini program
 * object and the message, then renders the basemodule_include_share_evaluating layout, filled from
 * setData, into a 500 by 400 bitmap. The request is sent from the callback once the thumbnail is
 * ready. The bitmap is made synchronously, so the callback runs before share returns. setData must
 * be called before share, since the message title reads mData directly.
 */
package com.calrero.base.utils.share;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.calrero.base.R;
import com.calrero.base.constant.BaseUrlConstants;
import com.calrero.base.utils.BaseUtils;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.List;

/**
 * 分享评测到微信小程序
 *
 */
public class ShareEvaluatingWxMiniApp extends ShareMethodBase {

    public ShareEvaluatingWxMiniApp(Context context) {
        super(context);
    }

    /**
     * Set through setData. When it is null, createImageBitmap fills no fields and the layout's own
     * text is drawn.
     */
    private ShareEvaluating mData;

    @Override
    public View getShareItem() {
        return createShareItem(R.drawable.share_to_weixin, "微信好友");
    }

    public void setData(ShareEvaluating data){
        this.mData = data;
    }

    @Override
    public void share() {
        IWXAPI api = WXAPIFactory.createWXAPI(mContext, "YOUR_WX_APP_ID");
        WXMiniProgramObject mp = new WXMiniProgramObject();
        // Debug builds open the preview version of the mini program; other builds keep the
        // object's default type.
        if(BaseUtils.isDebug()) {//测试版
            mp.miniprogramType = WXMiniProgramObject.MINIPROGRAM_TYPE_PREVIEW;
        }
        mp.webpageUrl = "https://m" + BaseUrlConstants.DOMAIN_LP;
        mp.userName = "YOUR_MINI_PROGRAM_ID";//小程序AppID（原始Id）
        // The scene value is URL-encoded so it stays one query parameter in the path. On an
        // encoding error the unencoded string is kept.
        String path = "t=h&p=0";
        try {
            path = new String(path.getBytes(), StandardCharsets.UTF_8);
            path = URLEncoder.encode(path, "UTF-8");//编码
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        mp.path = "/pages/index/welcome?scene="+path;//小程序参数，格式（参数名=参数值）(?)，多个参数组成的字符串(&)

        WXMediaMessage msg = new WXMediaMessage(mp);
        msg.title = mData.getTitle();

        createImageBitmap(new CreateShareImgListener() {
            @Override
            public void onSuccess(Bitmap coverImg) {
                // Crops the top-left 500 by 400 pixels, which is the whole image
                // createBitmapByView makes.
                Bitmap thumb = Bitmap.createBitmap(coverImg,0,0,500,400);
                msg.thumbData = ShareUtils.bmpToByteArray(thumb, true);
                SendMessageToWX.Req req = new SendMessageToWX.Req();
                req.transaction = ShareUtils.buildTransaction("webpage");
                req.message = msg;
                // WXSceneSession sends to a chat rather than to Moments.
                req.scene = SendMessageToWX.Req.WXSceneSession;
                api.sendReq(req);
            }
        });
    }

    /**
     * Fills the title, up to three labels and the time, then renders the view and passes the
     * bitmap straight to listener. Labels after the third are ignored, and fields without data
     * keep the layout's text.
     */
    private void createImageBitmap(CreateShareImgListener listener) {
        View v = View.inflate(mContext, R.layout.basemodule_include_share_evaluating, null);

        TextView title = (TextView) v.findViewById(R.id.title);
        TextView labelA = (TextView) v.findViewById(R.id.tag_a);
        TextView labelB = (TextView) v.findViewById(R.id.tag_b);
        TextView labelC = (TextView) v.findViewById(R.id.tag_c);
        TextView time = (TextView) v.findViewById(R.id.time);

        if (mData != null) {
            title.setText(mData.getTitle());
            List<String> labels = mData.getLabels();
            if (labels != null) {
                if (labels.size() > 0) {
                    labelA.setText(labels.get(0));
                }
                if (labels.size() > 1) {
                    labelB.setText(labels.get(1));
                }
                if (labels.size() > 2) {
                    labelC.setText(labels.get(2));
                }
            }
            time.setText(mData.getTime());
        }

        Bitmap bitmap = createBitmapByView(v);
        if (listener != null) {
            listener.onSuccess(bitmap);
        }
    }

    public interface CreateShareImgListener {
        void onSuccess(Bitmap coverImg);
    }

    /**
     * Renders a view that has no parent at a fixed 500 by 400. EXACTLY specs force that size and
     * layout gives it bounds, since a detached view has none. RGB_565 has no alpha, so the white
     * fill becomes the background under the drawn view.
     */
    private Bitmap createBitmapByView(final View v) {
        int width = 500;
        int height = 400;

        v.layout(0, 0, width, height);

        int measuredWidth = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY);
        int measuredHeight = View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY);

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
}
