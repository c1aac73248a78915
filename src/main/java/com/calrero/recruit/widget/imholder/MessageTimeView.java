/*
 * Binds the time separator row by writing the data's ready-made time string into one text view.
 */
package com.calrero.recruit.widget.imholder;

import android.content.Context;
import android.view.View;

import com.calrero.recruit.R;
import com.calrero.recruit.bean.im.IMUserInfo;
import com.calrero.recruit.bean.imdata.IMMessageTimeData;
import com.calrero.recruit.util.imwapper.widget.EMChatTextView;
import com.calrero.recruit.view.IChatByCardView;

public class MessageTimeView extends BaseIMGroupCardView<IMMessageTimeData> {
    private EMChatTextView mTvTime;

    public MessageTimeView(Context context, View itemview) {
        super(context, itemview);
        mTvTime = itemview.findViewById(R.id.tv_time);
    }

    @Override
    public void updateData(IMMessageTimeData data, IMUserInfo userInfo) {
        // No formatting happens here; the string is shown exactly as getShowTimeStr returns it.
        mTvTime.setText(data.getShowTimeStr());
    }

    /**
     * Both handlers are empty, so the separator ignores taps and long presses.
     */
    @Override
    public void addClick(IMMessageTimeData imCard, IChatByCardView imChatView) {

    }

    @Override
    public void addLongClick(IMMessageTimeData imCard, IChatByCardView imChatView) {

    }
}
