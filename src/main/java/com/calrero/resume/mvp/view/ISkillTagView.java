/*
 * Callbacks for the skill tag screen: the recommended and selected tag lists, load states and save
 * success.
 */
package com.calrero.resume.mvp.view;

import com.calrero.resume.model.bean.SkillTagBean;

import java.util.List;

public interface ISkillTagView {
    void onRecommendTag(List<SkillTagBean> recommentList);

    void onSelectedTag(List<SkillTagBean> selectedList);

    void onNoNet();

    void onLoadError();

    void onLoadComplete();

    void onSaveTagSuccess();
}
