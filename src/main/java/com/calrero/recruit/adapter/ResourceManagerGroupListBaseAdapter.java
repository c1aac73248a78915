/*
 * Binds group results to list rows, showing each group's compGroupName next to a button whose
 * label is the same for every row.
 */
package com.calrero.recruit.adapter;

import com.calrero.recruit.R;
import com.calrero.recruit.net.result.ResourceManagerGroupResult;
import com.calrero.widget.recyclerview.adapter.BaseQuickAdapter;
import com.calrero.widget.recyclerview.adapter.BaseViewHolder;

public class ResourceManagerGroupListBaseAdapter extends BaseQuickAdapter<ResourceManagerGroupResult.CompGroupDetailBpcApiVo, BaseViewHolder> {

    /**
     * Shared by all rows; setButtonText only stores it and refreshes nothing, so rows already
     * bound keep the old label until they are bound again.
     */
    private String mButtonText;

    public ResourceManagerGroupListBaseAdapter() {
        super(R.layout.recruit_resource_manager_group_list_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, ResourceManagerGroupResult.CompGroupDetailBpcApiVo item) {
        helper.setText(R.id.text, item.compGroupName);
        helper.setText(R.id.button, mButtonText);
    }

    public void setButtonText(String buttonText) {
        mButtonText = buttonText;
    }

}
