/*
 * Base class for single chat long-press menus. It stores the pressed LPIMUIChatMessageItemModel,
 * builds the items through getShowList, and shows the IPopupView's popup with itself as the click
 * handler, so a later onClick can act on the stored model.
 */
package com.calrero.recruit.inter.im;

import android.view.View;

import com.calrero.recruit.activity.ChatActivity;
import com.calrero.recruit.bean.im.ChatPopupItem;
import com.calrero.recruit.inter.IPopupItemClick;
import com.calrero.recruit.inter.IPopupView;
import com.calrero.recruit.util.imwapper.bean.cell_model.base_model.LPIMUIChatMessageItemModel;

import java.util.List;

public abstract class BaseItemLongClickListener implements IPopupItemClick, IChatItemLongClickListener {
    protected ChatActivity mChatActivity;
    private final IPopupView mParentView;
    //当前item对应的model
    protected LPIMUIChatMessageItemModel model;
    public BaseItemLongClickListener(ChatActivity chatActivity, IPopupView parent) {
        this.mParentView = parent;
        this.mChatActivity = chatActivity;
    }


    @Override
    public void onLongClick(View view, LPIMUIChatMessageItemModel orignal) {
        // A message sent to this one fixed IM id gets no menu, and model keeps its previous value.
        if("67713dc9376fe01eb93eabd135be997f".equals(orignal.orignal.getToImId())){
            return ;
        }
        this.model = orignal;
        mParentView.getPopupLayout().showPopupView(orignal.orignal,view, getShowList(model), this);
    }

    /**
     * 获取长按之后显示的插件集合
     */
    abstract protected List<ChatPopupItem> getShowList(LPIMUIChatMessageItemModel orignal);

}
