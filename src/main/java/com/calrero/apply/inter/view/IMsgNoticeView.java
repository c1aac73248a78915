/*
 * Message notice view: WeChat bind status data and a customer-service scheme string.
 */
package com.calrero.apply.inter.view;

import com.calrero.apply.net.result.BindStatusResult;

public interface IMsgNoticeView {
    void onWeChatStatus(BindStatusResult.Data data);
    void onCusServiceScheme(String scheme);
}
