/*
 * Long-press counterpart of the click callback; it is given the View and the message model of type
 * T.
 */
package com.calrero.recruit.util.imwapper.ui.listener;

import android.view.View;

import com.calrero.recruit.util.imwapper.bean.cell_model.base_model.LPIMUIChatMessageItemModel;

public interface LPIMMessageLongClickListener<T extends LPIMUIChatMessageItemModel> {
    void onLongClick(View v, T data);

}
