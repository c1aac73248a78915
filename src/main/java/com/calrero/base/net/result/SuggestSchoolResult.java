package com.calrero.base.net.result;

import android.text.TextUtils;

import com.calrero.swift.httpclient.bean.result.BaseResult;
import com.calrero.widget.singleinput.SuggestBaseImpl;

import java.util.List;

/**
 * Schools suggested for the typed text.
 */
public class SuggestSchoolResult extends BaseResult {
    public Data data;

    public static class Data {
        public List<SchoolSuggestInfoForm> suggestResult;
    }

    /**
     * One suggested school: name/code, logo, region and up to a few tags.
     */
    public static class SchoolSuggestInfoForm extends SuggestBaseImpl {
        public String showName;
        public String logo;
        public String dq;
        public List<String> tags;

        public String getShowName() {
            return TextUtils.isEmpty(showName) ? name : showName;
        }
    }
}
