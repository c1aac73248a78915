/*
 * Binds received ext 207 / biz 5 messages (item type 33) to RExt207Biz5View, loading the avatar
 * into the TDAvatarLayout and rendering the parsed bean.
 */
package com.calrero.im.msgtype.ext207.biz5;

import com.calrero.im.widget.adapter.IMBaseViewHolder;

public class RExt207Biz5Binder extends Ext207Biz5BaseBinder {

    @Override
    public void inflate(IMBaseViewHolder holder, int position) {
        super.inflate(holder, position);
        // The cast assumes the holder was created for item type 33 with an RExt207Biz5View.
        RExt207Biz5View mRExt207Biz5View = (RExt207Biz5View) holder.getItem();
        loadRHeadIco(mRExt207Biz5View.getAvatarView());
        mRExt207Biz5View.renderUI(bizDataBean);
    }

    @Override
    public int getItemType() {
        return 33;
    }
}
