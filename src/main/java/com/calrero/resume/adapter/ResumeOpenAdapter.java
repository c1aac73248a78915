/*
 * Lists resume visibility options. Each row shows a name, a subtitle and a switch icon whose
 * selected state mirrors isChecked. The divider is hidden on the last row. The adapter opts into
 * exposure tracking with a fixed delay and an empty map as each item's payload.
 */
package com.calrero.resume.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calrero.resume.R;
import com.calrero.resume.net.result.ResumeHideOpenBean;
import com.calrero.widget.recyclerview.adapter.BaseQuickAdapter;
import com.calrero.widget.recyclerview.adapter.BaseViewHolder;

import java.util.HashMap;
import java.util.List;

public class ResumeOpenAdapter extends BaseQuickAdapter<ResumeHideOpenBean,BaseViewHolder> {

    public ResumeOpenAdapter(List<ResumeHideOpenBean> data) {
        super(R.layout.item_resume_hide_setting,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ResumeHideOpenBean item) {
        // A null item returns at once, leaving the recycled row's old text and switch state in
        // place.
        if(item==null){
            return;
        }
        TextView title =helper.getView(R.id.tv_resume_hide_title);
        // A null or empty name or subtitle becomes an empty string, so a recycled row does not
        // keep stale text.
        title.setText(TextUtils.isEmpty(item.getName())?"":item.getName());
        TextView content =helper.getView(R.id.tv_resume_hide_content);
        content.setText(TextUtils.isEmpty(item.getSubTitle())?"":item.getSubTitle());

        ImageView right =helper.getView(R.id.iv_switch);
        right.setSelected(item.isChecked());

        View lineView = helper.getView(R.id.item_view_line);
        //屏蔽最后一个条目的分割线
        int position=helper.getAdapterPosition();
        // Both branches set visibility, because a recycled row that was once last must get its
        // divider back.
        if (position==mData.size()-1){
            lineView.setVisibility(View.GONE);
        }else {
            lineView.setVisibility(View.VISIBLE);
        }

    }
    @Override
    public Object getExposureItem(ResumeHideOpenBean item) {
        // A new empty map is returned for every item, so the exposure carries no item fields.
        return new HashMap<>();
    }
    @Override
    public boolean canExposure() {
        return true;
    }

    @Override
    public long getExposureDelayTime() {
        return 1500;
    }



}
