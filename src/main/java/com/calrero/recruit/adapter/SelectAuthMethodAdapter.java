/*
 * Lists authentication methods, one CertViewItemForm per row, showing each title and its
 * recommended tag and attaching click-tracking data to the row view. The click data includes
 * company_nature and is_new_comp from two setters that convert reads at bind time. Set them before
 * rows bind, because rows already bound keep the old values until they are bound again.
 */
package com.calrero.recruit.adapter;

import com.calrero.recruit.R;
import com.calrero.recruit.net.result.auth.CertViewItemForm;
import com.calrero.widget.recyclerview.adapter.BaseQuickAdapter;
import com.calrero.widget.recyclerview.adapter.BaseViewHolder;
import com.ellaria.analytics.view.AutoTlogHelper;

import java.util.HashMap;
import java.util.Map;

public class SelectAuthMethodAdapter extends BaseQuickAdapter<CertViewItemForm, BaseViewHolder> {

    /**
     * Sent as is_new_comp; it is "0" until setNewComp is called.
     */
    private String newComp = "0"; //是否是新企业
    private boolean isHunter;//是否是猎头

    public SelectAuthMethodAdapter() {
        super(R.layout.recruit_include_select_auth_method_item);
    }


    @Override
    protected void convert(BaseViewHolder holder, CertViewItemForm item) {
        holder.setText(R.id.title,item.title);
        holder.setGone(R.id.tag,item.recommendUse);

        Map<String,Object> data = new HashMap<>();
        data.put("channelCode",item.code);
        data.put("clickText",item.title);
        // company_nature is "2" for a hunter and "1" otherwise.
        data.put("company_nature",isHunter?"2":"1");
        data.put("is_new_comp",newComp);

        AutoTlogHelper.setClickDataInfo(holder.itemView,data);
    }

    @Override
    public Object getExposureItem(CertViewItemForm item) {
        Map<String, Object> datas = new HashMap<>();
        datas.put("channelCode", item.code);
        datas.put("clickText", item.title);
        return datas;
    }

    /**
     * 设置是否是猎头
     * @param hunter
     */
    public void setHunter(boolean hunter) {
        isHunter = hunter;
    }

    /**
     * 设置是否是新企业
     * @param newComp
     */
    public void setNewComp(String newComp) {
        this.newComp = newComp;
    }


}
