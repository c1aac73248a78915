/*
 * Base class for group chat long-press menus. On a long press it stores the pressed IMBaseData,
 * asks the subclass for its menu items, and shows the parent view's popup with itself as the click
 * handler. Subclasses read model in onClick, so a long press must come first.
 */
package com.calrero.recruit.inter.im;

import android.view.View;

import com.calrero.recruit.bean.im.ChatPopupItem;
import com.calrero.recruit.bean.imdata.IMBaseData;
import com.calrero.recruit.inter.IPopupItemClick;
import com.calrero.recruit.view.IChatByCardView;

import java.util.List;

public abstract class BaseChatGroupItemLongClickListener implements IPopupItemClick, IChatGroupItemLongClickListener {
    protected IChatActivity mActivity;
    protected final IChatByCardView mParentView;
    //当前item对应的model
    protected IMBaseData model;
    public BaseChatGroupItemLongClickListener(IChatActivity activity, IChatByCardView parent) {
        this.mParentView = parent;
        this.mActivity = activity;
    }


    @Override
    public void onLongClick(View view, IMBaseData imBaseData) {
        this.model = imBaseData;
        mParentView.getPopupLayout().showPopupView(model.getOriginalMessageData(),view, getShowList(imBaseData), this);
    }

    /**
     * 获取长按之后显示的插件集合
     * @param imBaseData 当前长按消息
     */
    abstract protected List<ChatPopupItem> getShowList(IMBaseData imBaseData);

}
