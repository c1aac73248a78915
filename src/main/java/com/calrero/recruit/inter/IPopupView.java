/*
 * Gives long-press listeners the popup menu layout, and shows a chat message as a quote for
 * replying.
 */
package com.calrero.recruit.inter;

import com.calrero.recruit.bean.imdata.IMCard;
import com.calrero.recruit.widget.PopupViewLayout;

/**
 * 具备长按进行文字回复操作的类
 */

public interface IPopupView {

    PopupViewLayout getPopupLayout();
    
    /**
     * 引用消息
     */
    void showCite(IMCard model);
}
