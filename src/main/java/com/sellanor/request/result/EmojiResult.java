/*
 * BaseResult subclass whose data field holds EmojiUpdateData; requestEmoData names it as the parse
 * target.
 */
package com.sellanor.request.result;

import com.sellanor.request.entity.EmojiUpdateData;
import com.calrero.swift.httpclient.bean.result.BaseResult;

import java.io.Serializable;

public class EmojiResult extends BaseResult implements Serializable {
    public EmojiUpdateData data;
}
