/*
 * Binds a received copy-card message to its view: formatData reads the message's business data
 * into a CopyCardBizDataBean, and inflate later hands that bean to the view's render call.
 * formatData must run before inflate, since inflate uses the stored bean.
 */
package com.calrero.im.bean.message;

import androidx.fragment.app.FragmentActivity;

import com.calrero.im.bean.bizData.CopyCardBizDataBean;
import com.calrero.im.utils.IMUtils;
import com.calrero.im.widget.adapter.IMBaseViewHolder;
import com.calrero.im.widget.message.ReceiveCopyCardView;
import com.calrero.swift.emchat.message.EMMessage;

public class ReceiveCopyCardBinder extends BaseBinder {

    private CopyCardBizDataBean bizDataBean;

    @Override
    public IMBinder formatData(FragmentActivity context, EMMessage message) {
        bizDataBean = IMUtils.getBizData(message, CopyCardBizDataBean.class);
        return super.formatData(context, message);
    }

    @Override
    public void inflate(IMBaseViewHolder holder, int position) {
        super.inflate(holder, position);
        ReceiveCopyCardView rccv = (ReceiveCopyCardView) holder.getItem();
        // Render is skipped when the holder has no item view.
        if (rccv != null) {
            rccv.render(bizDataBean);
        }
    }


    @Override
    public int getItemType() {
        return 22;
    }
}
