/*
 * Renders company search results as company cards and supplies exposure tracking data for them.
 * Only view type 13 has a layout and is bound. convert passes the stored headId and ckId to the
 * card before rendering the item's company info.
 */
package com.calrero.apply.adapter;

import android.text.format.DateUtils;

import com.calrero.apply.R;
import com.calrero.apply.model.SearchCompanyResultModel;
import com.calrero.apply.widget.adapter.BaseMultiItemQuickAdapter;
import com.calrero.apply.widget.adapter.BaseViewHolder;
import com.calrero.apply.widget.cardview.CompanySearchResultCompanyCardView;
import com.calrero.base.bean.Tracking2FeInfoTLog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CompanySearchResultAdapter extends BaseMultiItemQuickAdapter<SearchCompanyResultModel, BaseViewHolder> {

    String headId;
    String ckId;

    public CompanySearchResultAdapter(List<SearchCompanyResultModel> data) {
        super(data);
        // Items must report type 13 to get the company card layout.
        addItemType(13, R.layout.apply_item_company_company_search_result);
    }


    @Override
    protected void convert(BaseViewHolder baseViewHolder, SearchCompanyResultModel model) {
        switch (baseViewHolder.getItemViewType()) {
            case 13:
                //公司部分
                CompanySearchResultCompanyCardView companyCardView = baseViewHolder.getView(R.id.companyCard);
                // Ids set through setHeadIdAndCkId apply to rows bound after that call; cards
                // already shown keep the old ids until they are rebound.
                companyCardView.setHeadIdAndCkId(headId, ckId);
                companyCardView.renderUI(model.companyInfoBean);
                break;
            default:
                break;
        }
    }

    public void setHeadIdAndCkId(String headId,String ckId){
        this.headId = headId;
        this.ckId = ckId;
    }

    @Override
    public Object getExposureItem(SearchCompanyResultModel model) {
        Map<String, Object> paramMap = new HashMap<String, Object>();
        // Any failure, such as missing company info, is ignored, and an empty map is returned.
        try {
            Tracking2FeInfoTLog info = new Tracking2FeInfoTLog();
            paramMap.put("info", info.setData(model.companyInfoBean.tracking2FeInfo));
        }catch (Exception e){

        }
        return paramMap;
    }

    @Override
    public boolean canExposure() {
        return true;
    }

    @Override
    public long getExposureDelayTime() {
        // 1000 + 500 = 1500 ms.
        return DateUtils.SECOND_IN_MILLIS + DateUtils.SECOND_IN_MILLIS / 2;
    }
}
