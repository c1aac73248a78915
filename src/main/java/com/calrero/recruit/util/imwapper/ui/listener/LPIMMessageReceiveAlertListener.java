/*
 * Two-handler callback, left and right; each handler takes the model first and the View second,
 * the reverse of the click listeners.
 */
package com.calrero.recruit.util.imwapper.ui.listener;

import android.view.View;

import com.calrero.recruit.util.imwapper.bean.cell_model.base_model.LPIMUIChatMessageItemModel;

public interface LPIMMessageReceiveAlertListener<T extends LPIMUIChatMessageItemModel> {
    void onLeftClick(T data,View view);
    void onRightClick(T data,View view);


}
