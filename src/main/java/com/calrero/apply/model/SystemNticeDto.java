/*
 * Holds one page of system messages and a flag for more pages.
 */
package com.calrero.apply.model;

import java.util.List;

/**
 * 系统通知信息列表
 */
public class SystemNticeDto {
    //0没有,1有	是否还存在前一页消息
    public int isHaveNext;
    public List<SysMessageDto> datas;



}
