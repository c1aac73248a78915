/*
 * Requires every field except remark: a positive assessInfoId, a non-empty userhIdEncode, a level
 * above 0 and a non-empty tag list.
 */
package com.calrero.im.net.param;

import android.text.TextUtils;

import com.calrero.base.net.param.BaseParam;
import com.calrero.swift.httpclient.bean.param.Parma;
import com.calrero.swift.util.ListUtils;

import java.util.List;

public class SubmitEvaluationInfoParam extends BaseParam {

    @Parma
    public long assessInfoId;
    @Parma
    public String userhIdEncode;
    @Parma
    public int level;
    @Parma
    public List<String> tagList;
    @Parma
    public String remark;

    @Override
    public boolean isParamValid() {
        // A level of 0, which is the int default, fails this check, so a caller must set it even
        // when tags are present.
        return assessInfoId > 0 && !TextUtils.isEmpty(userhIdEncode) && level > 0 && !ListUtils.isEmpty(tagList);
    }
}
