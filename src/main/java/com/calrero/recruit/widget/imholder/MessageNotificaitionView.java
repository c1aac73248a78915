/*
 * Binds a system notice to a chat row: plain notices are shown as their text, while attributed
 * ones get a click span that opens the notice's outside link through turnToOutLink before their
 * attributed text is shown. The row itself has no tap or long-press handling.
 */
package com.calrero.recruit.widget.imholder;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import com.calrero.recruit.R;
import com.calrero.recruit.bean.im.IMUserInfo;
import com.calrero.recruit.bean.imdata.IMSystemNotificationData;
import com.calrero.recruit.util.imwapper.widget.LPIMSystemMessageView;
import com.calrero.recruit.view.IChatByCardView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

/**
 * IM的系统消息
 */
public class MessageNotificaitionView extends BaseIMGroupCardView<IMSystemNotificationData> {
    private LPIMSystemMessageView mViewSystem;
    public MessageNotificaitionView(Context context, View itemview) {
        super(context,itemview);
        mViewSystem = itemview.findViewById(R.id.view_system);
    }

    @Override
    public void updateData(IMSystemNotificationData data, IMUserInfo userInfo) {
        renderUI(data);
    }

    private void renderUI(final IMSystemNotificationData data){
        // Text size and colour are set on every bind, so a reused view starts from the same
        // defaults.
        try {
            //设置默认属性
            mViewSystem.setTextSize(12f);
            mViewSystem.setTextColor(Color.parseColor("#617185"));

            if (!data.isAttributed()) {
                mViewSystem.setSystemMessageData(data.getText());
            } else {
                // The span is handed to the data before getContentAttributedText is read.
                data.setClickable(new IMSystemNotificationData.IMSystemBarClickSpan() {
                    @Override
                    public void onClick(View widget) {
                        NBSActionInstrumentation.onClickEventEnter(widget, this);
                        turnToOutLink(data);
                        NBSActionInstrumentation.onClickEventExit();
                    }
                });
                mViewSystem.setSystemMessageData(data.getContentAttributedText());
            }
        }catch (Exception e ){
            // Any failure while rendering is printed and swallowed, leaving whatever the view
            // already showed.
            e.printStackTrace();
        }
    }

    @Override
    public void addClick(IMSystemNotificationData imCard, IChatByCardView imChatView) {

    }

    @Override
    public void addLongClick(IMSystemNotificationData imCard, IChatByCardView imChatView) {

    }

}
