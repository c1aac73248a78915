/*
 * Holds a list of recently used addresses. Each entry has an area name and code, poi id,
 * coordinate, house number, business area name and codes, subway codes, and display strings.
 */
package com.calrero.recruit.net.result;

import com.calrero.swift.httpclient.bean.result.BaseResult;

import java.io.Serializable;
import java.util.List;

public class RecentAddressResult extends BaseResult{
    public Data data;

    public static class Data{
        public List<EjobRecentlyAddressVo> addressVoList;
    }

    /**
     * Serializable, so an entry can be passed on by itself. isSelected starts false unless
     * something sets it.
     */
    public static class EjobRecentlyAddressVo implements Serializable {

        public String dqName;

        public String dqCode;

        public String poiId;

        public String coordinate;

        public String houseNum; // 门牌

        public String businessName; //商圈名称

        public List<String> subwayCodeList;

        public List<String> businessCodeList;

        public String businessShow;

        public String jobAddressShow;

        public String jobAddress;

        public boolean isSelected;

    }

}
