/*
 * Loads a user's selected and recommended skill tags through SkillTagModel, passes them to
 * ISkillTagView, and saves an edited tag list back. Call loadTag first. It records the unique
 * codes of the selected tags as the baseline for isSameWithOriginalSelectedTagList. It also fills
 * allRecommendTagList, which filterRecommendTagList subtracts the current selection from. A
 * network failure reaches the view as onNoNet when loading, and shows as a toast when saving.
 */
package com.calrero.resume.mvp.presenter;

import android.text.TextUtils;

import com.calrero.base.application.BaseApplication;
import com.calrero.base.constant.ResumeConstants;
import com.calrero.resume.model.bean.SkillTagBean;
import com.calrero.resume.mvp.model.SkillTagModel;
import com.calrero.resume.mvp.view.ISkillTagView;
import com.calrero.resume.net.param.SkillTagSaveParam;
import com.calrero.resume.net.result.SkillTagResult;
import com.calrero.swift.httpclient.bean.result.BaseResult;
import com.calrero.swift.httpclient.error.HttpErrorProxy;
import com.calrero.swift.httpclient.inters.impl.NetOperate;
import com.calrero.swift.util.ListUtils;
import com.calrero.td.base.utils.BaseUtils;
import com.calrero.widget.toast.LPToast;

import java.util.ArrayList;
import java.util.List;

public class SkillTagPresenter {
    private ISkillTagView iTagView;
    private SkillTagModel tagModel;
    /**
     * Unique codes of the selected tags from the last successful load; it stays null until a load
     * succeeds.
     */
    private List<String> originalSelectedTagList;
    private List<SkillTagBean> allRecommendTagList = new ArrayList<SkillTagBean>(); // 完整的推荐人才标签列表

    public SkillTagPresenter(ISkillTagView iTagView) {
        this.iTagView = iTagView;
        tagModel = new SkillTagModel();
    }

    /**
     * 保存标签
     */
    public void saveTag(List<SkillTagBean> tagList) {
        // A null argument is sent as an empty list, so the save request still goes out, with no
        // tags.
        if (tagList == null) {
            tagList = new ArrayList<SkillTagBean>();
        }
        SkillTagSaveParam param = new SkillTagSaveParam(tagList);
        tagModel.saveSkillTag(param,
                new NetOperate.SimpleRequestCallBack<BaseResult>() {
                    @Override
                    public void onResponse(BaseResult response) {
                        if (BaseUtils.handleStatus(BaseApplication.getGlobalContext(), response)) {
                            iTagView.onSaveTagSuccess();
                        }
                    }

                    @Override
                    public void onErrorResponse(HttpErrorProxy proxy) {
                        // Uses the no-network message when the error carries no text of its own.
                        String message = ResumeConstants.MSG_NO_NET;
                        if (!TextUtils.isEmpty(proxy.getMessage()))
                            message = proxy.getMessage();
                        LPToast.normal(message);
                    }
                });
    }

    /**
     * 请求已选标签和推荐标签标签
     */
    public void loadTag() {
        tagModel.loadSkillTag(new NetOperate.SimpleRequestCallBack<SkillTagResult>() {
            @Override
            public void onResponse(SkillTagResult response) {
                // Called before the status check, so the view ends its loading state whether the
                // load succeeds or fails.
                iTagView.onLoadComplete();
                if (BaseUtils.handleStatus(BaseApplication.getGlobalContext(), response) && response.data != null) {
                    // 已选标签
                    if (response.data.userLabels == null) {
                        response.data.userLabels = new ArrayList<SkillTagBean>();
                    }
                    // Taken from server data before any user edits, so it serves as the baseline
                    // for the unchanged check.
                    originalSelectedTagList = tagListToStringList(response.data.userLabels);

                    iTagView.onSelectedTag(response.data.userLabels);
                    // 推荐标签
                    if (response.data.suggestLabels == null) {
                        response.data.suggestLabels = new ArrayList<SkillTagBean>();
                    }
                    // Replaced on each successful load.
                    allRecommendTagList.clear();
                    // The beans are copied into the presenter's own list, so later filtering does
                    // not depend on the response object.
                    allRecommendTagList.addAll(response.data.suggestLabels);
                    iTagView.onRecommendTag(response.data.suggestLabels);
                } else {
                    // Reached for a rejected status and also for a response whose data is null.
                    iTagView.onLoadError();
                }
            }

            @Override
            public void onErrorResponse(HttpErrorProxy proxy) {
                iTagView.onLoadComplete();
                iTagView.onNoNet();
            }
        });
    }

    /**
     * 获取待选标签
     * 从推荐标签中去除已选标签
     */
    public List<SkillTagBean> filterRecommendTagList(List<SkillTagBean> selectedTagList) {
        List<SkillTagBean> filterRecomendtagList = new ArrayList<SkillTagBean>();
        // Before a successful load, or when nothing was recommended, a new empty list is returned.
        if (ListUtils.isEmpty(allRecommendTagList)) return filterRecomendtagList;

        if (ListUtils.isEmpty(selectedTagList)) {
            // With nothing selected, the stored list itself is returned rather than a copy, so a
            // caller that changes it also changes allRecommendTagList.
            return allRecommendTagList;
        } else {
            filterRecomendtagList.addAll(allRecommendTagList);
            // removeAll matches beans by SkillTagBean.equals; for example, recommended [A, B, C]
            // with selected [B] gives [A, C].
            filterRecomendtagList.removeAll(selectedTagList);
            return filterRecomendtagList;
        }
    }

    /**
     * 是否同初始加加载时标签一致
     */
    public boolean isSameWithOriginalSelectedTagList(List<SkillTagBean> currentTagList) {
        // Both sides are reduced to unique codes first, so bean fields other than the unique code
        // never affect the result.
        final String currentListString = com.calrero.base.utils.BaseUtils.generateMarkString(tagListToStringList(currentTagList));
        final String originalListString = com.calrero.base.utils.BaseUtils.generateMarkString(originalSelectedTagList);
        return com.calrero.base.utils.BaseUtils.equals(currentListString, originalListString);
    }


    private List<String> tagListToStringList(List<SkillTagBean> tagList) {
        List<String> resultList = new ArrayList<String>();
        if (ListUtils.isEmpty(tagList)) return resultList; // 集合为空直接返回

        for (SkillTagBean tag : tagList) {
            // Null entries are skipped; for example, [A, null, B] yields [code of A, code of B].
            if (tag == null) continue;
            resultList.add(tag.getUniqueCode());
        }
        return resultList;
    }


}
