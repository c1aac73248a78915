/*
 * Click callback that is handed the View and the message model; BaseIMMessageView stores one for
 * its subclasses.
 */
package com.calrero.recruit.util.imwapper.ui.listener;

import android.view.View;

import com.calrero.recruit.util.imwapper.bean.cell_model.base_model.LPIMUIChatMessageItemModel;

public interface LPIMMessageClickListener<T extends LPIMUIChatMessageItemModel> {
    void onClick(View v, T data);

}
