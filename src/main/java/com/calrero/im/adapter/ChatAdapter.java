/*
 * Maps each integer item type of an IMBinder to the message view class that renders it. On bind,
 * it hands the current avatar URLs and photo frame to the item, then lets the item inflate itself
 * into the holder. Several types share a view class: 1 and 3 use RTextView, 2 and 4 use STextView,
 * and 24 and 29 use QuickReplyView. The three avatar fields are shared by every row and are read
 * at bind time, so rows already on screen keep the old values until they are bound again.
 */
package com.calrero.im.adapter;

import com.calrero.im.bean.message.IMBinder;
import com.calrero.im.msgtype.ext207.biz5.RExt207Biz5View;
import com.calrero.im.msgtype.ext207.biz5.SExt207Biz5View;
import com.calrero.im.widget.adapter.IMBaseMultiItemQuickAdapter;
import com.calrero.im.widget.adapter.IMBaseViewHolder;
import com.calrero.im.widget.message.AlertView;
import com.calrero.im.widget.message.Card208View;
import com.calrero.im.widget.message.Card209View;
import com.calrero.im.widget.message.Card211View;
import com.calrero.im.widget.message.Card212View;
import com.calrero.im.widget.message.CommonView;
import com.calrero.im.widget.message.PositionView;
import com.calrero.im.widget.message.QuickReplyView;
import com.calrero.im.widget.message.RCard203Biz5View;
import com.calrero.im.widget.message.RCard210View;
import com.calrero.im.widget.message.RImageView;
import com.calrero.im.widget.message.RTelView;
import com.calrero.im.widget.message.RTextView;
import com.calrero.im.widget.message.RTitleButtonView;
import com.calrero.im.widget.message.RVoiceView;
import com.calrero.im.widget.message.ReceiveCopyCardView;
import com.calrero.im.widget.message.SCard203Biz5View;
import com.calrero.im.widget.message.SImageView;
import com.calrero.im.widget.message.STextView;
import com.calrero.im.widget.message.SVoiceView;
import com.calrero.im.widget.message.SystemView;

import java.util.List;

public class ChatAdapter extends IMBaseMultiItemQuickAdapter<IMBinder, IMBaseViewHolder> {
    /**
     * The user's own avatar URL, passed as the second argument to setHeadUrl.
     */
    private String SUserHeadIco;
    /**
     * The chat partner's avatar URL, passed as the first argument to setHeadUrl.
     */
    private String RUserHeadIco;
    private String RUserPhotoFrame;

    /**
     * Type numbers are sparse: 7, 8, 12, 13 and 16 to 19 get no view class here, and 34 is
     * registered between 27 and 28. A binder whose type is not listed here has no registered view.
     */
    public ChatAdapter(List<IMBinder> data) {
        super(data);
        //接收文本
        addItemType(1, RTextView.class);
        //发送文本
        addItemType(2, STextView.class);
        //自动回复文本
        addItemType(3, RTextView.class);
        // Type 4 reuses the sending text view, just as type 2 does.
        addItemType(4, STextView.class);
        //接收图片
        addItemType(5, RImageView.class);
        //发送图片
        addItemType(6, SImageView.class);
        //接收系统消息
        addItemType(9, SystemView.class);
        //发送语音
        addItemType(11, SVoiceView.class);
        //接收语音
        addItemType(10, RVoiceView.class);
        // Type 14 is rendered with PositionView.
        addItemType(14, PositionView.class);
        //接收提醒视图
        addItemType(15, AlertView.class);
        //接收通用卡片
        addItemType(20, CommonView.class);
        //接收电话列表
        addItemType(21, RTelView.class);
        //接收自动回复帖卡片
        addItemType(22, ReceiveCopyCardView.class);
        //接收可点按钮视图
        addItemType(23, RTitleButtonView.class);
        //接收首条文本
        addItemType(24, QuickReplyView.class);
        //接收新短聊带按钮卡片(208卡）
        addItemType(25, Card208View.class);
        //接收多按钮带左图卡片(209卡）
        addItemType(26, Card209View.class);
        //接收新短聊带按钮卡片(210卡）
        addItemType(27, RCard210View.class);
        //接收新短聊带按钮卡片(211卡）
        addItemType(34, Card211View.class);
        //接收新短聊带按钮卡片(212卡）
        addItemType(28, Card212View.class);
        //接收带快速回复按钮的系统消息（"机会提醒"卡片）
        addItemType(29, QuickReplyView.class);
        //接收203卡片biz5
        addItemType(30, RCard203Biz5View.class);
        //发送203卡片biz5
        addItemType(31, SCard203Biz5View.class);
        //发送域专（207biz5）
        addItemType(32, SExt207Biz5View.class);
        //接收域专（207biz5）
        addItemType(33, RExt207Biz5View.class);
    }

    @Override
    protected void convert(IMBaseViewHolder helper, IMBinder item, int position) {
        // The URLs are set before inflate so the item's views can read them while binding. The
        // argument order is partner avatar, own avatar, then partner photo frame.
        item.setHeadUrl(RUserHeadIco,SUserHeadIco,RUserPhotoFrame);
        item.inflate(helper, position);
    }

    /**
     * 设置用户自己头像
     *
     * @param mySelfAvatarUrl 用户自己头像
     */
    public void setSUserHeadIco(String mySelfAvatarUrl) {
        this.SUserHeadIco = mySelfAvatarUrl;
    }

    /**
     * 设置好友头像
     *
     * @param friendAvatarUrl 好友头像
     */
    public void setRUserHeadIco(String friendAvatarUrl) {
        this.RUserHeadIco = friendAvatarUrl;
    }

    /**
     * The chat partner's photo frame, passed as the third argument to setHeadUrl.
     */
    public void setRUserPhotoFrame(String rUserPhotoFrame) {
        RUserPhotoFrame = rUserPhotoFrame;
    }
}
