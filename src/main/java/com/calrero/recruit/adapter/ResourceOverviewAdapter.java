/*
 * Binds each resource overview entry to a row of the given layout, putting its resourceName in the
 * name view and its resourceNum, converted to a string, in the num view.
 */
package com.calrero.recruit.adapter;

import com.calrero.recruit.R;
import com.calrero.recruit.net.result.ResourceOverviewResult;
import com.calrero.widget.recyclerview.adapter.BaseQuickAdapter;
import com.calrero.widget.recyclerview.adapter.BaseViewHolder;

public class ResourceOverviewAdapter extends BaseQuickAdapter<ResourceOverviewResult.ResourceOverviewData, BaseViewHolder> {
    public ResourceOverviewAdapter() {
        super(R.layout.recruit_activity_business_resource_overview_item_content);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, ResourceOverviewResult.ResourceOverviewData item) {
        baseViewHolder.setText(R.id.name, item.resourceName);
        baseViewHolder.setText(R.id.num, String.valueOf(item.resourceNum));
    }
}
