/*
 * Acts as a job title suggestion entry; its list row type is the type field, which getItemType()
 * returns as is.
 */
package com.calrero.base.bean;

import android.content.Context;

import com.calrero.widget.recyclerview.adapter.entity.MultiItemEntity;
import com.calrero.widget.singleinput.IRequestComplete;
import com.calrero.widget.singleinput.SuggestBaseModel;

import java.util.List;

public class UserTitlesSuggestBean extends SuggestBaseModel implements MultiItemEntity {

    /**
     * Left empty, so text changes start no request and never call pRequestCompleteListener from
     * here.
     */
    @Override
    public void onTextChanged(Context context, String pStr, IRequestComplete pRequestCompleteListener) {

    }

    public UserTitlesSuggestBean() {
    }

    public List<String> jobtitleName;
    public String jobtitleCode;
    public String title;
    public int type;

    @Override
    public int getItemType() {
        return type;
    }
}
