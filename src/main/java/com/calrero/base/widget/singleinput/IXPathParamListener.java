/*
 * Adapters call this for each bound row and pass the returned object to AutoTlogHelper.
 */
package com.calrero.base.widget.singleinput;

import com.calrero.widget.singleinput.SuggestBaseModel;

/**
 * 用于增加exposure和click点击事件
 */
public interface IXPathParamListener {
    Object getXPathParam(int position, SuggestBaseModel m);
}
