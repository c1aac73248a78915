/*
 * Holds one page of secretary messages and whether another page follows.
 */
package com.calrero.apply.model;

import java.util.List;

/**
 * 小秘书信息列表
 */
public class SecretaryDto {

    public int isHaveNext; // 是否有下一页：0，没有；1，有
    public List<SecretaryMessageDto> datas;

}
