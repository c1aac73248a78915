/*
 * Holds the paging, source and id fields shared by the delivery, detail, search and recommend log
 * models, all four of which extend it.
 */
package com.calrero.base.bean.positiontlog;

import java.io.Serializable;
import java.util.List;

/**
 * @description: 搜索 推荐 投递 service 字段 commonModel
 */
public class LPJobCommonTLogModel implements Serializable {
    public int cur_page;
    public int page_size;
    public String as_from;
    public String head_id;
    public String live_id;
    public String ck_id;
    public List<String> comp_ids;


    /**
     * Sets only the page, page size and source fields; the id fields and comp_ids keep whatever
     * they already held.
     */
    public void initWith(int curPage, int page_size, String as_from) {
        this.cur_page = curPage;
        this.page_size = page_size;
        this.as_from = as_from;
    }

}
