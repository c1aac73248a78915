/*
 * Binds each post-delivery reminder option into a row with a selectable check icon, a title, and
 * top and bottom connector lines, and reports true from canExposure.
 */
package com.calrero.base.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.calrero.base.R;
import com.calrero.base.bean.RemindNotificationAfterDeliverBean;
import com.calrero.widget.recyclerview.adapter.BaseQuickAdapter;
import com.calrero.widget.recyclerview.adapter.BaseViewHolder;

import java.util.List;

public class RemindNotificationAfterDeliverAdapter extends BaseQuickAdapter<RemindNotificationAfterDeliverBean, BaseViewHolder> {

    public RemindNotificationAfterDeliverAdapter(int layoutResId, @Nullable List<RemindNotificationAfterDeliverBean> data) {
        super(R.layout.item_remind_notification_after_deliver, data);
    }

    @Override
    public boolean canExposure() {
        return true;
    }

    @Override
    protected void convert(BaseViewHolder helper, RemindNotificationAfterDeliverBean item) {
        // Null items are skipped, which leaves the recycled row as it was.
        if(item==null){
            return;
        }
        ((ImageView)helper.getView(R.id.iv_check)).setSelected(item.isChecked());
        TextView tvTitle=(TextView) helper.getView(R.id.tv_title);
        tvTitle.setText(TextUtils.isEmpty(item.getTitle())?"":item.getTitle());
        ImageView ivTop=(ImageView) helper.getView(R.id.iv_lindes_top);
        ImageView ivBottom=(ImageView) helper.getView(R.id.iv_lindes_bottom);
        // Both lines are reset to visible first because rows are recycled. Then the first row
        // hides its top line and the last row hides its bottom line; for example, with 4 items,
        // position 0 loses its top line and position 3 loses its bottom line.
        ivTop.setVisibility(View.VISIBLE);
        ivBottom.setVisibility(View.VISIBLE);
        if(helper.getAdapterPosition()==0){
            ivTop.setVisibility(View.GONE);
        }else if(helper.getAdapterPosition()==getData().size()-1){
            ivBottom.setVisibility(View.GONE);
        }
    }
}
