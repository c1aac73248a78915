/*
 * Extension info nested as the info field of the search log; its as_from and ck_id are separate
 * from the inherited ones.
 */
package com.calrero.base.bean.positiontlog;

/**
 * @description: 搜索的info 字段
 */
public class NewSearchLogInfo {
    public String fk_id;
    public String sk_id;
    public String comp_id;
    public String job_id;
    public String as_from;
    public String ck_id;
}
