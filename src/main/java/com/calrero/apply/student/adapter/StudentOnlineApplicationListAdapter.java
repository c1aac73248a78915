/*
 * Binds online talk company cards: the name, industry and logo at the top, and below them a row of
 * tag entries inflated into a container, one for each item in the bean's info list. Each card also
 * carries exposure data, namely the company name and the item's index in the adapter data. This
 * data is attached as click info to the item view, and exposure is switched on with a delay value
 * of 1500.
 */
package com.calrero.apply.student.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrero.apply.R;
import com.calrero.apply.student.bean.StudentCompanyTagBean;
import com.calrero.apply.student.bean.StudentOnlineApplicationListBean;
import com.calrero.base.adapter.BaseListStatusAdapter;
import com.calrero.base.constant.BaseUrlConstants;
import com.calrero.base.utils.ImageLoader;
import com.calrero.swift.util.ListUtils;
import com.calrero.widget.recyclerview.adapter.BaseViewHolder;
import com.ellaria.analytics.view.AutoTlogHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 网申流程 -> 线上宣讲会 adapter
 */
public class StudentOnlineApplicationListAdapter extends BaseListStatusAdapter<StudentOnlineApplicationListBean> {
    public StudentOnlineApplicationListAdapter() {
        super(R.layout.apply_item_card_online_application_list);
    }

    @Override
    protected void convert(BaseViewHolder helper, StudentOnlineApplicationListBean bean) {
        TextView tvName = helper.getView(R.id.tvName);
        TextView tvIndustry = helper.getView(R.id.tvIndustry);
        ImageView ivLogo = helper.getView(R.id.ivLogo);
        tvName.setText(bean.getCompName());
        tvIndustry.setText(bean.getIndustryName());
        ImageLoader.loadImage(BaseUrlConstants.IMG_DOMAIN_NORMAL + bean.getCompIcon(), ivLogo);
        // The bottom row is rebuilt from scratch on every bind.
        addCardBottomInfo((LinearLayout) helper.getView(R.id.llContainer), bean.getInfoList());
        AutoTlogHelper.setClickDataInfo(helper.itemView, getExposureItem(bean));
    }

    private void addCardBottomInfo(ViewGroup llContainer, List<StudentCompanyTagBean> infoList) {
        if(llContainer == null) {
            return;
        }

        // Clearing is needed because a recycled container still holds the previous item's tag
        // views, which would otherwise pile up. It happens before the empty check, so an empty or
        // null list leaves an empty container.
        llContainer.removeAllViews();

        if(ListUtils.isEmpty(infoList)) {
            return;
        }

        int size = infoList.size();

        for(int i=0; i < size; i++) {
            StudentCompanyTagBean bean = infoList.get(i);

            // Passing attachToRoot as false gives the view the container's layout params; the view
            // is then added explicitly at the end of the loop.
            View itemView = LayoutInflater.from(llContainer.getContext()).
                    inflate(R.layout.apply_item_card_bottom_online_application, llContainer, false);
            ImageView ivLogo = itemView.findViewById(R.id.ivLogo);
            TextView tvContent = itemView.findViewById(R.id.tvContent);
            View viewPlaceHolder = itemView.findViewById(R.id.viewPlaceHolder);
            tvContent.setText(bean.getContent());
            ImageLoader.loadImage(BaseUrlConstants.IMG_DOMAIN_NORMAL + bean.getIcon(), ivLogo);
            // The placeholder shows after every entry except the last. For example, with three
            // entries, indexes 0 and 1 show it and index 2 hides it.
            viewPlaceHolder.setVisibility(i == (size-1) ? View.GONE : View.VISIBLE);
            llContainer.addView(itemView);
        }
    }

    @Override
    public Object getExposureItem(StudentOnlineApplicationListBean item) {
        Map<String, Object> exposureData = new HashMap<>();

        try {
            exposureData.put("click_text", item.getCompName());
            // List.indexOf matches by equals and returns the first match, or -1 if the bean is not
            // in the adapter data.
            exposureData.put("index", getData().indexOf(item));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return exposureData;
    }

    @Override
    public boolean canExposure() {
        // Returning true enables exposure reporting for every card.
        return true;
    }

    @Override
    public long getExposureDelayTime() {
        return 1500;
    }
}
