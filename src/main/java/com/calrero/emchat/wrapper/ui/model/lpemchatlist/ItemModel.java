/*
 * Holds one conversation row's data plus a back-link, mView, to the holder currently showing it,
 * so code that changes the model can redraw that row. ConversationViewHolder sets and clears mView
 * as rows are reused. getLevel turns the sticky timestamp into a sort rank.
 */
package com.calrero.emchat.wrapper.ui.model.lpemchatlist;

import com.calrero.emchat.wrapper.ui.viewholder.ConversationViewHolder;
import com.calrero.recruit.util.imwapper.ui.model.lpemchatlist.ImageModel;
import com.calrero.swift.emchat.message.EMConversation;

/**
 * 会话列表的一行
 */
public class ItemModel {
    /** 对方 imId */
    public String identifier;
    /** 底层会话 */
    public EMConversation original;
    /** 当前显示这一行的 holder, 模型变了用它重画 */
    public ConversationViewHolder mView;
    /**
     * When null the holder shows avatarDefaultImg; when set, the holder fills its empty default
     * image and missing name from this model.
     */
    public ImageModel mImageModel;
    public String timeStr;
    /** 置顶时间, 0 为未置顶 */
    public long stickieMsgTimeStamp;

    private String name;
    private long timeStamp;
    /** 0 为默认会话行, 其余由 GetConversationViewListener 生成 */
    private int itemType;
    /** 没有头像图时的本地默认图 */
    private int avatarDefaultImg;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    public int getItemType() {
        return itemType;
    }

    /**
     * 排序级别: 置顶的在前.
     */
    public int getLevel() {
        // E.g. stickieMsgTimeStamp 1700 gives 1, while 0 or a negative value gives 0.
        return stickieMsgTimeStamp > 0 ? 1 : 0;
    }

    public int getAvatarDefaultImg() {
        return avatarDefaultImg;
    }

    public void setAvatarDefaultImg(int resId) {
        this.avatarDefaultImg = resId;
    }
}
