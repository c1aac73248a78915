/*
 * Lists recently used addresses. Each row shows the address and business text and a radio image.
 * The image reflects the item's `isSelected` flag, so changing the selection means updating the
 * flags and rebinding.
 */
package com.calrero.recruit.adapter;

import com.calrero.recruit.R;
import com.calrero.recruit.net.result.RecentAddressResult;
import com.calrero.widget.recyclerview.adapter.BaseQuickAdapter;
import com.calrero.widget.recyclerview.adapter.BaseViewHolder;

public class RecentAddressListAdapter extends BaseQuickAdapter<RecentAddressResult.EjobRecentlyAddressVo, BaseViewHolder> {

    public RecentAddressListAdapter() {
        super(R.layout.recruit_recent_address_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, RecentAddressResult.EjobRecentlyAddressVo item) {
        helper.setText(R.id.tv_address_title, item.jobAddressShow);
        helper.setText(R.id.tv_address_desc, item.businessShow);
        // The icon is chosen fresh on every bind from the flag, so recycled rows never keep an
        // earlier selection.
        helper.setImageResource(R.id.img_radio_btn, item.isSelected ? R.drawable.recruit_select_to_chat_job_selected : R.drawable.recruit_say_hello_unselect);
    }

}
