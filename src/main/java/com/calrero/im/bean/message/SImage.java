/*
 * Binds a sent image message: inflate picks either the GIF view or the rounded image view from the
 * image body, shows that one, hides the other, and loads the picture, avatar and send status. The
 * holder's view is kept in a field so the click handler can reach it later.
 */
package com.calrero.im.bean.message;

import android.view.View;
import android.widget.ImageView;

import com.calrero.im.widget.adapter.IMBaseViewHolder;
import com.calrero.im.widget.message.SImageView;
import com.calrero.swift.emchat.message.body.ImageMsgBody;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ellaria.analytics.aspect.AspectExecution;

public class SImage extends BaseImage implements View.OnClickListener {

    private SImageView simage;

    @Override
    public void inflate(IMBaseViewHolder holder, int position) {
        super.inflate(holder, position);
        ImageMsgBody image = (ImageMsgBody) mMessage.getMsgBody();
        ImageView showImage;
        simage = (SImageView) holder.getItem();
        // Only the non-GIF view gets a click listener; the GIF view's listener is cleared so a
        // reused view doesn't keep an old one, while both get the long-click handler.
        if (isGif(image)) {
            showImage = simage.getGifImgView();
            showImage.setVisibility(View.VISIBLE);
            showImage.setOnClickListener(null);
            simage.getRoundImage().setVisibility(View.GONE);
        } else {
            showImage = simage.getRoundImage();
            showImage.setVisibility(View.VISIBLE);
            showImage.setOnClickListener(this);
            simage.getGifImgView().setVisibility(View.GONE);
        }
        showImage.setOnLongClickListener(this);
        loadImage(showImage, simage.getProgressBarView(), image);
        loadSHeadIco(simage.getUserHead());
        showMessageStatus(simage.getStatusView(), mMessage);
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Analytics reporting is wrapped so any exception from it is swallowed and the image click
        // still goes through.
        try {
            AspectExecution.onViewClick(v);
        } catch (Exception e) {}
        onClickImage(simage.getRoundImage(), simage.getProgressBarView());
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public int getItemType() {
        return 6;
    }
}
