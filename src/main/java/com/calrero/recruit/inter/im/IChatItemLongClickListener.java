/*
 * Long-press callback for a single chat message item model, implemented by
 * BaseItemLongClickListener.
 */
package com.calrero.recruit.inter.im;

import android.view.View;

import com.calrero.recruit.util.imwapper.bean.cell_model.base_model.LPIMUIChatMessageItemModel;

public interface IChatItemLongClickListener {
    void onLongClick(View view, LPIMUIChatMessageItemModel orignal);
}
