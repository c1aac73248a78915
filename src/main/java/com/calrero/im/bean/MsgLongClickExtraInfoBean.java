/*
 * Passes extra settings to a message long-click: the IM user config bean and whether the input box
 * should be hidden. Both are plain get/set pairs with no checks.
 */
package com.calrero.im.bean;

public class MsgLongClickExtraInfoBean  {
    /**
     * 需要传递的IM用户配置的bean,需要处理撤回消息的入口和逻辑
     */
    private IMUserConfigBean configBean;

    /**
     * 是否需要隐藏输入框
     */
    private boolean hideInput;

    public IMUserConfigBean getConfigBean() {
        return configBean;
    }

    public void setConfigBean(IMUserConfigBean configBean) {
        this.configBean = configBean;
    }

    public boolean isHideInput() {
        return hideInput;
    }

    public void setHideInput(boolean hideInput) {
        this.hideInput = hideInput;
    }
}
