/*
 * Cell model for an image message: it copies the local path, size, remote url and a GIF-or-still
 * flag from an image body, then chooses which source to show. Local paths win over remote urls in
 * displayUrl and imageUrl.
 */
package com.calrero.emchat.wrapper.bean.cell_model.base_model;

import android.text.TextUtils;

import com.calrero.commtool.SizeUtils;
import com.calrero.swift.emchat.message.EMMessage;
import com.calrero.swift.emchat.message.body.ImageMsgBody;
import com.calrero.swift.emchat.message.body.MsgBody;
import com.calrero.swift.emchat.message.body.Size;

/**
 * The parent constructor already runs analyze, so these fields are filled before this class's own
 * field setup; giving them initialisers would overwrite those values.
 */
public class BaseImageCell extends LPIMUIChatMessageItemModel {
    public boolean showProgress;
    public String imagePath;
    public Size size;

    public String originalPath;

    public String imageUrl;

    public String thumbUrl;

    public int mime;

    public BaseImageCell(EMMessage orignal) {
        super(orignal);
    }

    @Override
    public void analyze(EMMessage orignal) {
        super.analyze(orignal);
        this.showProgress = orignal.getMsgStatus() == EMMessage.Status.PROGRESS;
        MsgBody msgBody = orignal.getMsgBody();
        // Bodies of any other type leave every field except showProgress unchanged.
        if (msgBody instanceof ImageMsgBody) {
            ImageMsgBody imageMsgBody = (ImageMsgBody) msgBody;
            this.originalPath = this.imagePath = imageMsgBody.getOriginalLocPath();
            this.size = imageMsgBody.getSize();
            // A missing size becomes 0x0; otherwise each side goes through SizeUtils.dp2px into a
            // fresh Size.
            if (this.size == null) {
                this.size = new Size(0, 0);
            } else {
                this.size = new Size(SizeUtils.dp2px(this.size.getWidth()), SizeUtils.dp2px(this.size.getHeight()));
            }

            imageUrl = imageMsgBody.getUrl();

            String resType = imageMsgBody.getResType();
            // Matched without regard to case, so "GIF" or "gif" gives MIME.GIF; an empty, null or
            // other type such as "png" gives MIME.IMG.
            if (!TextUtils.isEmpty(resType) && TextUtils.equals("gif", resType.toLowerCase())) {
                this.mime = MIME.GIF;
            } else {
                this.mime = MIME.IMG;
            }
        }
    }

    public String url() {
        return TextUtils.isEmpty(this.thumbUrl) ? this.imageUrl : this.thumbUrl;
    }

    public String displayUrl() {
        // Order tried: local imagePath, then thumbUrl, then imageUrl.
        return TextUtils.isEmpty(this.imagePath) ? this.url() : this.imagePath;

    }

    public String imageUrl() {
        return TextUtils.isEmpty(this.imagePath) ? this.imageUrl : this.imagePath;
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

    public @interface MIME {
        int IMG = 0;
        int GIF = 1;
    }
}
