/*
 * Single-method callback that receives a CLResult.CLRData through onSaveCommonWordsListener.
 */
package com.calrero.recruit.util.imwapper.ui.listener;

import com.calrero.recruit.net.result.CLResult;

public interface ILPChatSendCommonWordsListener {
    /**
    * @title  发送常用语监听
    */
   void onSaveCommonWordsListener(CLResult.CLRData clrData);
}
