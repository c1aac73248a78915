package com.calrero.base.fragment;

/**
 * 主页中左右滑动切换的子页的基类
 */
public abstract class SlidePageBaseFragment extends BaseFragment {
}
