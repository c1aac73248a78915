/*
 * Binds recently viewed positions into PositionWithPublisherLayout cards with the position label
 * hidden. Exposure reporting is on, using a 1500 delay and a map of job id and kind.
 */
package com.calrero.position.adapter;

import com.calrero.base.adapter.BaseListStatusAdapter;
import com.calrero.base.bean.PositionInfoBean;
import com.calrero.position.R;
import com.calrero.position.widget.PositionWithPublisherLayout;
import com.calrero.widget.recyclerview.adapter.BaseViewHolder;

import java.util.HashMap;
import java.util.Map;

/**
 * 最近浏览
 */

public class RecentBrowseAdapter extends BaseListStatusAdapter<PositionInfoBean> {


    public RecentBrowseAdapter() {
        super(R.layout.position_item_recent_browse);
    }

    @Override
    protected void convert(BaseViewHolder helper, PositionInfoBean bean) {
        PositionWithPublisherLayout view = helper.getView(R.id.positionCard);
        view.loadUI(bean);
        view.hidePositionLabel();
    }

    @Override
    public Object getExposureItem(PositionInfoBean bean) {
        // An exception from a getter is swallowed, so the map may hold only the entries added
        // before it.
        Map<String, Object> map = new HashMap<>();
        try {
            map.put("job_id", bean.getJobId());
            map.put("job_kind", bean.getJobKind());
        } catch (Exception e) {

        }
        return map;
    }

    @Override
    public boolean canExposure() {
        return true;
    }

    @Override
    public long getExposureDelayTime() {
        // Same exposure delay value as the new-position adapter.
        return 1500;
    }

}
