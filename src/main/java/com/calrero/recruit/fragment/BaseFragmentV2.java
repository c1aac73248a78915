package com.calrero.recruit.fragment;

import android.view.View;

import com.ellaria.analytics.widget.fragment.AutoTLogV4Fragment;

/**
 * 招聘端 Fragment 基类（新版）：不缓存根 View，生命周期交给子类
 */
public class BaseFragmentV2 extends AutoTLogV4Fragment {

    /**
     * 在根 View 中查找；根 View 创建之前（onViewCreated 之前）为 null
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T findViewById(int id) {
        View root = getView();
        return root == null ? null : (T) root.findViewById(id);
    }
}
