/*
 * Wraps three network calls for resume skill tags: loading the current list, saving a list, and
 * asking the server to suggest tags. Every request is built on the context held by BaseModel, with
 * no locker and no cat flag. The save and suggest calls set the parameter before the URL, which is
 * the same chain in a different order.
 */
package com.calrero.resume.mvp.model;

import com.calrero.base.constant.BaseUrlConstants;
import com.calrero.base.interfaces.RequestCallbackAdapter;
import com.calrero.base.mvp.model.BaseModel;
import com.calrero.resume.net.param.SkillTagSaveParam;
import com.calrero.resume.net.param.SkillTagSuggestParam;
import com.calrero.resume.net.result.SkillTagResult;
import com.calrero.resume.net.result.SkillTagSuggestResult;
import com.calrero.swift.httpclient.bean.result.BaseResult;
import com.calrero.swift.httpclient.inters.impl.NetOperate;

public class SkillTagModel extends BaseModel {

    public SkillTagModel() {
        super();
    }


    /**
     * 简历技能标签列表
     *
     * @param callback
     */
    public void loadSkillTag(NetOperate.SimpleRequestCallBack<SkillTagResult> callback) {
        // Sends no parameter object, so the list is whatever the endpoint returns for the current
        // session.
        new NetOperate<SkillTagResult>(getContext())
                .urlV1(BaseUrlConstants.GATE_WAY_PERSONAL_LABELS)
                .callBack(callback, SkillTagResult.class)
                .doRequestV1();
    }


    /**
     * 简历技能标签保存V1
     *
     * @param callback
     */

    public void saveSkillTag(SkillTagSaveParam param, NetOperate.SimpleRequestCallBack<BaseResult> callback) {
        // The result type is plain BaseResult, so success is all the callback can check.
        new NetOperate<BaseResult>(getContext()).param(param)
                .urlV1(BaseUrlConstants.GATE_WAY_URL_SAVE_PERSONAL_LABELS)
                .callBack(callback, BaseResult.class)
                .doRequestV1();
    }

    /**
     * 简历智能生成标签
     *
     * @param callback
     */
    public void suggestSkillTag(SkillTagSuggestParam param, RequestCallbackAdapter<SkillTagSuggestResult> callback) {
        // Takes a RequestCallbackAdapter rather than a SimpleRequestCallBack, so callers override
        // only the hooks they need.
        new NetOperate<SkillTagSuggestResult>(getContext()).param(param)
                .urlV1(BaseUrlConstants.GATE_WAY_SKILL_TAG_SUGGEST)
                .callBack(callback, SkillTagSuggestResult.class)
                .doRequestV1();
    }


}
