package com.calrero.userhome.fragment.commonexperience;

import com.calrero.base.fragment.BaseFragment;
import com.calrero.widget.statusview.config.IDefaultReloadListener;

/**
 * 共同经历页面 fragment 的基类
 */
public abstract class BaseCommonExperienceFragment extends BaseFragment implements IDefaultReloadListener {

}
