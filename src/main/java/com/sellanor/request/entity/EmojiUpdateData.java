/*
 * Serializable payload of the update reply, carried in EmojiResult.data.
 */
package com.sellanor.request.entity;

import java.io.Serializable;

public class EmojiUpdateData implements Serializable {
    //下载地址
    public String zipUrl;

    //版本号
    public int version;
}
