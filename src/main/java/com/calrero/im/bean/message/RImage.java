/*
 * Binds a received image message to RImageView. It picks the GIF or the normal image view from the
 * body's type, then loads the image with its progress bar and the sender's avatar. Only the normal
 * image view gets a click listener, and its clicks go to the base onClickImage.
 */
package com.calrero.im.bean.message;

import android.view.View;
import android.widget.ImageView;

import com.calrero.im.widget.adapter.IMBaseViewHolder;
import com.calrero.im.widget.message.RImageView;
import com.calrero.swift.emchat.message.body.ImageMsgBody;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ellaria.analytics.aspect.AspectExecution;

public class RImage extends BaseImage implements View.OnClickListener {

	/**
	 * Holds the view from the most recent inflate; onClick uses it to reach the normal image view
	 * and the progress bar.
	 */
	private RImageView rimage;

	@Override
	public void inflate(IMBaseViewHolder holder, int position) {
		super.inflate(holder, position);
		ImageMsgBody msgBody = (ImageMsgBody) this.mMessage.getMsgBody();

		rimage = (RImageView) holder.getItem();
		ImageView imageview;
		// Exactly one of the two image views is left visible. The GIF view's listener is cleared,
		// so a reused view cannot keep an earlier listener.
		if (isGif(msgBody)) {
			imageview = rimage.getGifImgView();
			this.rimage.getGifImgView().setVisibility(View.VISIBLE);
			this.rimage.getNormalImageView().setVisibility(View.GONE);
			imageview.setOnClickListener(null);
		} else {
			imageview = rimage.getNormalImageView();
			this.rimage.getGifImgView().setVisibility(View.GONE);
			this.rimage.getNormalImageView().setVisibility(View.VISIBLE);
			imageview.setOnClickListener(this);
		}
		loadImage(imageview, rimage.getProgressBarView(), msgBody);
		loadRHeadIco(rimage.getUserHead());
	}

	@Override
	public void onClick(View v) {
		NBSActionInstrumentation.onClickEventEnter(v, this);
		try {
			AspectExecution.onViewClick(v);
		} catch (Exception e) {
		}
		onClickImage(rimage.getNormalImageView(), rimage.getProgressBarView());
		NBSActionInstrumentation.onClickEventExit();
	}

	@Override
	public int getItemType() {
		return 5;
	}

}
