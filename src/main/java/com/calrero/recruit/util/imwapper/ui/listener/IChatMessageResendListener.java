package com.calrero.recruit.util.imwapper.ui.listener;

import android.view.View;

import com.calrero.recruit.bean.imdata.IMBaseData;

/**
 *
 *@desc Item 重新发送监听器
 *
 **/
public interface IChatMessageResendListener<T extends IMBaseData>{
    /** 重新发送消息 */
    void onResendMsg(View view,T entity);
}
