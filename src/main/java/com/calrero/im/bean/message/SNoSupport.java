/*
 * Fills a text layout with a fixed string resource instead of anything from the message, and loads
 * the head icon through loadSHeadIco; no send status or click handling is set.
 */
package com.calrero.im.bean.message;

import com.calrero.im.R;
import com.calrero.im.widget.adapter.IMBaseViewHolder;
import com.calrero.im.widget.message.STextView;

public class SNoSupport extends BaseBinder {

    @Override
    public void inflate(IMBaseViewHolder holder, int position) {
        super.inflate(holder, position);
        STextView textView = (STextView) holder.getItem();
        textView.getConnect().setText(textView.getContext().getString(R.string.im_no_response));
        loadSHeadIco(textView.getHeadIco());
    }

    @Override
    public int getItemType() {
        return 2;
    }
}
