/*
 * Long-press callback on an IMBaseData message item, implemented by
 * BaseChatGroupItemLongClickListener.
 */
package com.calrero.recruit.inter.im;

import android.view.View;

import com.calrero.recruit.bean.imdata.IMBaseData;

public interface IChatGroupItemLongClickListener {
    void onLongClick(View view, IMBaseData malData);
}
