/*
 * Holds title suggestions as a list of UserTitlesSuggestBean entries inside an inner, non-static
 * form class.
 */
package com.calrero.base.net.result;

import com.calrero.base.bean.UserTitlesSuggestBean;
import com.calrero.swift.httpclient.bean.result.BaseResult;

import java.util.List;

public class SuggestPositionResult extends BaseResult {

    public SuggestPositionForm data;

    public class SuggestPositionForm {
        public List<UserTitlesSuggestBean> suggestList;
    }
}
