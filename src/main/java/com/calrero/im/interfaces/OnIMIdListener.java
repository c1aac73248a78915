package com.calrero.im.interfaces;

/**
 * Description: 得到im账号的监听器
 * <p>
 */
public interface OnIMIdListener {
   /**
    * Delivers the IM account id to the caller as a callback argument.
    */
   void onIMId(String imId);
}
