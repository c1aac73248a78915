package com.calrero.apply.inter.view;

import com.amap.api.services.core.PoiItem;

import java.util.List;

/**
 * 选择附近位置View
 */
public interface INearbyLocationView {
    /**
     * 更新搜索到的POI信息
     *
     * @param pois POI信息
     */
    void updateSearchResult(List<PoiItem> pois);
    /**
     * 保存家庭地址成功回调接口
     */
    void saveHomeAddressSuccess();

}
