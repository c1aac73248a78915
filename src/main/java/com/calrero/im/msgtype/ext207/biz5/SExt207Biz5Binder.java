/*
 * Binds sent ext 207 / biz 5 messages (item type 32) to SExt207Biz5View; unlike the received side,
 * it loads the avatar into the inner ImageView.
 */
package com.calrero.im.msgtype.ext207.biz5;

import com.calrero.im.widget.adapter.IMBaseViewHolder;

public class SExt207Biz5Binder extends Ext207Biz5BaseBinder {

    @Override
    public void inflate(IMBaseViewHolder holder, int position) {
        super.inflate(holder, position);

        // The cast assumes the holder's view is an SExt207Biz5View.
        SExt207Biz5View mSExt207Biz5View = (SExt207Biz5View) holder.getItem();
        loadSHeadIco(mSExt207Biz5View.getAvatarImgView());
        mSExt207Biz5View.renderUI(bizDataBean);
    }

    @Override
    public int getItemType() {
        return 32;
    }
}
