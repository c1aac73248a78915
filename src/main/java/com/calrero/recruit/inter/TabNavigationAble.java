package com.calrero.recruit.inter;

/**
 * TabLayout实现底部导航栏
 */
public interface TabNavigationAble {

    /**
     * 选中某个item时触发此方法
     * @param position 选中tab的点击位置
     */
    void selectTab(int position);
}
