package com.calrero.recruit.inter;

/**
 * Popup actions are matched by their label text, so labels and handlers must agree exactly.
 */
public interface IPopupItemClick {
    /**
     * 长按item之后的pop菜单点处理
     * @param tag pop菜单点文案，为了方便项目开发利用文案和对应逻辑进行条件判断
     */
    void onClick(String tag);
}
