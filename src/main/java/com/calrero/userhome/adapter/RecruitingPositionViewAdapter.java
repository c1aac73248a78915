/*
 * Binds position beans to rows showing job name, salary and company. Each tag string is inflated
 * into its own text view inside the tag container, replacing any tags left from an earlier
 * binding.
 */
package com.calrero.userhome.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrero.base.bean.PositionBean;
import com.calrero.commtool.SizeUtils;
import com.calrero.userhome.R;
import com.calrero.widget.recyclerview.adapter.BaseQuickAdapter;
import com.calrero.widget.recyclerview.adapter.BaseViewHolder;

public class RecruitingPositionViewAdapter extends BaseQuickAdapter<PositionBean, BaseViewHolder> {

    protected RecruitingPositionViewAdapter() {
        super(0);
    }

    @Override
    protected void convert(BaseViewHolder helper, PositionBean item) {
        helper.setText(R.id.tv_position, item.jobName);
        helper.setText(R.id.tv_salary, item.salaryName);
        helper.setText(R.id.tv_company_name, item.compName);
        ViewGroup parent = helper.getView(R.id.tag_parent);
        // Recycled holders still carry the tag views from their previous item, so clearing them
        // first stops tags from piling up.
        parent.removeAllViews();
        // tags must not be null, because the loop iterates it directly.
        for (String tag : item.tags) {
            TextView textView = (TextView) View.inflate(parent.getContext(), R.layout.include_recruiting_tag_item, null);
            textView.setText(tag);
            // The view is inflated with a null root, so it gets layout params only when it is
            // added; the margin is set after this line, and the cast requires tag_parent to be a
            // LinearLayout.
            parent.addView(textView);
            ((LinearLayout.LayoutParams)textView.getLayoutParams()).setMarginEnd(SizeUtils.dp2px(5));
        }
    }
}
