package com.calrero.base.manager.hint;

import com.calrero.base.bean.PromptInfoBean;

/**
 * 一个提示项（红点/未读数/最近一条消息），字段见 PromptInfoBean
 */
public class HintBean extends PromptInfoBean {
}
