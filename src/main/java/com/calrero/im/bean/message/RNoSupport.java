/*
 * Shows a received message as the fixed im_no_response string in an RTextView bubble beside the
 * sender's avatar, without reading the message body.
 */
package com.calrero.im.bean.message;

import com.calrero.im.R;
import com.calrero.im.widget.adapter.IMBaseViewHolder;
import com.calrero.im.widget.message.RTextView;

public class RNoSupport extends BaseBinder {

    @Override
    public void inflate(IMBaseViewHolder holder, int position) {
        super.inflate(holder, position);
        RTextView rTextView = (RTextView) holder.getItem();
        rTextView.getConnect().setText(rTextView.getContext().getString(R.string.im_no_response));
        loadRHeadIco(rTextView.getHeadIco());
    }

    @Override
    public int getItemType() {
        return 1;
    }

}
