/*
 * Lists branch organisations: each row shows the branch's company name and a button whose label is
 * the same for every row.
 */
package com.calrero.recruit.adapter;

import com.calrero.recruit.R;
import com.calrero.recruit.net.result.ResourceManagerBranchResult;
import com.calrero.widget.recyclerview.adapter.BaseQuickAdapter;
import com.calrero.widget.recyclerview.adapter.BaseViewHolder;

public class ResourceManagerBranchListBaseAdapter extends BaseQuickAdapter<ResourceManagerBranchResult.OrgBpcApiVo, BaseViewHolder> {

    /**
     * Stays null until setButtonText is called, so rows bound before then get no label.
     */
    private String mButtonText;

    public ResourceManagerBranchListBaseAdapter() {
        super(R.layout.recruit_resource_manager_group_list_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, ResourceManagerBranchResult.OrgBpcApiVo item) {
        helper.setText(R.id.text, item.ecompName);
        helper.setText(R.id.button,mButtonText);
    }

    /**
     * Only rows bound after this call pick up the new label. Rows already on screen need a rebind,
     * such as a notify call, to change.
     */
    public void setButtonText(String text){
        this.mButtonText = text;
    }
}
