package com.calrero.recruit.fragment;

import com.ellaria.analytics.widget.fragment.AutoTLogV4Fragment;

/**
 * 招聘端 Fragment 基类（新版）：不缓存根 View，生命周期交给子类
 */
public class BaseFragmentV2 extends AutoTLogV4Fragment {
}
