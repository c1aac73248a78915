/*
 * BaseResult subclass whose data field holds the albums; requestEmoticonsData parses replies into
 * it.
 */
package com.sellanor.request.result;

import com.sellanor.request.entity.EmoticonsResultData;
import com.calrero.swift.httpclient.bean.result.BaseResult;

import java.io.Serializable;

public class EmoticonsResult extends BaseResult implements Serializable {

    public EmoticonsResultData data;
}
