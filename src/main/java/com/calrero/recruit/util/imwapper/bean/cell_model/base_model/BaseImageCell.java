/*
 * Turns an image message into display data: analyze reads the local path, remote URL, size and a
 * GIF-or-image flag from the message body, and the three URL methods choose what to load. A local
 * path always wins over a URL, and thumbUrl wins over imageUrl when it is set. Nothing is read
 * unless the body is an ImageMsgBody, so with other bodies these fields keep their previous
 * values.
 */
package com.calrero.recruit.util.imwapper.bean.cell_model.base_model;

import android.text.TextUtils;

import com.calrero.commtool.SizeUtils;
import com.calrero.swift.emchat.message.EMMessage;
import com.calrero.swift.emchat.message.body.ImageMsgBody;
import com.calrero.swift.emchat.message.body.MsgBody;
import com.calrero.swift.emchat.message.body.Size;

public class BaseImageCell extends LPIMUIChatMessageItemModel {

    /*是否正在发送*/
    public boolean showProgress;

    /*当前文件保存地址*/
    public String imagePath;

    public Size size;

    public String originalPath;

    public String imageUrl;

    public String thumbUrl;

    public int mime;

    /**
     * Holds the two int values stored in mime; only its constants are read here.
     */
    public @interface MIME {
        int IMG = 0;
        int GIF = 1;
    }


    public BaseImageCell(EMMessage original) {
        super(original);
    }

    @Override
    public void analyze(EMMessage original) {
        super.analyze(original);
        // True only while the message status is PROGRESS; any other status hides the progress.
        showProgress = original.getMsgStatus() == EMMessage.Status.PROGRESS;

        MsgBody body = original.getMsgBody();
        if (body instanceof ImageMsgBody) {
            ImageMsgBody base = (ImageMsgBody) body;
            // Both fields start as the same local path; imagePath is the one that the URL methods
            // read.
            originalPath = imagePath = base.getOriginalLocPath();

            size = base.getSize();
            // A missing size becomes 0 x 0, so size is not null after an image body is read.
            // Otherwise width and height go through dp2px into a new Size, and the body's own Size
            // object is not modified.
            if (size == null) {
                size = new Size(0, 0);
            } else {
                size = new Size(SizeUtils.dp2px(size.getWidth()), SizeUtils.dp2px(size.getHeight()));
            }


            imageUrl = base.getUrl();
            String type = base.getResType();
            // The check ignores case: "GIF" or "gif" gives GIF, "png" gives IMG, and an empty or
            // null type gives IMG.
            mime = TextUtils.isEmpty(type) ? BaseImageCell.MIME.IMG :
                    (TextUtils.equals("gif", type.toLowerCase()) ? BaseImageCell.MIME.GIF : BaseImageCell.MIME.IMG);
        }
    }

    public String url() {
        // The thumbnail is preferred when set; otherwise the full imageUrl is used.
        return TextUtils.isEmpty(thumbUrl) ? imageUrl : thumbUrl;
    }

    public String displayUrl() {
        // A local file is shown first, and the remote URL from url() is used only when imagePath
        // is empty.
        return TextUtils.isEmpty(imagePath) ? url() : imagePath;
    }

    public String imageUrl() {
        // Unlike displayUrl, this skips the thumbnail and falls back to the full image URL.
        return TextUtils.isEmpty(imagePath) ? imageUrl : imagePath;
    }

    @Override
    public String toString() {
        return "BaseImageCell{" +
                "showProgress=" + showProgress +
                ", imagePath='" + imagePath + '\'' +
                ", size=" + size +
                ", originalPath='" + originalPath + '\'' +
                ", imageUrl='" + imageUrl + '\'' +
                ", thumbUrl='" + thumbUrl + '\'' +
                '}';
    }
}
