/*
 * Empty-state view for the application list that shows a message naming the user's job title, with
 * that title highlighted, plus a visible reload button labelled to suggest browsing new positions.
 */
package com.calrero.apply.widget;

import android.text.SpannableString;
import android.view.View;

import com.calrero.apply.ApplyApplication;
import com.calrero.apply.Global;
import com.calrero.apply.R;
import com.calrero.base.utils.SpannableStringUtils;
import com.calrero.widget.statusview.impl.LPDefaultNoDataView;

/**
 * @description 投递列表空数据视图
 */
public class ApplyListNoDataView extends LPDefaultNoDataView {

    private String jobPosition;
    SpannableString ss;

    {
        // This initializer runs before the constructor body, so jobPosition is already set when
        // getSpannableString formats it into the message.
        jobPosition = Global.getUserJobTitle();
    }

    /**
     * 构造方法
     *
     */
    public ApplyListNoDataView(String applyStatus) {
        //获取要顯示的内容，对其中需要标亮的内容做处理
        getSpannableString(applyStatus);
    }

    @Override
    protected void init() {
        super.init();
        getBtnReload().setVisibility(View.VISIBLE);
        getBtnReload().setText("看看新鲜职位");
        getContentTv().setText(ss);
    }


    public void getSpannableString(String applyStatus){

        // Statuses "000", "1", "2" and "3" each select their own string resource. Any other
        // status, including null, passes an empty string as the message.
        ss = SpannableStringUtils.getHighLightText(

                //全部状态
                "000".equals(applyStatus) ? ApplyApplication.getAppContext().getString(R.string.empty_apply_list_all,jobPosition) :

                //已查看
                "1".equals(applyStatus) ? ApplyApplication.getAppContext().getString(R.string.empty_apply_list_readed,jobPosition) :

                //邀约沟通
                "2".equals(applyStatus) ? ApplyApplication.getAppContext().getString(R.string.empty_apply_list_reserved,jobPosition) :

                //已面试
                "3".equals(applyStatus) ? ApplyApplication.getAppContext().getString(R.string.empty_apply_list_interview,jobPosition) :

                        "",

                jobPosition
        );


    }

}
