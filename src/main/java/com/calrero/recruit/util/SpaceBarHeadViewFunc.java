/*
 * Shows or hides a header bar by putting an inflated space-bar layout into the given LinearLayout,
 * or by clearing that layout's children. The container and inflater are kept from construction.
 * Each call checks the child count, so repeated shows add the bar once and repeated hides do
 * nothing.
 */
package com.calrero.recruit.util;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.calrero.recruit.R;

public class SpaceBarHeadViewFunc {
    private LinearLayout mSpaceBarHeadView;
    private LayoutInflater inflater;

    /**
     * 实例化方法
     *
     * @param mSpaceBarHeadView 顶部控件
     * @param inflater          视图加载处理
     */
    public SpaceBarHeadViewFunc(LinearLayout mSpaceBarHeadView, LayoutInflater inflater) {
        this.inflater = inflater;
        this.mSpaceBarHeadView = mSpaceBarHeadView;
    }

    /**
     * 控制是否显示和隐藏控件
     *
     * @param isShow true代表需要显示，false代表需要隐藏
     */
    public void showOrHideAlign(boolean isShow) {
        View showOrHideView = null;
        // With no container there is nothing to change, so the call only logs and returns.
        if (mSpaceBarHeadView == null) {
            Logger.log("mSpaceBarHeadView 还没有初始化");
            return;
        }
        if (isShow) {
            //显示的情况
            if (mSpaceBarHeadView.getChildCount() == 0) {
                // Inflated with a null root, so the root layout's own layout_* attributes are not
                // applied; addView then attaches the view with the container's default params.
                showOrHideView = inflater.inflate(R.layout.recruit_emchat_list_space_bar, null);
                //得到view之后需要加入到父布局中的
                mSpaceBarHeadView.addView(showOrHideView);
            }
        } else {
            //隐藏的情况
            if (mSpaceBarHeadView.getChildCount() > 0) {
                mSpaceBarHeadView.removeAllViews();
            }
        }
    }
}
