/*
 * Lists share targets as a title and an image. Each row view is tagged with analytics data through
 * AutoTlogHelper, using the map built by getExposureItem.
 */
package com.calrero.recruit.adapter;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.calrero.recruit.R;
import com.calrero.recruit.bean.ShareModel;
import com.calrero.widget.recyclerview.adapter.BaseQuickAdapter;
import com.calrero.widget.recyclerview.adapter.BaseViewHolder;
import com.ellaria.analytics.view.AutoTlogHelper;

import java.util.HashMap;
import java.util.Map;

public class ShareAdapter extends BaseQuickAdapter<ShareModel, BaseViewHolder> {
    /**
     * Optional id added to the analytics map; when it is unset or empty the key is left out.
     */
    private String mCanId;

    public ShareAdapter() {
        super(R.layout.item_share);
    }


    @Override
    protected void convert(BaseViewHolder helper, ShareModel item) {
        ((TextView) helper.getView(R.id.tv_title)).setText(item.title);
        ((ImageView) helper.getView(R.id.iv_image)).setBackgroundResource(item.img);
        if (helper.itemView != null) {
            AutoTlogHelper.setClickDataInfo(helper.itemView, getExposureItem(item));
        }
    }

    @Override
    public Object getExposureItem(ShareModel shareModel) {
        Map<String, String> map = new HashMap<>();
        if (!TextUtils.isEmpty(mCanId)) {
            map.put("can_id", mCanId);
        }
        map.put("scence", "转发简历");
        return map;
    }

    public void setCanId(String canId) {
        mCanId = canId;
    }
}
