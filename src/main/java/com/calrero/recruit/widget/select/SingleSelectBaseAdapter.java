/*
 * Recycler adapter that binds each SelectItemModel row with its name and a selected or unselected
 * icon, and tracks one selected position. That position starts at 0 and changes only through
 * setLastSelect, which does not refresh rows itself, so rows already bound keep their old icons
 * until they are bound again.
 */
package com.calrero.recruit.widget.select;

import com.calrero.recruit.R;
import com.calrero.widget.recyclerview.adapter.BaseQuickAdapter;
import com.calrero.widget.recyclerview.adapter.BaseViewHolder;

public class SingleSelectBaseAdapter extends BaseQuickAdapter<SelectItemModel, BaseViewHolder> {

    private int mLastSelect = 0;

    public SingleSelectBaseAdapter() {
        super(R.layout.recruit_include_single_select_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, SelectItemModel item) {
        helper.setText(R.id.title, item.name);

        if (helper.getAdapterPosition() == mLastSelect) {
            helper.setImageResource(R.id.select, R.drawable.recruit_my_info_name_select);
        } else {
            helper.setImageResource(R.id.select, R.drawable.recruit_my_info_name_unselect);
        }
    }

    public void setLastSelect(int lastSelect) {
        mLastSelect = lastSelect;
    }

    /**
     * Returns null when the stored position is negative or past the end, for example position 3
     * with only three items.
     */
    public SelectItemModel getSelect() {
        if (getData().size() > mLastSelect && mLastSelect >= 0) {
            return getItem(mLastSelect);
        }
        return null;
    }
}
